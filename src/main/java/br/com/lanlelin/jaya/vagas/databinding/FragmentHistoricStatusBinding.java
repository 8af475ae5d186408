/*
 * Holds typed references to the views of the historic status layout: a scrolling area with a
 * header, an item list, a job details block with picture and texts, an empty view, a progress area
 * and a toolbar. inflate creates the layout and hands its root to bind. bind finds all eleven
 * child views in a fixed order and binds the toolbar section through ToolbarHistoricStatusBinding.
 * If any view is missing, it throws instead of returning a partial holder, so every field of a
 * returned object is non-null.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class FragmentHistoricStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout historicStatusFrame;

  @NonNull
  public final ScrollView historicStatusLayout;

  @NonNull
  public final CircularProgressBar progressView;

  /**
   * Typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View statusEmptyView;

  @NonNull
  public final TextView statusHeaderTitle;

  @NonNull
  public final LinearLayout statusItemLayout;

  @NonNull
  public final ConstraintLayout statusJobDetailsLayout;

  @NonNull
  public final AppCompatImageView statusJobDetailsPicture;

  @NonNull
  public final ConstraintLayout statusJobDetailsPictureLayout;

  @NonNull
  public final TextView statusJobDetailsSubtitle;

  @NonNull
  public final TextView statusJobDetailsTitle;

  @NonNull
  public final ConstraintLayout statusProgressView;

  /**
   * A nested binding rather than a view, so the toolbar's children are reached through this
   * object.
   */
  @NonNull
  public final ToolbarHistoricStatusBinding toolbarHistoricStatus;

  private FragmentHistoricStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout historicStatusFrame, @NonNull ScrollView historicStatusLayout,
      @NonNull CircularProgressBar progressView, @NonNull View statusEmptyView,
      @NonNull TextView statusHeaderTitle, @NonNull LinearLayout statusItemLayout,
      @NonNull ConstraintLayout statusJobDetailsLayout,
      @NonNull AppCompatImageView statusJobDetailsPicture,
      @NonNull ConstraintLayout statusJobDetailsPictureLayout,
      @NonNull TextView statusJobDetailsSubtitle, @NonNull TextView statusJobDetailsTitle,
      @NonNull ConstraintLayout statusProgressView,
      @NonNull ToolbarHistoricStatusBinding toolbarHistoricStatus) {
    this.rootView = rootView;
    this.historicStatusFrame = historicStatusFrame;
    this.historicStatusLayout = historicStatusLayout;
    this.progressView = progressView;
    this.statusEmptyView = statusEmptyView;
    this.statusHeaderTitle = statusHeaderTitle;
    this.statusItemLayout = statusItemLayout;
    this.statusJobDetailsLayout = statusJobDetailsLayout;
    this.statusJobDetailsPicture = statusJobDetailsPicture;
    this.statusJobDetailsPictureLayout = statusJobDetailsPictureLayout;
    this.statusJobDetailsSubtitle = statusJobDetailsSubtitle;
    this.statusJobDetailsTitle = statusJobDetailsTitle;
    this.statusProgressView = statusProgressView;
    this.toolbarHistoricStatus = toolbarHistoricStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoricStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoricStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the parent only shapes the layout params. When the caller
    // asks for attaching, addView below does it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_historic_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoricStatusBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single error exit. Each step sets id before its lookup, so a
    // break carries the failing id. For example, if statusHeaderTitle is absent, the first three
    // lookups succeed, id holds R.id.statusHeaderTitle, and the exception names that view.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout historicStatusFrame = (ConstraintLayout) rootView;

      id = R.id.historicStatusLayout;
      // The result is assigned to the declared type, so a view with this id but a different class
      // throws ClassCastException rather than reaching the missing-id path.
      ScrollView historicStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (historicStatusLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.statusEmptyView;
      View statusEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (statusEmptyView == null) {
        break missingId;
      }

      id = R.id.statusHeaderTitle;
      TextView statusHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusHeaderTitle == null) {
        break missingId;
      }

      id = R.id.statusItemLayout;
      LinearLayout statusItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusItemLayout == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsLayout;
      ConstraintLayout statusJobDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsLayout == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsPicture;
      AppCompatImageView statusJobDetailsPicture = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsPicture == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsPictureLayout;
      ConstraintLayout statusJobDetailsPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsPictureLayout == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsSubtitle;
      TextView statusJobDetailsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsSubtitle == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsTitle;
      TextView statusJobDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsTitle == null) {
        break missingId;
      }

      id = R.id.statusProgressView;
      ConstraintLayout statusProgressView = ViewBindings.findChildViewById(rootView, id);
      if (statusProgressView == null) {
        break missingId;
      }

      id = R.id.toolbarHistoricStatus;
      // Taken as a plain View because ToolbarHistoricStatusBinding.bind does the typed lookups
      // inside that section.
      View toolbarHistoricStatus = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHistoricStatus == null) {
        break missingId;
      }
      ToolbarHistoricStatusBinding binding_toolbarHistoricStatus = ToolbarHistoricStatusBinding.bind(toolbarHistoricStatus);

      return new FragmentHistoricStatusBinding((ConstraintLayout) rootView, historicStatusFrame,
          historicStatusLayout, progressView, statusEmptyView, statusHeaderTitle, statusItemLayout,
          statusJobDetailsLayout, statusJobDetailsPicture, statusJobDetailsPictureLayout,
          statusJobDetailsSubtitle, statusJobDetailsTitle, statusProgressView,
          binding_toolbarHistoricStatus);
    }
    // Reached only through a break. It maps the saved id to its resource name so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
