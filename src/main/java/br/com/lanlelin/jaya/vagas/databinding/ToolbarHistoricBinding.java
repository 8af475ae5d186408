/*
 * Binds the toolbar_historic layout: a Toolbar root with one required TextView held in
 * searchResultsToolbarTitle. Both inflate overloads build the tree and pass it to bind. bind finds
 * that view under the toolbar and throws an exception naming the id when it is absent.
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

public final class ToolbarHistoricBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView searchResultsToolbarTitle;

    private ToolbarHistoricBinding(@NonNull Toolbar rootView,
            @NonNull TextView searchResultsToolbarTitle) {
        this.rootView = rootView;
        this.searchResultsToolbarTitle = searchResultsToolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarHistoricBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarHistoricBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the Toolbar root itself is returned. When
        // attachToParent is true it is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_historic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarHistoricBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.searchResultsToolbarTitle;
            // The search covers only rootView's descendants. A view with this id elsewhere on
            // screen, or a view that is not a TextView, does not satisfy it.
            TextView searchResultsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsToolbarTitle == null) {
                break missingId;
            }

            return new ToolbarHistoricBinding((Toolbar) rootView, searchResultsToolbarTitle);
        }
        // id can only be R.id.searchResultsToolbarTitle here, since that is the single lookup able
        // to break out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
