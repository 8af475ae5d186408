/*
 * Binds the terms-acceptance alert. It reuses the header and body bindings and adds its own two
 * option buttons, a scroll view, and a terms row with an image button and label. bind runs ten ID
 * lookups in a fixed order, binds the two included children with their own classes, and takes the
 * root itself as baseAlertContentLayout. The instance is built only when everything is present.
 * The first absent ID, or a missing view inside a nested include, ends binding with a
 * NullPointerException.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class AlertTermAcceptanceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alertButtonLayout;

  /**
   * Bound from the child with ID alertContentArea, so the body's title and description are reached
   * through this field.
   */
  @NonNull
  public final AlertDefaultContentBinding alertContentArea;

  @NonNull
  public final AlertDefaultHeaderBinding alertHeaderAreaContent;

  /**
   * Found directly under this layout's root, not through AlertDefaultButtonsAreaBinding; this
   * layout holds no button-area binding.
   */
  @NonNull
  public final AppCompatButton alertOption1Button;

  @NonNull
  public final AppCompatButton alertOption2Button;

  @NonNull
  public final ConstraintLayout baseAlertContentLayout;

  @NonNull
  public final NestedScrollView scrollViewAlertContent;

  /**
   * An ImageButton, not a CheckBox, so the view type itself keeps no checked state.
   */
  @NonNull
  public final ImageButton termsCheckbox;

  @NonNull
  public final LinearLayout termsCheckboxArea;

  @NonNull
  public final TextView termsCheckboxLabel;

  @NonNull
  public final LinearLayout termsLayout;

  /**
   * Takes twelve references; rootView and baseAlertContentLayout are the same object when called
   * from bind.
   */
  private AlertTermAcceptanceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alertButtonLayout,
      @NonNull AlertDefaultContentBinding alertContentArea,
      @NonNull AlertDefaultHeaderBinding alertHeaderAreaContent,
      @NonNull AppCompatButton alertOption1Button, @NonNull AppCompatButton alertOption2Button,
      @NonNull ConstraintLayout baseAlertContentLayout,
      @NonNull NestedScrollView scrollViewAlertContent, @NonNull ImageButton termsCheckbox,
      @NonNull LinearLayout termsCheckboxArea, @NonNull TextView termsCheckboxLabel,
      @NonNull LinearLayout termsLayout) {
    this.rootView = rootView;
    this.alertButtonLayout = alertButtonLayout;
    this.alertContentArea = alertContentArea;
    this.alertHeaderAreaContent = alertHeaderAreaContent;
    this.alertOption1Button = alertOption1Button;
    this.alertOption2Button = alertOption2Button;
    this.baseAlertContentLayout = baseAlertContentLayout;
    this.scrollViewAlertContent = scrollViewAlertContent;
    this.termsCheckbox = termsCheckbox;
    this.termsCheckboxArea = termsCheckboxArea;
    this.termsCheckboxLabel = termsCheckboxLabel;
    this.termsLayout = termsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertTermAcceptanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertTermAcceptanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, and the view is added manually below; attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.alert_term_acceptance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertTermAcceptanceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is alertButtonLayout, alertContentArea, alertHeaderAreaContent, the two
      // buttons, scrollViewAlertContent, then the four terms views. For example, with only
      // termsCheckboxLabel and termsLayout absent, the message names termsCheckboxLabel.
      id = R.id.alertButtonLayout;
      LinearLayout alertButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonLayout == null) {
        break missingId;
      }

      id = R.id.alertContentArea;
      View alertContentArea = ViewBindings.findChildViewById(rootView, id);
      if (alertContentArea == null) {
        break missingId;
      }
      // The nested bind may throw for alertContentLayout, alertDescription or alertTitle inside
      // the included view, and that exception passes out of this method unchanged.
      AlertDefaultContentBinding binding_alertContentArea = AlertDefaultContentBinding.bind(alertContentArea);

      id = R.id.alertHeaderAreaContent;
      View alertHeaderAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (alertHeaderAreaContent == null) {
        break missingId;
      }
      // The included header must likewise contain alertCloseButton and alertImageHeader and have a
      // ConstraintLayout root.
      AlertDefaultHeaderBinding binding_alertHeaderAreaContent = AlertDefaultHeaderBinding.bind(alertHeaderAreaContent);

      id = R.id.alertOption1Button;
      AppCompatButton alertOption1Button = ViewBindings.findChildViewById(rootView, id);
      if (alertOption1Button == null) {
        break missingId;
      }

      id = R.id.alertOption2Button;
      AppCompatButton alertOption2Button = ViewBindings.findChildViewById(rootView, id);
      if (alertOption2Button == null) {
        break missingId;
      }

      // A cast rather than a lookup, placed after the buttons, so a wrong root type with all
      // earlier children present fails here with ClassCastException.
      ConstraintLayout baseAlertContentLayout = (ConstraintLayout) rootView;

      id = R.id.scrollViewAlertContent;
      NestedScrollView scrollViewAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAlertContent == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      ImageButton termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.termsCheckboxArea;
      LinearLayout termsCheckboxArea = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxArea == null) {
        break missingId;
      }

      id = R.id.termsCheckboxLabel;
      TextView termsCheckboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxLabel == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      // References are passed in only after every check succeeds, so bind never returns a partly
      // filled binding.
      return new AlertTermAcceptanceLayoutBinding((ConstraintLayout) rootView, alertButtonLayout,
          binding_alertContentArea, binding_alertHeaderAreaContent, alertOption1Button,
          alertOption2Button, baseAlertContentLayout, scrollViewAlertContent, termsCheckbox,
          termsCheckboxArea, termsCheckboxLabel, termsLayout);
    }
    // id is left at the last ID assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
