/*
 * Binds the views of the fragment_search_results layout. Three children are wrapped in nested
 * binding objects: the empty view area, the notifications popup and the results toolbar. inflate
 * builds the tree and calls bind. bind looks up five children in order and builds the object only
 * when none of them is missing; otherwise it throws with the first missing ID. The root view
 * itself fills the searchResultsLayout field.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentSearchResultsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the root given to bind is cast to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested EmptyViewFilterBinding created by bind from the emptyViewArea child, not the child
   * view itself.
   */
  @NonNull
  public final EmptyViewFilterBinding emptyViewArea;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final RecyclerView searchResultsJobsRecyclerView;

  /**
   * Same object as rootView, because bind assigns the root here without a lookup.
   */
  @NonNull
  public final ConstraintLayout searchResultsLayout;

  @NonNull
  public final HeaderNotificationsBinding searchResultsNotificationsPopup;

  @NonNull
  public final ToolbarResultsBinding searchResultsToolbar;

  private FragmentSearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewFilterBinding emptyViewArea, @NonNull ConstraintLayout loadingView,
      @NonNull RecyclerView searchResultsJobsRecyclerView,
      @NonNull ConstraintLayout searchResultsLayout,
      @NonNull HeaderNotificationsBinding searchResultsNotificationsPopup,
      @NonNull ToolbarResultsBinding searchResultsToolbar) {
    this.rootView = rootView;
    this.emptyViewArea = emptyViewArea;
    this.loadingView = loadingView;
    this.searchResultsJobsRecyclerView = searchResultsJobsRecyclerView;
    this.searchResultsLayout = searchResultsLayout;
    this.searchResultsNotificationsPopup = searchResultsNotificationsPopup;
    this.searchResultsToolbar = searchResultsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since the root is added with addView after
   * inflating with attachment turned off.
   */
  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup sets id and leaves the labelled block, skipping construction. Lookups run
   * in the order emptyViewArea, loadingView, searchResultsJobsRecyclerView,
   * searchResultsNotificationsPopup, searchResultsToolbar, so only the first missing one in that
   * order is reported.
   */
  @NonNull
  public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View emptyViewArea = ViewBindings.findChildViewById(rootView, R.id.emptyViewArea);
      if (emptyViewArea == null) {
        id = R.id.emptyViewArea;
        break missingId;
      }
      // The nested bind runs straight after its child is found, so an exception from it stops this
      // method before loadingView is checked.
      EmptyViewFilterBinding binding_emptyViewArea = EmptyViewFilterBinding.bind(emptyViewArea);

      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
      if (loadingView == null) {
        id = R.id.loadingView;
        break missingId;
      }

      RecyclerView searchResultsJobsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.searchResultsJobsRecyclerView);
      if (searchResultsJobsRecyclerView == null) {
        id = R.id.searchResultsJobsRecyclerView;
        break missingId;
      }

      // The root doubles as the results container, so it needs neither a search nor a null check.
      ConstraintLayout searchResultsLayout = (ConstraintLayout) rootView;

      View searchResultsNotificationsPopup = ViewBindings.findChildViewById(rootView, R.id.searchResultsNotificationsPopup);
      if (searchResultsNotificationsPopup == null) {
        id = R.id.searchResultsNotificationsPopup;
        break missingId;
      }
      HeaderNotificationsBinding binding_searchResultsNotificationsPopup = HeaderNotificationsBinding.bind(searchResultsNotificationsPopup);

      View searchResultsToolbar = ViewBindings.findChildViewById(rootView, R.id.searchResultsToolbar);
      if (searchResultsToolbar == null) {
        id = R.id.searchResultsToolbar;
        break missingId;
      }
      ToolbarResultsBinding binding_searchResultsToolbar = ToolbarResultsBinding.bind(searchResultsToolbar);

      return new FragmentSearchResultsBinding((ConstraintLayout) rootView, binding_emptyViewArea,
          loadingView, searchResultsJobsRecyclerView, searchResultsLayout,
          binding_searchResultsNotificationsPopup, binding_searchResultsToolbar);
    }
    // Turns the numeric ID into its full resource name, for example one ending in id/loadingView,
    // and throws so that bind never returns a partly filled object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
