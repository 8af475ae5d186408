/*
 * Holds direct references to the views of the job search tab layout, so callers need no id lookups
 * of their own. Both inflate overloads build the view tree from R.layout.fragment_tab_job_search
 * and pass its root to bind. bind finds each required child by id and throws with the resource
 * name of the first one that is missing. Otherwise it hands every view to the private constructor,
 * and the resulting fields never change. getRoot returns the same root that bind received, for the
 * caller to attach or use as content.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentTabJobSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button administrativeAssistantButton;

    @NonNull
    public final Button clerkButton;

    @NonNull
    public final Button humanResourcesButton;

    @NonNull
    public final ConstraintLayout jobSearchLayout;

    @NonNull
    public final Button nurseButton;

    @NonNull
    public final Button receptionistButton;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null.
     */
    private FragmentTabJobSearchBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull Button administrativeAssistantButton, @NonNull Button clerkButton,
                                        @NonNull Button humanResourcesButton, @NonNull ConstraintLayout jobSearchLayout,
                                        @NonNull Button nurseButton, @NonNull Button receptionistButton) {
        this.rootView = rootView;
        this.administrativeAssistantButton = administrativeAssistantButton;
        this.clerkButton = clerkButton;
        this.humanResourcesButton = humanResourcesButton;
        // jobSearchLayout and rootView hold the same view object, because bind passes the root for
        // both.
        this.jobSearchLayout = jobSearchLayout;
        this.nurseButton = nurseButton;
        this.receptionistButton = receptionistButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabJobSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is created detached, without layout params taken from a
        // container, and the caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabJobSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent here only supplies layout params,
        // and attaching happens in the addView below. If attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_tab_job_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabJobSearchBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The id is stored before each lookup, so that after a break it still names the view
            // that was not found. Lookups run in field order and stop at the first failure.
            id = R.id.administrativeAssistantButton;
            Button administrativeAssistantButton = ViewBindings.findChildViewById(rootView, id);
            if (administrativeAssistantButton == null) {
                break missingId;
            }

            id = R.id.clerkButton;
            Button clerkButton = ViewBindings.findChildViewById(rootView, id);
            if (clerkButton == null) {
                break missingId;
            }

            id = R.id.humanResourcesButton;
            Button humanResourcesButton = ViewBindings.findChildViewById(rootView, id);
            if (humanResourcesButton == null) {
                break missingId;
            }

            // The root itself serves as jobSearchLayout, so no lookup is needed and it can never
            // be missing. If the root is not a ConstraintLayout, this cast throws
            // ClassCastException instead of the missing-view error.
            ConstraintLayout jobSearchLayout = (ConstraintLayout) rootView;

            id = R.id.nurseButton;
            Button nurseButton = ViewBindings.findChildViewById(rootView, id);
            if (nurseButton == null) {
                break missingId;
            }

            id = R.id.receptionistButton;
            Button receptionistButton = ViewBindings.findChildViewById(rootView, id);
            if (receptionistButton == null) {
                break missingId;
            }

            return new FragmentTabJobSearchBinding((ConstraintLayout) rootView,
                    administrativeAssistantButton, clerkButton, humanResourcesButton, jobSearchLayout,
                    nurseButton, receptionistButton);
        }
        // This is reached only through a break. For example, if clerkButton is absent, id is
        // R.id.clerkButton and getResourceName gives a name of the form package:id/clerkButton,
        // which ends the message. The administrativeAssistantButton already found is discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
