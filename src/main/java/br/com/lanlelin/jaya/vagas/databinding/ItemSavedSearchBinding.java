/*
 * Wraps the saved-search item layout so callers get each of its eight child views as typed fields
 * instead of looking them up by id. Both inflate overloads build the view tree and then pass its
 * root to bind. bind looks up every child in a fixed order and stops at the first one that is
 * missing. Only after all are found does it call the private constructor, so a returned binding
 * never holds a null field.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemSavedSearchBinding implements ViewBinding {
  /**
   * Root of the item: getRoot returns it, and bind fills it by casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button savedSearchDeleteButton;

  @NonNull
  public final ConstraintLayout savedSearchDeleteLayout;

  @NonNull
  public final View savedSearchDeleteView;

  @NonNull
  public final TextView savedSearchDescription;

  @NonNull
  public final AppCompatImageView savedSearchFilterImage;

  @NonNull
  public final ConstraintLayout savedSearchItemView;

  @NonNull
  public final TextView savedSearchNotificationsCount;

  private ItemSavedSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button savedSearchDeleteButton, @NonNull ConstraintLayout savedSearchDeleteLayout,
      @NonNull View savedSearchDeleteView, @NonNull TextView savedSearchDescription,
      @NonNull AppCompatImageView savedSearchFilterImage,
      @NonNull ConstraintLayout savedSearchItemView,
      @NonNull TextView savedSearchNotificationsCount) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.savedSearchDeleteButton = savedSearchDeleteButton;
    this.savedSearchDeleteLayout = savedSearchDeleteLayout;
    this.savedSearchDeleteView = savedSearchDeleteView;
    this.savedSearchDescription = savedSearchDescription;
    this.savedSearchFilterImage = savedSearchFilterImage;
    this.savedSearchItemView = savedSearchItemView;
    this.savedSearchNotificationsCount = savedSearchNotificationsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so inflate returns the layout's own
    // root rather than the parent, and bind receives that root. Attaching is done separately with
    // addView, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedSearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails it still holds the id that was not
    // found, and the message below can name that view.
    int id;
    // Each break jumps past the return to the throw at the end of the method. Reaching the return
    // means every child lookup succeeded.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
      // returns null when no view has the id.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.savedSearchDeleteButton;
      Button savedSearchDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchDeleteButton == null) {
        break missingId;
      }

      id = R.id.savedSearchDeleteLayout;
      ConstraintLayout savedSearchDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchDeleteLayout == null) {
        break missingId;
      }

      id = R.id.savedSearchDeleteView;
      View savedSearchDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchDeleteView == null) {
        break missingId;
      }

      id = R.id.savedSearchDescription;
      TextView savedSearchDescription = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchDescription == null) {
        break missingId;
      }

      id = R.id.savedSearchFilterImage;
      AppCompatImageView savedSearchFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchFilterImage == null) {
        break missingId;
      }

      id = R.id.savedSearchItemView;
      ConstraintLayout savedSearchItemView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchItemView == null) {
        break missingId;
      }

      id = R.id.savedSearchNotificationsCount;
      TextView savedSearchNotificationsCount = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchNotificationsCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout. No lookup
      // catches that case.
      return new ItemSavedSearchBinding((ConstraintLayout) rootView, barrier,
          savedSearchDeleteButton, savedSearchDeleteLayout, savedSearchDeleteView,
          savedSearchDescription, savedSearchFilterImage, savedSearchItemView,
          savedSearchNotificationsCount);
    }
    // getResourceName turns the integer id into its resource name. For example, a failed lookup of
    // R.id.savedSearchFilterImage is reported by that name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
