/*
 * Wraps the account-deletion-solicitation layout, whose views include a RecyclerView, a loading
 * overlay, the proceed and give-up buttons and a toolbar, as public non-null fields. Inflation and
 * binding are split: inflate creates the view tree, optionally adds it to a parent, and delegates
 * to bind. bind checks the required IDs one by one against the root's subtree and throws, naming
 * the first absent ID, rather than returning a partly filled object. The root doubles as
 * accountManagementContent, so it has to be a ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivityAccountDeletionSolicitationBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same instance as accountManagementContent.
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
  public final RecyclerView accountDeletionRecycleView;

  @NonNull
  public final ConstraintLayout accountManagementContent;

  @NonNull
  public final Toolbar accountManagementToolbar;

  /**
   * Looked up like the other children, so the layout must contain a ConstraintLayout with this ID
   * even while it is hidden.
   */
  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final TextView statusToolbarTitle;

  private ActivityAccountDeletionSolicitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountDeletionBottomLayout,
      @NonNull TextView accountDeletionContentTitle,
      @NonNull AppCompatButton accountDeletionGiveUpButton,
      @NonNull AppCompatButton accountDeletionProceedButton,
      @NonNull RecyclerView accountDeletionRecycleView,
      @NonNull ConstraintLayout accountManagementContent, @NonNull Toolbar accountManagementToolbar,
      @NonNull ConstraintLayout loadingView, @NonNull TextView statusToolbarTitle) {
    this.rootView = rootView;
    this.accountDeletionBottomLayout = accountDeletionBottomLayout;
    this.accountDeletionContentTitle = accountDeletionContentTitle;
    this.accountDeletionGiveUpButton = accountDeletionGiveUpButton;
    this.accountDeletionProceedButton = accountDeletionProceedButton;
    this.accountDeletionRecycleView = accountDeletionRecycleView;
    this.accountManagementContent = accountManagementContent;
    this.accountManagementToolbar = accountManagementToolbar;
    this.loadingView = loadingView;
    this.statusToolbarTitle = statusToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeletionSolicitationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeletionSolicitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is always false here, so inflate returns the layout's own root
    // even when a parent is given; the parent only supplies layout parameters. The addView below
    // does the attaching and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_deletion_solicitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeletionSolicitationBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on failure, it names the view that could not be found.
    int id;
    // A failed check breaks to the code after this block, skipping construction. Checks run in the
    // written order, so only the first missing view is reported, even if several are absent.
    missingId: {
      id = R.id.accountDeletionBottomLayout;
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

      id = R.id.accountDeletionRecycleView;
      // The result is cast to the variable's type. A view with this ID but a different class would
      // fail with ClassCastException rather than the missing-view error.
      RecyclerView accountDeletionRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionRecycleView == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so this check cannot fail for absence; only a
      // root of another type breaks the cast.
      ConstraintLayout accountManagementContent = (ConstraintLayout) rootView;

      id = R.id.accountManagementToolbar;
      Toolbar accountManagementToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementToolbar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The loading overlay is checked only after the toolbar lookup succeeds.
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.statusToolbarTitle;
      TextView statusToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusToolbarTitle == null) {
        break missingId;
      }

      // Reached only after every lookup returns non-null, which is how the constructor's non-null
      // parameters are kept.
      return new ActivityAccountDeletionSolicitationBinding((ConstraintLayout) rootView,
          accountDeletionBottomLayout, accountDeletionContentTitle, accountDeletionGiveUpButton,
          accountDeletionProceedButton, accountDeletionRecycleView, accountManagementContent,
          accountManagementToolbar, loadingView, statusToolbarTitle);
    }
    // Converts the last ID tried into its full resource name, so the error points to that view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers that guard against a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
