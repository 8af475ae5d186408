/*
 * Holds typed references to the views of a historic card item: the company picture, company and
 * role names, a status icon and a status description. A view becomes a binding either through
 * inflate, which creates the layout and then calls bind, or through bind on a view inflated
 * elsewhere. bind checks the five children one after another and stops at the first one missing,
 * reporting its resource name in an exception. A successful bind yields an object whose fields
 * never change afterwards.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemHistoricCardBinding implements ViewBinding {

    /**
     * Each field is final and set only by the private constructor, so a binding keeps pointing at
     * the views found when bind ran.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView companyPicture;

    @NonNull
    public final TextView historicCompanyName;

    @NonNull
    public final TextView historicRoleName;

    @NonNull
    public final AppCompatImageView iconCardStatus;

    @NonNull
    public final TextView statusDescription;

    /**
     * Reached only from bind, after every argument has been checked against null.
     */
    private ItemHistoricCardBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView companyPicture, @NonNull TextView historicCompanyName,
            @NonNull TextView historicRoleName, @NonNull AppCompatImageView iconCardStatus,
            @NonNull TextView statusDescription) {
        this.rootView = rootView;
        this.companyPicture = companyPicture;
        this.historicCompanyName = historicCompanyName;
        this.historicRoleName = historicRoleName;
        this.iconCardStatus = iconCardStatus;
        this.statusDescription = statusDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoricCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoricCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but attachToRoot false lets the inflater size the card from the parent's
        // layout params while returning the card itself rather than the parent. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_historic_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoricCardBinding bind(@NonNull View rootView) {
        // After the labeled block ends through a break, this holds the id of the lookup that
        // failed.
        int id;
        missingId: {
            id = R.id.companyPicture;
            // ViewBindings.findChildViewById searches the descendants of rootView and returns null
            // when no view carries the id. Lookups run in this fixed order, so views after a
            // missing one are never searched.
            AppCompatImageView companyPicture = ViewBindings.findChildViewById(rootView, id);
            if (companyPicture == null) {
                break missingId;
            }

            id = R.id.historicCompanyName;
            TextView historicCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (historicCompanyName == null) {
                break missingId;
            }

            id = R.id.historicRoleName;
            TextView historicRoleName = ViewBindings.findChildViewById(rootView, id);
            if (historicRoleName == null) {
                break missingId;
            }

            id = R.id.iconCardStatus;
            AppCompatImageView iconCardStatus = ViewBindings.findChildViewById(rootView, id);
            if (iconCardStatus == null) {
                break missingId;
            }

            id = R.id.statusDescription;
            TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
            if (statusDescription == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; a different root class fails this cast with
            // ClassCastException.
            return new ItemHistoricCardBinding((LinearLayout) rootView, companyPicture,
                    historicCompanyName, historicRoleName, iconCardStatus, statusDescription);
        }
        // Example: if companyPicture and historicCompanyName are found but historicRoleName is
        // not, the break leaves id at R.id.historicRoleName. The exception message then ends with
        // that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
