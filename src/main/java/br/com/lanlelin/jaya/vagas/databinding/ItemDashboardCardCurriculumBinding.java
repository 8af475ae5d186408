/*
 * Binds the curriculum card item layout, R.layout.item_dashboard_card_curriculum. It has a
 * LinearLayout root, not a ConstraintLayout, holding one requirement name text view. inflate
 * builds it and calls bind, which finds the text view or throws with its resource name.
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

import br.com.lanlelin.jaya.vagas.R;

public final class ItemDashboardCardCurriculumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView requirementName;

    private ItemDashboardCardCurriculumBinding(@NonNull LinearLayout rootView,
                                               @NonNull TextView requirementName) {
        this.rootView = rootView;
        this.requirementName = requirementName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardCardCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is created detached, and its layout params come only from the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardCardCurriculumBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_dashboard_card_curriculum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDashboardCardCurriculumBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.requirementName;
            TextView requirementName = ViewBindings.findChildViewById(rootView, id);
            if (requirementName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout after the lookup. A root of another type throws
            // ClassCastException here.
            return new ItemDashboardCardCurriculumBinding((LinearLayout) rootView, requirementName);
        }
        // With one lookup, id is always R.id.requirementName here, reported as
        // package:id/requirementName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
