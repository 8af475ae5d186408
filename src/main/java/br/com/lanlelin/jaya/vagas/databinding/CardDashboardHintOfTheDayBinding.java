/*
 * Inflates or wraps the card_dashboard_hint_of_the_day layout and holds typed references to nine
 * views found inside it, plus the CardView at its root. Both inflate overloads end in bind, and
 * bind is the only place an instance is built. It looks up each view by id in a fixed order and
 * stops at the first one that is absent. Callers then read the public final fields and use getRoot
 * as the view to display.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class CardDashboardHintOfTheDayBinding implements ViewBinding {
  /**
   * Backs getRoot; bind sets it to the view it was given, cast to CardView, so it is the same
   * object as tipCardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardBackgroundExpanded;

  @NonNull
  public final LinearLayout cardReadingTimeLayout;

  @NonNull
  public final AppCompatImageView cardTipPhoto;

  @NonNull
  public final RelativeLayout cardTipProgressView;

  @NonNull
  public final AppCompatImageView cardTipReadingTimeImage;

  @NonNull
  public final TextView cardTipReadingTimeText;

  @NonNull
  public final TextView cardTipTitle;

  @NonNull
  public final TextView cardTipToolbarTitle;

  @NonNull
  public final CircularProgressBar progressView;

  /**
   * Not looked up by id: bind fills it from the root itself, so a layout whose outermost element
   * is not a CardView fails with a ClassCastException, not a missing-view error.
   */
  @NonNull
  public final CardView tipCardView;

  /**
   * Private so that instances only come from bind, after every lookup has returned a non-null
   * view.
   */
  private CardDashboardHintOfTheDayBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cardBackgroundExpanded, @NonNull LinearLayout cardReadingTimeLayout,
      @NonNull AppCompatImageView cardTipPhoto, @NonNull RelativeLayout cardTipProgressView,
      @NonNull AppCompatImageView cardTipReadingTimeImage,
      @NonNull TextView cardTipReadingTimeText, @NonNull TextView cardTipTitle,
      @NonNull TextView cardTipToolbarTitle, @NonNull CircularProgressBar progressView,
      @NonNull CardView tipCardView) {
    this.rootView = rootView;
    this.cardBackgroundExpanded = cardBackgroundExpanded;
    this.cardReadingTimeLayout = cardReadingTimeLayout;
    this.cardTipPhoto = cardTipPhoto;
    this.cardTipProgressView = cardTipProgressView;
    this.cardTipReadingTimeImage = cardTipReadingTimeImage;
    this.cardTipReadingTimeText = cardTipReadingTimeText;
    this.cardTipTitle = cardTipTitle;
    this.cardTipToolbarTitle = cardTipToolbarTitle;
    this.progressView = progressView;
    this.tipCardView = tipCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDashboardHintOfTheDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_ attributes produce no LayoutParams, and the
    // new view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardHintOfTheDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below splits inflation from attachment, so parent
    // only supplies LayoutParams while inflating.
    View root = inflater.inflate(R.layout.card_dashboard_hint_of_the_day, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardHintOfTheDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, and the code after the block turns it into the error message. The return inside is
    // reached only when all nine lookups succeed.
    missingId: {
      id = R.id.cardBackgroundExpanded;
      // findChildViewById is generic, so a view with this id but of another class surfaces as a
      // ClassCastException at this assignment, not as a null.
      RelativeLayout cardBackgroundExpanded = ViewBindings.findChildViewById(rootView, id);
      if (cardBackgroundExpanded == null) {
        break missingId;
      }

      id = R.id.cardReadingTimeLayout;
      LinearLayout cardReadingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardReadingTimeLayout == null) {
        break missingId;
      }

      id = R.id.cardTipPhoto;
      AppCompatImageView cardTipPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cardTipPhoto == null) {
        break missingId;
      }

      id = R.id.cardTipProgressView;
      RelativeLayout cardTipProgressView = ViewBindings.findChildViewById(rootView, id);
      if (cardTipProgressView == null) {
        break missingId;
      }

      id = R.id.cardTipReadingTimeImage;
      AppCompatImageView cardTipReadingTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTipReadingTimeImage == null) {
        break missingId;
      }

      id = R.id.cardTipReadingTimeText;
      TextView cardTipReadingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (cardTipReadingTimeText == null) {
        break missingId;
      }

      id = R.id.cardTipTitle;
      TextView cardTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTipTitle == null) {
        break missingId;
      }

      id = R.id.cardTipToolbarTitle;
      TextView cardTipToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTipToolbarTitle == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      CardView tipCardView = (CardView) rootView;

      return new CardDashboardHintOfTheDayBinding((CardView) rootView, cardBackgroundExpanded,
          cardReadingTimeLayout, cardTipPhoto, cardTipProgressView, cardTipReadingTimeImage,
          cardTipReadingTimeText, cardTipTitle, cardTipToolbarTitle, progressView, tipCardView);
    }
    // For example, if cardTipTitle is absent, the six earlier lookups succeed and id is
    // R.id.cardTipTitle. The message then ends with a name of the form package:id/cardTipTitle,
    // and the later lookups are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
