/*
 * Binds the alert_applied_job_header layout, whose root is a ConstraintLayout, to typed fields.
 * Inflation goes through bind, which finds four child views by id and treats the root itself as
 * alertHeaderLayout. The first missing id raises a NullPointerException naming it.
 * AlertAppliedJobLayoutBinding.bind also calls bind directly on a header view it has found, so
 * this class serves both standalone inflation and binding a header inside that layout.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class AlertAppliedJobHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alertCloseButton;

  /**
   * Not found by id: bind stores the root ConstraintLayout itself here, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout alertHeaderLayout;

  @NonNull
  public final RelativeLayout alertImageBackground;

  @NonNull
  public final AppCompatImageView alertImageHeader;

  @NonNull
  public final RelativeLayout alertImageLayout;

  private AlertAppliedJobHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertCloseButton,
      @NonNull ConstraintLayout alertHeaderLayout,
      @NonNull RelativeLayout alertImageBackground,
      @NonNull AppCompatImageView alertImageHeader,
      @NonNull RelativeLayout alertImageLayout) {
    this.rootView = rootView;
    this.alertCloseButton = alertCloseButton;
    this.alertHeaderLayout = alertHeaderLayout;
    this.alertImageBackground = alertImageBackground;
    this.alertImageHeader = alertImageHeader;
    this.alertImageLayout = alertImageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertAppliedJobHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertAppliedJobHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the result is the layout root, which bind needs as a
    // ConstraintLayout; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.alert_applied_job_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertAppliedJobHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.alertCloseButton;
      AppCompatImageView alertCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseButton == null) {
        break missingId;
      }

      // This cast runs after the alertCloseButton lookup, so a missing close button is reported
      // before a root of the wrong class; this step itself can never reach the missing-id error.
      ConstraintLayout alertHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.alertImageBackground;
      RelativeLayout alertImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (alertImageBackground == null) {
        break missingId;
      }

      id = R.id.alertImageHeader;
      AppCompatImageView alertImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertImageHeader == null) {
        break missingId;
      }

      id = R.id.alertImageLayout;
      RelativeLayout alertImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertImageLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; rootView and alertHeaderLayout are the same
      // object.
      return new AlertAppliedJobHeaderBinding((ConstraintLayout) rootView, alertCloseButton,
          alertHeaderLayout, alertImageBackground, alertImageHeader, alertImageLayout);
    }
    // For example, a missing alertImageHeader gives a message ending in id/alertImageHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
