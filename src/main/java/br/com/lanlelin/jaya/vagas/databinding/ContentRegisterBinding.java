/*
 * Binds the register form layout to typed fields: inflate loads R.layout.content_register and
 * hands the root to bind, which looks up twenty-seven child views by id and passes them, with the
 * root cast to ScrollView, to the private constructor. The resulting object holds only final
 * references, so callers read the views through its public fields and reach the top of the tree
 * through getRoot. Either inflate overload or bind can be the entry point, and bind alone suits a
 * view tree inflated elsewhere. If any expected id is absent, bind throws NullPointerException
 * naming that id rather than returning a partly filled binding.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.VagasCustomField;
import br.com.lanlelin.jaya.vagas.presentation.components.VagasCustomSpinner;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class ContentRegisterBinding implements ViewBinding {
  /**
   * Top of the inflated tree: bind stores the view it was given, cast to ScrollView, so a layout
   * whose root is another type fails there with ClassCastException.
   */
  private final ScrollView rootView;

  public final TextView brazilianTextView;

  public final LinearLayout countryLinearLayout;

  public final VagasCustomSpinner countrySpinner;

  /**
   * Custom components are found by the same generic lookup as platform widgets, so the layout must
   * declare these exact classes (or subclasses) under these ids for bind to succeed.
   */
  public final VagasCustomField dateBirthCustomField;

  public final VagasCustomSpinner docsSpinner;

  public final VagasCustomField documentCustomField;

  public final VagasCustomField emailConfirmCustomField;

  public final VagasCustomField emailCustomField;

  public final TextView foreignerTextView;

  public final LinearLayout header;

  public final VagasCustomSpinner languageSpinner;

  public final ImageView logoImageView;

  public final VagasCustomField nameCustomFiled;

  public final VagasCustomField passwordCustomField;

  public final VagasCustomField personalIdCustomField;

  public final RelativeLayout personalIdRelativeLayout;

  public final CircularProgressBar progressView;

  public final Button registerButton;

  public final LinearLayout registerFieldsLinearLayout;

  public final Toolbar registerToolbar;

  public final TextView showAndHidePasswordTextView;

  /**
   * Exposed only as an ImageButton, so the binding offers no CheckBox checked state for the terms
   * control.
   */
  public final ImageButton termsCheckbox;

  public final TextView termsCheckboxLabel;

  public final LinearLayout termsLayout;

  public final TextView termsLink;

  public final TextView termsLinkError;

  public final VagasCustomField userCustomField;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so every field is non-null
   * once an instance exists.
   */
  private ContentRegisterBinding(@NonNull ScrollView rootView,
      @NonNull TextView brazilianTextView, @NonNull LinearLayout countryLinearLayout,
      @NonNull VagasCustomSpinner countrySpinner, @NonNull VagasCustomField dateBirthCustomField,
      @NonNull VagasCustomSpinner docsSpinner, @NonNull VagasCustomField documentCustomField,
      @NonNull VagasCustomField emailConfirmCustomField, @NonNull VagasCustomField emailCustomField,
      @NonNull TextView foreignerTextView, @NonNull LinearLayout header,
      @NonNull VagasCustomSpinner languageSpinner, @NonNull ImageView logoImageView,
      @NonNull VagasCustomField nameCustomFiled, @NonNull VagasCustomField passwordCustomField,
      @NonNull VagasCustomField personalIdCustomField,
      @NonNull RelativeLayout personalIdRelativeLayout, @NonNull CircularProgressBar progressView,
      @NonNull Button registerButton, @NonNull LinearLayout registerFieldsLinearLayout,
      @NonNull Toolbar registerToolbar, @NonNull TextView showAndHidePasswordTextView,
      @NonNull ImageButton termsCheckbox, @NonNull TextView termsCheckboxLabel,
      @NonNull LinearLayout termsLayout, @NonNull TextView termsLink,
      @NonNull TextView termsLinkError, @NonNull VagasCustomField userCustomField) {
    this.rootView = rootView;
    this.brazilianTextView = brazilianTextView;
    this.countryLinearLayout = countryLinearLayout;
    this.countrySpinner = countrySpinner;
    this.dateBirthCustomField = dateBirthCustomField;
    this.docsSpinner = docsSpinner;
    this.documentCustomField = documentCustomField;
    this.emailConfirmCustomField = emailConfirmCustomField;
    this.emailCustomField = emailCustomField;
    this.foreignerTextView = foreignerTextView;
    this.header = header;
    this.languageSpinner = languageSpinner;
    this.logoImageView = logoImageView;
    this.nameCustomFiled = nameCustomFiled;
    this.passwordCustomField = passwordCustomField;
    this.personalIdCustomField = personalIdCustomField;
    this.personalIdRelativeLayout = personalIdRelativeLayout;
    this.progressView = progressView;
    this.registerButton = registerButton;
    this.registerFieldsLinearLayout = registerFieldsLinearLayout;
    this.registerToolbar = registerToolbar;
    this.showAndHidePasswordTextView = showAndHidePasswordTextView;
    this.termsCheckbox = termsCheckbox;
    this.termsCheckboxLabel = termsCheckboxLabel;
    this.termsLayout = termsLayout;
    this.termsLink = termsLink;
    this.termsLinkError = termsLinkError;
    this.userCustomField = userCustomField;
  }

  /**
   * Returns the ScrollView passed to bind; after the one-argument inflate this view has no parent,
   * so the caller must place it in a window or container itself.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false to the inflater, so parent only supplies layout params for the
   * root; attaching happens afterwards through addView when attachToParent is true, which requires
   * a non-null parent or a NullPointerException follows.
   */
  @NonNull
  public static ContentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_register, parent, false);
    // Attaching before bind means the root is already inside parent even if bind then throws for a
    // missing id.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id in a fixed order and builds the binding only
   * when all are found; the first lookup that yields null stops the search. Example: if
   * register_button is absent, the earlier lookups succeed, id holds R.id.register_button at the
   * break, and the exception message ends with that id's resource name.
   */
  @NonNull
  public static ContentRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Labeled block: every break jumps past the return to the error code after the block, so
    // reaching the return proves that no lookup came back null.
    missingId: {
      id = R.id.brazilian_text_view;
      // findChildViewById returns its result as the type the variable declares, so a view of
      // another class under this id throws ClassCastException here instead of taking the null
      // path.
      TextView brazilianTextView = ViewBindings.findChildViewById(rootView, id);
      if (brazilianTextView == null) {
        break missingId;
      }

      id = R.id.country_linear_layout;
      LinearLayout countryLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLinearLayout == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      VagasCustomSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.date_birth_custom_field;
      VagasCustomField dateBirthCustomField = ViewBindings.findChildViewById(rootView, id);
      if (dateBirthCustomField == null) {
        break missingId;
      }

      id = R.id.docs_spinner;
      VagasCustomSpinner docsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (docsSpinner == null) {
        break missingId;
      }

      id = R.id.document_custom_field;
      VagasCustomField documentCustomField = ViewBindings.findChildViewById(rootView, id);
      if (documentCustomField == null) {
        break missingId;
      }

      id = R.id.email_confirm_custom_field;
      VagasCustomField emailConfirmCustomField = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmCustomField == null) {
        break missingId;
      }

      id = R.id.email_custom_field;
      VagasCustomField emailCustomField = ViewBindings.findChildViewById(rootView, id);
      if (emailCustomField == null) {
        break missingId;
      }

      id = R.id.foreigner_text_view;
      TextView foreignerTextView = ViewBindings.findChildViewById(rootView, id);
      if (foreignerTextView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      VagasCustomSpinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.name_custom_filed;
      VagasCustomField nameCustomFiled = ViewBindings.findChildViewById(rootView, id);
      if (nameCustomFiled == null) {
        break missingId;
      }

      id = R.id.password_custom_field;
      VagasCustomField passwordCustomField = ViewBindings.findChildViewById(rootView, id);
      if (passwordCustomField == null) {
        break missingId;
      }

      id = R.id.personal_id_custom_field;
      VagasCustomField personalIdCustomField = ViewBindings.findChildViewById(rootView, id);
      if (personalIdCustomField == null) {
        break missingId;
      }

      id = R.id.personal_id_relative_layout;
      RelativeLayout personalIdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalIdRelativeLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_fields_linear_layout;
      LinearLayout registerFieldsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerFieldsLinearLayout == null) {
        break missingId;
      }

      id = R.id.register_toolbar;
      Toolbar registerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (registerToolbar == null) {
        break missingId;
      }

      id = R.id.show_and_hide_password_text_view;
      TextView showAndHidePasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (showAndHidePasswordTextView == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      ImageButton termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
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

      id = R.id.termsLink;
      TextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.termsLinkError;
      TextView termsLinkError = ViewBindings.findChildViewById(rootView, id);
      if (termsLinkError == null) {
        break missingId;
      }

      id = R.id.user_custom_field;
      VagasCustomField userCustomField = ViewBindings.findChildViewById(rootView, id);
      if (userCustomField == null) {
        break missingId;
      }

      // All lookups passed; the cast to ScrollView is the last check, and the constructor takes
      // the views in the same order they were found.
      return new ContentRegisterBinding((ScrollView) rootView, brazilianTextView,
          countryLinearLayout, countrySpinner, dateBirthCustomField, docsSpinner,
          documentCustomField, emailConfirmCustomField, emailCustomField, foreignerTextView, header,
          languageSpinner, logoImageView, nameCustomFiled, passwordCustomField,
          personalIdCustomField, personalIdRelativeLayout, progressView, registerButton,
          registerFieldsLinearLayout, registerToolbar, showAndHidePasswordTextView, termsCheckbox,
          termsCheckboxLabel, termsLayout, termsLink, termsLinkError, userCustomField);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
