/*
 * Binds a sort-order list item, giving typed access to its check image and its order name text.
 * Both inflate overloads produce the view and pass it to bind, and bind also serves views inflated
 * elsewhere. bind requires the check image and then the name. It throws naming the first one not
 * found, otherwise it wraps them with the root in a fixed holder.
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

public final class ItemOrderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the check mark image; the name suggests it marks the chosen order, and setting its
     * state is left to callers.
     */
    @NonNull
    public final ImageView searchResultsOrderCheck;

    @NonNull
    public final TextView searchResultsOrderName;

    private ItemOrderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView searchResultsOrderCheck,
            @NonNull TextView searchResultsOrderName) {
        this.rootView = rootView;
        this.searchResultsOrderCheck = searchResultsOrderCheck;
        this.searchResultsOrderName = searchResultsOrderName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent lets it build layout params, while attachToRoot false
        // keeps the return value as the item rather than the parent. Manual attaching follows and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderBinding bind(@NonNull View rootView) {
        // Set before each lookup so a failed lookup's id survives the break.
        int id;
        missingId: {
            id = R.id.searchResultsOrderCheck;
            ImageView searchResultsOrderCheck = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsOrderCheck == null) {
                break missingId;
            }

            id = R.id.searchResultsOrderName;
            TextView searchResultsOrderName = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsOrderName == null) {
                break missingId;
            }

            // Throws ClassCastException if the item's root is not a ConstraintLayout.
            return new ItemOrderBinding((ConstraintLayout) rootView, searchResultsOrderCheck,
                    searchResultsOrderName);
        }
        // Example: a layout lacking the name text leaves id at R.id.searchResultsOrderName, and
        // that full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
