/*
 * Binds the alert header layout, giving typed access to its close-button image, header image and
 * root container. bind looks up the two images, treats the root itself as the header container,
 * and throws a NullPointerException naming the first absent ID. The larger alert bindings also
 * build instances of it from an included child view.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class AlertDefaultHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alertCloseButton;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout alertHeaderLayout;

  @NonNull
  public final AppCompatImageView alertImageHeader;

  private AlertDefaultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertCloseButton, @NonNull ConstraintLayout alertHeaderLayout,
      @NonNull AppCompatImageView alertImageHeader) {
    this.rootView = rootView;
    this.alertCloseButton = alertCloseButton;
    this.alertHeaderLayout = alertHeaderLayout;
    this.alertImageHeader = alertImageHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.alert_default_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDefaultHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a header missing both images reports alertCloseButton.
      id = R.id.alertCloseButton;
      AppCompatImageView alertCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseButton == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a non-ConstraintLayout root that has a close
      // button fails here with ClassCastException before alertImageHeader is checked.
      ConstraintLayout alertHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.alertImageHeader;
      AppCompatImageView alertImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertImageHeader == null) {
        break missingId;
      }

      return new AlertDefaultHeaderBinding((ConstraintLayout) rootView, alertCloseButton,
          alertHeaderLayout, alertImageHeader);
    }
    // Only a break from the block above leads here; id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
