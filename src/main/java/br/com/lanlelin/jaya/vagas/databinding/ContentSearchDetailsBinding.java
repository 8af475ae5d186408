/*
 * Wraps the content_search_details layout so callers reach its views through typed fields instead
 * of repeated ID lookups. Control enters through either inflate overload, which inflates the
 * layout and hands the resulting root to bind, or directly through bind when the layout was
 * inflated some other way. bind looks up each of the 53 child IDs in a fixed order, casts each hit
 * to its declared type and, once every one is found, passes them all with the root to the private
 * constructor. If any ID is absent it throws NullPointerException naming that ID, so an instance
 * exists only when all its views were found. The instance keeps no other state and does nothing to
 * the views beyond storing references to them.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import br.com.lanlelin.jaya.vagas.R;

import com.google.android.gms.ads.AdView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Implementing ViewBinding lets code that knows only the interface still fetch the root through
 * getRoot. The class is final and its constructor private, so the static bind method is the single
 * way to get an instance, and nothing can create a binding that skips bind's presence checks.
 */
public final class ContentSearchDetailsBinding implements ViewBinding {
    /**
     * Kept private and typed as ConstraintLayout. bind obtains it by casting the View it was
     * given, so the layout's top element must be a ConstraintLayout or a subclass. Otherwise that
     * cast throws ClassCastException, and it does so only after every child lookup has already
     * succeeded.
     */
    private final ConstraintLayout rootView;
    /**
     * Public final fields give callers direct read access with no getters. Each is assigned once
     * in the constructor and never reassigned, and bind guarantees none is null. A field's
     * declared type is also the cast bind applies, so changing a view's class in the layout XML
     * must be mirrored both here and in bind, or a ClassCastException follows at bind time.
     */
    public final CircularProgressBar adLoadView;
    public final RelativeLayout bannerLayout;
    /**
     * Declared as plain View, so bind stores whatever class the layout uses under this ID without
     * any cast. Callers get only the View API here unless they cast themselves.
     */
    public final View bannerTopLineSeparator;
    /**
     * Typed as the Google Mobile Ads AdView. The binding only stores the reference, so building an
     * ad request and pausing, resuming or destroying the view are left to whoever holds the
     * binding.
     */
    public final AdView bannerView;
    public final TextView detailsAlertText;
    public final ConstraintLayout detailsAlertView;
    public final TextView detailsBenefitsHeader;
    public final ConstraintLayout detailsBenefitsLayout;
    /**
     * The binding attaches neither an adapter nor a layout manager to this RecyclerView. The
     * caller must set both before any rows can be laid out.
     */
    public final RecyclerView detailsBenefitsRecyclerView;
    public final ConstraintLayout detailsButtonLayout;
    /**
     * detailsCompanyButton and detailsDescriptionButton each have a Fixed twin, and each of the
     * four has its own indicator View. All eight are separate required lookups, so removing one
     * twin from the layout makes bind throw even while the other twin remains.
     */
    public final Button detailsCompanyButton;
    public final Button detailsCompanyButtonFixed;
    public final View detailsCompanyButtonIndicator;
    public final View detailsCompanyButtonIndicatorFixed;
    public final TextView detailsCompanyDescription;
    public final ConstraintLayout detailsCompanyDescriptionLayout;
    public final TextView detailsCompanyName;
    /**
     * detailsCompanyPicture and detailsHeaderCompanyPicture are separate lookups under different
     * IDs, so they are two distinct views. Setting an image on one leaves the other unchanged.
     */
    public final AppCompatImageView detailsCompanyPicture;
    public final ConstraintLayout detailsContentView;
    public final Button detailsDescriptionButton;
    public final Button detailsDescriptionButtonFixed;
    public final View detailsDescriptionButtonIndicator;
    public final View detailsDescriptionButtonIndicatorFixed;
    public final ConstraintLayout detailsDescriptionLayout;
    public final AppCompatImageView detailsHeaderCompanyPicture;
    public final ConstraintLayout detailsHeaderJob;
    /**
     * TextView fields accept any subclass at bind time, such as AppCompatTextView, because the
     * cast checks only that the found view is a TextView.
     */
    public final TextView detailsHierarchyName;
    public final TextView detailsHiringType;
    public final AppCompatImageView detailsHiringTypeHeaderImage;
    public final ConstraintLayout detailsHiringTypeHeaderLayout;
    public final AppCompatImageView detailsInfoExpireHeaderImage;
    public final ConstraintLayout detailsInfoExpireHeaderLayout;
    public final TextView detailsJob;
    public final View detailsLineSeparator;
    public final TextView detailsLocal;
    public final AppCompatImageView detailsLocalHeaderImage;
    public final ConstraintLayout detailsLocalHeaderLayout;
    /**
     * Stored only as a FrameLayout. The binding adds no children to it, so any content inside
     * comes either from the layout XML or from code that runs after binding.
     */
    public final FrameLayout detailsMap;
    public final ConstraintLayout detailsMenuFixed;
    public final TextView detailsPcd;
    public final AppCompatImageView detailsPcdHeaderImage;
    public final ConstraintLayout detailsPcdHeaderLayout;
    public final TextView detailsRoleName;
    public final TextView detailsSalary;
    public final AppCompatImageView detailsSalaryHeaderImage;
    public final ConstraintLayout detailsSalaryHeaderLayout;
    /**
     * The binding stores the scroll container only. Scroll listeners and programmatic scrolling
     * are set up by callers through this reference.
     */
    public final NestedScrollView detailsScrollView;
    public final ConstraintLayout detailsSimilarLayout;
    /**
     * The binding gives this ViewPager no PagerAdapter. Callers must supply one before any page
     * can appear.
     */
    public final ViewPager detailsSimilarPager;
    public final TextView detailsSimilarTitle;
    public final TextView detailsTimeRemaining;
    public final ConstraintLayout detailsTopInfosLayout;
    /**
     * Looked up last in bind, under R.id.imageView4. It is required like every other field, so
     * when every earlier ID was found, its absence is what the error message reports.
     */
    public final AppCompatImageView imageView4;

    /**
     * Only bind calls this constructor, passing arguments in the order the fields are declared.
     * Many parameters share a type (TextView, ConstraintLayout, View), so swapping two of the same
     * type would still compile yet wire fields to the wrong views. Any edit here must keep bind's
     * constructor call aligned argument by argument.
     */
    private ContentSearchDetailsBinding(ConstraintLayout rootView, CircularProgressBar adLoadView, RelativeLayout bannerLayout, View bannerTopLineSeparator, AdView bannerView, TextView detailsAlertText, ConstraintLayout detailsAlertView, TextView detailsBenefitsHeader, ConstraintLayout detailsBenefitsLayout, RecyclerView detailsBenefitsRecyclerView, ConstraintLayout detailsButtonLayout, Button detailsCompanyButton, Button detailsCompanyButtonFixed, View detailsCompanyButtonIndicator, View detailsCompanyButtonIndicatorFixed, TextView detailsCompanyDescription, ConstraintLayout detailsCompanyDescriptionLayout, TextView detailsCompanyName, AppCompatImageView detailsCompanyPicture, ConstraintLayout detailsContentView, Button detailsDescriptionButton, Button detailsDescriptionButtonFixed, View detailsDescriptionButtonIndicator, View detailsDescriptionButtonIndicatorFixed, ConstraintLayout detailsDescriptionLayout, AppCompatImageView detailsHeaderCompanyPicture, ConstraintLayout detailsHeaderJob, TextView detailsHierarchyName, TextView detailsHiringType, AppCompatImageView detailsHiringTypeHeaderImage, ConstraintLayout detailsHiringTypeHeaderLayout, AppCompatImageView detailsInfoExpireHeaderImage, ConstraintLayout detailsInfoExpireHeaderLayout, TextView detailsJob, View detailsLineSeparator, TextView detailsLocal, AppCompatImageView detailsLocalHeaderImage, ConstraintLayout detailsLocalHeaderLayout, FrameLayout detailsMap, ConstraintLayout detailsMenuFixed, TextView detailsPcd, AppCompatImageView detailsPcdHeaderImage, ConstraintLayout detailsPcdHeaderLayout, TextView detailsRoleName, TextView detailsSalary, AppCompatImageView detailsSalaryHeaderImage, ConstraintLayout detailsSalaryHeaderLayout, NestedScrollView detailsScrollView, ConstraintLayout detailsSimilarLayout, ViewPager detailsSimilarPager, TextView detailsSimilarTitle, TextView detailsTimeRemaining, ConstraintLayout detailsTopInfosLayout, AppCompatImageView imageView4) {
        // The binding holds strong references to all 54 views, the root included. Keeping a
        // binding alive after its screen is gone therefore keeps the whole view hierarchy
        // reachable as well.
        this.rootView = rootView;
        this.adLoadView = adLoadView;
        this.bannerLayout = bannerLayout;
        this.bannerTopLineSeparator = bannerTopLineSeparator;
        this.bannerView = bannerView;
        this.detailsAlertText = detailsAlertText;
        this.detailsAlertView = detailsAlertView;
        this.detailsBenefitsHeader = detailsBenefitsHeader;
        this.detailsBenefitsLayout = detailsBenefitsLayout;
        this.detailsBenefitsRecyclerView = detailsBenefitsRecyclerView;
        this.detailsButtonLayout = detailsButtonLayout;
        this.detailsCompanyButton = detailsCompanyButton;
        this.detailsCompanyButtonFixed = detailsCompanyButtonFixed;
        this.detailsCompanyButtonIndicator = detailsCompanyButtonIndicator;
        this.detailsCompanyButtonIndicatorFixed = detailsCompanyButtonIndicatorFixed;
        this.detailsCompanyDescription = detailsCompanyDescription;
        this.detailsCompanyDescriptionLayout = detailsCompanyDescriptionLayout;
        this.detailsCompanyName = detailsCompanyName;
        this.detailsCompanyPicture = detailsCompanyPicture;
        this.detailsContentView = detailsContentView;
        this.detailsDescriptionButton = detailsDescriptionButton;
        this.detailsDescriptionButtonFixed = detailsDescriptionButtonFixed;
        this.detailsDescriptionButtonIndicator = detailsDescriptionButtonIndicator;
        this.detailsDescriptionButtonIndicatorFixed = detailsDescriptionButtonIndicatorFixed;
        this.detailsDescriptionLayout = detailsDescriptionLayout;
        this.detailsHeaderCompanyPicture = detailsHeaderCompanyPicture;
        this.detailsHeaderJob = detailsHeaderJob;
        this.detailsHierarchyName = detailsHierarchyName;
        this.detailsHiringType = detailsHiringType;
        this.detailsHiringTypeHeaderImage = detailsHiringTypeHeaderImage;
        this.detailsHiringTypeHeaderLayout = detailsHiringTypeHeaderLayout;
        this.detailsInfoExpireHeaderImage = detailsInfoExpireHeaderImage;
        this.detailsInfoExpireHeaderLayout = detailsInfoExpireHeaderLayout;
        this.detailsJob = detailsJob;
        this.detailsLineSeparator = detailsLineSeparator;
        this.detailsLocal = detailsLocal;
        this.detailsLocalHeaderImage = detailsLocalHeaderImage;
        this.detailsLocalHeaderLayout = detailsLocalHeaderLayout;
        this.detailsMap = detailsMap;
        this.detailsMenuFixed = detailsMenuFixed;
        this.detailsPcd = detailsPcd;
        this.detailsPcdHeaderImage = detailsPcdHeaderImage;
        this.detailsPcdHeaderLayout = detailsPcdHeaderLayout;
        this.detailsRoleName = detailsRoleName;
        this.detailsSalary = detailsSalary;
        this.detailsSalaryHeaderImage = detailsSalaryHeaderImage;
        this.detailsSalaryHeaderLayout = detailsSalaryHeaderLayout;
        this.detailsScrollView = detailsScrollView;
        this.detailsSimilarLayout = detailsSimilarLayout;
        this.detailsSimilarPager = detailsSimilarPager;
        this.detailsSimilarTitle = detailsSimilarTitle;
        this.detailsTimeRemaining = detailsTimeRemaining;
        this.detailsTopInfosLayout = detailsTopInfosLayout;
        this.imageView4 = imageView4;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, a covariant override Java
     * allows, so callers can use ConstraintLayout methods on the root without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        // Returns the same instance bind received. After inflate, this is the layout's top-level
        // view, not the parent passed in, because inflation never attaches through the inflater
        // itself.
        return this.rootView;
    }

    /**
     * Overload for when no parent is known yet. It delegates with a null parent and attachToParent
     * false, so the three-argument version skips addView and never dereferences the null parent.
     * With no parent, LayoutInflater cannot build LayoutParams for the root, so the root's
     * layout_width and layout_height attributes are not applied until it is added to a container
     * with params of its own.
     */
    public static ContentSearchDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, LayoutInflater builds the root's LayoutParams from the layout XML
     * through that parent even though it does not attach. Precondition: parent must be non-null
     * whenever attachToParent is true, because the code then calls parent.addView on it.
     */
    public static ContentSearchDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when the caller asks to attach. With true,
        // inflate would return the parent instead of the layout's own root, and bind would then
        // search and cast the wrong view. Attaching is done by hand below instead.
        View root = inflater.inflate(R.layout.content_search_details, parent, false);
        if (attachToParent) {
            // The add happens before bind runs. If bind then throws for a missing or mistyped
            // view, the inflated root stays attached to parent and no binding is returned.
            parent.addView(root);
        }
        // bind receives the inflated root itself, so every ID lookup searches beneath that root,
        // and the result carries both the root and all of its bound children.
        return bind(root);
    }

    /**
     * Can be called directly on a view hierarchy inflated elsewhere, as long as rootView is a
     * ConstraintLayout containing all 53 IDs with matching view classes. Lookups run strictly in
     * the written order, each nested inside the previous one's null check, so the next lookup
     * starts only after the current one succeeded.
     */
    public static ContentSearchDetailsBinding bind(View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name
        int id = R.id.adLoadView;
        // ViewBindings.findChildViewById returns null when no view beneath rootView carries the
        // ID. The result is cast straight to the field's type, so a view of a different class
        // under this ID throws ClassCastException on this line instead of reaching the
        // NullPointerException at the end.
        CircularProgressBar circularProgressBar = (CircularProgressBar) ViewBindings.findChildViewById(rootView, R.id.adLoadView);
        // Each null check opens one more level of nesting. Reaching the constructor call needs
        // every check to pass; failing at any level drops past all the closing braces to the throw
        // at the bottom, with id still naming the lookup that failed.
        if (circularProgressBar != null) {
            id = R.id.bannerLayout;
            // Lookups go in alphabetical order of field name, adLoadView first and imageView4
            // last. When several views are missing, the message names only the alphabetically
            // first one, and after it is restored a later bind can report the next missing one.
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bannerLayout);
            if (relativeLayout != null) {
                id = R.id.bannerTopLineSeparator;
                // Plain View lookups like this one skip the cast, so bind checks only that some
                // view with bannerTopLineSeparator's ID exists, whatever its class.
                View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.bannerTopLineSeparator);
                if (findChildViewById != null) {
                    id = R.id.bannerView;
                    // The cast passes for AdView or any subclass. Any other class placed under
                    // bannerView throws ClassCastException here.
                    AdView adView = (AdView) ViewBindings.findChildViewById(rootView, R.id.bannerView);
                    if (adView != null) {
                        id = R.id.detailsAlertText;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsAlertText);
                        if (textView != null) {
                            // id changes only after the previous lookup has succeeded, so after a
                            // miss it names exactly the absent view. For example, if
                            // detailsAlertText is found but detailsAlertView is not, id becomes
                            // R.id.detailsAlertView, the check below fails, and the message names
                            // that ID.
                            id = R.id.detailsAlertView;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsAlertView);
                            if (constraintLayout != null) {
                                id = R.id.detailsBenefitsHeader;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsBenefitsHeader);
                                if (textView2 != null) {
                                    id = R.id.detailsBenefitsLayout;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsBenefitsLayout);
                                    if (constraintLayout2 != null) {
                                        id = R.id.detailsBenefitsRecyclerView;
                                        // The cast accepts RecyclerView or any subclass, so the
                                        // layout may use a custom RecyclerView type under this ID
                                        // without any change here.
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.detailsBenefitsRecyclerView);
                                        if (recyclerView != null) {
                                            id = R.id.detailsButtonLayout;
                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsButtonLayout);
                                            if (constraintLayout3 != null) {
                                                id = R.id.detailsCompanyButton;
                                                // The two company buttons are fetched back to back
                                                // because of the alphabetical order, the non-fixed
                                                // one first. The two description buttons follow
                                                // later in the same pattern, each with its
                                                // indicator.
                                                Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.detailsCompanyButton);
                                                if (button != null) {
                                                    id = R.id.detailsCompanyButtonFixed;
                                                    Button button2 = (Button) ViewBindings.findChildViewById(rootView, R.id.detailsCompanyButtonFixed);
                                                    if (button2 != null) {
                                                        id = R.id.detailsCompanyButtonIndicator;
                                                        // Indicator lookups are plain View like the
                                                        // separators, so an indicator may be any view class,
                                                        // but each of the four must still be present.
                                                        View findChildViewById2 = ViewBindings.findChildViewById(rootView, R.id.detailsCompanyButtonIndicator);
                                                        if (findChildViewById2 != null) {
                                                            id = R.id.detailsCompanyButtonIndicatorFixed;
                                                            View findChildViewById3 = ViewBindings.findChildViewById(rootView, R.id.detailsCompanyButtonIndicatorFixed);
                                                            if (findChildViewById3 != null) {
                                                                id = R.id.detailsCompanyDescription;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsCompanyDescription);
                                                                if (textView3 != null) {
                                                                    id = R.id.detailsCompanyDescriptionLayout;
                                                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsCompanyDescriptionLayout);
                                                                    if (constraintLayout4 != null) {
                                                                        id = R.id.detailsCompanyName;
                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsCompanyName);
                                                                        if (textView4 != null) {
                                                                            id = R.id.detailsCompanyPicture;
                                                                            // The cast requires AppCompatImageView or a
                                                                            // subclass. If the XML declares a plain ImageView,
                                                                            // success depends on the LayoutInflater used, since
                                                                            // AppCompat's inflater factory substitutes
                                                                            // AppCompatImageView while a bare inflater leaves an
                                                                            // ImageView, which fails this cast.
                                                                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.detailsCompanyPicture);
                                                                            if (appCompatImageView != null) {
                                                                                id = R.id.detailsContentView;
                                                                                // detailsContentView is one of 15 ConstraintLayout
                                                                                // lookups among the children. Like the root cast,
                                                                                // each accepts ConstraintLayout or a subclass and
                                                                                // throws ClassCastException for anything else.
                                                                                ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsContentView);
                                                                                if (constraintLayout5 != null) {
                                                                                    id = R.id.detailsDescriptionButton;
                                                                                    Button button3 = (Button) ViewBindings.findChildViewById(rootView, R.id.detailsDescriptionButton);
                                                                                    if (button3 != null) {
                                                                                        id = R.id.detailsDescriptionButtonFixed;
                                                                                        Button button4 = (Button) ViewBindings.findChildViewById(rootView, R.id.detailsDescriptionButtonFixed);
                                                                                        if (button4 != null) {
                                                                                            id = R.id.detailsDescriptionButtonIndicator;
                                                                                            View findChildViewById4 = ViewBindings.findChildViewById(rootView, R.id.detailsDescriptionButtonIndicator);
                                                                                            if (findChildViewById4 != null) {
                                                                                                id = R.id.detailsDescriptionButtonIndicatorFixed;
                                                                                                View findChildViewById5 = ViewBindings.findChildViewById(rootView, R.id.detailsDescriptionButtonIndicatorFixed);
                                                                                                if (findChildViewById5 != null) {
                                                                                                    id = R.id.detailsDescriptionLayout;
                                                                                                    // Views found so far live only in local variables.
                                                                                                    // If a later lookup fails, they go out of scope at
                                                                                                    // the throw, and no partial binding is ever returned
                                                                                                    // to the caller.
                                                                                                    ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsDescriptionLayout);
                                                                                                    if (constraintLayout6 != null) {
                                                                                                        id = R.id.detailsHeaderCompanyPicture;
                                                                                                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.detailsHeaderCompanyPicture);
                                                                                                        if (appCompatImageView2 != null) {
                                                                                                            id = R.id.detailsHeaderJob;
                                                                                                            ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsHeaderJob);
                                                                                                            if (constraintLayout7 != null) {
                                                                                                                id = R.id.detailsHierarchyName;
                                                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsHierarchyName);
                                                                                                                if (textView5 != null) {
                                                                                                                    id = R.id.detailsHiringType;
                                                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsHiringType);
                                                                                                                    if (textView6 != null) {
                                                                                                                        id = R.id.detailsHiringTypeHeaderImage;
                                                                                                                        // detailsHiringType, detailsLocal, detailsPcd and
                                                                                                                        // detailsSalary each have a TextView plus a
                                                                                                                        // HeaderImage and a HeaderLayout, while
                                                                                                                        // detailsInfoExpire has only the image and layout
                                                                                                                        // pair. Every one of these is a required lookup.
                                                                                                                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.detailsHiringTypeHeaderImage);
                                                                                                                        if (appCompatImageView3 != null) {
                                                                                                                            id = R.id.detailsHiringTypeHeaderLayout;
                                                                                                                            ConstraintLayout constraintLayout8 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsHiringTypeHeaderLayout);
                                                                                                                            if (constraintLayout8 != null) {
                                                                                                                                id = R.id.detailsInfoExpireHeaderImage;
                                                                                                                                AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.detailsInfoExpireHeaderImage);
                                                                                                                                if (appCompatImageView4 != null) {
                                                                                                                                    id = R.id.detailsInfoExpireHeaderLayout;
                                                                                                                                    ConstraintLayout constraintLayout9 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsInfoExpireHeaderLayout);
                                                                                                                                    if (constraintLayout9 != null) {
                                                                                                                                        id = R.id.detailsJob;
                                                                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsJob);
                                                                                                                                        if (textView7 != null) {
                                                                                                                                            id = R.id.detailsLineSeparator;
                                                                                                                                            // The second plain View separator lookup. Like
                                                                                                                                            // bannerTopLineSeparator, only its presence is
                                                                                                                                            // checked.
                                                                                                                                            View findChildViewById6 = ViewBindings.findChildViewById(rootView, R.id.detailsLineSeparator);
                                                                                                                                            if (findChildViewById6 != null) {
                                                                                                                                                id = R.id.detailsLocal;
                                                                                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsLocal);
                                                                                                                                                if (textView8 != null) {
                                                                                                                                                    id = R.id.detailsLocalHeaderImage;
                                                                                                                                                    AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.detailsLocalHeaderImage);
                                                                                                                                                    if (appCompatImageView5 != null) {
                                                                                                                                                        id = R.id.detailsLocalHeaderLayout;
                                                                                                                                                        ConstraintLayout constraintLayout10 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsLocalHeaderLayout);
                                                                                                                                                        if (constraintLayout10 != null) {
                                                                                                                                                            id = R.id.detailsMap;
                                                                                                                                                            // The cast accepts FrameLayout or any subclass, so a
                                                                                                                                                            // container type derived from FrameLayout can sit
                                                                                                                                                            // under detailsMap without changing this line.
                                                                                                                                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.detailsMap);
                                                                                                                                                            if (frameLayout != null) {
                                                                                                                                                                id = R.id.detailsMenuFixed;
                                                                                                                                                                // detailsMenuFixed is looked up separately from
                                                                                                                                                                // detailsButtonLayout, so the two containers are
                                                                                                                                                                // distinct views. Toggling the visibility of one
                                                                                                                                                                // through the binding does not affect the other.
                                                                                                                                                                ConstraintLayout constraintLayout11 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsMenuFixed);
                                                                                                                                                                if (constraintLayout11 != null) {
                                                                                                                                                                    id = R.id.detailsPcd;
                                                                                                                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsPcd);
                                                                                                                                                                    if (textView9 != null) {
                                                                                                                                                                        id = R.id.detailsPcdHeaderImage;
                                                                                                                                                                        AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.detailsPcdHeaderImage);
                                                                                                                                                                        if (appCompatImageView6 != null) {
                                                                                                                                                                            id = R.id.detailsPcdHeaderLayout;
                                                                                                                                                                            ConstraintLayout constraintLayout12 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsPcdHeaderLayout);
                                                                                                                                                                            if (constraintLayout12 != null) {
                                                                                                                                                                                id = R.id.detailsRoleName;
                                                                                                                                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsRoleName);
                                                                                                                                                                                if (textView10 != null) {
                                                                                                                                                                                    id = R.id.detailsSalary;
                                                                                                                                                                                    TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsSalary);
                                                                                                                                                                                    if (textView11 != null) {
                                                                                                                                                                                        id = R.id.detailsSalaryHeaderImage;
                                                                                                                                                                                        AppCompatImageView appCompatImageView7 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.detailsSalaryHeaderImage);
                                                                                                                                                                                        if (appCompatImageView7 != null) {
                                                                                                                                                                                            id = R.id.detailsSalaryHeaderLayout;
                                                                                                                                                                                            ConstraintLayout constraintLayout13 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsSalaryHeaderLayout);
                                                                                                                                                                                            if (constraintLayout13 != null) {
                                                                                                                                                                                                id = R.id.detailsScrollView;
                                                                                                                                                                                                // Each findChildViewById call searches again from
                                                                                                                                                                                                // rootView's children, so bind performs 53
                                                                                                                                                                                                // independent searches whose cost grows with the
                                                                                                                                                                                                // number of views in the layout. Reusing one
                                                                                                                                                                                                // binding's fields is cheaper than calling bind
                                                                                                                                                                                                // repeatedly.
                                                                                                                                                                                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.detailsScrollView);
                                                                                                                                                                                                if (nestedScrollView != null) {
                                                                                                                                                                                                    id = R.id.detailsSimilarLayout;
                                                                                                                                                                                                    ConstraintLayout constraintLayout14 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsSimilarLayout);
                                                                                                                                                                                                    if (constraintLayout14 != null) {
                                                                                                                                                                                                        id = R.id.detailsSimilarPager;
                                                                                                                                                                                                        // The cast accepts ViewPager or a subclass. Moving
                                                                                                                                                                                                        // the layout to ViewPager2, which does not extend
                                                                                                                                                                                                        // ViewPager, would require changing this cast and
                                                                                                                                                                                                        // the field type together.
                                                                                                                                                                                                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.detailsSimilarPager);
                                                                                                                                                                                                        if (viewPager != null) {
                                                                                                                                                                                                            id = R.id.detailsSimilarTitle;
                                                                                                                                                                                                            TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsSimilarTitle);
                                                                                                                                                                                                            if (textView12 != null) {
                                                                                                                                                                                                                id = R.id.detailsTimeRemaining;
                                                                                                                                                                                                                TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsTimeRemaining);
                                                                                                                                                                                                                if (textView13 != null) {
                                                                                                                                                                                                                    id = R.id.detailsTopInfosLayout;
                                                                                                                                                                                                                    ConstraintLayout constraintLayout15 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailsTopInfosLayout);
                                                                                                                                                                                                                    if (constraintLayout15 != null) {
                                                                                                                                                                                                                        id = R.id.imageView4;
                                                                                                                                                                                                                        // The final child lookup. Only after it succeeds
                                                                                                                                                                                                                        // does control reach the constructor call below,
                                                                                                                                                                                                                        // where rootView itself is cast.
                                                                                                                                                                                                                        AppCompatImageView appCompatImageView8 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imageView4);
                                                                                                                                                                                                                        if (appCompatImageView8 != null) {
                                                                                                                                                                                                                            // The rootView cast here is the last check and can
                                                                                                                                                                                                                            // throw ClassCastException after all children were
                                                                                                                                                                                                                            // found. Local names such as textView through
                                                                                                                                                                                                                            // textView13 and constraintLayout through
                                                                                                                                                                                                                            // constraintLayout15 are numbered by lookup order,
                                                                                                                                                                                                                            // not by meaning, so to match an argument to its
                                                                                                                                                                                                                            // field, follow the lookup that produced it.
                                                                                                                                                                                                                            return new ContentSearchDetailsBinding((ConstraintLayout) rootView, circularProgressBar, relativeLayout, findChildViewById, adView, textView, constraintLayout, textView2, constraintLayout2, recyclerView, constraintLayout3, button, button2, findChildViewById2, findChildViewById3, textView3, constraintLayout4, textView4, appCompatImageView, constraintLayout5, button3, button4, findChildViewById4, findChildViewById5, constraintLayout6, appCompatImageView2, constraintLayout7, textView5, textView6, appCompatImageView3, constraintLayout8, appCompatImageView4, constraintLayout9, textView7, findChildViewById6, textView8, appCompatImageView5, constraintLayout10, frameLayout, constraintLayout11, textView9, appCompatImageView6, constraintLayout12, textView10, textView11, appCompatImageView7, constraintLayout13, nestedScrollView, constraintLayout14, viewPager, textView12, textView13, constraintLayout15, appCompatImageView8);
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check. getResourceName turns the int ID into
        // package:type/entry form, so a missing detailsMap yields the prefix followed by the
        // package name and ":id/detailsMap". Callers catching failures from inflate or bind should
        // expect NullPointerException for a missing view and ClassCastException for a view of the
        // wrong class.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
