/*
 * Binds the small fragment_tab_common_search layout, which has three buttons and a root that also
 * fills the commonSearchLayout field. bind checks PCDButton, temporaryButton and traineeButton in
 * that order. If one is missing, bind throws naming the first absent ID; otherwise it passes all
 * of them to the private constructor.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentTabCommonSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button PCDButton;

  /**
   * Same object as rootView, because bind stores the root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout commonSearchLayout;

  @NonNull
  public final Button temporaryButton;

  @NonNull
  public final Button traineeButton;

  private FragmentTabCommonSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button PCDButton, @NonNull ConstraintLayout commonSearchLayout,
      @NonNull Button temporaryButton, @NonNull Button traineeButton) {
    this.rootView = rootView;
    this.PCDButton = PCDButton;
    this.commonSearchLayout = commonSearchLayout;
    this.temporaryButton = temporaryButton;
    this.traineeButton = traineeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static FragmentTabCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_common_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabCommonSearchBinding bind(@NonNull View rootView) {
    // Set only just before a break, so after the block it holds the ID of the first missing
    // button.
    int id;
    missingId: {
      Button PCDButton = ViewBindings.findChildViewById(rootView, R.id.PCDButton);
      if (PCDButton == null) {
        id = R.id.PCDButton;
        break missingId;
      }
      // The root itself serves as commonSearchLayout, so this line has no lookup or null check. A
      // root of another type fails here with ClassCastException.
      ConstraintLayout commonSearchLayout = (ConstraintLayout) rootView;

      Button temporaryButton = ViewBindings.findChildViewById(rootView, R.id.temporaryButton);
      if (temporaryButton == null) {
        id = R.id.temporaryButton;
        break missingId;
      }

      Button traineeButton = ViewBindings.findChildViewById(rootView, R.id.traineeButton);
      if (traineeButton == null) {
        id = R.id.traineeButton;
        break missingId;
      }

      return new FragmentTabCommonSearchBinding((ConstraintLayout) rootView, PCDButton,
          commonSearchLayout, temporaryButton, traineeButton);
    }
    // getResourceName gives the package:type/entry form of the missing ID, for example ending in
    // id/traineeButton, which names the absent button in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
