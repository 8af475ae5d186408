/*
 * Binds the retry view shown for saved searches: an image, a retry button, a separator and a title
 * inside a ConstraintLayout root, and the root itself is also exposed as a field. inflate builds
 * the tree and calls bind. bind checks the four children in a fixed order and builds the binding
 * only when all of them are found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class RetryViewSavedSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView savedSearchRetryViewImage;

  /**
   * The same object as rootView, filled by a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout savedSearchRetryViewLayout;

  @NonNull
  public final Button savedSearchRetryViewRetry;

  @NonNull
  public final View savedSearchRetryViewSeparator;

  @NonNull
  public final TextView savedSearchRetryViewTitle;

  private RetryViewSavedSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView savedSearchRetryViewImage,
      @NonNull ConstraintLayout savedSearchRetryViewLayout,
      @NonNull Button savedSearchRetryViewRetry, @NonNull View savedSearchRetryViewSeparator,
      @NonNull TextView savedSearchRetryViewTitle) {
    this.rootView = rootView;
    this.savedSearchRetryViewImage = savedSearchRetryViewImage;
    this.savedSearchRetryViewLayout = savedSearchRetryViewLayout;
    this.savedSearchRetryViewRetry = savedSearchRetryViewRetry;
    this.savedSearchRetryViewSeparator = savedSearchRetryViewSeparator;
    this.savedSearchRetryViewTitle = savedSearchRetryViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryViewSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryViewSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.retry_view_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryViewSavedSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first. If several children are missing, only the first one in this
      // order is reported.
      id = R.id.savedSearchRetryViewImage;
      AppCompatImageView savedSearchRetryViewImage = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryViewImage == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById never matches rootView
      // itself. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout savedSearchRetryViewLayout = (ConstraintLayout) rootView;

      // id is updated before each lookup so that the throw below names the view that was not
      // found.
      id = R.id.savedSearchRetryViewRetry;
      Button savedSearchRetryViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryViewRetry == null) {
        break missingId;
      }

      id = R.id.savedSearchRetryViewSeparator;
      View savedSearchRetryViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryViewSeparator == null) {
        break missingId;
      }

      id = R.id.savedSearchRetryViewTitle;
      TextView savedSearchRetryViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryViewTitle == null) {
        break missingId;
      }

      return new RetryViewSavedSearchBinding((ConstraintLayout) rootView,
          savedSearchRetryViewImage, savedSearchRetryViewLayout, savedSearchRetryViewRetry,
          savedSearchRetryViewSeparator, savedSearchRetryViewTitle);
    }
    // Reached only by a break, with id still set to the last lookup tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
