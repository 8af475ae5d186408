/*
 * Binds alert_applied_job_layout by composing three child bindings rather than holding views
 * directly. bind finds each child's root view by id under its own root, then passes it to that
 * child's bind. A missing child root fails here with its id, and any exception from a child's bind
 * propagates out uncaught. The children are bound in order (buttons area, content, header), and
 * the first failure stops the rest.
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

public final class AlertAppliedJobLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields hold child bindings rather than views; callers reach the buttons area, content
   * and header views through each child's own fields.
   */
  @NonNull
  public final AlertDefaultButtonsAreaBinding alertDefaultButtonsArea;

  @NonNull
  public final AlertDefaultContentBinding alertDefaultContent;

  @NonNull
  public final AlertAppliedJobHeaderBinding alertDefaultHeader;

  private AlertAppliedJobLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertDefaultButtonsAreaBinding alertDefaultButtonsArea,
      @NonNull AlertDefaultContentBinding alertDefaultContent,
      @NonNull AlertAppliedJobHeaderBinding alertDefaultHeader) {
    this.rootView = rootView;
    this.alertDefaultButtonsArea = alertDefaultButtonsArea;
    this.alertDefaultContent = alertDefaultContent;
    this.alertDefaultHeader = alertDefaultHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertAppliedJobLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertAppliedJobLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_applied_job_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertAppliedJobLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.alertDefaultButtonsArea;
      // Typed as plain View; what the view must be is left to the child binding's bind.
      View alertDefaultButtonsArea = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultButtonsArea == null) {
        break missingId;
      }
      // The child bind runs before the next lookup, so an exception from this child is thrown
      // before alertDefaultContent is checked.
      AlertDefaultButtonsAreaBinding binding_alertDefaultButtonsArea = AlertDefaultButtonsAreaBinding.bind(alertDefaultButtonsArea);

      id = R.id.alertDefaultContent;
      View alertDefaultContent = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultContent == null) {
        break missingId;
      }
      AlertDefaultContentBinding binding_alertDefaultContent = AlertDefaultContentBinding.bind(alertDefaultContent);

      id = R.id.alertDefaultHeader;
      View alertDefaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultHeader == null) {
        break missingId;
      }
      // AlertAppliedJobHeaderBinding.bind casts this view to ConstraintLayout and checks its four
      // ids, throwing its own NullPointerException naming the missing one.
      AlertAppliedJobHeaderBinding binding_alertDefaultHeader = AlertAppliedJobHeaderBinding.bind(alertDefaultHeader);

      // Only the outer root is cast here; each child binding keeps its own root.
      return new AlertAppliedJobLayoutBinding((ConstraintLayout) rootView,
          binding_alertDefaultButtonsArea, binding_alertDefaultContent, binding_alertDefaultHeader);
    }
    // Only the ids of the three child roots reach here; exceptions from a child's bind leave the
    // method before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
