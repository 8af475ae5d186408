/*
 * Inflates or wraps the card_dashboard_historic layout and exposes twelve views found by id inside
 * it, plus the CardView root. The views include a RecyclerView, two AppCompatButtons and a
 * TextView. Both inflate overloads hand the new tree to bind, which is the only caller of the
 * constructor. bind resolves the views in a fixed order and throws on the first absent id. The
 * fields are final and set once, so one instance describes one view tree for its whole life.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class CardDashboardHistoricBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets both this field and dashboardCardView to the same CardView
   * object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardHistoricEmptyDescriptionLayout;

  @NonNull
  public final LinearLayout cardHistoricEmptyHeaderLayout;

  @NonNull
  public final RelativeLayout cardHistoricProgressView;

  @NonNull
  public final RelativeLayout cardItemsLayout;

  /**
   * Filled by casting the root rather than by an id lookup, so a root of another class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final CardView dashboardCardView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout historicCardEmptyLayout;

  @NonNull
  public final RelativeLayout historicCardLayout;

  @NonNull
  public final RecyclerView historicRecyclerView;

  @NonNull
  public final CircularProgressBar progressView;

  @NonNull
  public final TextView quantityTextView;

  @NonNull
  public final AppCompatButton searchMoreJobs;

  @NonNull
  public final AppCompatButton seeMoreHistoric;

  private CardDashboardHistoricBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cardHistoricEmptyDescriptionLayout,
      @NonNull LinearLayout cardHistoricEmptyHeaderLayout,
      @NonNull RelativeLayout cardHistoricProgressView,
      @NonNull RelativeLayout cardItemsLayout, @NonNull CardView dashboardCardView,
      @NonNull LinearLayout header, @NonNull RelativeLayout historicCardEmptyLayout,
      @NonNull RelativeLayout historicCardLayout, @NonNull RecyclerView historicRecyclerView,
      @NonNull CircularProgressBar progressView, @NonNull TextView quantityTextView,
      @NonNull AppCompatButton searchMoreJobs, @NonNull AppCompatButton seeMoreHistoric) {
    this.rootView = rootView;
    this.cardHistoricEmptyDescriptionLayout = cardHistoricEmptyDescriptionLayout;
    this.cardHistoricEmptyHeaderLayout = cardHistoricEmptyHeaderLayout;
    this.cardHistoricProgressView = cardHistoricProgressView;
    this.cardItemsLayout = cardItemsLayout;
    this.dashboardCardView = dashboardCardView;
    this.header = header;
    this.historicCardEmptyLayout = historicCardEmptyLayout;
    this.historicCardLayout = historicCardLayout;
    this.historicRecyclerView = historicRecyclerView;
    this.progressView = progressView;
    this.quantityTextView = quantityTextView;
    this.searchMoreJobs = searchMoreJobs;
    this.seeMoreHistoric = seeMoreHistoric;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDashboardHistoricBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that add the view themselves; with no parent the root element's layout_
    // attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attachment happens in the next step through addView, so the
    // inflater only uses parent to build LayoutParams.
    View root = inflater.inflate(R.layout.card_dashboard_historic, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardHistoricBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and break out on the first null. id then still names the failed
    // view, and the code after the block uses it for the message.
    missingId: {
      id = R.id.cardHistoricEmptyDescriptionLayout;
      RelativeLayout cardHistoricEmptyDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoricEmptyDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.cardHistoricEmptyHeaderLayout;
      LinearLayout cardHistoricEmptyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoricEmptyHeaderLayout == null) {
        break missingId;
      }

      id = R.id.cardHistoricProgressView;
      RelativeLayout cardHistoricProgressView = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoricProgressView == null) {
        break missingId;
      }

      id = R.id.cardItemsLayout;
      RelativeLayout cardItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardItemsLayout == null) {
        break missingId;
      }

      // This cast sits between lookups but does not change id, so a ClassCastException here is
      // reported as such and never as a missing view.
      CardView dashboardCardView = (CardView) rootView;

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.historicCardEmptyLayout;
      RelativeLayout historicCardEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historicCardEmptyLayout == null) {
        break missingId;
      }

      id = R.id.historicCardLayout;
      RelativeLayout historicCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (historicCardLayout == null) {
        break missingId;
      }

      id = R.id.historicRecyclerView;
      // The RecyclerView is bound as found; nothing here sets an adapter or layout manager, so the
      // caller must do that before it can show items.
      RecyclerView historicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historicRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressView;
      // The same id name is looked up by the other dashboard cards. The search only covers views
      // inside rootView, so each binding gets the view from its own tree.
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.quantityTextView;
      TextView quantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (quantityTextView == null) {
        break missingId;
      }

      id = R.id.searchMoreJobs;
      AppCompatButton searchMoreJobs = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreJobs == null) {
        break missingId;
      }

      id = R.id.seeMoreHistoric;
      AppCompatButton seeMoreHistoric = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreHistoric == null) {
        break missingId;
      }

      return new CardDashboardHistoricBinding((CardView) rootView,
          cardHistoricEmptyDescriptionLayout, cardHistoricEmptyHeaderLayout,
          cardHistoricProgressView, cardItemsLayout, dashboardCardView, header,
          historicCardEmptyLayout, historicCardLayout, historicRecyclerView, progressView,
          quantityTextView, searchMoreJobs, seeMoreHistoric);
    }
    // Example: if header is missing, the four earlier lookups have succeeded and id equals
    // R.id.header. getResourceName gives a name of the form package:id/header for the
    // NullPointerException message. historicCardEmptyLayout and the views after it are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
