/*
 * Exposes the root_fragment_dashboard view tree through typed final fields. Both inflate overloads
 * build the tree and pass it to bind. bind finds the one required child, wraps it in a nested
 * ContentDashboardBinding and creates the holder. If the child is missing, bind throws an
 * exception and never returns a partly filled object.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class RootFragmentDashboardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same FrameLayout object as rootView, because bind passes the cast root for both constructor
     * arguments.
     */
    @NonNull
    public final FrameLayout containerDashboard;

    @NonNull
    public final ContentDashboardBinding dashboardContent;

    private RootFragmentDashboardBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout containerDashboard,
            @NonNull ContentDashboardBinding dashboardContent) {
        this.rootView = rootView;
        this.containerDashboard = containerDashboard;
        this.dashboardContent = dashboardContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RootFragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RootFragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the call returns the layout root itself and
        // parent only supplies layout parameters. Attaching is done by hand afterwards, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.root_fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RootFragmentDashboardBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        missingId: {
            FrameLayout containerDashboard = (FrameLayout) rootView;

            id = R.id.dashboardContent;
            View dashboardContent = ViewBindings.findChildViewById(rootView, id);
            if (dashboardContent == null) {
                break missingId;
            }
            ContentDashboardBinding binding_dashboardContent = ContentDashboardBinding.bind(dashboardContent);

            return new RootFragmentDashboardBinding((FrameLayout) rootView, containerDashboard,
                    binding_dashboardContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
