/*
 * Gives typed access to the views of the account-deletion-info layout, including the proceed and
 * give-up buttons, the scrolling content and the toolbar. Inflating produces a root view; bind
 * then walks a fixed list of IDs, finding each child below that root. Only when every lookup
 * succeeds is an instance built, so every public field is non-null for the object's lifetime. The
 * first absent ID ends the walk and becomes the subject of the thrown exception.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivityAccountDeletionInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same instance stored in
   * accountManagementContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountDeletionBottomLayout;

  @NonNull
  public final TextView accountDeletionContentTitle;

  @NonNull
  public final AppCompatButton accountDeletionGiveUpButton;

  @NonNull
  public final AppCompatButton accountDeletionProceedButton;

  @NonNull
  public final NestedScrollView accountDeletionScrollView;

  @NonNull
  public final ConstraintLayout accountManagementContent;

  @NonNull
  public final Toolbar accountManagementToolbar;

  @NonNull
  public final TextView statusToolbarTitle;

  private ActivityAccountDeletionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountDeletionBottomLayout,
      @NonNull TextView accountDeletionContentTitle,
      @NonNull AppCompatButton accountDeletionGiveUpButton,
      @NonNull AppCompatButton accountDeletionProceedButton,
      @NonNull NestedScrollView accountDeletionScrollView,
      @NonNull ConstraintLayout accountManagementContent, @NonNull Toolbar accountManagementToolbar,
      @NonNull TextView statusToolbarTitle) {
    this.rootView = rootView;
    this.accountDeletionBottomLayout = accountDeletionBottomLayout;
    this.accountDeletionContentTitle = accountDeletionContentTitle;
    this.accountDeletionGiveUpButton = accountDeletionGiveUpButton;
    this.accountDeletionProceedButton = accountDeletionProceedButton;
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
  public static ActivityAccountDeletionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that have no container: parent is null and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeletionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sizes the root from parent's layout parameters but does not attach it. That
    // keeps the returned view the layout root, which bind needs, instead of the parent. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_account_deletion_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeletionInfoBinding bind(@NonNull View rootView) {
    // Holds the ID being searched so the error path after the block can report it.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, landing on the
    // error path. The only way to leave the block normally is the return at its end.
    missingId: {
      id = R.id.accountDeletionBottomLayout;
      // Lookups search below rootView, and a null result means that ID is absent from this layout.
      LinearLayout accountDeletionBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionBottomLayout == null) {
        break missingId;
      }

      id = R.id.accountDeletionContentTitle;
      TextView accountDeletionContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionContentTitle == null) {
        break missingId;
      }

      id = R.id.accountDeletionGiveUpButton;
      AppCompatButton accountDeletionGiveUpButton = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionGiveUpButton == null) {
        break missingId;
      }

      id = R.id.accountDeletionProceedButton;
      AppCompatButton accountDeletionProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionProceedButton == null) {
        break missingId;
      }

      id = R.id.accountDeletionScrollView;
      NestedScrollView accountDeletionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionScrollView == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view error.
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

      // All lookups succeeded. The root is passed twice, as the private root and as
      // accountManagementContent.
      return new ActivityAccountDeletionInfoBinding((ConstraintLayout) rootView,
          accountDeletionBottomLayout, accountDeletionContentTitle, accountDeletionGiveUpButton,
          accountDeletionProceedButton, accountDeletionScrollView, accountManagementContent,
          accountManagementToolbar, statusToolbarTitle);
    }
    // Because id was set before the failed lookup, this name matches the view that was absent. For
    // example, a layout lacking the proceed button reports that ID even though the earlier checks
    // passed.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a missing view, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
