package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.VagasCompatButton;

/**
 * Holds the two buttons of the activity_success_register layout shown after a registration.
 */
public final class ActivitySuccessRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accessAppButton;

  @NonNull
  public final VagasCompatButton updateCVButton;

  /**
   * Private: only bind creates instances, and only once both buttons are found.
   */
  private ActivitySuccessRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull Button accessAppButton, @NonNull VagasCompatButton updateCVButton) {
    this.rootView = rootView;
    this.accessAppButton = accessAppButton;
    this.updateCVButton = updateCVButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflation with attach false, so the binding's root is
   * always the inflated layout. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivitySuccessRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_success_register, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException after
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the cast at the end; otherwise a ClassCastException is
   * thrown.
   */
  @NonNull
  public static ActivitySuccessRegisterBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.accessAppButton;
      // Found by id anywhere below the root; a view of another type under this id throws
      // ClassCastException on assignment.
      Button accessAppButton = ViewBindings.findChildViewById(rootView, id);
      if (accessAppButton == null) {
        break missingId;
      }

      id = R.id.updateCVButton;
      // updateCVButton must be a VagasCompatButton or a subclass in the layout, since the generic
      // lookup casts to that type.
      VagasCompatButton updateCVButton = ViewBindings.findChildViewById(rootView, id);
      if (updateCVButton == null) {
        break missingId;
      }

      return new ActivitySuccessRegisterBinding((LinearLayout) rootView, accessAppButton,
          updateCVButton);
    }
    // Reports the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
