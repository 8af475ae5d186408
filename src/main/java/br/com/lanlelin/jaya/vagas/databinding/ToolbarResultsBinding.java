/*
 * Binds the toolbar_results layout: a Toolbar root holding two required image buttons and two
 * required text views. The inflate overloads build the tree and pass it to bind. bind looks each
 * child up in a fixed order and creates the immutable holder only when all four exist. Otherwise
 * it throws an exception that names the first id it could not find.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ToolbarResultsBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final AppCompatImageButton searchResultsToolbarFilterMenuItem;

    @NonNull
    public final AppCompatImageButton searchResultsToolbarNotificationsMenuItem;

    @NonNull
    public final TextView searchResultsToolbarSubtitle;

    @NonNull
    public final TextView searchResultsToolbarTitle;

    private ToolbarResultsBinding(@NonNull Toolbar rootView,
            @NonNull AppCompatImageButton searchResultsToolbarFilterMenuItem,
            @NonNull AppCompatImageButton searchResultsToolbarNotificationsMenuItem,
            @NonNull TextView searchResultsToolbarSubtitle,
            @NonNull TextView searchResultsToolbarTitle) {
        this.rootView = rootView;
        this.searchResultsToolbarFilterMenuItem = searchResultsToolbarFilterMenuItem;
        this.searchResultsToolbarNotificationsMenuItem = searchResultsToolbarNotificationsMenuItem;
        this.searchResultsToolbarSubtitle = searchResultsToolbarSubtitle;
        this.searchResultsToolbarTitle = searchResultsToolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarResultsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the Toolbar root is the return value. The manual addView needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarResultsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, after a break, it still names the view that
        // was not found.
        int id;
        missingId: {
            // The order is filter button, notifications button, subtitle, title. A failure stops
            // the search at that point, so later children are not looked up.
            id = R.id.searchResultsToolbarFilterMenuItem;
            AppCompatImageButton searchResultsToolbarFilterMenuItem = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsToolbarFilterMenuItem == null) {
                break missingId;
            }

            id = R.id.searchResultsToolbarNotificationsMenuItem;
            AppCompatImageButton searchResultsToolbarNotificationsMenuItem = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsToolbarNotificationsMenuItem == null) {
                break missingId;
            }

            // For example, with both buttons present but the subtitle absent, id stays
            // R.id.searchResultsToolbarSubtitle. The message reports the subtitle even if the
            // title is missing too.
            id = R.id.searchResultsToolbarSubtitle;
            TextView searchResultsToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsToolbarSubtitle == null) {
                break missingId;
            }

            id = R.id.searchResultsToolbarTitle;
            TextView searchResultsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsToolbarTitle == null) {
                break missingId;
            }

            // The root is cast to Toolbar only after all four children are found. A root of
            // another class throws a ClassCastException here.
            return new ToolbarResultsBinding((Toolbar) rootView,
                    searchResultsToolbarFilterMenuItem, searchResultsToolbarNotificationsMenuItem,
                    searchResultsToolbarSubtitle, searchResultsToolbarTitle);
        }
        // getResourceName turns the failing id into package:id/name form, which is appended to the
        // fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
