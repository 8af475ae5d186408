/*
 * Binds the duplicate-register dialog layout: inflate loads R.layout.dialog_duplicate_register,
 * and bind finds six text and button views under the ScrollView root in a fixed order before
 * building the binding. Any already-inflated tree can be passed to bind directly. The first absent
 * id ends the process with a NullPointerException carrying that id's resource name, and nothing is
 * returned.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.VagasTextView;

public final class DialogDuplicateRegisterBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * Typed as the custom VagasTextView, so the view under this id must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  public final VagasTextView duplicateRegisterCurriculumText;

  public final TextView duplicateRegisterForgetPasswordText;

  public final Button duplicateRegisterLoginButton;

  public final TextView duplicateRegisterMessage;

  public final TextView duplicateRegisterSubtitle;

  public final TextView duplicateRegisterTitle;

  private DialogDuplicateRegisterBinding(@NonNull ScrollView rootView,
      @NonNull VagasTextView duplicateRegisterCurriculumText,
      @NonNull TextView duplicateRegisterForgetPasswordText,
      @NonNull Button duplicateRegisterLoginButton, @NonNull TextView duplicateRegisterMessage,
      @NonNull TextView duplicateRegisterSubtitle, @NonNull TextView duplicateRegisterTitle) {
    this.rootView = rootView;
    this.duplicateRegisterCurriculumText = duplicateRegisterCurriculumText;
    this.duplicateRegisterForgetPasswordText = duplicateRegisterForgetPasswordText;
    this.duplicateRegisterLoginButton = duplicateRegisterLoginButton;
    this.duplicateRegisterMessage = duplicateRegisterMessage;
    this.duplicateRegisterSubtitle = duplicateRegisterSubtitle;
    this.duplicateRegisterTitle = duplicateRegisterTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDuplicateRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; addView attaches the root when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static DialogDuplicateRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_duplicate_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with duplicateRegisterLoginButton missing, the first two lookups succeed, id is
   * R.id.duplicateRegisterLoginButton when the break runs, and the exception message ends with its
   * resource name.
   */
  @NonNull
  public static DialogDuplicateRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.duplicateRegisterCurriculumText;
      VagasTextView duplicateRegisterCurriculumText = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterCurriculumText == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterForgetPasswordText;
      TextView duplicateRegisterForgetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterForgetPasswordText == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterLoginButton;
      Button duplicateRegisterLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterLoginButton == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterMessage;
      TextView duplicateRegisterMessage = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterMessage == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterSubtitle;
      TextView duplicateRegisterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterSubtitle == null) {
        break missingId;
      }

      id = R.id.duplicateRegisterTitle;
      TextView duplicateRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRegisterTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the layout root to be a
      // ScrollView.
      return new DialogDuplicateRegisterBinding((ScrollView) rootView,
          duplicateRegisterCurriculumText, duplicateRegisterForgetPasswordText,
          duplicateRegisterLoginButton, duplicateRegisterMessage, duplicateRegisterSubtitle,
          duplicateRegisterTitle);
    }
    // getResourceName turns the int id into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
