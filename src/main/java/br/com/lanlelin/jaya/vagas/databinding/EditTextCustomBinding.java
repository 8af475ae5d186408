/*
 * Binds the edit_text_custom layout, a LinearLayout root holding one required AppCompatEditText,
 * and exposes the edit text as textInputEditText and the root through getRoot.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class EditTextCustomBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatEditText textInputEditText;

    private EditTextCustomBinding(LinearLayout rootView, AppCompatEditText textInputEditText) {
        this.rootView = rootView;
        this.textInputEditText = textInputEditText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static EditTextCustomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and calls addView only on request, so bind always gets the inflated
     * root. Passing true with a null parent fails at addView.
     */
    public static EditTextCustomBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_text_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditTextCustomBinding bind(View rootView) {
        int id = R.id.text_input_edit_text;
        AppCompatEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
        // Fails before the constructor runs, with the ID's resource name in the message, when
        // text_input_edit_text is absent under rootView.
        if (textInputEditText == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast comes after the lookup, so a missing child is reported ahead of a root
        // that is not a LinearLayout.
        return new EditTextCustomBinding((LinearLayout) rootView, textInputEditText);
    }
}
