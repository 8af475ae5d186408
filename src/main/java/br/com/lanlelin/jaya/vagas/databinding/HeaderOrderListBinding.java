/*
 * Binds the order list header layout. It has a text view for the job count and a spinner for the
 * ordering, both found by id under a ConstraintLayout root. Both inflate overloads end in bind,
 * which also accepts a view inflated elsewhere. Callers then read the two final fields directly
 * and place getRoot in their hierarchy.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class HeaderOrderListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView searchResultsJobsCount;

    @NonNull
    public final Spinner searchResultsOrderSpinner;

    private HeaderOrderListBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull TextView searchResultsJobsCount, @NonNull Spinner searchResultsOrderSpinner) {
        this.rootView = rootView;
        this.searchResultsJobsCount = searchResultsJobsCount;
        this.searchResultsOrderSpinner = searchResultsOrderSpinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached, and its layout params come only from the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderOrderListBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. The parent only provides layout params, and addView below
        // does the attaching, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.header_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderOrderListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The count view is checked before the spinner. The first absent one decides the
            // error, and the spinner is not looked up if the count view is missing.
            id = R.id.searchResultsJobsCount;
            TextView searchResultsJobsCount = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsJobsCount == null) {
                break missingId;
            }

            id = R.id.searchResultsOrderSpinner;
            Spinner searchResultsOrderSpinner = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsOrderSpinner == null) {
                break missingId;
            }

            // The root is cast after both lookups. A root of another type with both children
            // present throws ClassCastException here.
            return new HeaderOrderListBinding((ConstraintLayout) rootView, searchResultsJobsCount,
                    searchResultsOrderSpinner);
        }
        // If only the spinner is missing, id is R.id.searchResultsOrderSpinner and the message
        // ends with package:id/searchResultsOrderSpinner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
