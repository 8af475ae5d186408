package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * Binds activity_register: the content_register include with the form of RegisterActivity and
 * the container the duplicate-register fragment is added to.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentRegisterBinding registerContentArea;

  @NonNull
  public final FrameLayout registerDuplicateFragment;

  /**
   * Private: instances come only from bind, after the include is bound and the fragment container
   * is found.
   */
  private ActivityRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull ContentRegisterBinding registerContentArea,
      @NonNull FrameLayout registerDuplicateFragment) {
    this.rootView = rootView;
    this.registerContentArea = registerContentArea;
    this.registerDuplicateFragment = registerDuplicateFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflation with attach false, so the binding's root is
   * always the inflated layout. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout for the cast at the end; otherwise a ClassCastException is
   * thrown.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.registerContentArea;
      View registerContentArea = ViewBindings.findChildViewById(rootView, id);
      if (registerContentArea == null) {
        break missingId;
      }
      // The include is bound before register_duplicate_fragment is looked up, so an exception
      // thrown here hides whether that container is missing.
      ContentRegisterBinding binding_registerContentArea = ContentRegisterBinding.bind(registerContentArea);

      // The resource id keeps its snake_case name, and that name is what the error message
      // reports, while the field is camelCase.
      id = R.id.register_duplicate_fragment;
      // findChildViewById looks only among descendants of rootView, never at rootView itself; a
      // non-FrameLayout under this id fails the assignment.
      FrameLayout registerDuplicateFragment = ViewBindings.findChildViewById(rootView, id);
      if (registerDuplicateFragment == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((FrameLayout) rootView, binding_registerContentArea,
          registerDuplicateFragment);
    }
    // Reports the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
