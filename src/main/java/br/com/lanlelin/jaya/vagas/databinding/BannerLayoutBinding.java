/*
 * Binds the banner layout: a circular progress indicator, the container area and the
 * ConstraintLayout root. bind requires adLoadView and bannerArea, checked in that order, and
 * treats the root as bannerLayout. An absent child raises a NullPointerException carrying its
 * resource name.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class BannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view with this ID but of a different class fails with ClassCastException when bind assigns
   * it.
   */
  @NonNull
  public final CircularProgressBar adLoadView;

  @NonNull
  public final LinearLayout bannerArea;

  @NonNull
  public final ConstraintLayout bannerLayout;

  private BannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressBar adLoadView, @NonNull LinearLayout bannerArea,
      @NonNull ConstraintLayout bannerLayout) {
    this.rootView = rootView;
    this.adLoadView = adLoadView;
    this.bannerArea = bannerArea;
    this.bannerLayout = bannerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; a true attachToParent adds the view manually, so the
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before bannerArea, so if both are absent the message names adLoadView.
      id = R.id.adLoadView;
      CircularProgressBar adLoadView = ViewBindings.findChildViewById(rootView, id);
      if (adLoadView == null) {
        break missingId;
      }

      id = R.id.bannerArea;
      LinearLayout bannerArea = ViewBindings.findChildViewById(rootView, id);
      if (bannerArea == null) {
        break missingId;
      }

      // bannerLayout and rootView end up as the same object.
      ConstraintLayout bannerLayout = (ConstraintLayout) rootView;

      return new BannerLayoutBinding((ConstraintLayout) rootView, adLoadView, bannerArea,
          bannerLayout);
    }
    // Only a break from the block leads here; id still names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
