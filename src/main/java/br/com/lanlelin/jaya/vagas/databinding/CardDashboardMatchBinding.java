/*
 * Inflates or wraps the card_dashboard_match layout and exposes eighteen views found by id inside
 * it: image views, text views, layouts, a Button and a CircularProgressBar. Every instance comes
 * from bind, which both inflate overloads call after inflating. bind resolves the ids in a fixed
 * order and throws a NullPointerException naming the first absent one. Unlike the other two cards,
 * this one exposes its root CardView only through getRoot, not through a public field.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class CardDashboardMatchBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind sets it to the view it was given, cast to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardMatchProgressView;

  @NonNull
  public final AppCompatImageView detailsHiringTypeHeaderImage;

  @NonNull
  public final AppCompatImageView detailsLocalHeaderImage;

  @NonNull
  public final AppCompatImageView detailsSalaryHeaderImage;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatImageView matchCompanyPicture;

  @NonNull
  public final RelativeLayout pictures;

  @NonNull
  public final CircularProgressBar progressView;

  @NonNull
  public final Button seeJobDetails;

  @NonNull
  public final TextView vacancyOtdCompanyName;

  @NonNull
  public final TextView vacancyOtdDetailsLocal;

  @NonNull
  public final TextView vacancyOtdDetailsSalary;

  @NonNull
  public final LinearLayout vacancyOtdHiringTypeDescription;

  @NonNull
  public final TextView vacancyOtdHiringTypeDetails;

  @NonNull
  public final TextView vacancyOtdJobLevel;

  @NonNull
  public final LinearLayout vacancyOtdLocalDescription;

  @NonNull
  public final TextView vacancyOtdRoleName;

  @NonNull
  public final LinearLayout vacancyOtdSalary;

  /**
   * Private, with nineteen parameters in the same order as the fields. bind is the only caller,
   * and it passes views only after each lookup returned non-null.
   */
  private CardDashboardMatchBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cardMatchProgressView,
      @NonNull AppCompatImageView detailsHiringTypeHeaderImage,
      @NonNull AppCompatImageView detailsLocalHeaderImage,
      @NonNull AppCompatImageView detailsSalaryHeaderImage, @NonNull LinearLayout header,
      @NonNull AppCompatImageView matchCompanyPicture, @NonNull RelativeLayout pictures,
      @NonNull CircularProgressBar progressView, @NonNull Button seeJobDetails,
      @NonNull TextView vacancyOtdCompanyName, @NonNull TextView vacancyOtdDetailsLocal,
      @NonNull TextView vacancyOtdDetailsSalary,
      @NonNull LinearLayout vacancyOtdHiringTypeDescription,
      @NonNull TextView vacancyOtdHiringTypeDetails, @NonNull TextView vacancyOtdJobLevel,
      @NonNull LinearLayout vacancyOtdLocalDescription, @NonNull TextView vacancyOtdRoleName,
      @NonNull LinearLayout vacancyOtdSalary) {
    this.rootView = rootView;
    this.cardMatchProgressView = cardMatchProgressView;
    this.detailsHiringTypeHeaderImage = detailsHiringTypeHeaderImage;
    this.detailsLocalHeaderImage = detailsLocalHeaderImage;
    this.detailsSalaryHeaderImage = detailsSalaryHeaderImage;
    this.header = header;
    this.matchCompanyPicture = matchCompanyPicture;
    this.pictures = pictures;
    this.progressView = progressView;
    this.seeJobDetails = seeJobDetails;
    this.vacancyOtdCompanyName = vacancyOtdCompanyName;
    this.vacancyOtdDetailsLocal = vacancyOtdDetailsLocal;
    this.vacancyOtdDetailsSalary = vacancyOtdDetailsSalary;
    this.vacancyOtdHiringTypeDescription = vacancyOtdHiringTypeDescription;
    this.vacancyOtdHiringTypeDetails = vacancyOtdHiringTypeDetails;
    this.vacancyOtdJobLevel = vacancyOtdJobLevel;
    this.vacancyOtdLocalDescription = vacancyOtdLocalDescription;
    this.vacancyOtdRoleName = vacancyOtdRoleName;
    this.vacancyOtdSalary = vacancyOtdSalary;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView on every call; no public field refers to this outermost view.
    return rootView;
  }

  @NonNull
  public static CardDashboardMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached. With no parent, the root element's layout_ attributes are
    // dropped because no LayoutParams can be generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attachment is a separate addView step; a non-null parent still
    // shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.card_dashboard_match, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent here throws
    // NullPointerException from addView, and bind never runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and left unchanged on break, so after the block it identifies
    // exactly the view that was missing. Reaching the return inside means all eighteen lookups
    // found a view.
    missingId: {
      id = R.id.cardMatchProgressView;
      RelativeLayout cardMatchProgressView = ViewBindings.findChildViewById(rootView, id);
      if (cardMatchProgressView == null) {
        break missingId;
      }

      id = R.id.detailsHiringTypeHeaderImage;
      // The generic findChildViewById takes AppCompatImageView from the declared type. A view with
      // this id of another class therefore throws ClassCastException here rather than being
      // treated as missing.
      AppCompatImageView detailsHiringTypeHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsHiringTypeHeaderImage == null) {
        break missingId;
      }

      id = R.id.detailsLocalHeaderImage;
      AppCompatImageView detailsLocalHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsLocalHeaderImage == null) {
        break missingId;
      }

      id = R.id.detailsSalaryHeaderImage;
      AppCompatImageView detailsSalaryHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsSalaryHeaderImage == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.matchCompanyPicture;
      AppCompatImageView matchCompanyPicture = ViewBindings.findChildViewById(rootView, id);
      if (matchCompanyPicture == null) {
        break missingId;
      }

      id = R.id.pictures;
      RelativeLayout pictures = ViewBindings.findChildViewById(rootView, id);
      if (pictures == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.seeJobDetails;
      // Typed as plain Button, so an AppCompatButton with this id also matches, since
      // AppCompatButton extends Button.
      Button seeJobDetails = ViewBindings.findChildViewById(rootView, id);
      if (seeJobDetails == null) {
        break missingId;
      }

      id = R.id.vacancyOtdCompanyName;
      TextView vacancyOtdCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdCompanyName == null) {
        break missingId;
      }

      id = R.id.vacancyOtdDetailsLocal;
      TextView vacancyOtdDetailsLocal = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdDetailsLocal == null) {
        break missingId;
      }

      id = R.id.vacancyOtdDetailsSalary;
      TextView vacancyOtdDetailsSalary = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdDetailsSalary == null) {
        break missingId;
      }

      id = R.id.vacancyOtdHiringTypeDescription;
      LinearLayout vacancyOtdHiringTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdHiringTypeDescription == null) {
        break missingId;
      }

      id = R.id.vacancyOtdHiringTypeDetails;
      TextView vacancyOtdHiringTypeDetails = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdHiringTypeDetails == null) {
        break missingId;
      }

      id = R.id.vacancyOtdJobLevel;
      TextView vacancyOtdJobLevel = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdJobLevel == null) {
        break missingId;
      }

      id = R.id.vacancyOtdLocalDescription;
      LinearLayout vacancyOtdLocalDescription = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdLocalDescription == null) {
        break missingId;
      }

      id = R.id.vacancyOtdRoleName;
      TextView vacancyOtdRoleName = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdRoleName == null) {
        break missingId;
      }

      id = R.id.vacancyOtdSalary;
      LinearLayout vacancyOtdSalary = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdSalary == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after every lookup succeeded, so a root of another
      // class throws ClassCastException from this line.
      return new CardDashboardMatchBinding((CardView) rootView, cardMatchProgressView,
          detailsHiringTypeHeaderImage, detailsLocalHeaderImage, detailsSalaryHeaderImage, header,
          matchCompanyPicture, pictures, progressView, seeJobDetails, vacancyOtdCompanyName,
          vacancyOtdDetailsLocal, vacancyOtdDetailsSalary, vacancyOtdHiringTypeDescription,
          vacancyOtdHiringTypeDetails, vacancyOtdJobLevel, vacancyOtdLocalDescription,
          vacancyOtdRoleName, vacancyOtdSalary);
    }
    // Example: if vacancyOtdJobLevel is absent, the fourteen lookups before it have succeeded and
    // id equals R.id.vacancyOtdJobLevel. The message ends with a name of the form
    // package:id/vacancyOtdJobLevel, and the three later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
