/*
 * Binds the fragment_account_management screen: a ConstraintLayout root holding a toolbar, a title
 * text view, two table rows, a loading layout and a circular progress bar. Inflation passes the
 * tree to bind, which first takes the root as the content field. It then looks up the six children
 * in order and throws a NullPointerException naming the first one that is absent. The resulting
 * holder keeps every reference final, with getRoot and accountManagementContent returning the same
 * view.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class FragmentAccountManagementBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView. bind fills it by casting the root instead of searching for a
     * child.
     */
    public final ConstraintLayout accountManagementContent;

    public final Toolbar accountManagementToolbar;

    public final TableRow deleteAccountTableRow;

    public final RelativeLayout managementLoadingLayout;

    public final CircularProgressBar progressView;

    public final TextView statusToolbarTitle;

    public final TableRow termTableRow;

    private FragmentAccountManagementBinding(ConstraintLayout rootView,
            ConstraintLayout accountManagementContent, Toolbar accountManagementToolbar,
            TableRow deleteAccountTableRow, RelativeLayout managementLoadingLayout,
            CircularProgressBar progressView, TextView statusToolbarTitle, TableRow termTableRow) {
        this.rootView = rootView;
        this.accountManagementContent = accountManagementContent;
        this.accountManagementToolbar = accountManagementToolbar;
        this.deleteAccountTableRow = deleteAccountTableRow;
        this.managementLoadingLayout = managementLoadingLayout;
        this.progressView = progressView;
        this.statusToolbarTitle = statusToolbarTitle;
        this.termTableRow = termTableRow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAccountManagementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and adds the view manually when attachToParent is true, so
     * bind receives the inflated root. Passing true with a null parent fails at addView.
     */
    public static FragmentAccountManagementBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAccountManagementBinding bind(View rootView) {
        int id;
        // id holds the ID being searched at each step, so a break reports the right view. The root
        // cast just below sits outside this scheme: if the root is not a ConstraintLayout, it
        // fails with ClassCastException rather than the missing-view error.
        missingId: {
            ConstraintLayout accountManagementContent = (ConstraintLayout) rootView;
            id = R.id.accountManagementToolbar;
            Toolbar accountManagementToolbar = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementToolbar == null) {
                break missingId;
            }

            id = R.id.deleteAccountTableRow;
            TableRow deleteAccountTableRow = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountTableRow == null) {
                break missingId;
            }

            id = R.id.managementLoadingLayout;
            RelativeLayout managementLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (managementLoadingLayout == null) {
                break missingId;
            }

            // If the toolbar, delete row and loading layout are found but progressView is not, the
            // break leaves this ID in id and the message ends with id/progressView.
            id = R.id.progressView;
            CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.statusToolbarTitle;
            TextView statusToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusToolbarTitle == null) {
                break missingId;
            }

            id = R.id.termTableRow;
            TableRow termTableRow = ViewBindings.findChildViewById(rootView, id);
            if (termTableRow == null) {
                break missingId;
            }

            return new FragmentAccountManagementBinding((ConstraintLayout) rootView,
                    accountManagementContent, accountManagementToolbar, deleteAccountTableRow,
                    managementLoadingLayout, progressView, statusToolbarTitle, termTableRow);
        }
        // Reached only by a break. getResourceName converts the last ID stored in id into
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
