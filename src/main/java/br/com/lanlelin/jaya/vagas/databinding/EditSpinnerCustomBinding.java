/*
 * Binds the edit_spinner_custom layout, a RelativeLayout root with one required ImageView, so
 * callers reach the image through customImage and the root through getRoot.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class EditSpinnerCustomBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView customImage;

    private EditSpinnerCustomBinding(RelativeLayout rootView, ImageView customImage) {
        this.rootView = rootView;
        this.customImage = customImage;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static EditSpinnerCustomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and added by hand only when attachToParent is true, so
     * bind receives the inflated root rather than the parent. Passing true with a null parent
     * fails at addView.
     */
    public static EditSpinnerCustomBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_spinner_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditSpinnerCustomBinding bind(View rootView) {
        int id = R.id.custom_image;
        ImageView customImage = ViewBindings.findChildViewById(rootView, id);
        // A missing custom_image raises a NullPointerException naming the ID resource, so a
        // binding with a null field is never built.
        if (customImage == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EditSpinnerCustomBinding((RelativeLayout) rootView, customImage);
    }
}
