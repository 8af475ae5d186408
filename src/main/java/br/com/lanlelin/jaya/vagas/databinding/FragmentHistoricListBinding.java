/*
 * Holds typed references to the views of the historic list layout, so callers look each view up
 * only once. Either inflate the layout, which then calls bind on the new root, or call bind on a
 * root that already exists. bind searches the tree, stops at the first view it cannot find, and
 * otherwise returns a holder whose fields never change. The toolbar part is wrapped in its own
 * ToolbarHistoricBinding.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class FragmentHistoricListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView. bind fills it by casting the root instead of searching
   * for it, so both fields hold one FrameLayout.
   */
  @NonNull
  public final FrameLayout containerHistoric;

  @NonNull
  public final RelativeLayout historicListProgressView;

  @NonNull
  public final RecyclerView historicRecyclerView;

  @NonNull
  public final CircularProgressBar progressView;

  @NonNull
  public final ToolbarHistoricBinding toolbarHistoric;

  private FragmentHistoricListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerHistoric, @NonNull RelativeLayout historicListProgressView,
      @NonNull RecyclerView historicRecyclerView, @NonNull CircularProgressBar progressView,
      @NonNull ToolbarHistoricBinding toolbarHistoric) {
    this.rootView = rootView;
    this.containerHistoric = containerHistoric;
    this.historicListProgressView = historicListProgressView;
    this.historicRecyclerView = historicRecyclerView;
    this.progressView = progressView;
    this.toolbarHistoric = toolbarHistoric;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoricListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoricListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is left to the next step.
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_historic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoricListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup saves its id in id before searching. A break then leaves the id of the first
    // missing view, in field order, for the message below.
    missingId: {
      // If the root is not a FrameLayout, this cast throws ClassCastException before any lookup
      // runs.
      FrameLayout containerHistoric = (FrameLayout) rootView;

      id = R.id.historicListProgressView;
      RelativeLayout historicListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (historicListProgressView == null) {
        break missingId;
      }

      id = R.id.historicRecyclerView;
      RecyclerView historicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historicRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.toolbarHistoric;
      // Found as a plain View and passed to ToolbarHistoricBinding.bind, which resolves the
      // toolbar's own children.
      View toolbarHistoric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHistoric == null) {
        break missingId;
      }
      ToolbarHistoricBinding binding_toolbarHistoric = ToolbarHistoricBinding.bind(toolbarHistoric);

      return new FragmentHistoricListBinding((FrameLayout) rootView, containerHistoric,
          historicListProgressView, historicRecyclerView, progressView, binding_toolbarHistoric);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
