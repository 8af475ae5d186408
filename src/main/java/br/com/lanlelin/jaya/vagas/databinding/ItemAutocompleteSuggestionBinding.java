/*
 * Binds the autocomplete suggestion item: a ConstraintLayout root that doubles as
 * autocompleteItem, an icon and a title text view. inflate builds the tree from
 * R.layout.item_autocomplete_suggestion and passes the root to bind. bind checks the icon, then
 * the title, and builds the binding only if both exist; otherwise it throws with the first missing
 * name.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemAutocompleteSuggestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout autocompleteItem;

    @NonNull
    public final ImageView suggestionIcon;

    @NonNull
    public final TextView titleAutoComplete;

    private ItemAutocompleteSuggestionBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ConstraintLayout autocompleteItem, @NonNull ImageView suggestionIcon,
                                              @NonNull TextView titleAutoComplete) {
        this.rootView = rootView;
        // autocompleteItem holds the same object as rootView.
        this.autocompleteItem = autocompleteItem;
        this.suggestionIcon = suggestionIcon;
        this.titleAutoComplete = titleAutoComplete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAutocompleteSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view whose layout params do not depend on any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAutocompleteSuggestionBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens in addView below, which
        // throws if parent is null and attachToParent is true.
        View root = inflater.inflate(R.layout.item_autocomplete_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAutocompleteSuggestionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The root is cast first and reused as autocompleteItem, so no lookup is needed for
            // it. A root of another type throws ClassCastException before either id is checked.
            ConstraintLayout autocompleteItem = (ConstraintLayout) rootView;

            // The icon is looked up before the title. If both are absent, only suggestionIcon is
            // reported.
            id = R.id.suggestionIcon;
            ImageView suggestionIcon = ViewBindings.findChildViewById(rootView, id);
            if (suggestionIcon == null) {
                break missingId;
            }

            id = R.id.titleAutoComplete;
            TextView titleAutoComplete = ViewBindings.findChildViewById(rootView, id);
            if (titleAutoComplete == null) {
                break missingId;
            }

            return new ItemAutocompleteSuggestionBinding((ConstraintLayout) rootView,
                    autocompleteItem, suggestionIcon, titleAutoComplete);
        }
        // For example, if the icon exists but the title does not, id is R.id.titleAutoComplete and
        // the message ends with package:id/titleAutoComplete.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
