/*
 * Gives typed access to the seventeen views of a job card. These cover company, role, hierarchy,
 * place and time texts with their icons, a share button, an already-applied indicator with image
 * and text, a status icon, a separator and grouping layouts. inflate creates the card from its
 * layout and passes the result to bind, which can also be given a card inflated by other means.
 * bind fetches each required child in a fixed sequence and returns a holder only if every one
 * exists. The first absent view aborts the sequence and is named in a thrown exception. Once
 * built, the binding's references do not change.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemJobBinding implements ViewBinding {

    /**
     * The card's outermost view, returned by getRoot; the other fields all sit somewhere beneath
     * it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final AppCompatImageView jobCardPcdStatus;

    @NonNull
    public final AppCompatImageButton jobCardShareItem;

    @NonNull
    public final ConstraintLayout jobcardAlreadyApplied;

    @NonNull
    public final AppCompatImageView jobcardAlreadyAppliedImage;

    @NonNull
    public final TextView jobcardAlreadyAppliedText;

    @NonNull
    public final TextView jobcardCompany;

    @NonNull
    public final AppCompatImageView jobcardCompanyPicture;

    @NonNull
    public final TextView jobcardHierarchy;

    @NonNull
    public final TextView jobcardLocal;

    @NonNull
    public final AppCompatImageView jobcardLocalImage;

    @NonNull
    public final ConstraintLayout jobcardLocalLayout;

    @NonNull
    public final TextView jobcardRole;

    /**
     * Declared as plain View, so the layout may use any view class for the separator and bind
     * still accepts it.
     */
    @NonNull
    public final View jobcardSeparator;

    @NonNull
    public final TextView jobcardTime;

    @NonNull
    public final AppCompatImageView jobcardTimeImage;

    @NonNull
    public final ConstraintLayout jobcardTimeLayout;

    /**
     * All eighteen arguments are positional, and many share a type (ConstraintLayout, TextView,
     * AppCompatImageView). Reordering them would compile yet attach views to the wrong fields, so
     * this list, the field assignments and the call in bind must stay aligned.
     */
    private ItemJobBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout3, @NonNull AppCompatImageView jobCardPcdStatus,
            @NonNull AppCompatImageButton jobCardShareItem,
            @NonNull ConstraintLayout jobcardAlreadyApplied,
            @NonNull AppCompatImageView jobcardAlreadyAppliedImage,
            @NonNull TextView jobcardAlreadyAppliedText, @NonNull TextView jobcardCompany,
            @NonNull AppCompatImageView jobcardCompanyPicture, @NonNull TextView jobcardHierarchy,
            @NonNull TextView jobcardLocal, @NonNull AppCompatImageView jobcardLocalImage,
            @NonNull ConstraintLayout jobcardLocalLayout, @NonNull TextView jobcardRole,
            @NonNull View jobcardSeparator, @NonNull TextView jobcardTime,
            @NonNull AppCompatImageView jobcardTimeImage,
            @NonNull ConstraintLayout jobcardTimeLayout) {
        // Each assignment runs once per binding; with every field final, holders built by bind
        // keep the views they were given.
        this.rootView = rootView;
        this.constraintLayout3 = constraintLayout3;
        this.jobCardPcdStatus = jobCardPcdStatus;
        this.jobCardShareItem = jobCardShareItem;
        this.jobcardAlreadyApplied = jobcardAlreadyApplied;
        this.jobcardAlreadyAppliedImage = jobcardAlreadyAppliedImage;
        this.jobcardAlreadyAppliedText = jobcardAlreadyAppliedText;
        this.jobcardCompany = jobcardCompany;
        this.jobcardCompanyPicture = jobcardCompanyPicture;
        this.jobcardHierarchy = jobcardHierarchy;
        this.jobcardLocal = jobcardLocal;
        this.jobcardLocalImage = jobcardLocalImage;
        this.jobcardLocalLayout = jobcardLocalLayout;
        this.jobcardRole = jobcardRole;
        this.jobcardSeparator = jobcardSeparator;
        this.jobcardTime = jobcardTime;
        this.jobcardTimeImage = jobcardTimeImage;
        this.jobcardTimeLayout = jobcardTimeLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemJobBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemJobBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater so the card gets layout params suited to it.
        // attachToRoot stays false because an attached inflate would return the parent rather than
        // the card that bind must receive. Attaching, if asked, is done by hand next, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.item_job, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemJobBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, once the block is left through a break, it
        // identifies the view that was not found.
        int id;
        missingId: {
            // Lookups run top to bottom and stop at the first null. A missing view therefore hides
            // any later missing ones until it is restored.
            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout3 == null) {
                break missingId;
            }

            id = R.id.jobCardPcdStatus;
            // The target type is inferred from this variable. A view with the id but of another
            // class throws ClassCastException here instead of producing a null and a missing-id
            // message.
            AppCompatImageView jobCardPcdStatus = ViewBindings.findChildViewById(rootView, id);
            if (jobCardPcdStatus == null) {
                break missingId;
            }

            id = R.id.jobCardShareItem;
            AppCompatImageButton jobCardShareItem = ViewBindings.findChildViewById(rootView, id);
            if (jobCardShareItem == null) {
                break missingId;
            }

            id = R.id.jobcardAlreadyApplied;
            ConstraintLayout jobcardAlreadyApplied = ViewBindings.findChildViewById(rootView, id);
            if (jobcardAlreadyApplied == null) {
                break missingId;
            }

            id = R.id.jobcardAlreadyAppliedImage;
            AppCompatImageView jobcardAlreadyAppliedImage = ViewBindings.findChildViewById(rootView, id);
            if (jobcardAlreadyAppliedImage == null) {
                break missingId;
            }

            id = R.id.jobcardAlreadyAppliedText;
            TextView jobcardAlreadyAppliedText = ViewBindings.findChildViewById(rootView, id);
            if (jobcardAlreadyAppliedText == null) {
                break missingId;
            }

            id = R.id.jobcardCompany;
            TextView jobcardCompany = ViewBindings.findChildViewById(rootView, id);
            if (jobcardCompany == null) {
                break missingId;
            }

            id = R.id.jobcardCompanyPicture;
            AppCompatImageView jobcardCompanyPicture = ViewBindings.findChildViewById(rootView, id);
            if (jobcardCompanyPicture == null) {
                break missingId;
            }

            id = R.id.jobcardHierarchy;
            TextView jobcardHierarchy = ViewBindings.findChildViewById(rootView, id);
            if (jobcardHierarchy == null) {
                break missingId;
            }

            id = R.id.jobcardLocal;
            TextView jobcardLocal = ViewBindings.findChildViewById(rootView, id);
            if (jobcardLocal == null) {
                break missingId;
            }

            id = R.id.jobcardLocalImage;
            AppCompatImageView jobcardLocalImage = ViewBindings.findChildViewById(rootView, id);
            if (jobcardLocalImage == null) {
                break missingId;
            }

            id = R.id.jobcardLocalLayout;
            ConstraintLayout jobcardLocalLayout = ViewBindings.findChildViewById(rootView, id);
            if (jobcardLocalLayout == null) {
                break missingId;
            }

            id = R.id.jobcardRole;
            TextView jobcardRole = ViewBindings.findChildViewById(rootView, id);
            if (jobcardRole == null) {
                break missingId;
            }

            id = R.id.jobcardSeparator;
            // Because the variable is typed View, this lookup cannot fail on class, only on
            // absence.
            View jobcardSeparator = ViewBindings.findChildViewById(rootView, id);
            if (jobcardSeparator == null) {
                break missingId;
            }

            id = R.id.jobcardTime;
            TextView jobcardTime = ViewBindings.findChildViewById(rootView, id);
            if (jobcardTime == null) {
                break missingId;
            }

            id = R.id.jobcardTimeImage;
            AppCompatImageView jobcardTimeImage = ViewBindings.findChildViewById(rootView, id);
            if (jobcardTimeImage == null) {
                break missingId;
            }

            id = R.id.jobcardTimeLayout;
            ConstraintLayout jobcardTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (jobcardTimeLayout == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout or this cast throws ClassCastException
            // before a binding is created.
            return new ItemJobBinding((ConstraintLayout) rootView, constraintLayout3, jobCardPcdStatus,
                    jobCardShareItem, jobcardAlreadyApplied, jobcardAlreadyAppliedImage,
                    jobcardAlreadyAppliedText, jobcardCompany, jobcardCompanyPicture, jobcardHierarchy,
                    jobcardLocal, jobcardLocalImage, jobcardLocalLayout, jobcardRole, jobcardSeparator,
                    jobcardTime, jobcardTimeImage, jobcardTimeLayout);
        }
        // Example: if the first twelve lookups succeed and jobcardRole is missing, id holds
        // R.id.jobcardRole. The message then ends with br.com.lanlelin.jaya.vagas:id/jobcardRole,
        // and the five views after it are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
