/*
 * Binds the order header layout, R.layout.header_order, whose only required child is a text view,
 * alongside its ConstraintLayout root. inflate builds the views and calls bind. bind finds the
 * text view by id and returns the binding, or throws naming the missing id.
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

public final class HeaderOrderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView searchResultsOrderHeaderName;

    private HeaderOrderBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TextView searchResultsOrderHeaderName) {
        this.rootView = rootView;
        this.searchResultsOrderHeaderName = searchResultsOrderHeaderName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is created detached and its layout params come from the
        // layout file alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderOrderBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so the parent only affects layout params.
        // Passing attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.header_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderOrderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.searchResultsOrderHeaderName;
            TextView searchResultsOrderHeaderName = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsOrderHeaderName == null) {
                break missingId;
            }

            // The root is cast only after the lookup succeeds. A non-ConstraintLayout root that
            // does contain the text view fails here with ClassCastException.
            return new HeaderOrderBinding((ConstraintLayout) rootView, searchResultsOrderHeaderName);
        }
        // Since there is only one lookup, id here is always R.id.searchResultsOrderHeaderName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
