/*
 * Gives typed access to the dashboard layout's views. inflate loads content_dashboard and passes
 * its root to bind, or a caller uses bind on a root that is already inflated. bind resolves seven
 * children by id in a fixed order, plus the root itself, which also serves as the background
 * field. It builds the binding only when all of them are present; otherwise it throws, naming the
 * missing id.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.VagasCompatButton;

public final class ContentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ViewPager2 cardsViewPager;

  @NonNull
  public final VagasCompatButton dashCurriculumButton;

  @NonNull
  public final RelativeLayout dashboardPhotoLayout;

  @NonNull
  public final ImageView photo;

  /**
   * Declared as a plain View, so a view of any class with this id passes the lookup and the cast.
   */
  @NonNull
  public final View photoBackground;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout userPictureProgressView;

  private ContentDashboardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull ViewPager2 cardsViewPager, @NonNull VagasCompatButton dashCurriculumButton,
      @NonNull RelativeLayout dashboardPhotoLayout, @NonNull ImageView photo,
      @NonNull View photoBackground, @NonNull TextView title,
      @NonNull RelativeLayout userPictureProgressView) {
    this.rootView = rootView;
    this.background = background;
    this.cardsViewPager = cardsViewPager;
    this.dashCurriculumButton = dashCurriculumButton;
    this.dashboardPhotoLayout = dashboardPhotoLayout;
    this.photo = photo;
    this.photoBackground = photoBackground;
    this.title = title;
    this.userPictureProgressView = userPictureProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the view is attached through addView only when
   * attachToParent is true. In that case parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This runs before any id is set. The root itself becomes this field, and a root that is not
      // a LinearLayout makes this cast throw ClassCastException before any lookup runs.
      LinearLayout background = (LinearLayout) rootView;

      // Lookups run in this order and stop at the first null. If both photo and title are missing,
      // only photo is reported, because its check comes first.
      id = R.id.cardsViewPager;
      ViewPager2 cardsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cardsViewPager == null) {
        break missingId;
      }

      id = R.id.dashCurriculumButton;
      VagasCompatButton dashCurriculumButton = ViewBindings.findChildViewById(rootView, id);
      if (dashCurriculumButton == null) {
        break missingId;
      }

      id = R.id.dashboardPhotoLayout;
      RelativeLayout dashboardPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPhotoLayout == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoBackground;
      View photoBackground = ViewBindings.findChildViewById(rootView, id);
      if (photoBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userPictureProgressView;
      RelativeLayout userPictureProgressView = ViewBindings.findChildViewById(rootView, id);
      if (userPictureProgressView == null) {
        break missingId;
      }

      // The root is cast again for the private rootView, so rootView and background always refer
      // to the same object.
      return new ContentDashboardBinding((LinearLayout) rootView, background, cardsViewPager,
          dashCurriculumButton, dashboardPhotoLayout, photo, photoBackground, title,
          userPictureProgressView);
    }
    // id still holds the value set just before the failed lookup, which is what makes the message
    // name the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
