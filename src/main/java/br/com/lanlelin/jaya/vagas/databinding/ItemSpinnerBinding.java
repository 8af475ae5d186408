/*
 * Binds a spinner row whose whole layout is one TextView. That view serves both as the root and as
 * the spinnerName field, so bind needs no child lookup and no missing-id path.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final TextView spinnerName;

  private ItemSpinnerBinding(@NonNull TextView rootView, @NonNull TextView spinnerName) {
    this.rootView = rootView;
    this.spinnerName = spinnerName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. It is added to parent only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and be stored as null. The check makes
    // the failure happen here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting is the whole binding step. A root that is not a TextView throws ClassCastException.
    TextView spinnerName = (TextView) rootView;

    return new ItemSpinnerBinding((TextView) rootView, spinnerName);
  }
}
