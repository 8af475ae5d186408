/*
 * Binds the empty_view_filter layout: a ConstraintLayout root with an image, a retry button, a
 * separator view, and title and subtitle text views. The inflate overloads build the tree and pass
 * it to bind. bind looks up each child in a fixed order and throws a NullPointerException naming
 * the first absent ID. Otherwise it returns a holder whose fields all point into the tree returned
 * by getRoot.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class EmptyViewFilterBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView searchResultsEmptyViewImage;

    /**
     * Not a child: bind sets it to the root view, so this field and getRoot return the same
     * object.
     */
    public final ConstraintLayout searchResultsEmptyViewLayout;

    public final Button searchResultsEmptyViewRetry;

    /**
     * Typed as plain View, so a view of any class carrying the separator ID satisfies the lookup.
     */
    public final View searchResultsEmptyViewSeparator;

    public final TextView searchResultsEmptyViewSubtitle;

    public final TextView searchResultsEmptyViewTitle;

    private EmptyViewFilterBinding(ConstraintLayout rootView,
            AppCompatImageView searchResultsEmptyViewImage,
            ConstraintLayout searchResultsEmptyViewLayout, Button searchResultsEmptyViewRetry,
            View searchResultsEmptyViewSeparator, TextView searchResultsEmptyViewSubtitle,
            TextView searchResultsEmptyViewTitle) {
        this.rootView = rootView;
        this.searchResultsEmptyViewImage = searchResultsEmptyViewImage;
        this.searchResultsEmptyViewLayout = searchResultsEmptyViewLayout;
        this.searchResultsEmptyViewRetry = searchResultsEmptyViewRetry;
        this.searchResultsEmptyViewSeparator = searchResultsEmptyViewSeparator;
        this.searchResultsEmptyViewSubtitle = searchResultsEmptyViewSubtitle;
        this.searchResultsEmptyViewTitle = searchResultsEmptyViewTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static EmptyViewFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and then calls addView on request, so bind gets the inflated root rather
     * than the parent. Passing true with a null parent fails at addView.
     */
    public static EmptyViewFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_view_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmptyViewFilterBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before the search, so breaking out leaves id naming the
        // missing view. If only the subtitle is absent, the image, retry and separator checks pass
        // and the message ends with id/searchResultsEmptyViewSubtitle.
        missingId: {
            id = R.id.searchResultsEmptyViewImage;
            AppCompatImageView searchResultsEmptyViewImage = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsEmptyViewImage == null) {
                break missingId;
            }

            // The layout field is the root itself, taken by cast with no lookup, so it can never
            // trigger the missing-view path. A root that is not a ConstraintLayout throws
            // ClassCastException here, before the remaining lookups run.
            ConstraintLayout searchResultsEmptyViewLayout = (ConstraintLayout) rootView;
            id = R.id.searchResultsEmptyViewRetry;
            Button searchResultsEmptyViewRetry = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsEmptyViewRetry == null) {
                break missingId;
            }

            id = R.id.searchResultsEmptyViewSeparator;
            View searchResultsEmptyViewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsEmptyViewSeparator == null) {
                break missingId;
            }

            id = R.id.searchResultsEmptyViewSubtitle;
            TextView searchResultsEmptyViewSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsEmptyViewSubtitle == null) {
                break missingId;
            }

            id = R.id.searchResultsEmptyViewTitle;
            TextView searchResultsEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsEmptyViewTitle == null) {
                break missingId;
            }

            return new EmptyViewFilterBinding((ConstraintLayout) rootView,
                    searchResultsEmptyViewImage, searchResultsEmptyViewLayout,
                    searchResultsEmptyViewRetry, searchResultsEmptyViewSeparator,
                    searchResultsEmptyViewSubtitle, searchResultsEmptyViewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
