/*
 * Binds the toolbar_search layout, whose Toolbar root is the only view it exposes. The inflate
 * overloads create the tree and pass it to bind. bind rejects a null root and otherwise wraps the
 * root, with no child lookups and no missing-id case.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import br.com.lanlelin.jaya.vagas.R;

public final class ToolbarSearchBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * Same object as rootView, because bind passes the cast root for both arguments.
     */
    @NonNull
    public final Toolbar toolbarSearchView;

    private ToolbarSearchBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarSearchView) {
        this.rootView = rootView;
        this.toolbarSearchView = toolbarSearchView;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the Toolbar root is returned. The manual addView
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarSearchBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is what rejects a null root. The exception message
        // carries only the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Toolbar throws a ClassCastException here, before any holder is
        // built.
        Toolbar toolbarSearchView = (Toolbar) rootView;

        return new ToolbarSearchBinding((Toolbar) rootView, toolbarSearchView);
    }
}
