/*
 * Binds a small alert layout, made of two text views and one button, to typed fields. inflate
 * loads content_off_common_alert and passes its root to bind. bind looks up the three views in
 * order and either builds the binding or throws, naming the first id that is missing.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ContentOffCommonAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageCommonAlert;

  @NonNull
  public final Button registerCommonAlertButton;

  @NonNull
  public final TextView titleCommonAlert;

  private ContentOffCommonAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageCommonAlert, @NonNull Button registerCommonAlertButton,
      @NonNull TextView titleCommonAlert) {
    this.rootView = rootView;
    this.messageCommonAlert = messageCommonAlert;
    this.registerCommonAlertButton = registerCommonAlertButton;
    this.titleCommonAlert = titleCommonAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOffCommonAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; addView runs only when attachToParent is true, which then
   * needs a non-null parent.
   */
  @NonNull
  public static ContentOffCommonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_off_common_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order message, button, title. If messageCommonAlert is missing, the other
   * two are never checked and the error names messageCommonAlert. The root must be a
   * ConstraintLayout, or the cast at the end throws ClassCastException after all three lookups
   * succeed.
   */
  @NonNull
  public static ContentOffCommonAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search, so the error path below can name the view that failed.
      id = R.id.messageCommonAlert;
      TextView messageCommonAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageCommonAlert == null) {
        break missingId;
      }

      id = R.id.registerCommonAlertButton;
      Button registerCommonAlertButton = ViewBindings.findChildViewById(rootView, id);
      if (registerCommonAlertButton == null) {
        break missingId;
      }

      id = R.id.titleCommonAlert;
      TextView titleCommonAlert = ViewBindings.findChildViewById(rootView, id);
      if (titleCommonAlert == null) {
        break missingId;
      }

      return new ContentOffCommonAlertBinding((ConstraintLayout) rootView, messageCommonAlert,
          registerCommonAlertButton, titleCommonAlert);
    }
    // Reached only through a break, so id is the failed id; getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
