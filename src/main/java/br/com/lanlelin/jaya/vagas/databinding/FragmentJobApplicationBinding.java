/*
 * Holds typed references to the views of the job application layout, whose root is a
 * NestedScrollView: title, subtitle, description, icon, an apply button, a toolbar, a ViewPager2
 * and two linear layouts. Callers use inflate to build the layout or bind to wrap a root that
 * already exists. Both end in bind, which checks all nine views before building the holder. Unlike
 * the other bindings, no field points at the root itself, and it is reached only through getRoot.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentJobApplicationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final Button jobApplicationButton;

  @NonNull
  public final LinearLayout jobApplicationLinearLayout;

  @NonNull
  public final Toolbar jobApplicationToolbar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout similarLinearLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so a holder exists only after bind has found every view. That keeps each field
   * non-null.
   */
  private FragmentJobApplicationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView iconImageView,
      @NonNull Button jobApplicationButton, @NonNull LinearLayout jobApplicationLinearLayout,
      @NonNull Toolbar jobApplicationToolbar, @NonNull ViewPager2 pager,
      @NonNull LinearLayout similarLinearLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.jobApplicationButton = jobApplicationButton;
    this.jobApplicationLinearLayout = jobApplicationLinearLayout;
    this.jobApplicationToolbar = jobApplicationToolbar;
    this.pager = pager;
    this.similarLinearLayout = similarLinearLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards lets a parent supply layout params without
    // attaching yet. attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_job_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobApplicationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one saves its id first. The first null breaks out with
    // that id still set, so later views are never searched.
    missingId: {
      id = R.id.descriptionTextView;
      // The explicit cast matches the declared type. A view with this id but a different class
      // throws ClassCastException, not the missing-id exception.
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.jobApplicationButton;
      Button jobApplicationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (jobApplicationButton == null) {
        break missingId;
      }

      // This id is job_application_linear_layout while the field is jobApplicationLinearLayout.
      // Renaming the id in the layout means changing this line.
      id = R.id.job_application_linear_layout;
      LinearLayout jobApplicationLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobApplicationLinearLayout == null) {
        break missingId;
      }

      id = R.id.jobApplicationToolbar;
      Toolbar jobApplicationToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (jobApplicationToolbar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.similarLinearLayout;
      LinearLayout similarLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (similarLinearLayout == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a NestedScrollView
      // throws ClassCastException at this point.
      return new FragmentJobApplicationBinding((NestedScrollView) rootView, descriptionTextView,
          iconImageView, jobApplicationButton, jobApplicationLinearLayout, jobApplicationToolbar,
          pager, similarLinearLayout, subtitleTextView, titleTextView);
    }
    // Converts the saved numeric id to its resource name so the exception names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
