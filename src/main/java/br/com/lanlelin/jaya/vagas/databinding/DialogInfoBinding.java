/*
 * Holds typed references to the six required child views of the dialog_info layout, whose root is
 * a LinearLayout. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up each child by resource ID in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. A successful bind yields a holder whose final
 * fields all point into the tree that getRoot returns.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class DialogInfoBinding implements ViewBinding {
    /**
     * The inflated root. bind casts the given view to LinearLayout only after every child lookup
     * succeeds, so a missing child is reported before a wrong root type would raise
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView closeButton;

    public final LinearLayout dialogBackground;

    public final Button dialogButton;

    public final ImageView dialogImage;

    public final TextView dialogMessage;

    public final TextView dialogTitle;

    private DialogInfoBinding(LinearLayout rootView, ImageView closeButton,
                              LinearLayout dialogBackground, Button dialogButton, ImageView dialogImage,
                              TextView dialogMessage,
                              TextView dialogTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.dialogBackground = dialogBackground;
        this.dialogButton = dialogButton;
        this.dialogImage = dialogImage;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false, so the parent only supplies layout parameters,
     * then adds the view itself when asked. Passing true with a null parent fails at addView.
     */
    public static DialogInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogInfoBinding bind(View rootView) {
        int id;
        // Each step writes its ID into id before searching, so a break out of this labeled block
        // leaves id holding the first missing view's ID. For example, if only dialog_title is
        // absent, the five earlier checks pass and the message ends with id/dialog_title.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.dialog_background;
            LinearLayout dialogBackground = ViewBindings.findChildViewById(rootView, id);
            if (dialogBackground == null) {
                break missingId;
            }

            id = R.id.dialog_button;
            Button dialogButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogButton == null) {
                break missingId;
            }

            id = R.id.dialog_image;
            ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogImage == null) {
                break missingId;
            }

            id = R.id.dialog_message;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            return new DialogInfoBinding((LinearLayout) rootView, closeButton, dialogBackground, 
                    dialogButton, dialogImage, dialogMessage, dialogTitle);
        }
        // getResourceName turns the numeric ID into a readable name in package:type/entry form for
        // the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
