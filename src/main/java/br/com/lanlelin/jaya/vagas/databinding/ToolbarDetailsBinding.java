/*
 * Binds the toolbar_details layout: a Toolbar root holding three text views, two ConstraintLayouts
 * and two image buttons, all required. The inflate overloads create the tree and delegate to bind.
 * bind looks up the seven children in a fixed order and builds an immutable holder only when all
 * are present. Otherwise it throws an exception that names the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ToolbarDetailsBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView detailsToolbarCode;

    @NonNull
    public final ConstraintLayout detailsToolbarContent;

    @NonNull
    public final AppCompatImageButton detailsToolbarSearch;

    @NonNull
    public final AppCompatImageButton detailsToolbarShare;

    @NonNull
    public final TextView detailsToolbarSubtitle;

    @NonNull
    public final ConstraintLayout detailsToolbarTextsLayout;

    @NonNull
    public final TextView detailsToolbarTitle;

    private ToolbarDetailsBinding(@NonNull Toolbar rootView, @NonNull TextView detailsToolbarCode,
            @NonNull ConstraintLayout detailsToolbarContent,
            @NonNull AppCompatImageButton detailsToolbarSearch,
            @NonNull AppCompatImageButton detailsToolbarShare,
            @NonNull TextView detailsToolbarSubtitle,
            @NonNull ConstraintLayout detailsToolbarTextsLayout,
            @NonNull TextView detailsToolbarTitle) {
        this.rootView = rootView;
        this.detailsToolbarCode = detailsToolbarCode;
        this.detailsToolbarContent = detailsToolbarContent;
        this.detailsToolbarSearch = detailsToolbarSearch;
        this.detailsToolbarShare = detailsToolbarShare;
        this.detailsToolbarSubtitle = detailsToolbarSubtitle;
        this.detailsToolbarTextsLayout = detailsToolbarTextsLayout;
        this.detailsToolbarTitle = detailsToolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the Toolbar root comes back. The manual addView
        // that follows needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarDetailsBinding bind(@NonNull View rootView) {
        // id is overwritten before every lookup so that, after any break, it identifies the view
        // that was missing.
        int id;
        missingId: {
            // The lookups run in this order: code, content, search, share, subtitle, texts layout,
            // title. The first missing one ends the block, so views after it are never searched
            // and nothing found so far is kept.
            id = R.id.detailsToolbarCode;
            TextView detailsToolbarCode = ViewBindings.findChildViewById(rootView, id);
            if (detailsToolbarCode == null) {
                break missingId;
            }

            id = R.id.detailsToolbarContent;
            ConstraintLayout detailsToolbarContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsToolbarContent == null) {
                break missingId;
            }

            id = R.id.detailsToolbarSearch;
            AppCompatImageButton detailsToolbarSearch = ViewBindings.findChildViewById(rootView, id);
            if (detailsToolbarSearch == null) {
                break missingId;
            }

            // For example, if code, content and search are found but share is not, id is left as
            // R.id.detailsToolbarShare. The message then names detailsToolbarShare, even if
            // subtitle or title are also missing.
            id = R.id.detailsToolbarShare;
            AppCompatImageButton detailsToolbarShare = ViewBindings.findChildViewById(rootView, id);
            if (detailsToolbarShare == null) {
                break missingId;
            }

            id = R.id.detailsToolbarSubtitle;
            TextView detailsToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (detailsToolbarSubtitle == null) {
                break missingId;
            }

            id = R.id.detailsToolbarTextsLayout;
            ConstraintLayout detailsToolbarTextsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsToolbarTextsLayout == null) {
                break missingId;
            }

            id = R.id.detailsToolbarTitle;
            TextView detailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (detailsToolbarTitle == null) {
                break missingId;
            }

            // The Toolbar cast of the root happens only once all seven children are found. A root
            // of another class throws a ClassCastException here.
            return new ToolbarDetailsBinding((Toolbar) rootView, detailsToolbarCode,
                    detailsToolbarContent, detailsToolbarSearch, detailsToolbarShare,
                    detailsToolbarSubtitle, detailsToolbarTextsLayout, detailsToolbarTitle);
        }
        // getResourceName gives the id in package:id/name form, which is appended to the fixed
        // message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
