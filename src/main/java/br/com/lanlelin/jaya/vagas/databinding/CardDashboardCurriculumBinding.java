/*
 * Binds a dashboard card whose root is a CardView, exposing the card itself, a header row, an
 * image view and a RecyclerView list. bind casts the root, then checks header, progressView and
 * requirementsList in that order. It throws a NullPointerException naming the first absent one.
 * Unlike the other bindings here, getRoot() returns a CardView, so a root of another type fails at
 * the first cast.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class CardDashboardCurriculumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, taken by cast in bind.
   */
  @NonNull
  public final CardView dashboardCardView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView progressView;

  /**
   * Exposed only as a reference; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView requirementsList;

  private CardDashboardCurriculumBinding(@NonNull CardView rootView,
      @NonNull CardView dashboardCardView, @NonNull LinearLayout header,
      @NonNull ImageView progressView, @NonNull RecyclerView requirementsList) {
    this.rootView = rootView;
    this.dashboardCardView = dashboardCardView;
    this.header = header;
    this.progressView = progressView;
    this.requirementsList = requirementsList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDashboardCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to the parent only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_dashboard_curriculum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardCurriculumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any ID is set, so a wrong root type throws ClassCastException
      // instead of the missing-view error.
      CardView dashboardCardView = (CardView) rootView;

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progressView;
      ImageView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.requirementsList;
      RecyclerView requirementsList = ViewBindings.findChildViewById(rootView, id);
      if (requirementsList == null) {
        break missingId;
      }

      return new CardDashboardCurriculumBinding((CardView) rootView, dashboardCardView, header,
          progressView, requirementsList);
    }
    // id holds the first of header, progressView and requirementsList whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
