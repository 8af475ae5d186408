/*
 * Binds the toolbar_saved_search layout: a Toolbar root with one required savedSearchToolbarTitle
 * TextView. Both inflate overloads build the tree and delegate to bind. bind finds the title under
 * the toolbar and throws an exception naming the id when it is not there.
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

public final class ToolbarSavedSearchBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView savedSearchToolbarTitle;

    private ToolbarSavedSearchBinding(@NonNull Toolbar rootView,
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
    public static ToolbarSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the Toolbar root comes back. When attachToParent is
        // true it is added by hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_saved_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarSavedSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.savedSearchToolbarTitle;
            // Only rootView's descendants are searched, so the same id inside another layout, such
            // as toolbar_off_search, does not count. A non-TextView match throws a
            // ClassCastException.
            TextView savedSearchToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (savedSearchToolbarTitle == null) {
                break missingId;
            }

            return new ToolbarSavedSearchBinding((Toolbar) rootView, savedSearchToolbarTitle);
        }
        // id can only be R.id.savedSearchToolbarTitle at this point, the single lookup that breaks
        // out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
