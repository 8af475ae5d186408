/*
 * Binds a checkbox row layout, R.layout.item_checkbox_account_deletion. Its ConstraintLayout root
 * is exposed both as rootView and as autocompleteItem, and below it are a RelativeLayout, a
 * selector image and a label. inflate builds the tree and calls bind, which checks the three
 * children in order. bind returns the binding only if all three exist, and otherwise throws with
 * the name of the first absent one.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemCheckboxAccountDeletionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout autocompleteItem;

    @NonNull
    public final RelativeLayout checkboxLayout;

    @NonNull
    public final ImageView itemSelector;

    @NonNull
    public final TextView itemSelectorLabel;

    private ItemCheckboxAccountDeletionBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ConstraintLayout autocompleteItem,
                                               @NonNull RelativeLayout checkboxLayout, @NonNull ImageView itemSelector,
                                               @NonNull TextView itemSelectorLabel) {
        this.rootView = rootView;
        // autocompleteItem and rootView are the same object.
        this.autocompleteItem = autocompleteItem;
        this.checkboxLayout = checkboxLayout;
        this.itemSelector = itemSelector;
        this.itemSelectorLabel = itemSelectorLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCheckboxAccountDeletionBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached view that the caller must attach itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCheckboxAccountDeletionBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout params here. Attaching is done by addView below, and
        // it fails with a NullPointerException if parent is null while attachToParent is true.
        View root = inflater.inflate(R.layout.item_checkbox_account_deletion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCheckboxAccountDeletionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Reusing the root needs no lookup. The cast runs before any id check, so a root of
            // another type throws ClassCastException first.
            ConstraintLayout autocompleteItem = (ConstraintLayout) rootView;

            // Each child is looked up under the root in the order checkboxLayout, itemSelector,
            // itemSelectorLabel, and bind stops at the first that is not found.
            id = R.id.checkboxLayout;
            RelativeLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkboxLayout == null) {
                break missingId;
            }

            id = R.id.itemSelector;
            ImageView itemSelector = ViewBindings.findChildViewById(rootView, id);
            if (itemSelector == null) {
                break missingId;
            }

            id = R.id.itemSelectorLabel;
            TextView itemSelectorLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemSelectorLabel == null) {
                break missingId;
            }

            return new ItemCheckboxAccountDeletionBinding((ConstraintLayout) rootView,
                    autocompleteItem, checkboxLayout, itemSelector, itemSelectorLabel);
        }
        // For example, with checkboxLayout present but itemSelector absent, id is
        // R.id.itemSelector and the message ends with package:id/itemSelector. itemSelectorLabel
        // is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
