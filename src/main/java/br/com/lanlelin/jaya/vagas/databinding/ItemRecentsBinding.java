/*
 * Binds a recents list item, exposing its image view and description text. inflate builds the item
 * from its layout and forwards it to bind, and bind can also wrap an item inflated elsewhere. bind
 * checks imageView5 and then recentsDescription, and throws with the name of the first one
 * missing. When both are present it returns a holder whose references stay fixed.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemRecentsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageView5;

    @NonNull
    public final TextView recentsDescription;

    private ItemRecentsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageView5, @NonNull TextView recentsDescription) {
        // Assigned once here; the fields are final, so the binding never swaps views after bind.
        this.rootView = rootView;
        this.imageView5 = imageView5;
        this.recentsDescription = recentsDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but attachToRoot false ensures the returned view is
        // the item itself for bind. Attaching happens explicitly next, and a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_recents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecentsBinding bind(@NonNull View rootView) {
        // Carries the id of the current lookup out of the labeled block, so the exception can name
        // it.
        int id;
        missingId: {
            id = R.id.imageView5;
            AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.recentsDescription;
            // findChildViewById looks only below rootView, so the root itself cannot satisfy this
            // lookup even if it had this id.
            TextView recentsDescription = ViewBindings.findChildViewById(rootView, id);
            if (recentsDescription == null) {
                break missingId;
            }

            // Fails with ClassCastException if the item's root is not a ConstraintLayout.
            return new ItemRecentsBinding((ConstraintLayout) rootView, imageView5, recentsDescription);
        }
        // Example: if imageView5 is missing, the break skips the description lookup, and the
        // message names R.id.imageView5 in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
