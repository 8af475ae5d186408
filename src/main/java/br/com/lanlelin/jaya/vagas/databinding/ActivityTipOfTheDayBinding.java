/*
 * Holds typed references to the views of the activity_tip_of_the_day layout so callers read fields
 * instead of searching the view tree. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks each view up under that root in a fixed order and only then builds the
 * instance through the private constructor. A missing id makes bind throw a NullPointerException
 * naming it, so a binding that is returned has every field set. The root must be a
 * CoordinatorLayout, and it is stored both as the root and as tipDetailsCoordinatorLayout.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * ViewBinding only requires getRoot; everything else is reached through public final fields that
 * are set once in the constructor and never reassigned.
 */
public final class ActivityTipOfTheDayBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object again in
   * tipDetailsCoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * adLoadView and bottomLoadView are both CircularProgressBar fields but are found under separate
   * ids, so they are distinct views.
   */
  @NonNull
  public final CircularProgressBar adLoadView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View bannerBottomLineSeparator;

  @NonNull
  public final View bannerTopLineSeparator;

  @NonNull
  public final CircularProgressBar bottomLoadView;

  /**
   * tipBannerView and tipBottomBannerView are two distinct Google Mobile Ads AdView instances,
   * each found under its own id.
   */
  @NonNull
  public final AdView tipBannerView;

  @NonNull
  public final AdView tipBottomBannerView;

  @NonNull
  public final RelativeLayout tipDescriptionLayout;

  @NonNull
  public final View tipDetailsBackgroundExpanded;

  @NonNull
  public final FrameLayout tipDetailsBackgroundExpandedLayout;

  @NonNull
  public final CollapsingToolbarLayout tipDetailsCollapsingToolbar;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and rootView always
   * refer to the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout tipDetailsCoordinatorLayout;

  @NonNull
  public final LinearLayout tipDetailsDescriptionLayout;

  /**
   * tipDetailsDescriptionPart1 and tipDetailsDescriptionPart2 are two distinct WebViews, and bind
   * requires both ids to be present.
   */
  @NonNull
  public final WebView tipDetailsDescriptionPart1;

  @NonNull
  public final WebView tipDetailsDescriptionPart2;

  @NonNull
  public final AppCompatImageView tipDetailsPhoto;

  @NonNull
  public final TextView tipDetailsReadingTime;

  @NonNull
  public final AppCompatImageView tipDetailsReadingTimeImage;

  @NonNull
  public final LinearLayout tipDetailsReadingTimeLayout;

  @NonNull
  public final NestedScrollView tipDetailsScrollView;

  @NonNull
  public final FloatingActionButton tipDetailsSharedButton;

  @NonNull
  public final TextView tipDetailsTitle;

  @NonNull
  public final TextView tipDetailsToolbarTitle;

  @NonNull
  public final Toolbar toolbarTipOfTheDay;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every view
   * argument for null; the constructor just stores them.
   */
  private ActivityTipOfTheDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircularProgressBar adLoadView, @NonNull AppBarLayout appbar,
      @NonNull View bannerBottomLineSeparator, @NonNull View bannerTopLineSeparator,
      @NonNull CircularProgressBar bottomLoadView, @NonNull AdView tipBannerView,
      @NonNull AdView tipBottomBannerView, @NonNull RelativeLayout tipDescriptionLayout,
      @NonNull View tipDetailsBackgroundExpanded,
      @NonNull FrameLayout tipDetailsBackgroundExpandedLayout,
      @NonNull CollapsingToolbarLayout tipDetailsCollapsingToolbar,
      @NonNull CoordinatorLayout tipDetailsCoordinatorLayout,
      @NonNull LinearLayout tipDetailsDescriptionLayout, @NonNull WebView tipDetailsDescriptionPart1,
      @NonNull WebView tipDetailsDescriptionPart2, @NonNull AppCompatImageView tipDetailsPhoto,
      @NonNull TextView tipDetailsReadingTime,
      @NonNull AppCompatImageView tipDetailsReadingTimeImage,
      @NonNull LinearLayout tipDetailsReadingTimeLayout, @NonNull NestedScrollView tipDetailsScrollView,
      @NonNull FloatingActionButton tipDetailsSharedButton, @NonNull TextView tipDetailsTitle,
      @NonNull TextView tipDetailsToolbarTitle, @NonNull Toolbar toolbarTipOfTheDay) {
    this.rootView = rootView;
    this.adLoadView = adLoadView;
    this.appbar = appbar;
    this.bannerBottomLineSeparator = bannerBottomLineSeparator;
    this.bannerTopLineSeparator = bannerTopLineSeparator;
    this.bottomLoadView = bottomLoadView;
    this.tipBannerView = tipBannerView;
    this.tipBottomBannerView = tipBottomBannerView;
    this.tipDescriptionLayout = tipDescriptionLayout;
    this.tipDetailsBackgroundExpanded = tipDetailsBackgroundExpanded;
    this.tipDetailsBackgroundExpandedLayout = tipDetailsBackgroundExpandedLayout;
    this.tipDetailsCollapsingToolbar = tipDetailsCollapsingToolbar;
    this.tipDetailsCoordinatorLayout = tipDetailsCoordinatorLayout;
    this.tipDetailsDescriptionLayout = tipDetailsDescriptionLayout;
    this.tipDetailsDescriptionPart1 = tipDetailsDescriptionPart1;
    this.tipDetailsDescriptionPart2 = tipDetailsDescriptionPart2;
    this.tipDetailsPhoto = tipDetailsPhoto;
    this.tipDetailsReadingTime = tipDetailsReadingTime;
    this.tipDetailsReadingTimeImage = tipDetailsReadingTimeImage;
    this.tipDetailsReadingTimeLayout = tipDetailsReadingTimeLayout;
    this.tipDetailsScrollView = tipDetailsScrollView;
    this.tipDetailsSharedButton = tipDetailsSharedButton;
    this.tipDetailsTitle = tipDetailsTitle;
    this.tipDetailsToolbarTitle = tipDetailsToolbarTitle;
    this.toolbarTipOfTheDay = toolbarTipOfTheDay;
  }

  /**
   * Returns the narrower CoordinatorLayout type instead of View, so callers can use coordinator
   * features without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build the root's layout params from, and the
   * view is left unattached for the caller to place.
   */
  @NonNull
  public static ActivityTipOfTheDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the root even though inflation never attaches it;
   * attachToParent true with a null parent fails at addView with NullPointerException.
   */
  @NonNull
  public static ActivityTipOfTheDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root instead of parent; bind needs
    // that root because it casts it to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_tip_of_the_day, parent, false);
    if (attachToParent) {
      // The root is added by hand after inflation, so the value returned above stays the layout
      // root while it still ends up inside parent.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the NullPointerException is thrown with
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, as long as its subtree holds every id and the
   * view itself is a CoordinatorLayout. Lookups run in field order and stop at the first miss, so
   * with several views missing only the earliest is reported. The root cast happens only after the
   * first eleven lookups succeed, so an early missing view is reported as a NullPointerException
   * even if the root has the wrong class.
   */
  @NonNull
  public static ActivityTipOfTheDayBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.adLoadView;
      // findChildViewById returns null when no view under rootView has the id; its generic result
      // is cast to the local's type, so a view of another class throws ClassCastException here
      // instead of being treated as missing.
      CircularProgressBar adLoadView = ViewBindings.findChildViewById(rootView, id);
      if (adLoadView == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bannerBottomLineSeparator;
      // Typed as plain View, so any view class carrying this id is accepted.
      View bannerBottomLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottomLineSeparator == null) {
        break missingId;
      }

      id = R.id.bannerTopLineSeparator;
      View bannerTopLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bannerTopLineSeparator == null) {
        break missingId;
      }

      id = R.id.bottomLoadView;
      CircularProgressBar bottomLoadView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoadView == null) {
        break missingId;
      }

      id = R.id.tipBannerView;
      AdView tipBannerView = ViewBindings.findChildViewById(rootView, id);
      if (tipBannerView == null) {
        break missingId;
      }

      id = R.id.tipBottomBannerView;
      AdView tipBottomBannerView = ViewBindings.findChildViewById(rootView, id);
      if (tipBottomBannerView == null) {
        break missingId;
      }

      id = R.id.tipDescriptionLayout;
      RelativeLayout tipDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.tipDetailsBackgroundExpanded;
      View tipDetailsBackgroundExpanded = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsBackgroundExpanded == null) {
        break missingId;
      }

      id = R.id.tipDetailsBackgroundExpandedLayout;
      FrameLayout tipDetailsBackgroundExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsBackgroundExpandedLayout == null) {
        break missingId;
      }

      id = R.id.tipDetailsCollapsingToolbar;
      CollapsingToolbarLayout tipDetailsCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsCollapsingToolbar == null) {
        break missingId;
      }

      // Taken from the root, not searched, so it cannot be missing; a root of another class throws
      // ClassCastException here rather than reaching the missing-id error.
      CoordinatorLayout tipDetailsCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.tipDetailsDescriptionLayout;
      LinearLayout tipDetailsDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.tipDetailsDescriptionPart1;
      WebView tipDetailsDescriptionPart1 = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsDescriptionPart1 == null) {
        break missingId;
      }

      id = R.id.tipDetailsDescriptionPart2;
      WebView tipDetailsDescriptionPart2 = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsDescriptionPart2 == null) {
        break missingId;
      }

      id = R.id.tipDetailsPhoto;
      AppCompatImageView tipDetailsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsPhoto == null) {
        break missingId;
      }

      id = R.id.tipDetailsReadingTime;
      TextView tipDetailsReadingTime = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsReadingTime == null) {
        break missingId;
      }

      id = R.id.tipDetailsReadingTimeImage;
      AppCompatImageView tipDetailsReadingTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsReadingTimeImage == null) {
        break missingId;
      }

      id = R.id.tipDetailsReadingTimeLayout;
      LinearLayout tipDetailsReadingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsReadingTimeLayout == null) {
        break missingId;
      }

      id = R.id.tipDetailsScrollView;
      NestedScrollView tipDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsScrollView == null) {
        break missingId;
      }

      id = R.id.tipDetailsSharedButton;
      FloatingActionButton tipDetailsSharedButton = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsSharedButton == null) {
        break missingId;
      }

      id = R.id.tipDetailsTitle;
      TextView tipDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tipDetailsToolbarTitle;
      TextView tipDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTipOfTheDay;
      Toolbar toolbarTipOfTheDay = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTipOfTheDay == null) {
        break missingId;
      }

      // Reached only when each of the twenty-three lookups returned non-null; rootView is cast
      // again for the root field, the same object already stored as tipDetailsCoordinatorLayout.
      return new ActivityTipOfTheDayBinding((CoordinatorLayout) rootView, adLoadView, appbar,
          bannerBottomLineSeparator, bannerTopLineSeparator, bottomLoadView, tipBannerView,
          tipBottomBannerView, tipDescriptionLayout, tipDetailsBackgroundExpanded,
          tipDetailsBackgroundExpandedLayout, tipDetailsCollapsingToolbar, tipDetailsCoordinatorLayout,
          tipDetailsDescriptionLayout, tipDetailsDescriptionPart1, tipDetailsDescriptionPart2,
          tipDetailsPhoto, tipDetailsReadingTime, tipDetailsReadingTimeImage,
          tipDetailsReadingTimeLayout, tipDetailsScrollView, tipDetailsSharedButton,
          tipDetailsTitle, tipDetailsToolbarTitle, toolbarTipOfTheDay);
    }
    // Reached only through a break, so id holds the id that failed; getResourceName returns the
    // package:type/entry form, so a missing appbar gives a message ending in id/appbar.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers are not forced to catch it; the message carries the
    // full resource name rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
