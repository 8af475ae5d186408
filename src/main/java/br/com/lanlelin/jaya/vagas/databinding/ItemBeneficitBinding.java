/*
 * Binds the benefit item layout, R.layout.item_beneficit, which has an image and a name text view
 * under a ConstraintLayout root. inflate creates the views and delegates to bind. bind resolves
 * both children by id, or throws naming the first that is missing. The fields are final and set
 * once.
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

public final class ItemBeneficitBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView detailsBeneficitImage;

    @NonNull
    public final TextView detailsBeneficitName;

    private ItemBeneficitBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView detailsBeneficitImage, @NonNull TextView detailsBeneficitName) {
        this.rootView = rootView;
        this.detailsBeneficitImage = detailsBeneficitImage;
        this.detailsBeneficitName = detailsBeneficitName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBeneficitBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the view comes back detached, with layout params only from the
        // layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBeneficitBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. If attachToParent is true, addView below attaches the root
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_beneficit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBeneficitBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The image is checked before the name text. When both are absent, the image id
            // decides the error.
            id = R.id.detailsBeneficitImage;
            ImageView detailsBeneficitImage = ViewBindings.findChildViewById(rootView, id);
            if (detailsBeneficitImage == null) {
                break missingId;
            }

            id = R.id.detailsBeneficitName;
            TextView detailsBeneficitName = ViewBindings.findChildViewById(rootView, id);
            if (detailsBeneficitName == null) {
                break missingId;
            }

            // The cast follows both lookups. A root that is not a ConstraintLayout fails here with
            // ClassCastException.
            return new ItemBeneficitBinding((ConstraintLayout) rootView, detailsBeneficitImage,
                    detailsBeneficitName);
        }
        // If only the name is missing, id is R.id.detailsBeneficitName and getResourceName gives
        // package:id/detailsBeneficitName for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
