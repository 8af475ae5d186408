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
 * Binds activity_login, whose FrameLayout root only holds the content_login include used by
 * LoginActivity.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoginBinding loginAreaContent;

  /**
   * Private: only bind creates instances, and it constructs the nested ContentLoginBinding first.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoginBinding loginAreaContent) {
    this.rootView = rootView;
    this.loginAreaContent = loginAreaContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so XML layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflation with attach false, so the binding's root is
   * always the inflated layout. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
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
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.loginAreaContent;
      // This id belongs to the included layout's root; the included layout's own views are not
      // checked until the next step.
      View loginAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (loginAreaContent == null) {
        break missingId;
      }
      // An exception from ContentLoginBinding.bind propagates straight out; it does not break to
      // the missing-id error below.
      ContentLoginBinding binding_loginAreaContent = ContentLoginBinding.bind(loginAreaContent);

      return new ActivityLoginBinding((FrameLayout) rootView, binding_loginAreaContent);
    }
    // Reports the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
