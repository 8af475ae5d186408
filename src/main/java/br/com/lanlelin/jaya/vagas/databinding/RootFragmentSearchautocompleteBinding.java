/*
 * Exposes the root_fragment_searchautocomplete view tree through typed final fields. Both inflate
 * overloads build the tree and delegate to bind. bind finds the required searchArea child, wraps
 * it in a FragmentSearchAutocompleteBinding and creates the holder. If that child is missing, bind
 * throws an exception naming its id instead of returning.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class RootFragmentSearchautocompleteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same FrameLayout as rootView; bind casts the root and passes it for both parameters.
     */
    @NonNull
    public final FrameLayout containerSearch;

    @NonNull
    public final FragmentSearchAutocompleteBinding searchArea;

    private RootFragmentSearchautocompleteBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout containerSearch,
            @NonNull FragmentSearchAutocompleteBinding searchArea) {
        this.rootView = rootView;
        this.containerSearch = containerSearch;
        this.searchArea = searchArea;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RootFragmentSearchautocompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RootFragmentSearchautocompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the layout root is returned. When attachToParent is
        // true it is added by hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.root_fragment_searchautocomplete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RootFragmentSearchautocompleteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            FrameLayout containerSearch = (FrameLayout) rootView;

            id = R.id.searchArea;
            View searchArea = ViewBindings.findChildViewById(rootView, id);
            if (searchArea == null) {
                break missingId;
            }
            // The found view is handed to the nested binding's own bind, so searchArea exposes
            // that layout's children rather than a plain View.
            FragmentSearchAutocompleteBinding binding_searchArea = FragmentSearchAutocompleteBinding.bind(searchArea);

            return new RootFragmentSearchautocompleteBinding((FrameLayout) rootView,
                    containerSearch, binding_searchArea);
        }
        // id still holds R.id.searchArea here, the only lookup that can break out, and its
        // resource name completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
