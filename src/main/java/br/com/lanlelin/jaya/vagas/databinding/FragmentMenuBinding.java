/*
 * Holds typed references to the menu layout, a CoordinatorLayout with an AHBottomNavigation bar
 * and a ViewPager2. inflate builds the layout and passes its root to bind. bind finds both views
 * and fails with the missing id's name if either one is absent.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AHBottomNavigation bottomNavigationView;

  @NonNull
  public final ViewPager2 bottomViewPager;

  /**
   * Private, so instances come only from bind, which has already checked both views.
   */
  private FragmentMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AHBottomNavigation bottomNavigationView, @NonNull ViewPager2 bottomViewPager) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.bottomViewPager = bottomViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the next step, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // The navigation bar is looked up first. If both views are missing, the exception names
    // bottomNavigationView.
    missingId: {
      id = R.id.bottomNavigationView;
      AHBottomNavigation bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.bottomViewPager;
      ViewPager2 bottomViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewPager == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another class throws
      // ClassCastException here.
      return new FragmentMenuBinding((CoordinatorLayout) rootView, bottomNavigationView,
          bottomViewPager);
    }
    // Reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
