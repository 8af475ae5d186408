/*
 * Wraps the dialog_progress layout, a RelativeLayout root holding one required
 * CircularProgressBar, and exposes both through typed fields once bind confirms the bar is
 * present.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class DialogProgressBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The same object as rootView. bind fills it by casting the root rather than by a child
     * lookup, so it can never be reported missing.
     */
    public final RelativeLayout loadingRelativeLayout;

    public final CircularProgressBar progressView;

    private DialogProgressBinding(RelativeLayout rootView,
            RelativeLayout loadingRelativeLayout, CircularProgressBar progressView) {
        this.rootView = rootView;
        this.loadingRelativeLayout = loadingRelativeLayout;
        this.progressView = progressView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the parent supplies layout parameters only, then adds the
     * view when attachToParent is true. A null parent with true fails at addView.
     */
    public static DialogProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogProgressBinding bind(View rootView) {
        RelativeLayout loadingRelativeLayout = (RelativeLayout) rootView;
        int id = R.id.progressView;
        CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
        // A missing bar is reported by its resource name, for example a message ending in
        // id/progressView, rather than by the bare integer ID.
        if (progressView == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DialogProgressBinding((RelativeLayout) rootView, loadingRelativeLayout, progressView);
    }
}
