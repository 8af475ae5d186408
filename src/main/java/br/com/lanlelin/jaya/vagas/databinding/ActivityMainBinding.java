package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * Binds activity_main, the SessionActivity screen: the hidden search toolbar include, the fragment
 * container and the loading overlay.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerMain;

  @NonNull
  public final RelativeLayout loadingRelativeLayout;

  @NonNull
  public final ToolbarSearchBinding toolbarSearch;

  /**
   * Private: only bind builds instances, after all three lookups succeed and the toolbar include
   * is bound.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerMain,
      @NonNull RelativeLayout loadingRelativeLayout, @NonNull ToolbarSearchBinding toolbarSearch) {
    this.rootView = rootView;
    this.containerMain = containerMain;
    this.loadingRelativeLayout = loadingRelativeLayout;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflation with attach false, so the binding's root is
   * always the inflated layout. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout for the cast at the end; otherwise a ClassCastException is
   * thrown.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.containerMain;
      // A view of another type under containerMain throws ClassCastException on assignment, before
      // the null check runs.
      FrameLayout containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }

      id = R.id.loadingRelativeLayout;
      RelativeLayout loadingRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingRelativeLayout == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      // Typed as View because only its presence is checked here; the include's root is then passed
      // to ToolbarSearchBinding.bind.
      View toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }
      // Bound last, so a failure inside the toolbar binding happens only after the container and
      // overlay were found, and it escapes this method directly.
      ToolbarSearchBinding binding_toolbarSearch = ToolbarSearchBinding.bind(toolbarSearch);

      return new ActivityMainBinding((FrameLayout) rootView, containerMain, loadingRelativeLayout,
          binding_toolbarSearch);
    }
    // Reports the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
