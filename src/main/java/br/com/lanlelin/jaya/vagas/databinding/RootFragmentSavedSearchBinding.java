/*
 * Exposes the root_fragment_saved_search view tree through typed final fields, with nested
 * bindings for a content area and a toolbar. The inflate overloads create the tree and delegate to
 * bind. bind looks up each required child in turn and wraps it in its own binding before building
 * the holder. A missing child stops binding with an exception that names its id.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class RootFragmentSavedSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind casts the root once and passes it for both.
     */
    @NonNull
    public final ConstraintLayout containerSavedSearch;

    @NonNull
    public final ContentSavedSearchBinding savedSearchContentArea;

    @NonNull
    public final ToolbarSavedSearchBinding savedSearchToolbar;

    private RootFragmentSavedSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout containerSavedSearch,
            @NonNull ContentSavedSearchBinding savedSearchContentArea,
            @NonNull ToolbarSavedSearchBinding savedSearchToolbar) {
        this.rootView = rootView;
        this.containerSavedSearch = containerSavedSearch;
        this.savedSearchContentArea = savedSearchContentArea;
        this.savedSearchToolbar = savedSearchToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RootFragmentSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RootFragmentSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the result is the layout root and parent only lends layout
        // parameters. The manual addView below needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.root_fragment_saved_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RootFragmentSavedSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ConstraintLayout containerSavedSearch = (ConstraintLayout) rootView;

            // The content area is looked up before the toolbar. If both are absent, the exception
            // names savedSearchContentArea, because the first failing lookup breaks out of the
            // block.
            id = R.id.savedSearchContentArea;
            View savedSearchContentArea = ViewBindings.findChildViewById(rootView, id);
            if (savedSearchContentArea == null) {
                break missingId;
            }
            ContentSavedSearchBinding binding_savedSearchContentArea = ContentSavedSearchBinding.bind(savedSearchContentArea);

            id = R.id.savedSearchToolbar;
            View savedSearchToolbar = ViewBindings.findChildViewById(rootView, id);
            if (savedSearchToolbar == null) {
                break missingId;
            }
            ToolbarSavedSearchBinding binding_savedSearchToolbar = ToolbarSavedSearchBinding.bind(savedSearchToolbar);

            return new RootFragmentSavedSearchBinding((ConstraintLayout) rootView,
                    containerSavedSearch, binding_savedSearchContentArea,
                    binding_savedSearchToolbar);
        }
        // Reached only through a break, with id still holding the failed lookup. For example, if
        // the content area was found but the toolbar was not, id is savedSearchToolbar.
        // getResourceName turns it into the package:id/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
