/*
 * Binds the configuration screen root: a ConstraintLayout that serves as both the root and the
 * configurationLayout field, and holds one child area bound as a nested
 * ContentConfigurationBinding. inflate builds the tree and calls bind. bind casts the root, finds
 * the area, binds it, and builds this binding.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class RootFragmentConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout configurationLayout;

  /**
   * A nested binding for the configuration content area. Its views are reached through its own
   * fields.
   */
  @NonNull
  public final ContentConfigurationBinding contentConfigArea;

  private RootFragmentConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout configurationLayout,
      @NonNull ContentConfigurationBinding contentConfigArea) {
    this.rootView = rootView;
    this.configurationLayout = configurationLayout;
    this.contentConfigArea = contentConfigArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootFragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootFragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached with addView only when asked. That needs a non-null parent.
    View root = inflater.inflate(R.layout.root_fragment_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootFragmentConfigurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before the id is checked. id is not yet assigned at this point, but no
      // break can happen until after the assignment below.
      ConstraintLayout configurationLayout = (ConstraintLayout) rootView;

      id = R.id.contentConfigArea;
      View contentConfigArea = ViewBindings.findChildViewById(rootView, id);
      if (contentConfigArea == null) {
        break missingId;
      }
      // Any error about the inner content views comes from ContentConfigurationBinding.bind, not
      // from the missing-id path here.
      ContentConfigurationBinding binding_contentConfigArea = ContentConfigurationBinding.bind(contentConfigArea);

      return new RootFragmentConfigurationBinding((ConstraintLayout) rootView, configurationLayout,
          binding_contentConfigArea);
    }
    // This can only report contentConfigArea, the single id looked up in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
