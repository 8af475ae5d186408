/*
 * Binds the similar-jobs layout, whose root LinearLayout is itself exposed as similarLinearLayout,
 * together with a ViewPager and a title TextView found by id. inflate loads
 * R.layout.content_similar_jobs and passes the root to bind, which throws NullPointerException
 * naming the first id it cannot find.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import br.com.lanlelin.jaya.vagas.R;

public final class ContentSimilarJobsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root to both fields, so this view is never searched
   * for.
   */
  public final LinearLayout similarLinearLayout;

  public final ViewPager statusSimilarJobsPager;

  public final TextView titleSimilar;

  private ContentSimilarJobsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout similarLinearLayout, @NonNull ViewPager statusSimilarJobsPager,
      @NonNull TextView titleSimilar) {
    this.rootView = rootView;
    this.similarLinearLayout = similarLinearLayout;
    this.statusSimilarJobsPager = statusSimilarJobsPager;
    this.titleSimilar = titleSimilar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSimilarJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSimilarJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_similar_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSimilarJobsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // No lookup and no null check for this field, since the root itself is used; Java's
      // definite-assignment rule is still met because no break happens before id is first
      // assigned.
      LinearLayout similarLinearLayout = (LinearLayout) rootView;

      id = R.id.statusSimilarJobsPager;
      ViewPager statusSimilarJobsPager = ViewBindings.findChildViewById(rootView, id);
      if (statusSimilarJobsPager == null) {
        break missingId;
      }

      id = R.id.title_similar;
      TextView titleSimilar = ViewBindings.findChildViewById(rootView, id);
      if (titleSimilar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout once for each field, so both fields refer to the one root
      // view.
      return new ContentSimilarJobsBinding((LinearLayout) rootView, similarLinearLayout,
          statusSimilarJobsPager, titleSimilar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
