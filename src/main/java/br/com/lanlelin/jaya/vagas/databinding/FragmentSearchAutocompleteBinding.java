/*
 * Binds the views of the fragment_search_autocomplete layout to typed fields. inflate creates the
 * tree and calls bind. bind checks fourteen children in a fixed order and either builds the object
 * through the private constructor or throws, naming the first missing ID. The object only stores
 * these references, and getRoot hands back the root given to bind. It is built the same way as the
 * other bindings here, except that bind sets id before each lookup, not inside the failure branch.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class FragmentSearchAutocompleteBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view, so the layout's root must be a
   * ConstraintLayout, or bind fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, because bind assigns the root here without a search.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton localAutocompleteClear;

  @NonNull
  public final AppCompatImageView localAutocompleteImage;

  @NonNull
  public final EditText localEditText;

  @NonNull
  public final ConstraintLayout localLayout;

  @NonNull
  public final RecyclerView localRecyclerView;

  @NonNull
  public final TextView recentsHeader;

  @NonNull
  public final RelativeLayout recentsLayout;

  @NonNull
  public final RecyclerView recentsRecyclerView;

  @NonNull
  public final ImageButton roleAutocompleteClear;

  @NonNull
  public final EditText roleEditText;

  @NonNull
  public final RecyclerView roleRecyclerView;

  @NonNull
  public final Toolbar roleToolbar;

  @NonNull
  public final Button searchButton;

  /**
   * Typed as the CircularProgressBar class from the imported progress bar library, so the layout
   * element with this ID must be of that class for the cast in bind to succeed.
   */
  @NonNull
  public final CircularProgressBar searchProgressView;

  /**
   * Private; bind is the only caller, and it passes only views it has checked are not null.
   */
  private FragmentSearchAutocompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageButton localAutocompleteClear,
      @NonNull AppCompatImageView localAutocompleteImage, @NonNull EditText localEditText,
      @NonNull ConstraintLayout localLayout, @NonNull RecyclerView localRecyclerView,
      @NonNull TextView recentsHeader, @NonNull RelativeLayout recentsLayout,
      @NonNull RecyclerView recentsRecyclerView, @NonNull ImageButton roleAutocompleteClear,
      @NonNull EditText roleEditText, @NonNull RecyclerView roleRecyclerView,
      @NonNull Toolbar roleToolbar, @NonNull Button searchButton,
      @NonNull CircularProgressBar searchProgressView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.localAutocompleteClear = localAutocompleteClear;
    this.localAutocompleteImage = localAutocompleteImage;
    this.localEditText = localEditText;
    this.localLayout = localLayout;
    this.localRecyclerView = localRecyclerView;
    this.recentsHeader = recentsHeader;
    this.recentsLayout = recentsLayout;
    this.recentsRecyclerView = recentsRecyclerView;
    this.roleAutocompleteClear = roleAutocompleteClear;
    this.roleEditText = roleEditText;
    this.roleRecyclerView = roleRecyclerView;
    this.roleToolbar = roleToolbar;
    this.searchButton = searchButton;
    this.searchProgressView = searchProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created detached and without parent layout
   * parameters.
   */
  @NonNull
  public static FragmentSearchAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it after
   * inflation with attachment turned off.
   */
  @NonNull
  public static FragmentSearchAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block missingId groups the lookups. Any null result breaks out to the throw
   * below, so construction happens only when all fourteen lookups succeed. If both localEditText
   * and roleEditText are absent, only localEditText is reported, since it is checked first.
   */
  @NonNull
  public static FragmentSearchAutocompleteBinding bind(@NonNull View rootView) {
    // After the block is left by a break, this holds the ID of the lookup that failed.
    int id;
    missingId: {
      // The root stands in for the constraintLayout field, so no child search happens for it.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
      // Setting id before the search means each failure branch only needs to break. After the last
      // lookup succeeds, id keeps a stale value that is never read, because the method returns
      // first.
      id = R.id.localAutocompleteClear;
      ImageButton localAutocompleteClear = ViewBindings.findChildViewById(rootView, R.id.localAutocompleteClear);
      if (localAutocompleteClear == null) {
        break missingId;
      }

      id = R.id.localAutocompleteImage;
      AppCompatImageView localAutocompleteImage = ViewBindings.findChildViewById(rootView, R.id.localAutocompleteImage);
      if (localAutocompleteImage == null) {
        break missingId;
      }

      id = R.id.localEditText;
      EditText localEditText = ViewBindings.findChildViewById(rootView, R.id.localEditText);
      if (localEditText == null) {
        break missingId;
      }

      id = R.id.localLayout;
      ConstraintLayout localLayout = ViewBindings.findChildViewById(rootView, R.id.localLayout);
      if (localLayout == null) {
        break missingId;
      }

      id = R.id.localRecyclerView;
      RecyclerView localRecyclerView = ViewBindings.findChildViewById(rootView, R.id.localRecyclerView);
      if (localRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentsHeader;
      TextView recentsHeader = ViewBindings.findChildViewById(rootView, R.id.recentsHeader);
      if (recentsHeader == null) {
        break missingId;
      }

      id = R.id.recentsLayout;
      RelativeLayout recentsLayout = ViewBindings.findChildViewById(rootView, R.id.recentsLayout);
      if (recentsLayout == null) {
        break missingId;
      }

      id = R.id.recentsRecyclerView;
      RecyclerView recentsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.recentsRecyclerView);
      if (recentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.roleAutocompleteClear;
      ImageButton roleAutocompleteClear = ViewBindings.findChildViewById(rootView, R.id.roleAutocompleteClear);
      if (roleAutocompleteClear == null) {
        break missingId;
      }

      id = R.id.roleEditText;
      EditText roleEditText = ViewBindings.findChildViewById(rootView, R.id.roleEditText);
      if (roleEditText == null) {
        break missingId;
      }

      id = R.id.roleRecyclerView;
      RecyclerView roleRecyclerView = ViewBindings.findChildViewById(rootView, R.id.roleRecyclerView);
      if (roleRecyclerView == null) {
        break missingId;
      }

      id = R.id.roleToolbar;
      Toolbar roleToolbar = ViewBindings.findChildViewById(rootView, R.id.roleToolbar);
      if (roleToolbar == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, R.id.searchButton);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchProgressView;
      // findChildViewById returns null for an absent ID. A view found under this ID that is not a
      // CircularProgressBar fails the cast with ClassCastException instead.
      CircularProgressBar searchProgressView = ViewBindings.findChildViewById(rootView, R.id.searchProgressView);
      if (searchProgressView == null) {
        break missingId;
      }

      // rootView is cast once more for the root field; it is the same object already held in
      // constraintLayout.
      return new FragmentSearchAutocompleteBinding((ConstraintLayout) rootView, constraintLayout,
          localAutocompleteClear, localAutocompleteImage, localEditText, localLayout,
          localRecyclerView, recentsHeader, recentsLayout, recentsRecyclerView,
          roleAutocompleteClear, roleEditText, roleRecyclerView, roleToolbar, searchButton,
          searchProgressView);
    }
    // Converts the failed numeric ID into its full resource name so the message identifies the
    // view, for example a name ending in id/searchButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting the missing view as an exception, not a null return, is what lets every field be
    // declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
