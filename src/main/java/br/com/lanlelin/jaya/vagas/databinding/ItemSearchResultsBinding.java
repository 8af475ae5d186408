/*
 * Binds the search-result card: it finds a single child by id and wraps that child in its own
 * ItemJobBinding, so the card's job content is reached through a nested binding. inflate builds
 * the card and hands its root to bind. bind either returns a complete binding or throws.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemSearchResultsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A nested binding, not a view. Its own fields give the job item's children.
   */
  @NonNull
  public final ItemJobBinding itemSearchContentArea;

  private ItemSearchResultsBinding(@NonNull CardView rootView,
      @NonNull ItemJobBinding itemSearchContentArea) {
    this.rootView = rootView;
    this.itemSearchContentArea = itemSearchContentArea;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemSearchContentArea;
      View itemSearchContentArea = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchContentArea == null) {
        break missingId;
      }
      // The child that was found is passed to ItemJobBinding.bind, so any failure to bind the
      // inner views comes from that call, not from the labeled block here.
      ItemJobBinding binding_itemSearchContentArea = ItemJobBinding.bind(itemSearchContentArea);

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemSearchResultsBinding((CardView) rootView, binding_itemSearchContentArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
