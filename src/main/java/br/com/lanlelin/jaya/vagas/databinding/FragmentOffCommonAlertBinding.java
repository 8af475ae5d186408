/*
 * Holds typed references to the common alert layout: a toolbar, a header text, and an included
 * section wrapped in its own ContentOffCommonAlertBinding. inflate builds the layout and hands its
 * root to bind. bind checks the views in order and builds the holder only when all three are
 * present.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentOffCommonAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalised field name follows the view id exactly, as bind shows with R.id.CommonToolbar.
   */
  @NonNull
  public final Toolbar CommonToolbar;

  @NonNull
  public final TextView headerCommonAlert;

  /**
   * A nested binding, not a view. The included section's own views are reached through this
   * object.
   */
  @NonNull
  public final ContentOffCommonAlertBinding include;

  private FragmentOffCommonAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar CommonToolbar, @NonNull TextView headerCommonAlert,
      @NonNull ContentOffCommonAlertBinding include) {
    this.rootView = rootView;
    this.CommonToolbar = CommonToolbar;
    this.headerCommonAlert = headerCommonAlert;
    this.include = include;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffCommonAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffCommonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching comes next and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_off_common_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffCommonAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break reports the first missing view, checked in
    // the order toolbar, header, include.
    missingId: {
      id = R.id.CommonToolbar;
      Toolbar CommonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (CommonToolbar == null) {
        break missingId;
      }

      id = R.id.headerCommonAlert;
      TextView headerCommonAlert = ViewBindings.findChildViewById(rootView, id);
      if (headerCommonAlert == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View because ContentOffCommonAlertBinding.bind does the typed lookups
      // inside the included section.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ContentOffCommonAlertBinding binding_include = ContentOffCommonAlertBinding.bind(include);

      // The root is cast only here. A root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have passed.
      return new FragmentOffCommonAlertBinding((ConstraintLayout) rootView, CommonToolbar,
          headerCommonAlert, binding_include);
    }
    // Converts the saved id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
