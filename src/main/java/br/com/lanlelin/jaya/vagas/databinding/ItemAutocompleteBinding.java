/*
 * Binds the autocomplete item layout, R.layout.item_autocomplete, which has a single title text
 * view under a ConstraintLayout root. inflate creates the tree and calls bind. bind returns the
 * binding, or throws with the title's resource name if the title is absent.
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

public final class ItemAutocompleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleAutoComplete;

    private ItemAutocompleteBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView titleAutoComplete) {
        this.rootView = rootView;
        this.titleAutoComplete = titleAutoComplete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view detached, without layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; attaching is done by addView below.
        // attachToParent true with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.item_autocomplete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAutocompleteBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.titleAutoComplete;
            // This is the only lookup, so on failure the error always names titleAutoComplete.
            TextView titleAutoComplete = ViewBindings.findChildViewById(rootView, id);
            if (titleAutoComplete == null) {
                break missingId;
            }

            // The cast runs after the lookup. A root that is not a ConstraintLayout fails here
            // with ClassCastException.
            return new ItemAutocompleteBinding((ConstraintLayout) rootView, titleAutoComplete);
        }
        // getResourceName resolves the id to a name of the form package:id/titleAutoComplete for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
