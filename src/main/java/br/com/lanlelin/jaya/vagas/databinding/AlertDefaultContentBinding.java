/*
 * Binds the alert body layout, exposing its content container and the title and description text
 * views as typed fields. inflate loads the layout and passes its root to bind. bind checks the
 * three required children in a fixed order and builds the instance only when all of them exist.
 * The object holds no other state.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class AlertDefaultContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alertContentLayout;

  @NonNull
  public final TextView alertDescription;

  @NonNull
  public final TextView alertTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private AlertDefaultContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alertContentLayout, @NonNull TextView alertDescription,
      @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertContentLayout = alertContentLayout;
    this.alertDescription = alertDescription;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDefaultContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDefaultContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; a true attachToParent makes the code add the view
    // itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_default_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDefaultContentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run alertContentLayout, alertDescription, then alertTitle; if both text views are
    // absent, the exception names alertDescription because its check comes first.
    missingId: {
      id = R.id.alertContentLayout;
      LinearLayout alertContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertContentLayout == null) {
        break missingId;
      }

      id = R.id.alertDescription;
      TextView alertDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException instead of the missing-ID message.
      return new AlertDefaultContentBinding((ConstraintLayout) rootView, alertContentLayout,
          alertDescription, alertTitle);
    }
    // id still holds the ID whose lookup returned null, and its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
