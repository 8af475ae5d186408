/*
 * Binds the dropdown list item layout, R.layout.item_dropdown_list. Its LinearLayout root is
 * exposed both as rootView and as areaLayout, and it holds an area name text view and a check
 * image. inflate builds the tree and passes it to bind. bind looks up the name, then the check,
 * and returns the binding or throws naming the first missing one.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemDropdownListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout areaLayout;

    @NonNull
    public final TextView areaName;

    @NonNull
    public final ImageView check;

    private ItemDropdownListBinding(@NonNull LinearLayout rootView,
                                    @NonNull LinearLayout areaLayout, @NonNull TextView areaName,
                                    @NonNull ImageView check) {
        this.rootView = rootView;
        // areaLayout refers to the same view as rootView.
        this.areaLayout = areaLayout;
        this.areaName = areaName;
        this.check = check;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDropdownListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDropdownListBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach. addView below does when asked, and it throws if parent is
        // null.
        View root = inflater.inflate(R.layout.item_dropdown_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDropdownListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The root is cast and reused before any lookup, so a root that is not a LinearLayout
            // throws ClassCastException before the ids are checked.
            LinearLayout areaLayout = (LinearLayout) rootView;

            id = R.id.areaName;
            TextView areaName = ViewBindings.findChildViewById(rootView, id);
            if (areaName == null) {
                break missingId;
            }

            // This is checked only after areaName is found. If both are absent, areaName is the
            // one reported.
            id = R.id.check;
            ImageView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            return new ItemDropdownListBinding((LinearLayout) rootView, areaLayout, areaName, check);
        }
        // For example, if areaName exists but check does not, id is R.id.check and the message
        // ends with package:id/check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
