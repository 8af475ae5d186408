/*
 * Binds the dialog_rate layout, whose root is a RelativeLayout, to six typed fields: two buttons,
 * an image and three text views. The inflate overloads build the tree and delegate to bind. bind
 * looks up the children in field order and fails with a NullPointerException naming the first
 * absent ID. On success, all the fields and getRoot share one view tree.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class DialogRateBinding implements ViewBinding {
    /**
     * bind casts the given view to RelativeLayout only after all six lookups pass, so a missing
     * child is reported ahead of a root of the wrong type.
     */
    private final RelativeLayout rootView;

    public final Button rateCancel;

    public final Button rateConfirm;

    public final AppCompatImageView rateImage;

    public final TextView rateMessage;

    public final TextView rateRecuse;

    public final TextView rateTitle;

    private DialogRateBinding(RelativeLayout rootView, Button rateCancel, Button rateConfirm,
                              AppCompatImageView rateImage, TextView rateMessage, TextView rateRecuse,
                              TextView rateTitle) {
        this.rootView = rootView;
        this.rateCancel = rateCancel;
        this.rateConfirm = rateConfirm;
        this.rateImage = rateImage;
        this.rateMessage = rateMessage;
        this.rateRecuse = rateRecuse;
        this.rateTitle = rateTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false and then calling addView keeps the parent's layout parameters while
     * ensuring that bind receives the inflated root rather than the parent. Passing true with a
     * null parent fails at addView.
     */
    public static DialogRateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogRateBinding bind(View rootView) {
        int id;
        // id is reassigned before each search, so on break it identifies the view that was not
        // found. If rate_cancel and rate_title are both missing, only rate_cancel is reported,
        // because it is checked first.
        missingId: {
            id = R.id.rate_cancel;
            Button rateCancel = ViewBindings.findChildViewById(rootView, id);
            if (rateCancel == null) {
                break missingId;
            }

            id = R.id.rate_confirm;
            Button rateConfirm = ViewBindings.findChildViewById(rootView, id);
            if (rateConfirm == null) {
                break missingId;
            }

            id = R.id.rate_image;
            AppCompatImageView rateImage = ViewBindings.findChildViewById(rootView, id);
            if (rateImage == null) {
                break missingId;
            }

            id = R.id.rate_message;
            TextView rateMessage = ViewBindings.findChildViewById(rootView, id);
            if (rateMessage == null) {
                break missingId;
            }

            id = R.id.rate_recuse;
            TextView rateRecuse = ViewBindings.findChildViewById(rootView, id);
            if (rateRecuse == null) {
                break missingId;
            }

            id = R.id.rate_title;
            TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
            if (rateTitle == null) {
                break missingId;
            }

            return new DialogRateBinding((RelativeLayout) rootView, rateCancel, rateConfirm,
                    rateImage, rateMessage, rateRecuse, rateTitle);
        }
        // The resource name is used in the message so the failure names the layout ID instead of a
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
