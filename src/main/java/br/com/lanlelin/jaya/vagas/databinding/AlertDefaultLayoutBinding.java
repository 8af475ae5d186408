/*
 * Binds the full default alert: the outer ConstraintLayout, a scroll view, two RelativeLayout
 * containers and three nested bindings for the header, body and button area. bind finds each
 * included child view by ID and binds it at once with the matching nested class, so the nested
 * fields can be reached through this one object. Lookups run in a fixed order and stop at the
 * first absent ID. A nested bind can also throw for a missing view of its own. The instance stores
 * only what bind resolved.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class AlertDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout alertButtonsContentLayout;

  /**
   * Built from the child with ID alertDefaultButtonsArea; its getRoot() is that child view.
   */
  @NonNull
  public final AlertDefaultButtonsAreaBinding alertDefaultButtonsArea;

  @NonNull
  public final AlertDefaultContentBinding alertDefaultContent;

  @NonNull
  public final AlertDefaultHeaderBinding alertDefaultHeader;

  @NonNull
  public final RelativeLayout alertMainContentLayout;

  /**
   * Same view as rootView.
   */
  @NonNull
  public final ConstraintLayout baseAlertContentLayout;

  @NonNull
  public final NestedScrollView scrollViewAlertContent;

  private AlertDefaultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout alertButtonsContentLayout,
      @NonNull AlertDefaultButtonsAreaBinding alertDefaultButtonsArea,
      @NonNull AlertDefaultContentBinding alertDefaultContent,
      @NonNull AlertDefaultHeaderBinding alertDefaultHeader,
      @NonNull RelativeLayout alertMainContentLayout,
      @NonNull ConstraintLayout baseAlertContentLayout,
      @NonNull NestedScrollView scrollViewAlertContent) {
    this.rootView = rootView;
    this.alertButtonsContentLayout = alertButtonsContentLayout;
    this.alertDefaultButtonsArea = alertDefaultButtonsArea;
    this.alertDefaultContent = alertDefaultContent;
    this.alertDefaultHeader = alertDefaultHeader;
    this.alertMainContentLayout = alertMainContentLayout;
    this.baseAlertContentLayout = baseAlertContentLayout;
    this.scrollViewAlertContent = scrollViewAlertContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added below, and a null
    // parent then throws.
    View root = inflater.inflate(R.layout.alert_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDefaultLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This order decides which ID the exception names when several are missing:
      // alert_buttons_content_layout is checked first and scrollViewAlertContent last.
      id = R.id.alert_buttons_content_layout;
      RelativeLayout alertButtonsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonsContentLayout == null) {
        break missingId;
      }

      id = R.id.alertDefaultButtonsArea;
      View alertDefaultButtonsArea = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultButtonsArea == null) {
        break missingId;
      }
      // The nested bind runs before the remaining checks, and its NullPointerException for a
      // missing button leaves this method uncaught, naming that button's ID rather than
      // alertDefaultButtonsArea. The included view's root must also be a ConstraintLayout.
      AlertDefaultButtonsAreaBinding binding_alertDefaultButtonsArea = AlertDefaultButtonsAreaBinding.bind(alertDefaultButtonsArea);

      id = R.id.alertDefaultContent;
      View alertDefaultContent = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultContent == null) {
        break missingId;
      }
      // If a later lookup fails, the nested bindings made so far are dropped; binding changes
      // nothing in the view tree.
      AlertDefaultContentBinding binding_alertDefaultContent = AlertDefaultContentBinding.bind(alertDefaultContent);

      id = R.id.alertDefaultHeader;
      View alertDefaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertDefaultHeader == null) {
        break missingId;
      }
      // Same rule as above: the header child must contain alertCloseButton and alertImageHeader,
      // or this call throws first.
      AlertDefaultHeaderBinding binding_alertDefaultHeader = AlertDefaultHeaderBinding.bind(alertDefaultHeader);

      id = R.id.alert_main_content_layout;
      RelativeLayout alertMainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertMainContentLayout == null) {
        break missingId;
      }

      // The root is taken directly by cast instead of a lookup, so it is the same object as
      // rootView.
      ConstraintLayout baseAlertContentLayout = (ConstraintLayout) rootView;

      id = R.id.scrollViewAlertContent;
      NestedScrollView scrollViewAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAlertContent == null) {
        break missingId;
      }

      return new AlertDefaultLayoutBinding((ConstraintLayout) rootView, alertButtonsContentLayout,
          binding_alertDefaultButtonsArea, binding_alertDefaultContent, binding_alertDefaultHeader,
          alertMainContentLayout, baseAlertContentLayout, scrollViewAlertContent);
    }
    // id holds the first ID found missing at this level, not one missing inside a nested include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
