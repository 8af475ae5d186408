/*
 * Binds the similar-jobs item, a FrameLayout around one child that is wrapped in an
 * ItemJobBinding. inflate builds the tree and delegates to bind. bind finds the child, binds it as
 * a job item, and builds this binding, or throws naming the missing id.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemSimilarJobsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for the inner job content rather than a plain view.
   */
  @NonNull
  public final ItemJobBinding itemSimilarJobContentArea;

  private ItemSimilarJobsBinding(@NonNull FrameLayout rootView,
      @NonNull ItemJobBinding itemSimilarJobContentArea) {
    this.rootView = rootView;
    this.itemSimilarJobContentArea = itemSimilarJobContentArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the item's own root. Attaching happens
    // afterwards with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_similar_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarJobsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemSimilarJobContentArea;
      View itemSimilarJobContentArea = ViewBindings.findChildViewById(rootView, id);
      if (itemSimilarJobContentArea == null) {
        break missingId;
      }
      // Any error about the inner views comes from ItemJobBinding.bind, not from the missing-id
      // path in this method.
      ItemJobBinding binding_itemSimilarJobContentArea = ItemJobBinding
          .bind(itemSimilarJobContentArea);

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemSimilarJobsBinding((FrameLayout) rootView, binding_itemSimilarJobContentArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
