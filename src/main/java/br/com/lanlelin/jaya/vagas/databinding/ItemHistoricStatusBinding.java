/*
 * Binds a historic status row, exposing its date, title and subtitle texts, a status icon and the
 * layout that wraps the icon. inflate creates the row from its layout and hands it to bind, and
 * bind can also be called on a view inflated elsewhere. bind resolves the five children in a fixed
 * order. It throws on the first that cannot be found, otherwise it returns a holder whose fields
 * are fixed.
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

public final class ItemHistoricStatusBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView dateStatus;

    @NonNull
    public final AppCompatImageView iconStatus;

    /**
     * A ConstraintLayout nested inside the root, distinct from rootView. Because lookups search
     * the whole subtree, iconStatus is found whether or not it sits inside this layout.
     */
    @NonNull
    public final ConstraintLayout iconStatusLayout;

    @NonNull
    public final TextView subTitleStatus;

    @NonNull
    public final TextView titleStatus;

    /**
     * Several parameters share the TextView type, so swapped arguments would still compile but
     * wire the wrong views. Keep the order in line with bind's call.
     */
    private ItemHistoricStatusBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView dateStatus, @NonNull AppCompatImageView iconStatus,
            @NonNull ConstraintLayout iconStatusLayout, @NonNull TextView subTitleStatus,
            @NonNull TextView titleStatus) {
        this.rootView = rootView;
        this.dateStatus = dateStatus;
        this.iconStatus = iconStatus;
        this.iconStatusLayout = iconStatusLayout;
        this.subTitleStatus = subTitleStatus;
        this.titleStatus = titleStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoricStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoricStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only to build layout params. attachToRoot is false so the
        // returned view is the row, not the parent, and the optional attach happens next. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_historic_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoricStatusBinding bind(@NonNull View rootView) {
        // Remembers which lookup is in progress so the message after the block can name the
        // missing view.
        int id;
        missingId: {
            id = R.id.dateStatus;
            TextView dateStatus = ViewBindings.findChildViewById(rootView, id);
            if (dateStatus == null) {
                break missingId;
            }

            id = R.id.iconStatus;
            AppCompatImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
            if (iconStatus == null) {
                break missingId;
            }

            id = R.id.iconStatusLayout;
            // findChildViewById infers its return type from this variable. A view with this id but
            // of another class would throw ClassCastException at this assignment instead of
            // returning null.
            ConstraintLayout iconStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconStatusLayout == null) {
                break missingId;
            }

            id = R.id.subTitleStatus;
            TextView subTitleStatus = ViewBindings.findChildViewById(rootView, id);
            if (subTitleStatus == null) {
                break missingId;
            }

            id = R.id.titleStatus;
            TextView titleStatus = ViewBindings.findChildViewById(rootView, id);
            if (titleStatus == null) {
                break missingId;
            }

            // Requires the layout's root to be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ItemHistoricStatusBinding((ConstraintLayout) rootView, dateStatus, iconStatus,
                    iconStatusLayout, subTitleStatus, titleStatus);
        }
        // Example: with dateStatus present but iconStatus absent, id still holds R.id.iconStatus.
        // The NullPointerException text then ends with the package:id/entry name of that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
