/*
 * Wraps a filter list item layout and exposes its selector button and title text as typed fields.
 * Both inflate overloads end in bind, and callers holding an existing view can call bind directly.
 * bind looks up each required child in turn and builds the holder only when all are found.
 * Otherwise it throws, naming the first missing id.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemFilterListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton filterListItemSelector;

    @NonNull
    public final TextView filterListItemTitle;

    private ItemFilterListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton filterListItemSelector,
            @NonNull TextView filterListItemTitle) {
        this.rootView = rootView;
        this.filterListItemSelector = filterListItemSelector;
        this.filterListItemTitle = filterListItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the item from it.
        // attachToRoot stays false so the call returns the item view itself instead of the parent,
        // which bind needs, and attaching is done by hand below. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.item_filter_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterListBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so after a break it still names the missing
        // view.
        int id;
        missingId: {
            id = R.id.filterListItemSelector;
            ImageButton filterListItemSelector = ViewBindings.findChildViewById(rootView, id);
            if (filterListItemSelector == null) {
                break missingId;
            }

            id = R.id.filterListItemTitle;
            TextView filterListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (filterListItemTitle == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a ConstraintLayout; any other root class
            // throws ClassCastException here.
            return new ItemFilterListBinding((ConstraintLayout) rootView, filterListItemSelector,
                    filterListItemTitle);
        }
        // getResourceName returns the package:type/entry form. If the title were absent, for
        // example, the message would end with br.com.lanlelin.jaya.vagas:id/filterListItemTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
