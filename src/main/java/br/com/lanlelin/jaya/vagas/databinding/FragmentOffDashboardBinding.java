/*
 * Holds typed references to the views of the fragment_off_dashboard layout, so callers can reach
 * them without their own findViewById calls. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required child by ID and stops at the first one it
 * cannot find, reporting it by resource name; if all are found it passes them to the private
 * constructor. The object keeps no state beyond these references, and getRoot returns the same
 * view that bind received.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentOffDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button commonSearchButton;

  @NonNull
  public final View commonSearchButtonIndicator;

  /**
   * Same object as rootView: bind stores the root itself here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout commonSearchLayout;

  @NonNull
  public final LinearLayout dashboardOffMainView;

  @NonNull
  public final Toolbar dashboardToolbar;

  @NonNull
  public final ScrollView filterLayout;

  @NonNull
  public final Button jobSearchButton;

  @NonNull
  public final View jobSearchButtonIndicator;

  @NonNull
  public final Button loginUserButton;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final Button registerUserButton;

  @NonNull
  public final AppCompatTextView searchTextView;

  @NonNull
  public final LinearLayout tabsManagerView;

  @NonNull
  public final ViewPager2 tabsViewPager;

  /**
   * Private, so instances come only from bind, after it has checked that no view is null.
   */
  private FragmentOffDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button commonSearchButton, @NonNull View commonSearchButtonIndicator,
      @NonNull ConstraintLayout commonSearchLayout, @NonNull LinearLayout dashboardOffMainView,
      @NonNull Toolbar dashboardToolbar, @NonNull ScrollView filterLayout,
      @NonNull Button jobSearchButton, @NonNull View jobSearchButtonIndicator,
      @NonNull Button loginUserButton, @NonNull AppCompatTextView messageTextView,
      @NonNull Button registerUserButton, @NonNull AppCompatTextView searchTextView,
      @NonNull LinearLayout tabsManagerView, @NonNull ViewPager2 tabsViewPager) {
    this.rootView = rootView;
    this.commonSearchButton = commonSearchButton;
    this.commonSearchButtonIndicator = commonSearchButtonIndicator;
    this.commonSearchLayout = commonSearchLayout;
    this.dashboardOffMainView = dashboardOffMainView;
    this.dashboardToolbar = dashboardToolbar;
    this.filterLayout = filterLayout;
    this.jobSearchButton = jobSearchButton;
    this.jobSearchButtonIndicator = jobSearchButtonIndicator;
    this.loginUserButton = loginUserButton;
    this.messageTextView = messageTextView;
    this.registerUserButton = registerUserButton;
    this.searchTextView = searchTextView;
    this.tabsManagerView = tabsManagerView;
    this.tabsViewPager = tabsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot into a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentOffDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater.inflate lets a non-null parent supply layout parameters
   * without adding the root to it. The root is added by hand only when attachToParent is true, so
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragmentOffDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_off_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sits inside the labelled block missingId, and a failed lookup records its ID and
   * breaks out, skipping all later lookups and the construction. Reaching the return means all
   * thirteen children were found. Because the order is fixed, only the first absent view in that
   * order is reported.
   */
  @NonNull
  public static FragmentOffDashboardBinding bind(@NonNull View rootView) {
    // Every break out of the block follows an assignment to id, which satisfies Java's
    // definite-assignment rule for the code after the block.
    int id;
    missingId: {
      // findChildViewById returns null when no view under rootView has this ID. Its generic result
      // is cast to the declared type, so a view of another class with this ID fails with
      // ClassCastException instead of the missing-view message.
      Button commonSearchButton = ViewBindings.findChildViewById(rootView, R.id.commonSearchButton);
      if (commonSearchButton == null) {
        id = R.id.commonSearchButton;
        break missingId;
      }
      View commonSearchButtonIndicator = ViewBindings.findChildViewById(rootView, R.id.commonSearchButtonIndicator);
      if (commonSearchButtonIndicator == null) {
        id = R.id.commonSearchButtonIndicator;
        break missingId;
      }
      // The root doubles as the common search container, so it needs no lookup or null check.
      ConstraintLayout commonSearchLayout = (ConstraintLayout) rootView;

      LinearLayout dashboardOffMainView = ViewBindings.findChildViewById(rootView, R.id.dashboardOffMainView);
      if (dashboardOffMainView == null) {
        id = R.id.dashboardOffMainView;
        break missingId;
      }
      Toolbar dashboardToolbar = ViewBindings.findChildViewById(rootView, R.id.dashboardToolbar);
      if (dashboardToolbar == null) {
        id = R.id.dashboardToolbar;
        break missingId;
      }
      ScrollView filterLayout = ViewBindings.findChildViewById(rootView, R.id.filterLayout);
      if (filterLayout == null) {
        id = R.id.filterLayout;
        break missingId;
      }
      Button jobSearchButton = ViewBindings.findChildViewById(rootView, R.id.jobSearchButton);
      if (jobSearchButton == null) {
        id = R.id.jobSearchButton;
        break missingId;
      }
      View jobSearchButtonIndicator = ViewBindings.findChildViewById(rootView, R.id.jobSearchButtonIndicator);
      if (jobSearchButtonIndicator == null) {
        id = R.id.jobSearchButtonIndicator;
        break missingId;
      }
      Button loginUserButton = ViewBindings.findChildViewById(rootView, R.id.loginUserButton);
      if (loginUserButton == null) {
        id = R.id.loginUserButton;
        break missingId;
      }
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, R.id.messageTextView);
      if (messageTextView == null) {
        id = R.id.messageTextView;
        break missingId;
      }
      Button registerUserButton = ViewBindings.findChildViewById(rootView, R.id.registerUserButton);
      if (registerUserButton == null) {
        id = R.id.registerUserButton;
        break missingId;
      }
      AppCompatTextView searchTextView = ViewBindings.findChildViewById(rootView, R.id.searchTextView);
      if (searchTextView == null) {
        id = R.id.searchTextView;
        break missingId;
      }
      LinearLayout tabsManagerView = ViewBindings.findChildViewById(rootView, R.id.tabsManagerView);
      if (tabsManagerView == null) {
        id = R.id.tabsManagerView;
        break missingId;
      }
      ViewPager2 tabsViewPager = ViewBindings.findChildViewById(rootView, R.id.tabsViewPager);
      if (tabsViewPager == null) {
        id = R.id.tabsViewPager;
        break missingId;
      }
      return new FragmentOffDashboardBinding((ConstraintLayout) rootView, commonSearchButton,
          commonSearchButtonIndicator, commonSearchLayout, dashboardOffMainView, dashboardToolbar,
          filterLayout, jobSearchButton, jobSearchButtonIndicator, loginUserButton, messageTextView,
          registerUserButton, searchTextView, tabsManagerView, tabsViewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name; for example, if
    // tabsViewPager is the first child missing, the message ends in id/tabsViewPager.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
