/*
 * Binds the toolbar_chat layout, whose root is a Toolbar holding one required title TextView. The
 * inflate overloads create the tree and pass it to bind. bind looks up the title and throws an
 * exception naming the id when the title is absent.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ToolbarChatBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView chatToolbarTitle;

    private ToolbarChatBinding(@NonNull Toolbar rootView, @NonNull TextView chatToolbarTitle) {
        this.rootView = rootView;
        this.chatToolbarTitle = chatToolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the Toolbar root is returned. Attaching happens by hand
        // afterwards and then needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarChatBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chatToolbarTitle;
            // The search runs below rootView, so the title must be a descendant of the toolbar. A
            // view of another class under this id fails the TextView assignment with a
            // ClassCastException.
            TextView chatToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (chatToolbarTitle == null) {
                break missingId;
            }

            // The root is cast only after the title is found. A root that is not a Toolbar throws
            // a ClassCastException at this point.
            return new ToolbarChatBinding((Toolbar) rootView, chatToolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
