/*
 * Binds the login layout, whose root is a ConstraintLayout, to twenty typed view fields. These
 * cover the toolbar and app bar, the user and password inputs, several buttons, the loginIdiom
 * radio group, the error layout and text, and the loading layout with its progress bar. Callers
 * get an instance from inflate, which loads content_login and forwards its root to bind, or from
 * bind on a root they already have. bind checks the twenty ids in turn. It either returns a
 * binding with every field filled, or throws a NullPointerException naming the first id it could
 * not find.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.VagasCompatImageButton;
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.view.LoginTextInputEditText;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * None of the public fields is the root: each is a descendant found by id. The ConstraintLayout
 * root can be reached only through getRoot.
 */
public final class ContentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final Button forgetPasswordButton;

  @NonNull
  public final Button helpButton;

  /**
   * Fields declared with project or library classes, such as this one, userEditText and
   * progressView, require the layout to use those classes or subclasses. A plain widget with the
   * same id fails the cast in bind with ClassCastException.
   */
  @NonNull
  public final VagasCompatImageButton hidePasswordButton;

  @NonNull
  public final RelativeLayout loadingRelativeLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout loginErrorLayout;

  @NonNull
  public final AppCompatTextView loginErrorTextView;

  @NonNull
  public final LinearLayout loginFieldsLinearLayout;

  @NonNull
  public final LinearLayout loginIdiomLayout;

  @NonNull
  public final RadioGroup loginIdiomRadioGroup;

  @NonNull
  public final ScrollView loginScrollView;

  @NonNull
  public final Toolbar loginToolbar;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final AppCompatTextView passwordLabel;

  @NonNull
  public final Button profileButton;

  @NonNull
  public final CircularProgressBar progressView;

  @NonNull
  public final LoginTextInputEditText userEditText;

  @NonNull
  public final TextInputLayout userInputLayout;

  private ContentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout barLayout,
      @NonNull LinearLayout buttonsLinearLayout, @NonNull Button forgetPasswordButton,
      @NonNull Button helpButton, @NonNull VagasCompatImageButton hidePasswordButton,
      @NonNull RelativeLayout loadingRelativeLayout, @NonNull Button loginButton,
      @NonNull LinearLayout loginErrorLayout, @NonNull AppCompatTextView loginErrorTextView,
      @NonNull LinearLayout loginFieldsLinearLayout, @NonNull LinearLayout loginIdiomLayout,
      @NonNull RadioGroup loginIdiomRadioGroup, @NonNull ScrollView loginScrollView,
      @NonNull Toolbar loginToolbar, @NonNull AppCompatEditText passwordEditText,
      @NonNull AppCompatTextView passwordLabel, @NonNull Button profileButton,
      @NonNull CircularProgressBar progressView, @NonNull LoginTextInputEditText userEditText,
      @NonNull TextInputLayout userInputLayout) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.forgetPasswordButton = forgetPasswordButton;
    this.helpButton = helpButton;
    this.hidePasswordButton = hidePasswordButton;
    this.loadingRelativeLayout = loadingRelativeLayout;
    this.loginButton = loginButton;
    this.loginErrorLayout = loginErrorLayout;
    this.loginErrorTextView = loginErrorTextView;
    this.loginFieldsLinearLayout = loginFieldsLinearLayout;
    this.loginIdiomLayout = loginIdiomLayout;
    this.loginIdiomRadioGroup = loginIdiomRadioGroup;
    this.loginScrollView = loginScrollView;
    this.loginToolbar = loginToolbar;
    this.passwordEditText = passwordEditText;
    this.passwordLabel = passwordLabel;
    this.profileButton = profileButton;
    this.progressView = progressView;
    this.userEditText = userEditText;
    this.userInputLayout = userInputLayout;
  }

  /**
   * Returns the ConstraintLayout this binding was built from. No public field holds the root, so
   * this is the only way to reach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params, because inflate is called with attach set
   * to false. Attaching happens through addView when attachToParent is true, and that needs a
   * non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, and a null result breaks out of the labeled block
   * to the shared throw. For example, if userInputLayout is absent, the nineteen earlier lookups
   * succeed and id is R.id.userInputLayout at the break. The message is then "Missing required
   * view with ID: " followed by that id's resource name. Only the first missing view is ever
   * reported.
   */
  @NonNull
  public static ContentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The error path depends on id being assigned before each lookup. If an assignment came
      // after its lookup, a failure would report the previous view's id.
      id = R.id.barLayout;
      // findChildViewById searches below the root, not the root itself. Its result is cast to the
      // declared field type, so a view with this id but the wrong class gives ClassCastException
      // instead of the missing-view exception.
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.forgetPasswordButton;
      Button forgetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.hidePasswordButton;
      VagasCompatImageButton hidePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (hidePasswordButton == null) {
        break missingId;
      }

      id = R.id.loadingRelativeLayout;
      RelativeLayout loadingRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingRelativeLayout == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginErrorLayout;
      LinearLayout loginErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorLayout == null) {
        break missingId;
      }

      id = R.id.loginErrorTextView;
      AppCompatTextView loginErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorTextView == null) {
        break missingId;
      }

      id = R.id.loginFieldsLinearLayout;
      LinearLayout loginFieldsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginFieldsLinearLayout == null) {
        break missingId;
      }

      id = R.id.loginIdiomLayout;
      LinearLayout loginIdiomLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginIdiomLayout == null) {
        break missingId;
      }

      id = R.id.loginIdiomRadioGroup;
      RadioGroup loginIdiomRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginIdiomRadioGroup == null) {
        break missingId;
      }

      id = R.id.loginScrollView;
      ScrollView loginScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollView == null) {
        break missingId;
      }

      // The resource id is login_toolbar while the field is loginToolbar. Renaming the id in the
      // layout means changing this line; the field name does not follow from it.
      id = R.id.login_toolbar;
      Toolbar loginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginToolbar == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      AppCompatEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      AppCompatTextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.profileButton;
      Button profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.userEditText;
      LoginTextInputEditText userEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEditText == null) {
        break missingId;
      }

      id = R.id.userInputLayout;
      TextInputLayout userInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInputLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has run. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only once all twenty children have
      // been found.
      return new ContentLoginBinding((ConstraintLayout) rootView, barLayout, buttonsLinearLayout,
          forgetPasswordButton, helpButton, hidePasswordButton, loadingRelativeLayout, loginButton,
          loginErrorLayout, loginErrorTextView, loginFieldsLinearLayout, loginIdiomLayout,
          loginIdiomRadioGroup, loginScrollView, loginToolbar, passwordEditText, passwordLabel,
          profileButton, progressView, userEditText, userInputLayout);
    }
    // getResourceName returns the full package:type/entry name, so the message shows which id
    // entry is missing instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
