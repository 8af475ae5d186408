/*
 * Binds the saved-search layout: inflate loads R.layout.content_saved_search, and bind finds six
 * children under the ConstraintLayout root, wrapping two of them, the loading and retry views, in
 * their own binding classes. A missing id ends bind with a NullPointerException naming it.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ContentSavedSearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout savedSearchEmptyView;

  /**
   * Holds a ProgressViewBinding rather than a View, so the loading view's own children are reached
   * through this nested binding.
   */
  public final ProgressViewBinding savedSearchLoading;

  public final RecyclerView savedSearchRecyclerView;

  public final RetryViewSavedSearchBinding savedSearchRetryView;

  public final TextView textView;

  /**
   * Typed as plain View, so the lookup accepts any view class under R.id.view2.
   */
  public final View view2;

  private ContentSavedSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout savedSearchEmptyView,
      @NonNull ProgressViewBinding savedSearchLoading,
      @NonNull RecyclerView savedSearchRecyclerView,
      @NonNull RetryViewSavedSearchBinding savedSearchRetryView, @NonNull TextView textView,
      @NonNull View view2) {
    this.rootView = rootView;
    this.savedSearchEmptyView = savedSearchEmptyView;
    this.savedSearchLoading = savedSearchLoading;
    this.savedSearchRecyclerView = savedSearchRecyclerView;
    this.savedSearchRetryView = savedSearchRetryView;
    this.textView = textView;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSavedSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.savedSearchEmptyView;
      ConstraintLayout savedSearchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchEmptyView == null) {
        break missingId;
      }

      id = R.id.savedSearchLoading;
      // Looked up as a plain View because it is wrapped in the next step; the null check covers
      // the included view itself before wrapping.
      View savedSearchLoading = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchLoading == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the next lookup, so
      // ProgressViewBinding.bind is never given null.
      ProgressViewBinding binding_savedSearchLoading = ProgressViewBinding.bind(savedSearchLoading);

      id = R.id.savedSearchRecyclerView;
      RecyclerView savedSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.savedSearchRetryView;
      View savedSearchRetryView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryView == null) {
        break missingId;
      }
      // Same two-step pattern as the loading view: find the included root, check it for null, then
      // wrap it in RetryViewSavedSearchBinding.
      RetryViewSavedSearchBinding binding_savedSearchRetryView = RetryViewSavedSearchBinding.bind(savedSearchRetryView);

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every lookup succeeded, and the
      // constructor receives the nested bindings, not the raw included views.
      return new ContentSavedSearchBinding((ConstraintLayout) rootView, savedSearchEmptyView,
          binding_savedSearchLoading, savedSearchRecyclerView, binding_savedSearchRetryView,
          textView, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
