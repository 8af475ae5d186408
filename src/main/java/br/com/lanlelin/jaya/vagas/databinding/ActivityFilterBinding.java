/*
 * Holds typed references to the views of the activity_filter layout, so callers reach them through
 * fields instead of repeated id lookups. Either inflate overload builds the view tree, optionally
 * attaches it to a parent, and hands the root to bind. bind looks up each child by id in a fixed
 * order and passes the results to the private constructor. If any id is not found, bind throws a
 * NullPointerException naming that id, so a binding only ever exists with all of its views
 * present. Five sections (areas, benefits, hiring types, levels, locals) each have the same six
 * views: footer, footer arrow, footer text, header title, layout and recycler view.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ActivityFilterBinding implements ViewBinding {
  /**
   * Set once, from the view given to bind, and exposed only through getRoot. bind casts that view
   * to ConstraintLayout only after every child lookup has passed, so a root of another type fails
   * with ClassCastException rather than the missing-id error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding keeps no state of its own, so checked state lives only in these CheckBox views.
   * Reading or setting it goes straight to the widget.
   */
  @NonNull
  public final CheckBox checkboxNoPcd;

  @NonNull
  public final CheckBox checkboxOnlyPcd;

  @NonNull
  public final CheckBox checkboxPet;

  /**
   * Typed as plain View, so only the base View API is reachable through this field whatever class
   * the layout declares.
   */
  @NonNull
  public final View divisionView;

  /**
   * Nothing here attaches listeners, so click handling for this button must be registered by the
   * caller.
   */
  @NonNull
  public final Button filterApplyButton;

  @NonNull
  public final ConstraintLayout filterAreasFooter;

  @NonNull
  public final ImageView filterAreasFooterArrow;

  @NonNull
  public final TextView filterAreasFooterText;

  @NonNull
  public final TextView filterAreasHeaderTitle;

  @NonNull
  public final ConstraintLayout filterAreasLayout;

  /**
   * No adapter or layout manager is set on any of the five RecyclerView fields here. Callers must
   * supply both before any rows can appear.
   */
  @NonNull
  public final RecyclerView filterAreasRecyclerView;

  @NonNull
  public final ConstraintLayout filterBenefitsFooter;

  @NonNull
  public final ImageView filterBenefitsFooterArrow;

  @NonNull
  public final TextView filterBenefitsFooterText;

  @NonNull
  public final TextView filterBenefitsHeaderTitle;

  @NonNull
  public final ConstraintLayout filterBenefitsLayout;

  @NonNull
  public final RecyclerView filterBenefitsRecyclerView;

  @NonNull
  public final ConstraintLayout filterHiringTypesFooter;

  @NonNull
  public final ImageView filterHiringTypesFooterArrow;

  @NonNull
  public final TextView filterHiringTypesFooterText;

  @NonNull
  public final TextView filterHiringTypesHeaderTitle;

  @NonNull
  public final ConstraintLayout filterHiringTypesLayout;

  @NonNull
  public final RecyclerView filterHiringTypesRecyclerView;

  /**
   * Typed ScrollView while the root is a ConstraintLayout, so this field and getRoot can never
   * refer to the same object.
   */
  @NonNull
  public final ScrollView filterLayout;

  @NonNull
  public final ConstraintLayout filterLevelsFooter;

  @NonNull
  public final ImageView filterLevelsFooterArrow;

  @NonNull
  public final TextView filterLevelsFooterText;

  @NonNull
  public final TextView filterLevelsHeaderTitle;

  @NonNull
  public final ConstraintLayout filterLevelsLayout;

  @NonNull
  public final RecyclerView filterLevelsRecyclerView;

  @NonNull
  public final ConstraintLayout filterLocalsFooter;

  @NonNull
  public final ImageView filterLocalsFooterArrow;

  @NonNull
  public final TextView filterLocalsFooterText;

  @NonNull
  public final TextView filterLocalsHeaderTitle;

  @NonNull
  public final ConstraintLayout filterLocalsLayout;

  @NonNull
  public final RecyclerView filterLocalsRecyclerView;

  @NonNull
  public final LinearLayout filterNoPcdLayout;

  @NonNull
  public final LinearLayout filterOnlyPcdLayout;

  @NonNull
  public final TextView filterPcdHeaderTitle;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The lookup result is cast
   * to the field's type, so the layout must declare a matching class or bind fails with
   * ClassCastException at that lookup.
   */
  @NonNull
  public final Toolbar filterToolbar;

  @NonNull
  public final AppCompatImageView filterToolbarClose;

  @NonNull
  public final TextView filterToolbarTitle;

  @NonNull
  public final TextView filterTraineeHeaderTitle;

  @NonNull
  public final LinearLayout filterTraineeLayout;

  @NonNull
  public final TextView noPcdTextView;

  @NonNull
  public final TextView onlyPcdTextView;

  /**
   * Private, so bind is the only way to create an instance. Many neighbouring parameters share a
   * type, for example the run of TextView headers and footers. Swapping two arguments in the call
   * from bind would still compile but wire the wrong widgets to the fields, so the order must stay
   * in step with that call.
   */
  private ActivityFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxNoPcd, @NonNull CheckBox checkboxOnlyPcd,
      @NonNull CheckBox checkboxPet, @NonNull View divisionView, @NonNull Button filterApplyButton,
      @NonNull ConstraintLayout filterAreasFooter, @NonNull ImageView filterAreasFooterArrow,
      @NonNull TextView filterAreasFooterText, @NonNull TextView filterAreasHeaderTitle,
      @NonNull ConstraintLayout filterAreasLayout, @NonNull RecyclerView filterAreasRecyclerView,
      @NonNull ConstraintLayout filterBenefitsFooter,
      @NonNull ImageView filterBenefitsFooterArrow, @NonNull TextView filterBenefitsFooterText,
      @NonNull TextView filterBenefitsHeaderTitle, @NonNull ConstraintLayout filterBenefitsLayout,
      @NonNull RecyclerView filterBenefitsRecyclerView,
      @NonNull ConstraintLayout filterHiringTypesFooter,
      @NonNull ImageView filterHiringTypesFooterArrow,
      @NonNull TextView filterHiringTypesFooterText,
      @NonNull TextView filterHiringTypesHeaderTitle,
      @NonNull ConstraintLayout filterHiringTypesLayout,
      @NonNull RecyclerView filterHiringTypesRecyclerView, @NonNull ScrollView filterLayout,
      @NonNull ConstraintLayout filterLevelsFooter, @NonNull ImageView filterLevelsFooterArrow,
      @NonNull TextView filterLevelsFooterText, @NonNull TextView filterLevelsHeaderTitle,
      @NonNull ConstraintLayout filterLevelsLayout, @NonNull RecyclerView filterLevelsRecyclerView,
      @NonNull ConstraintLayout filterLocalsFooter, @NonNull ImageView filterLocalsFooterArrow,
      @NonNull TextView filterLocalsFooterText, @NonNull TextView filterLocalsHeaderTitle,
      @NonNull ConstraintLayout filterLocalsLayout, @NonNull RecyclerView filterLocalsRecyclerView,
      @NonNull LinearLayout filterNoPcdLayout, @NonNull LinearLayout filterOnlyPcdLayout,
      @NonNull TextView filterPcdHeaderTitle, @NonNull Toolbar filterToolbar,
      @NonNull AppCompatImageView filterToolbarClose, @NonNull TextView filterToolbarTitle,
      @NonNull TextView filterTraineeHeaderTitle, @NonNull LinearLayout filterTraineeLayout,
      @NonNull TextView noPcdTextView, @NonNull TextView onlyPcdTextView) {
    // Plain assignments into final fields. Each reference is fixed for the binding's lifetime and
    // points at one inflated tree; a fresh inflate yields a separate binding.
    this.rootView = rootView;
    this.checkboxNoPcd = checkboxNoPcd;
    this.checkboxOnlyPcd = checkboxOnlyPcd;
    this.checkboxPet = checkboxPet;
    this.divisionView = divisionView;
    this.filterApplyButton = filterApplyButton;
    this.filterAreasFooter = filterAreasFooter;
    this.filterAreasFooterArrow = filterAreasFooterArrow;
    this.filterAreasFooterText = filterAreasFooterText;
    this.filterAreasHeaderTitle = filterAreasHeaderTitle;
    this.filterAreasLayout = filterAreasLayout;
    this.filterAreasRecyclerView = filterAreasRecyclerView;
    this.filterBenefitsFooter = filterBenefitsFooter;
    this.filterBenefitsFooterArrow = filterBenefitsFooterArrow;
    this.filterBenefitsFooterText = filterBenefitsFooterText;
    this.filterBenefitsHeaderTitle = filterBenefitsHeaderTitle;
    this.filterBenefitsLayout = filterBenefitsLayout;
    this.filterBenefitsRecyclerView = filterBenefitsRecyclerView;
    this.filterHiringTypesFooter = filterHiringTypesFooter;
    this.filterHiringTypesFooterArrow = filterHiringTypesFooterArrow;
    this.filterHiringTypesFooterText = filterHiringTypesFooterText;
    this.filterHiringTypesHeaderTitle = filterHiringTypesHeaderTitle;
    this.filterHiringTypesLayout = filterHiringTypesLayout;
    this.filterHiringTypesRecyclerView = filterHiringTypesRecyclerView;
    this.filterLayout = filterLayout;
    this.filterLevelsFooter = filterLevelsFooter;
    this.filterLevelsFooterArrow = filterLevelsFooterArrow;
    this.filterLevelsFooterText = filterLevelsFooterText;
    this.filterLevelsHeaderTitle = filterLevelsHeaderTitle;
    this.filterLevelsLayout = filterLevelsLayout;
    this.filterLevelsRecyclerView = filterLevelsRecyclerView;
    this.filterLocalsFooter = filterLocalsFooter;
    this.filterLocalsFooterArrow = filterLocalsFooterArrow;
    this.filterLocalsFooterText = filterLocalsFooterText;
    this.filterLocalsHeaderTitle = filterLocalsHeaderTitle;
    this.filterLocalsLayout = filterLocalsLayout;
    this.filterLocalsRecyclerView = filterLocalsRecyclerView;
    this.filterNoPcdLayout = filterNoPcdLayout;
    this.filterOnlyPcdLayout = filterOnlyPcdLayout;
    this.filterPcdHeaderTitle = filterPcdHeaderTitle;
    this.filterToolbar = filterToolbar;
    this.filterToolbarClose = filterToolbarClose;
    this.filterToolbarTitle = filterToolbarTitle;
    this.filterTraineeHeaderTitle = filterTraineeHeaderTitle;
    this.filterTraineeLayout = filterTraineeLayout;
    this.noPcdTextView = noPcdTextView;
    this.onlyPcdTextView = onlyPcdTextView;
  }

  /**
   * Satisfies the ViewBinding contract by returning exactly the view that bind received. An
   * activity typically passes this to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The caller must place the returned root into a
   * window or container itself, for example through getRoot.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, even when attachment is requested. With true,
    // LayoutInflater returns the parent rather than the inflated root, and bind needs the root.
    // Passing parent still lets the inflater build layout params suited to that parent before the
    // manual addView below.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so every binding, however created, goes through the same id
    // checks.
    return bind(root);
  }

  /**
   * Also usable on a view tree that already exists, such as one inflated elsewhere. Lookups run in
   * declaration order and stop at the first failure, so only the first missing id is ever
   * reported.
   */
  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit through break. A full success
    // returns from inside the block, so the code after it runs only on failure, with id holding
    // the last id tried.
    missingId: {
      // The first lookup. Each later step repeats the same pattern: assign id, look up the view,
      // break if it is null.
      id = R.id.checkboxNoPcd;
      CheckBox checkboxNoPcd = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNoPcd == null) {
        break missingId;
      }

      id = R.id.checkboxOnlyPcd;
      CheckBox checkboxOnlyPcd = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOnlyPcd == null) {
        break missingId;
      }

      id = R.id.checkboxPet;
      CheckBox checkboxPet = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPet == null) {
        break missingId;
      }

      id = R.id.divisionView;
      View divisionView = ViewBindings.findChildViewById(rootView, id);
      if (divisionView == null) {
        break missingId;
      }

      id = R.id.filterApplyButton;
      Button filterApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (filterApplyButton == null) {
        break missingId;
      }

      id = R.id.filterAreasFooter;
      ConstraintLayout filterAreasFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasFooter == null) {
        break missingId;
      }

      id = R.id.filterAreasFooterArrow;
      ImageView filterAreasFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterAreasFooterText;
      TextView filterAreasFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasFooterText == null) {
        break missingId;
      }

      id = R.id.filterAreasHeaderTitle;
      TextView filterAreasHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasHeaderTitle == null) {
        break missingId;
      }

      id = R.id.filterAreasLayout;
      ConstraintLayout filterAreasLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasLayout == null) {
        break missingId;
      }

      id = R.id.filterAreasRecyclerView;
      RecyclerView filterAreasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterBenefitsFooter;
      ConstraintLayout filterBenefitsFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsFooter == null) {
        break missingId;
      }

      id = R.id.filterBenefitsFooterArrow;
      ImageView filterBenefitsFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterBenefitsFooterText;
      TextView filterBenefitsFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsFooterText == null) {
        break missingId;
      }

      id = R.id.filterBenefitsHeaderTitle;
      TextView filterBenefitsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.filterBenefitsLayout;
      ConstraintLayout filterBenefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.filterBenefitsRecyclerView;
      RecyclerView filterBenefitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesFooter;
      ConstraintLayout filterHiringTypesFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesFooter == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesFooterArrow;
      ImageView filterHiringTypesFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesFooterText;
      TextView filterHiringTypesFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesFooterText == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesHeaderTitle;
      TextView filterHiringTypesHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesHeaderTitle == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesLayout;
      ConstraintLayout filterHiringTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesLayout == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesRecyclerView;
      RecyclerView filterHiringTypesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesRecyclerView == null) {
        break missingId;
      }

      // The ScrollView is looked up like any other child. If it is missing, no view nested inside
      // it is ever searched for, because bind stops at the first null.
      id = R.id.filterLayout;
      ScrollView filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filterLevelsFooter;
      ConstraintLayout filterLevelsFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsFooter == null) {
        break missingId;
      }

      id = R.id.filterLevelsFooterArrow;
      ImageView filterLevelsFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterLevelsFooterText;
      TextView filterLevelsFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsFooterText == null) {
        break missingId;
      }

      id = R.id.filterLevelsHeaderTitle;
      TextView filterLevelsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.filterLevelsLayout;
      ConstraintLayout filterLevelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsLayout == null) {
        break missingId;
      }

      id = R.id.filterLevelsRecyclerView;
      RecyclerView filterLevelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterLocalsFooter;
      ConstraintLayout filterLocalsFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsFooter == null) {
        break missingId;
      }

      id = R.id.filterLocalsFooterArrow;
      ImageView filterLocalsFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterLocalsFooterText;
      TextView filterLocalsFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsFooterText == null) {
        break missingId;
      }

      id = R.id.filterLocalsHeaderTitle;
      TextView filterLocalsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.filterLocalsLayout;
      ConstraintLayout filterLocalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsLayout == null) {
        break missingId;
      }

      id = R.id.filterLocalsRecyclerView;
      RecyclerView filterLocalsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterNoPcdLayout;
      LinearLayout filterNoPcdLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterNoPcdLayout == null) {
        break missingId;
      }

      id = R.id.filterOnlyPcdLayout;
      LinearLayout filterOnlyPcdLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterOnlyPcdLayout == null) {
        break missingId;
      }

      id = R.id.filterPcdHeaderTitle;
      TextView filterPcdHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterPcdHeaderTitle == null) {
        break missingId;
      }

      // If this view exists but is not an androidx Toolbar, the failure is a ClassCastException on
      // this assignment, not the missing-view NullPointerException.
      id = R.id.filterToolbar;
      Toolbar filterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (filterToolbar == null) {
        break missingId;
      }

      id = R.id.filterToolbarClose;
      AppCompatImageView filterToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (filterToolbarClose == null) {
        break missingId;
      }

      id = R.id.filterToolbarTitle;
      TextView filterToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterToolbarTitle == null) {
        break missingId;
      }

      id = R.id.filterTraineeHeaderTitle;
      TextView filterTraineeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTraineeHeaderTitle == null) {
        break missingId;
      }

      id = R.id.filterTraineeLayout;
      LinearLayout filterTraineeLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTraineeLayout == null) {
        break missingId;
      }

      id = R.id.noPcdTextView;
      TextView noPcdTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPcdTextView == null) {
        break missingId;
      }

      id = R.id.onlyPcdTextView;
      TextView onlyPcdTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlyPcdTextView == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The root cast happens here, after the
      // child checks, so a wrong root type surfaces only once every id has been found.
      return new ActivityFilterBinding((ConstraintLayout) rootView, checkboxNoPcd, checkboxOnlyPcd,
          checkboxPet, divisionView, filterApplyButton, filterAreasFooter, filterAreasFooterArrow,
          filterAreasFooterText, filterAreasHeaderTitle, filterAreasLayout,
          filterAreasRecyclerView, filterBenefitsFooter, filterBenefitsFooterArrow,
          filterBenefitsFooterText, filterBenefitsHeaderTitle, filterBenefitsLayout,
          filterBenefitsRecyclerView, filterHiringTypesFooter, filterHiringTypesFooterArrow,
          filterHiringTypesFooterText, filterHiringTypesHeaderTitle, filterHiringTypesLayout,
          filterHiringTypesRecyclerView, filterLayout, filterLevelsFooter,
          filterLevelsFooterArrow, filterLevelsFooterText, filterLevelsHeaderTitle,
          filterLevelsLayout, filterLevelsRecyclerView, filterLocalsFooter, filterLocalsFooterArrow,
          filterLocalsFooterText, filterLocalsHeaderTitle, filterLocalsLayout,
          filterLocalsRecyclerView, filterNoPcdLayout, filterOnlyPcdLayout, filterPcdHeaderTitle,
          filterToolbar, filterToolbarClose, filterToolbarTitle, filterTraineeHeaderTitle,
          filterTraineeLayout, noPcdTextView, onlyPcdTextView);
    }
    // Reached only through a break. getResourceName gives the id's name in package:type/entry
    // form, which is more useful in a crash report than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with a message such as "Missing required view with ID:
    // …:id/filterToolbar". Callers that want to recover from an incomplete layout must catch that
    // exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
