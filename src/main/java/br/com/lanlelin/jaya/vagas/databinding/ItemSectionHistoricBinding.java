/*
 * Binds a historic section header that holds a month text and a year text. The header view field
 * is the root itself. inflate builds the tree and calls bind, which looks up the two texts in
 * order and throws, naming the first id it cannot find.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemSectionHistoricBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historicHeaderMonth;

  /**
   * Refers to the same object as rootView. It is exposed under its own name as well as through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout historicHeaderView;

  @NonNull
  public final TextView historicHeaderYear;

  private ItemSectionHistoricBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historicHeaderMonth, @NonNull RelativeLayout historicHeaderView,
      @NonNull TextView historicHeaderYear) {
    this.rootView = rootView;
    this.historicHeaderMonth = historicHeaderMonth;
    this.historicHeaderView = historicHeaderView;
    this.historicHeaderYear = historicHeaderYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionHistoricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. addView below attaches it only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_section_historic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionHistoricBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The month text is looked up first. If it is absent, the error names historicHeaderMonth
      // even when the year text is missing too.
      id = R.id.historicHeaderMonth;
      TextView historicHeaderMonth = ViewBindings.findChildViewById(rootView, id);
      if (historicHeaderMonth == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, because findChildViewById searches only below rootView's
      // children and never matches rootView itself.
      RelativeLayout historicHeaderView = (RelativeLayout) rootView;

      id = R.id.historicHeaderYear;
      TextView historicHeaderYear = ViewBindings.findChildViewById(rootView, id);
      if (historicHeaderYear == null) {
        break missingId;
      }

      return new ItemSectionHistoricBinding((RelativeLayout) rootView, historicHeaderMonth,
          historicHeaderView, historicHeaderYear);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
