/*
 * Binds the toolbar_off_search layout: a Toolbar root with one required savedSearchToolbarTitle
 * TextView. Both inflate overloads build the tree and hand it to bind. bind finds the title under
 * the toolbar and throws an exception naming the id if it is missing.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ToolbarOffSearchBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView savedSearchToolbarTitle;

    private ToolbarOffSearchBinding(@NonNull Toolbar rootView,
            @NonNull TextView savedSearchToolbarTitle) {
        this.rootView = rootView;
        this.savedSearchToolbarTitle = savedSearchToolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarOffSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarOffSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the Toolbar root is returned. With attachToParent
        // true it is added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.toolbar_off_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarOffSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R.id.savedSearchToolbarTitle is a single app-wide id that ToolbarSavedSearchBinding
            // also looks up. Each bind searches only its own rootView, so the two layouts do not
            // interfere.
            id = R.id.savedSearchToolbarTitle;
            TextView savedSearchToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (savedSearchToolbarTitle == null) {
                break missingId;
            }

            return new ToolbarOffSearchBinding((Toolbar) rootView, savedSearchToolbarTitle);
        }
        // Reached only when the title lookup breaks out, so the message always names
        // savedSearchToolbarTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
