/*
 * Gives the configuration screen's views to callers as typed, non-null fields, so no one has to
 * look them up by id. A caller either uses inflate, which loads content_configuration and passes
 * its root on to bind, or calls bind on a root it already has. bind fetches each required child in
 * a fixed order. It then either builds the binding or throws, naming the first id it could not
 * find. getRoot returns the root LinearLayout, which is also exposed as configLinearLayout.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.VagasCompatButton;

/**
 * Every public field is non-null once an instance exists, because the only constructor is private
 * and is reached only from bind after every lookup has succeeded. configLinearLayout and the
 * private rootView hold the same LinearLayout object.
 */
public final class ContentConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow accountManagementRow;

  @NonNull
  public final LinearLayout configLinearLayout;

  @NonNull
  public final Toolbar configToolbar;

  @NonNull
  public final TableRow helpTableRow;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView nameEditText;

  @NonNull
  public final SwitchCompat notificationsSwitchCompat;

  @NonNull
  public final TableRow notificationsTableRow;

  @NonNull
  public final TableRow opinionTableRow;

  @NonNull
  public final ImageView pictureImageView;

  @NonNull
  public final VagasCompatButton updateCVButton;

  @NonNull
  public final TextView versionTextView;

  private ContentConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow accountManagementRow, @NonNull LinearLayout configLinearLayout,
      @NonNull Toolbar configToolbar, @NonNull TableRow helpTableRow, @NonNull Button logoutButton,
      @NonNull TextView nameEditText, @NonNull SwitchCompat notificationsSwitchCompat,
      @NonNull TableRow notificationsTableRow, @NonNull TableRow opinionTableRow,
      @NonNull ImageView pictureImageView, @NonNull VagasCompatButton updateCVButton,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.accountManagementRow = accountManagementRow;
    this.configLinearLayout = configLinearLayout;
    this.configToolbar = configToolbar;
    this.helpTableRow = helpTableRow;
    this.logoutButton = logoutButton;
    this.nameEditText = nameEditText;
    this.notificationsSwitchCompat = notificationsSwitchCompat;
    this.notificationsTableRow = notificationsTableRow;
    this.opinionTableRow = opinionTableRow;
    this.pictureImageView = pictureImageView;
    this.updateCVButton = updateCVButton;
    this.versionTextView = versionTextView;
  }

  /**
   * Returns the same object as configLinearLayout, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ContentConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so a given parent only supplies layout
   * params; attaching is done by hand with addView. If attachToParent is true, parent must be
   * non-null, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static ContentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets any failed lookup jump to the shared error code while id still holds
   * the id being looked up. For example, if helpTableRow is absent, accountManagementRow and
   * configToolbar succeed, id is R.id.helpTableRow at the break, and the exception names that
   * view. Only the first missing id, in the order written here, is reported.
   */
  @NonNull
  public static ContentConfigurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, not after, because the error path reads it to build its
      // message.
      id = R.id.accountManagementRow;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // declared type. A view with this id but an unrelated class therefore fails with
      // ClassCastException, not with the missing-view exception.
      TableRow accountManagementRow = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementRow == null) {
        break missingId;
      }

      // This field is not looked up; it is the root itself, so it can never be reported missing.
      // If the root is not a LinearLayout, this cast throws ClassCastException, after the first
      // lookup has already run.
      LinearLayout configLinearLayout = (LinearLayout) rootView;

      id = R.id.configToolbar;
      Toolbar configToolbar = ViewBindings.findChildViewById(rootView, id);
      if (configToolbar == null) {
        break missingId;
      }

      id = R.id.helpTableRow;
      TableRow helpTableRow = ViewBindings.findChildViewById(rootView, id);
      if (helpTableRow == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextView nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.notificationsSwitchCompat;
      SwitchCompat notificationsSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitchCompat == null) {
        break missingId;
      }

      id = R.id.notificationsTableRow;
      TableRow notificationsTableRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationsTableRow == null) {
        break missingId;
      }

      id = R.id.opinionTableRow;
      TableRow opinionTableRow = ViewBindings.findChildViewById(rootView, id);
      if (opinionTableRow == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      ImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.updateCVButton;
      VagasCompatButton updateCVButton = ViewBindings.findChildViewById(rootView, id);
      if (updateCVButton == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      return new ContentConfigurationBinding((LinearLayout) rootView, accountManagementRow,
          configLinearLayout, configToolbar, helpTableRow, logoutButton, nameEditText,
          notificationsSwitchCompat, notificationsTableRow, opinionTableRow, pictureImageView,
          updateCVButton, versionTextView);
    }
    // Reached only through a break, so id holds the id that failed. getResourceName gives the full
    // package:type/entry name, so the message carries a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
