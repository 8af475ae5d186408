/*
 * Binds the content_off_dashboard layout, whose root is a ScrollView, to four typed views:
 * buttonsLinearLayout, duplicateRegisterMessage, and the login and register buttons. inflate loads
 * the layout and forwards its root to bind. bind resolves the four ids in order and returns a
 * binding, or throws naming the first id that is missing.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ContentOffDashboardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final TextView duplicateRegisterMessage;

  @NonNull
  public final Button loginUserButton;

  @NonNull
  public final Button registerUserButton;

  private ContentOffDashboardBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout buttonsLinearLayout, @NonNull TextView duplicateRegisterMessage,
      @NonNull Button loginUserButton, @NonNull Button registerUserButton) {
    this.rootView = rootView;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.duplicateRegisterMessage = duplicateRegisterMessage;
    this.loginUserButton = loginUserButton;
    this.registerUserButton = registerUserButton;
  }

  /**
   * Returns the ScrollView root. A ScrollView holds a single direct child, so the four views sit
   * inside that child, and findChildViewById finds them because it searches below each child.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOffDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params. The root is added to it with addView only
   * when attachToParent is true, and a null parent then makes addView throw NullPointerException.
   */
  @NonNull
  public static ContentOffDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_off_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOffDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the shared error path can report it. The first null
      // result skips every later lookup.
      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterMessage;
      TextView duplicateRegisterMessage = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterMessage == null) {
        break missingId;
      }

      // These two ids use snake_case names, login_user_button and register_user_button, while the
      // fields are camelCase, so the field names cannot be derived from the ids.
      id = R.id.login_user_button;
      Button loginUserButton = ViewBindings.findChildViewById(rootView, id);
      if (loginUserButton == null) {
        break missingId;
      }

      id = R.id.register_user_button;
      Button registerUserButton = ViewBindings.findChildViewById(rootView, id);
      if (registerUserButton == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, only after all four
      // lookups have succeeded.
      return new ContentOffDashboardBinding((ScrollView) rootView, buttonsLinearLayout,
          duplicateRegisterMessage, loginUserButton, registerUserButton);
    }
    // id holds the id whose lookup returned null, and getResourceName gives its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
