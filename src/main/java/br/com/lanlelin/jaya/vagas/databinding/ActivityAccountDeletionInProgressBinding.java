/*
 * Binds the views of the account-deletion-in-progress layout to typed fields so callers can reach
 * them without repeated lookups. Either inflate overload builds the layout and passes its top view
 * to bind, which looks up each required child by ID and hands them all to the private constructor.
 * If any child is absent, construction stops with an exception that names the missing ID. The
 * private root field and accountManagementContent hold the same ConstraintLayout, so the layout's
 * top view must be of that type.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivityAccountDeletionInProgressBinding implements ViewBinding {
  /**
   * The layout's top view, the same object as accountManagementContent; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountDeletionContentTitle;

  @NonNull
  public final ScrollView accountDeletionScrollView;

  @NonNull
  public final ConstraintLayout accountManagementContent;

  @NonNull
  public final Toolbar accountManagementToolbar;

  @NonNull
  public final TextView statusToolbarTitle;

  private ActivityAccountDeletionInProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountDeletionContentTitle, @NonNull ScrollView accountDeletionScrollView,
      @NonNull ConstraintLayout accountManagementContent, @NonNull Toolbar accountManagementToolbar,
      @NonNull TextView statusToolbarTitle) {
    this.rootView = rootView;
    this.accountDeletionContentTitle = accountDeletionContentTitle;
    this.accountDeletionScrollView = accountDeletionScrollView;
    this.accountManagementContent = accountManagementContent;
    this.accountManagementToolbar = accountManagementToolbar;
    this.statusToolbarTitle = statusToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeletionInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeletionInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent but still
    // return the inflated root rather than the parent. Attaching is done by hand below, and parent
    // must then be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_account_deletion_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeletionInProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A break therefore leaves id holding the first view not
    // found, checked in the order written here.
    missingId: {
      id = R.id.accountDeletionContentTitle;
      TextView accountDeletionContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionContentTitle == null) {
        break missingId;
      }

      id = R.id.accountDeletionScrollView;
      ScrollView accountDeletionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionScrollView == null) {
        break missingId;
      }

      // The top view itself fills this field, so no lookup is made. A top view of another type
      // fails this cast with ClassCastException.
      ConstraintLayout accountManagementContent = (ConstraintLayout) rootView;

      id = R.id.accountManagementToolbar;
      Toolbar accountManagementToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementToolbar == null) {
        break missingId;
      }

      id = R.id.statusToolbarTitle;
      TextView statusToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusToolbarTitle == null) {
        break missingId;
      }

      return new ActivityAccountDeletionInProgressBinding((ConstraintLayout) rootView,
          accountDeletionContentTitle, accountDeletionScrollView, accountManagementContent,
          accountManagementToolbar, statusToolbarTitle);
    }
    // Turns the numeric ID into its resource name (package, type and entry) so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
