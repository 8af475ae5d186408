/*
 * Binds the fragment_chat layout, a ConstraintLayout root containing a SmoothProgressBar, two
 * LinearLayouts and a WebView. bind assigns the root to chatConstraintLayout, then looks up the
 * four children in order and throws a NullPointerException naming the first missing ID. Otherwise
 * every field refers into the tree that getRoot returns.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class FragmentChatBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * An alias of rootView, filled in bind by a cast rather than by a lookup.
     */
    public final ConstraintLayout chatConstraintLayout;

    public final SmoothProgressBar chatProgressBar;

    public final LinearLayout chatToolbarLayout;

    public final WebView chatWebView;

    public final LinearLayout webViewLayout;

    private FragmentChatBinding(ConstraintLayout rootView,
            ConstraintLayout chatConstraintLayout, SmoothProgressBar chatProgressBar,
            LinearLayout chatToolbarLayout, WebView chatWebView, LinearLayout webViewLayout) {
        this.rootView = rootView;
        this.chatConstraintLayout = chatConstraintLayout;
        this.chatProgressBar = chatProgressBar;
        this.chatToolbarLayout = chatToolbarLayout;
        this.chatWebView = chatWebView;
        this.webViewLayout = webViewLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the view only when attachToParent is true, so bind gets the
     * inflated root rather than the parent. Passing true with a null parent fails at addView.
     */
    public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChatBinding bind(View rootView) {
        int id;
        // Each lookup first stores its ID in id, so on break the thrown message names that view.
        // With only chatWebView missing, the progress bar and toolbar layout checks pass and the
        // message ends with id/chatWebView.
        missingId: {
            ConstraintLayout chatConstraintLayout = (ConstraintLayout) rootView;
            id = R.id.chatProgressBar;
            SmoothProgressBar chatProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (chatProgressBar == null) {
                break missingId;
            }

            id = R.id.chatToolbarLayout;
            LinearLayout chatToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatToolbarLayout == null) {
                break missingId;
            }

            id = R.id.chatWebView;
            WebView chatWebView = ViewBindings.findChildViewById(rootView, id);
            if (chatWebView == null) {
                break missingId;
            }

            id = R.id.webViewLayout;
            LinearLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (webViewLayout == null) {
                break missingId;
            }

            return new FragmentChatBinding((ConstraintLayout) rootView, chatConstraintLayout,
                    chatProgressBar, chatToolbarLayout, chatWebView, webViewLayout);
        }
        // getResourceName gives the ID's package:type/entry name, which concat appends to the
        // fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
