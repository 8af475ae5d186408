/*
 * Gives typed access to the views of the activity_tutorial layout, whose root must be a
 * RelativeLayout. The inflate overloads inflate that layout and pass its root to bind. bind looks
 * up ten child views by id in a fixed order and calls the private constructor only when all of
 * them are found. The first id not found aborts with a NullPointerException naming it, so a
 * returned binding never holds a null field.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityTutorialBinding implements ViewBinding {
  /**
   * The root RelativeLayout returned by getRoot; bind casts rootView to this class, so any other
   * root class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout countDotsLinearLayout;

  @NonNull
  public final GifImageView iconImageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final Button loginUserButton;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final Button registerUserButton;

  @NonNull
  public final Button searchOffButton;

  /**
   * Found by id beneath the root, unlike rootView, so it is a different RelativeLayout from the
   * one getRoot returns.
   */
  @NonNull
  public final RelativeLayout tutorialRelativeLayout;

  @NonNull
  public final ViewPager2 tutorialViewPager;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private ActivityTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout countDotsLinearLayout, @NonNull GifImageView iconImageView,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2,
      @NonNull Button loginUserButton, @NonNull RelativeLayout pageLayout,
      @NonNull Button registerUserButton, @NonNull Button searchOffButton,
      @NonNull RelativeLayout tutorialRelativeLayout, @NonNull ViewPager2 tutorialViewPager) {
    this.rootView = rootView;
    this.countDotsLinearLayout = countDotsLinearLayout;
    this.iconImageView = iconImageView;
    this.imageView2 = imageView2;
    this.linearLayout2 = linearLayout2;
    this.loginUserButton = loginUserButton;
    this.pageLayout = pageLayout;
    this.registerUserButton = registerUserButton;
    this.searchOffButton = searchOffButton;
    this.tutorialRelativeLayout = tutorialRelativeLayout;
    this.tutorialViewPager = tutorialViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind then casts to
    // RelativeLayout; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.count_dots_linear_layout;
      LinearLayout countDotsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDotsLinearLayout == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      // GifImageView comes from the pl.droidsonroids.gif library; a view of a different class
      // under this id throws ClassCastException rather than counting as missing.
      GifImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.login_user_button;
      Button loginUserButton = ViewBindings.findChildViewById(rootView, id);
      if (loginUserButton == null) {
        break missingId;
      }

      id = R.id.page_layout;
      RelativeLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      id = R.id.register_user_button;
      Button registerUserButton = ViewBindings.findChildViewById(rootView, id);
      if (registerUserButton == null) {
        break missingId;
      }

      id = R.id.search_off_button;
      Button searchOffButton = ViewBindings.findChildViewById(rootView, id);
      if (searchOffButton == null) {
        break missingId;
      }

      id = R.id.tutorial_relative_layout;
      RelativeLayout tutorialRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRelativeLayout == null) {
        break missingId;
      }

      id = R.id.tutorialViewPager;
      ViewPager2 tutorialViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialViewPager == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new ActivityTutorialBinding((RelativeLayout) rootView, countDotsLinearLayout,
          iconImageView, imageView2, linearLayout2, loginUserButton, pageLayout, registerUserButton,
          searchOffButton, tutorialRelativeLayout, tutorialViewPager);
    }
    // id holds the id that failed; for example, a missing login button gives a message ending in
    // id/login_user_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
