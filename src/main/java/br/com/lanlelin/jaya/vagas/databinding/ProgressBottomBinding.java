/*
 * Binds a bottom progress footer whose layout is a single LinearLayout. The footer field and the
 * root are the same view, so bind only checks for null and casts.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.lanlelin.jaya.vagas.R;

public final class ProgressBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final LinearLayout footer;

  private ProgressBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. It is attached through addView only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBottomBinding bind(@NonNull View rootView) {
    // Stops a null root from being stored, since the casts below would let null pass through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    LinearLayout footer = (LinearLayout) rootView;

    return new ProgressBottomBinding((LinearLayout) rootView, footer);
  }
}
