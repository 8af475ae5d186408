/*
 * Static styling helpers for chat views. Most build a StateListDrawable from rounded
 * GradientDrawables whose colors come from theme attributes via resolveColor, with corner radii in
 * dp converted by dpToPx. The text helpers build a ColorStateList in the same way.
 * applyLayoutBackground scans message layouts to decide whether a container gets a drawable
 * background or loses its padding. Each helper replaces the view's current background or text
 * colors.
 */
package com.zoho.desk.conversation.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.gson.Gson;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.util.ArrayList;
import java.util.Hashtable;

public final class ViewStyles {

    /**
     * Multiplies by screen density, so 8dp at density 2.0 gives 16px.
     */
    public static float dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density;
    }

    /**
     * Reads one theme attribute into a one-element TypedArray and recycles it after reading. If
     * the attribute holds no color, the result is Color.BLACK.
     */
    public static int resolveColor(int attribute, Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{attribute});
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        return color;
    }

    /**
     * Keeps the same fill in both states and changes only the border. The border is 1px when the
     * view is not selected and 3px when it is selected.
     */
    public static void applyBorderedSelectorBackground(int backgroundColor, int unselectedStrokeColor, int selectedStrokeColor, View anchorView) {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable stroke = new GradientDrawable();
        stroke.setShape(GradientDrawable.RECTANGLE);
        float radius = dpToPx(8.0f, anchorView.getContext());
        // Eight values are four corners, each given as an x and y radius.
        stroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        stroke.setColor(resolveColor(backgroundColor, anchorView.getContext()));
        stroke.setStroke(1, resolveColor(unselectedStrokeColor, anchorView.getContext()));

        GradientDrawable selectedStroke = new GradientDrawable();
        selectedStroke.setShape(GradientDrawable.RECTANGLE);
        selectedStroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        selectedStroke.setColor(resolveColor(backgroundColor, anchorView.getContext()));
        selectedStroke.setStroke(3, resolveColor(selectedStrokeColor, anchorView.getContext()));

        background.addState(new int[]{-android.R.attr.state_selected}, stroke);
        background.addState(new int[]{android.R.attr.state_selected}, selectedStroke);
        anchorView.setBackground(background);
    }

    /**
     * The pill shape uses an 18dp radius. Whether enabled or disabled, a selected view is filled
     * with the stroke color. An enabled, unselected view shows the background fill. A disabled,
     * unselected view shows that fill at reduced opacity.
     */
    public static void applyButtonBackground(int backgroundColor, int strokeColor, View anchorView) {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable stroke = new GradientDrawable();
        stroke.setShape(GradientDrawable.RECTANGLE);
        float radius = dpToPx(18.0f, anchorView.getContext());
        stroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        stroke.setColor(resolveColor(backgroundColor, anchorView.getContext()));
        stroke.setStroke(3, resolveColor(strokeColor, anchorView.getContext()));

        GradientDrawable selectedStroke = new GradientDrawable();
        selectedStroke.setShape(GradientDrawable.RECTANGLE);
        selectedStroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        selectedStroke.setColor(resolveColor(strokeColor, anchorView.getContext()));
        selectedStroke.setStroke(3, resolveColor(strokeColor, anchorView.getContext()));

        GradientDrawable disableStroke = new GradientDrawable();
        disableStroke.setShape(GradientDrawable.RECTANGLE);
        disableStroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        disableStroke.setColor(resolveColor(backgroundColor, anchorView.getContext()));
        // 99 out of 255 gives about 39% opacity.
        disableStroke.setAlpha(99);
        disableStroke.setStroke(3, resolveColor(strokeColor, anchorView.getContext()));

        // These four entries cover every combination of enabled and selected, so no state is left
        // without a drawable.
        background.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected}, stroke);
        background.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_selected}, selectedStroke);
        background.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}, selectedStroke);
        background.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_selected}, disableStroke);

        anchorView.setBackground(background);
    }

    /**
     * With a 5dp radius, an enabled unselected view has only its bottom corners rounded. A
     * selected view uses a fully rounded shape with no fill color set here. A disabled unselected
     * view gets a faded, fully rounded fill.
     */
    public static void applyBottomRoundedBackground(int backgroundColor, View anchorView) {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable bottomRounded = new GradientDrawable();
        bottomRounded.setShape(GradientDrawable.RECTANGLE);
        float radius = dpToPx(5.0f, anchorView.getContext());
        // Corners run top-left, top-right, bottom-right, bottom-left, so four leading zeros leave
        // the top corners square.
        bottomRounded.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        bottomRounded.setColor(resolveColor(backgroundColor, anchorView.getContext()));

        GradientDrawable topBottomRounded = new GradientDrawable();
        topBottomRounded.setShape(GradientDrawable.RECTANGLE);
        topBottomRounded.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        GradientDrawable disableStroke = new GradientDrawable();
        disableStroke.setShape(GradientDrawable.RECTANGLE);
        disableStroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        disableStroke.setColor(resolveColor(backgroundColor, anchorView.getContext()));
        disableStroke.setAlpha(99);

        background.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected}, bottomRounded);
        background.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_selected}, topBottomRounded);
        background.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}, topBottomRounded);
        background.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_selected}, disableStroke);

        anchorView.setBackground(background);
    }

    /**
     * ColorStateList takes the first matching state. An enabled button gets the full color. A
     * disabled, unselected button gets the same color at alpha 128 (about half). A disabled,
     * selected button falls through to textColorPrimaryInverse.
     */
    public static void setButtonTextColor(int textColor, Button anchorView) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_selected}, // disabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };
        final int[] TextColor = new int[]{
                resolveColor(textColor, anchorView.getContext()),
                ColorUtils.setAlphaComponent(resolveColor(textColor, anchorView.getContext()), 128),
                resolveColor(android.R.attr.textColorPrimaryInverse, anchorView.getContext())
        };
        anchorView.setTextColor(new ColorStateList(states, TextColor));
    }

    /**
     * Selected text uses the given attribute's color. Otherwise it uses the theme's
     * textColorPrimary.
     */
    public static void setTextViewColorStates(int activeColor, TextView anchorView) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{-android.R.attr.state_selected}, // not selected
        };
        final int[] TextColor = new int[]{
                resolveColor(activeColor, anchorView.getContext()),
                resolveColor(android.R.attr.textColorPrimary, anchorView.getContext())
        };
        anchorView.setTextColor(new ColorStateList(states, TextColor));
    }

    /**
     * Uses fixed color resources rather than theme attributes.
     */
    public static void setDefaultButtonTextColor(Button anchorView) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };
        final int[] TextColor = new int[]{
                anchorView.getResources().getColor(R.color.colorEnabled),
                anchorView.getResources().getColor(R.color.colorDisabled)
        };
        anchorView.setTextColor(new ColorStateList(states, TextColor));
    }

    /**
     * A URL layout, or any INPUT, media, card, emoji or button layout, sets showInputBackground.
     * Unknown types are skipped. A text-like INPUT ends the scan early.
     */
    public static void applyLayoutBackground(ArrayList<ZDLayoutDetail> layoutDetails, ZDMessage chatMessage, LinearLayout anchorView, int resId) {
        boolean showDefaultBackground = false;
        boolean showInputBackground = false;
        Hashtable detailJSON;
        layoutLoop:
        for (ZDLayoutDetail detail : layoutDetails) {
            switch (detail.getType()) {
                case "URL":
                    showDefaultBackground = true;
                    break;

                case "INPUT":
                    detailJSON = (new Gson()).fromJson(detail.getContent(), Hashtable.class);
                    // The INPUT content must include a type key, because its value is read with
                    // toString.
                    switch (detailJSON.get("type").toString()) {
                        case "NUMBER":
                        case "URL":
                        case "TEXT":
                        case "EMAIL":
                        case "CURRENCY":
                            showInputBackground = true;
                            break layoutLoop;
                        case "DATETIME":
                        case "SLIDER":
                        case "DATE":
                        case "FILE":
                        case "TIME":
                            break;
                        default:
                            // This continue applies to the layout loop, so an INPUT of any other
                            // type skips the showInputBackground assignment below.
                            continue;
                    }
                    break;
                case "EMOJI":
                case "IMAGE":
                case "CARD":
                case "VIDEO":
                case "AUDIO":
                case "BUTTON":
                    break;
                default:
                    continue;
            }
            // Reached after every matched case except the text-like INPUTs, which have already
            // exited the loop.
            showInputBackground = true;
        }
        // For example, a lone BUTTON layout on a chat that is not clickable, with
        // ZDChatSDK.removeView true and no submit ticket, gets no background and zero padding.
        if (chatMessage.getChat().isShowSubmitTicket() || showDefaultBackground || (showInputBackground && (chatMessage.getChat().isClickable() || !ZDChatSDK.removeView))) {
            anchorView.setBackground(ContextCompat.getDrawable(anchorView.getContext(), resId));
        } else {
            anchorView.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * intValue truncates toward zero, so 18dp at density 2.625 gives 47.25, which becomes 47.
     */
    public static int dpToPxInt(float dp, Context anchorView) {
        float density = anchorView.getResources().getDisplayMetrics().density;
        return Float.valueOf(dp * density).intValue();
    }

    public static String resolveColorHex(int activeColor, Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{activeColor});
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        // Masking drops the alpha byte, so a resolved 0x80FF8800 becomes "#FF8800".
        String hexColor = String.format("#%06X", 0xFFFFFF & color);
        return hexColor;
    }

    /**
     * A disabled view shows disabledColor at alpha 127 (about half). An enabled view shows
     * activeColor at full opacity. Both use the 18dp pill shape with a matching 3px border.
     */
    public static void applyDisabledBackground(int activeColor, int disabledColor, View anchorView) {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable stroke = new GradientDrawable();
        stroke.setShape(GradientDrawable.RECTANGLE);
        float radius = dpToPx(18.0f, anchorView.getContext());
        stroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        stroke.setColor(resolveColor(disabledColor, anchorView.getContext()));
        stroke.setStroke(3, resolveColor(disabledColor, anchorView.getContext()));
        stroke.setAlpha(127);

        GradientDrawable activeStroke = new GradientDrawable();
        activeStroke.setShape(GradientDrawable.RECTANGLE);
        activeStroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        activeStroke.setColor(resolveColor(activeColor, anchorView.getContext()));
        activeStroke.setStroke(3, resolveColor(activeColor, anchorView.getContext()));

        background.addState(new int[]{-android.R.attr.state_enabled}, stroke);
        background.addState(new int[]{android.R.attr.state_enabled}, activeStroke);
        anchorView.setBackground(background);
    }

    /**
     * Both states share one drawable, so selection does not change how the view looks. The same
     * holds for the next three helpers.
     */
    public static void applySelectorBackground(int backgroundColor, View anchorView) {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable stroke = new GradientDrawable();
        stroke.setShape(GradientDrawable.RECTANGLE);
        float radius = dpToPx(8.0f, anchorView.getContext());
        stroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        stroke.setColor(resolveColor(backgroundColor, anchorView.getContext()));
        background.addState(new int[]{-android.R.attr.state_selected}, stroke);
        background.addState(new int[]{android.R.attr.state_selected}, stroke);

        anchorView.setBackground(background);
    }

    public static void applySelectedBackground(int backgroundColor, View anchorView) {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable stroke = new GradientDrawable();
        stroke.setShape(GradientDrawable.RECTANGLE);
        float radius = dpToPx(8.0f, anchorView.getContext());
        stroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        stroke.setColor(resolveColor(backgroundColor, anchorView.getContext()));
        background.addState(new int[]{android.R.attr.state_selected}, stroke);
        background.addState(new int[]{-android.R.attr.state_selected}, stroke);

        anchorView.setBackground(background);
    }

    public static void applyTopRoundedBackground(int backgroundColor, View anchorView) {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable stroke = new GradientDrawable();
        stroke.setShape(GradientDrawable.RECTANGLE);
        float radius = dpToPx(8.0f, anchorView.getContext());
        // Every corner is rounded except the top-right, which is square.
        stroke.setCornerRadii(new float[]{radius, radius, 0, 0, radius, radius, radius, radius});
        stroke.setColor(resolveColor(backgroundColor, anchorView.getContext()));

        background.addState(new int[]{android.R.attr.state_selected}, stroke);
        background.addState(new int[]{-android.R.attr.state_selected}, stroke);

        anchorView.setBackground(background);
    }

    public static void applyRoundedBackground(int backgroundColor, View anchorView) {
        StateListDrawable background = new StateListDrawable();
        GradientDrawable stroke = new GradientDrawable();
        stroke.setShape(GradientDrawable.RECTANGLE);
        float radius = dpToPx(8.0f, anchorView.getContext());
        stroke.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        stroke.setColor(resolveColor(backgroundColor, anchorView.getContext()));

        background.addState(new int[]{-android.R.attr.state_selected}, stroke);
        background.addState(new int[]{android.R.attr.state_selected}, stroke);

        anchorView.setBackground(background);
    }
}
