/*
 * Wraps the two-button alert area so callers reach its root container and both option buttons
 * through typed fields instead of repeated lookups. Both inflate overloads load the layout and
 * pass the root to bind. bind resolves each child once, and the resulting instance only holds
 * those references. A missing child stops binding with a NullPointerException that names the first
 * absent ID.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class AlertDefaultButtonsAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root by cast, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout alertButtonLayout;

  @NonNull
  public final AppCompatButton alertOption1Button;

  @NonNull
  public final AppCompatButton alertOption2Button;

  private AlertDefaultButtonsAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertButtonLayout, @NonNull AppCompatButton alertOption1Button,
      @NonNull AppCompatButton alertOption2Button) {
    this.rootView = rootView;
    this.alertButtonLayout = alertButtonLayout;
    this.alertOption1Button = alertOption1Button;
    this.alertOption2Button = alertOption2Button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDefaultButtonsAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDefaultButtonsAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here and the view is added by hand below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.alert_default_buttons_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDefaultButtonsAreaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id holding the
    // first missing view; the order is alertOption1Button, then alertOption2Button.
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any ID is
      // checked.
      ConstraintLayout alertButtonLayout = (ConstraintLayout) rootView;

      id = R.id.alertOption1Button;
      AppCompatButton alertOption1Button = ViewBindings.findChildViewById(rootView, id);
      if (alertOption1Button == null) {
        break missingId;
      }

      id = R.id.alertOption2Button;
      AppCompatButton alertOption2Button = ViewBindings.findChildViewById(rootView, id);
      if (alertOption2Button == null) {
        break missingId;
      }

      return new AlertDefaultButtonsAreaBinding((ConstraintLayout) rootView, alertButtonLayout,
          alertOption1Button, alertOption2Button);
    }
    // Reached only through a break, this turns the failing numeric ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
