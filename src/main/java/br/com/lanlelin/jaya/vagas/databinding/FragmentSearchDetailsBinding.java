/*
 * Binds the views of the fragment_search_details layout to typed fields. Two of its children,
 * detailsToolbar and searchDetailsLayout, are wrapped in their own binding classes, so fields are
 * reached in two levels. bind checks eight children in order and calls each nested binding's bind
 * as soon as that child is found. It constructs the object only when every check has passed, and
 * otherwise throws naming the first missing ID.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class FragmentSearchDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout detailsCandidateAlreadyButton;

  @NonNull
  public final ConstraintLayout detailsCurriculumButton;

  @NonNull
  public final AppCompatButton detailsJobApplicationButton;

  /**
   * Holds a ToolbarDetailsBinding object, not a view; the toolbar's inner views are reached
   * through it.
   */
  @NonNull
  public final ToolbarDetailsBinding detailsToolbar;

  @NonNull
  public final CircularProgressBar progressView;

  /**
   * Another nested binding object, made by passing the searchDetailsLayout child to
   * ContentSearchDetailsBinding.bind.
   */
  @NonNull
  public final ContentSearchDetailsBinding searchDetailsLayout;

  @NonNull
  public final ConstraintLayout searchDetailsProgressView;

  @NonNull
  public final AppCompatTextView textView2;

  /**
   * Private; only bind creates instances, after all of its lookups have succeeded.
   */
  private FragmentSearchDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailsCandidateAlreadyButton,
      @NonNull ConstraintLayout detailsCurriculumButton,
      @NonNull AppCompatButton detailsJobApplicationButton,
      @NonNull ToolbarDetailsBinding detailsToolbar, @NonNull CircularProgressBar progressView,
      @NonNull ContentSearchDetailsBinding searchDetailsLayout,
      @NonNull ConstraintLayout searchDetailsProgressView, @NonNull AppCompatTextView textView2) {
    this.rootView = rootView;
    this.detailsCandidateAlreadyButton = detailsCandidateAlreadyButton;
    this.detailsCurriculumButton = detailsCurriculumButton;
    this.detailsJobApplicationButton = detailsJobApplicationButton;
    this.detailsToolbar = detailsToolbar;
    this.progressView = progressView;
    this.searchDetailsLayout = searchDetailsLayout;
    this.searchDetailsProgressView = searchDetailsProgressView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is acceptable only with attachToParent false, since otherwise addView is called
   * on it. A non-null parent still lets inflation compute layout parameters without attaching.
   */
  @NonNull
  public static FragmentSearchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings here, the root is not stored a second time under another field name;
   * every field apart from rootView comes from a lookup under it.
   */
  @NonNull
  public static FragmentSearchDetailsBinding bind(@NonNull View rootView) {
    // Assigned just before each break, so after the labelled block it always names the view that
    // was missing.
    int id;
    missingId: {
      ConstraintLayout detailsCandidateAlreadyButton = ViewBindings.findChildViewById(rootView, R.id.detailsCandidateAlreadyButton);
      if (detailsCandidateAlreadyButton == null) {
        id = R.id.detailsCandidateAlreadyButton;
        break missingId;
      }

      ConstraintLayout detailsCurriculumButton = ViewBindings.findChildViewById(rootView, R.id.detailsCurriculumButton);
      if (detailsCurriculumButton == null) {
        id = R.id.detailsCurriculumButton;
        break missingId;
      }

      AppCompatButton detailsJobApplicationButton = ViewBindings.findChildViewById(rootView, R.id.detailsJobApplicationButton);
      if (detailsJobApplicationButton == null) {
        id = R.id.detailsJobApplicationButton;
        break missingId;
      }

      // The child is found as a plain View, because its fields belong to the nested binding made
      // on the next line.
      View detailsToolbar = ViewBindings.findChildViewById(rootView, R.id.detailsToolbar);
      if (detailsToolbar == null) {
        id = R.id.detailsToolbar;
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it raises ends this bind
      // early, so later children such as progressView are not checked.
      ToolbarDetailsBinding binding_detailsToolbar = ToolbarDetailsBinding.bind(detailsToolbar);

      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, R.id.progressView);
      if (progressView == null) {
        id = R.id.progressView;
        break missingId;
      }

      View searchDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.searchDetailsLayout);
      if (searchDetailsLayout == null) {
        id = R.id.searchDetailsLayout;
        break missingId;
      }
      // This also runs in the middle of the sequence, so a failure inside the nested layout is
      // raised before searchDetailsProgressView and textView2 are looked up.
      ContentSearchDetailsBinding binding_searchDetailsLayout = ContentSearchDetailsBinding.bind(searchDetailsLayout);

      ConstraintLayout searchDetailsProgressView = ViewBindings.findChildViewById(rootView, R.id.searchDetailsProgressView);
      if (searchDetailsProgressView == null) {
        id = R.id.searchDetailsProgressView;
        break missingId;
      }

      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);
      if (textView2 == null) {
        id = R.id.textView2;
        break missingId;
      }

      return new FragmentSearchDetailsBinding((ConstraintLayout) rootView,
          detailsCandidateAlreadyButton, detailsCurriculumButton, detailsJobApplicationButton,
          binding_detailsToolbar, progressView, binding_searchDetailsLayout,
          searchDetailsProgressView, textView2);
    }
    // getResourceName gives the full package:type/entry form of the failed ID, for example ending
    // in id/textView2, which makes the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
