/*
 * Binds the toolbar_historic_status layout: a Toolbar root containing one required
 * statusToolbarTitle TextView. The inflate overloads create the tree and delegate to bind. bind
 * looks the title up under the toolbar and either builds the holder or throws an exception naming
 * the missing id.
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

public final class ToolbarHistoricStatusBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView statusToolbarTitle;

    private ToolbarHistoricStatusBinding(@NonNull Toolbar rootView,
            @NonNull TextView statusToolbarTitle) {
        this.rootView = rootView;
        this.statusToolbarTitle = statusToolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarHistoricStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarHistoricStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the method gets the layout root back. Attaching is done manually
        // afterwards and then requires a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_historic_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarHistoricStatusBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.statusToolbarTitle;
            // The title must sit below rootView, because only its descendants are searched. A
            // matching view of another class fails the TextView assignment with a
            // ClassCastException.
            TextView statusToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusToolbarTitle == null) {
                break missingId;
            }

            // The root is cast to Toolbar only after the title is found. Another root class raises
            // a ClassCastException here.
            return new ToolbarHistoricStatusBinding((Toolbar) rootView, statusToolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
