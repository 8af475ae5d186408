/*
 * Wraps the notifications header layout, which has a ConstraintLayout root, an image view and a
 * switch. These are resolved once and exposed as final fields. inflate builds the tree from
 * R.layout.header_notifications and delegates to bind, which also works on a view inflated
 * elsewhere. bind either returns a complete binding or throws with the name of the first missing
 * view.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class HeaderNotificationsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final Switch notificationsSwitch;

    private HeaderNotificationsBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView imageView,
                                       @NonNull Switch notificationsSwitch) {
        this.rootView = rootView;
        // constraintLayout2 is the same object as rootView; bind passes the root for both.
        this.constraintLayout2 = constraintLayout2;
        this.imageView = imageView;
        this.notificationsSwitch = notificationsSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is returned detached, and its layout params are not derived from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here, and the view is added by hand below. A null
        // parent with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.header_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderNotificationsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The root is cast before any lookup. A root of another type therefore fails here with
            // ClassCastException, and neither id check runs.
            ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

            // imageView is checked before notificationsSwitch. If both are absent, only the
            // imageView name appears in the error.
            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.notificationsSwitch;
            Switch notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notificationsSwitch == null) {
                break missingId;
            }

            return new HeaderNotificationsBinding((ConstraintLayout) rootView, constraintLayout2,
                    imageView, notificationsSwitch);
        }
        // getResourceName turns the int id into its full name. If only the switch is absent, the
        // message ends with package:id/notificationsSwitch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
