/*
 * Keeps the dashboard's curriculum-based look in static fields shared by the whole process.
 * setCurriculumTheme picks a style, a window background and a profile-picture circle according to
 * one of the three constants, and the other methods read those values back.
 * transitionsDashboardBackground cross-fades the window between the main color and the chosen
 * background, while startAnimation fades the profile view out, swaps its circle and fades it back
 * in. The remaining methods set the menu and status bar colors. getCurriculumDrawable starts at 0
 * and only setCurriculumTheme assigns it, and setBackgroundResource(0) clears a background rather
 * than setting one.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity;

import java.util.Objects;

public enum ThemesColors {

    Default,
    PartiallyCompleteCurriculum,
    IncompleteCurriculumTheme;

    /**
     * currentCurriculumStyle and backgroundDrawableId start at the Default values, so their
     * getters work before setCurriculumTheme runs; getCurriculumDrawable does not.
     */
    private static int currentCurriculumStyle = R.style.AppTheme;
    private static int backgroundDrawableId = R.color.mainColorBackground;
    /**
     * Public and writable despite its getter-like name; startAnimation reads it when the sign
     * becomes visible.
     */
    public static int getCurriculumDrawable;

    private static int colorSolidDefault = 0;

    /**
     * Default goes to the default branch, like any value the two cases don't name; a null argument
     * throws NullPointerException at the switch. The new background id is returned:
     * IncompleteCurriculumTheme returns R.drawable.background_red and leaves the red circle for
     * the next startAnimation.
     */
    public static int setCurriculumTheme(ThemesColors themeType) {
        switch (themeType) {
            case PartiallyCompleteCurriculum:
                currentCurriculumStyle = R.style.PartiallyCompleteCurriculumTheme;
                backgroundDrawableId = R.drawable.background_yellow;
                getCurriculumDrawable = R.drawable.circle_shape_picture_yellow;
                colorSolidDefault = R.color.defaultColorPartiallyCompleteCurriculum;
                break;
            case IncompleteCurriculumTheme:
                currentCurriculumStyle = R.style.IncompleteCurriculumTheme;
                backgroundDrawableId = R.drawable.background_red;
                getCurriculumDrawable = R.drawable.circle_shape_picture_red;
                colorSolidDefault = R.color.defaultColorIncompleteCurriculum;
                break;
            default:
                currentCurriculumStyle = R.style.AppTheme;
                backgroundDrawableId = R.color.mainColorBackground;
                getCurriculumDrawable = R.drawable.circle_shape_picture_blue;
                colorSolidDefault = R.color.mainColorBackground;
                break;
        }
        return backgroundDrawableId;
    }

    public static int getBackgroundDrawableId() {
        return backgroundDrawableId;
    }

    public static int getCurrentCurriculumStyle() {
        return currentCurriculumStyle;
    }

    public static void transitionsDashboardBackground(Context context, boolean isSignVisible, View profileSign) {

        Resources resources = context.getResources();
        TransitionDrawable transition;
        // Layer order sets the direction, since startTransition fades from layer 0 to layer 1. So
        // true goes from the main color to the theme background, and false goes back. context must
        // be an Activity, or the cast below throws ClassCastException.
        if (isSignVisible) {
            transition = transitionBackgrounds(
                    context,
                    resources.getDrawable(R.color.mainColorBackground),
                    resources.getDrawable(backgroundDrawableId));
        } else {
            transition = transitionBackgrounds(
                    context,
                    resources.getDrawable(backgroundDrawableId),
                    resources.getDrawable(R.color.mainColorBackground));
        }

        // A null profileSign only skips the picture animation; the window background still
        // transitions.
        if (profileSign != null) {
            startAnimation(context, profileSign, isSignVisible);
        }

        ((Activity) context).getWindow().setBackgroundDrawable(transition);
        // Runs the cross-fade over 300 milliseconds.
        transition.startTransition(300);
    }

    public static void setInitialBackground(Context context) {
        ((Activity) context).getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.color.mainColorBackground));
    }

    public static void setupStatusBarColor(Context context) {
        ThemeColorHelper.changeStatusBarColor(android.R.color.transparent, (Activity) context);
    }

    /**
     * context is not used; the two drawables become layers 0 and 1 of a new TransitionDrawable.
     */
    public static TransitionDrawable transitionBackgrounds(
            Context context,
            Drawable drawableFirst,
            Drawable drawableSecond) {
        Drawable[] layers = new Drawable[2];

        layers[0] = drawableFirst;
        layers[1] = drawableSecond;

        return new TransitionDrawable(layers);
    }

    /**
     * Runs in two stages: fade_out plays on profileSign, and its end callback swaps the background
     * and starts fade_in, so the swap happens while the view is faded out.
     */
    public static void startAnimation(Context context, View profileSign, boolean isSignVisible) {
        final Context local = context;
        Animation fadeoutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);

        // Espera o final da animação de desaparecimento da foto de perfil e inicia a segunda animação
        profileSign.startAnimation(fadeoutAnimation);
        fadeoutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // remove a foto de perfil e mostra o fundo original, quando o recuo for realizado
                // remove o fundo e substitui pela foto de perfil, quando a curriculum view pedir o foco
                if (isSignVisible) {
                    // Theme circle when showing and blue when hiding; blue is also what the
                    // Default branch of setCurriculumTheme stores.
                    profileSign.setBackgroundResource(getCurriculumDrawable);
                } else {
                    profileSign.setBackgroundResource(R.drawable.circle_shape_picture_blue);
                }

                Animation fadeInAnimation = AnimationUtils.loadAnimation(local, R.anim.fade_in);
                profileSign.startAnimation(fadeInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Picks a transparent menu by default and the main background color when isSolid is true.
     */
    public static void changeMenuColor(Context context, boolean isSolid) {
        int color = android.R.color.transparent;

        if (isSolid) {
            color = R.color.mainColorBackground;
        }

        // context must be a SessionActivity; requireNonNull throws NullPointerException when it
        // has no menu fragment.
        Objects.requireNonNull(((SessionActivity) context).getMenuFragment()).setDefaultBackgroundResource(color);
    }

    public static void setTransparentStatusBar(Activity context) {
        ThemeColorHelper.changeStatusBarColor(android.R.color.transparent, context);
    }

    /**
     * The solid variant below differs only in the menu color; both make the status bar
     * transparent.
     */
    public static void setMenuAndStatusBarTransparent(Context context) {
        changeMenuColor(context, false);
        setTransparentStatusBar((Activity) context);
    }

    public static void setSolidMenuAndStatusBarTransparent(Context context) {
        changeMenuColor(context, true);
        setTransparentStatusBar((Activity) context);
    }
}
