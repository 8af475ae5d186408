/*
 * Binds the category variant of the autocomplete item, a ConstraintLayout root with one title text
 * view. It uses the same view id, R.id.titleAutoComplete, as the plain autocomplete binding but
 * inflates R.layout.item_autocomplete_category. A view from either layout can pass bind as long as
 * its root is a ConstraintLayout holding that id.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemAutocompleteCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleAutoComplete;

    private ItemAutocompleteCategoryBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull TextView titleAutoComplete) {
        this.rootView = rootView;
        this.titleAutoComplete = titleAutoComplete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAutocompleteCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached view, with layout params taken only from the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAutocompleteCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does, and it requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_autocomplete_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAutocompleteCategoryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.titleAutoComplete;
            // This is the only required child, so it is the only way bind can fail with the
            // missing-view error.
            TextView titleAutoComplete = ViewBindings.findChildViewById(rootView, id);
            if (titleAutoComplete == null) {
                break missingId;
            }

            // The root is cast after the lookup succeeds. A root of another type throws
            // ClassCastException here rather than the NullPointerException below.
            return new ItemAutocompleteCategoryBinding((ConstraintLayout) rootView,
                    titleAutoComplete);
        }
        // At this point id is always R.id.titleAutoComplete, reported by its full name, such as
        // package:id/titleAutoComplete.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
