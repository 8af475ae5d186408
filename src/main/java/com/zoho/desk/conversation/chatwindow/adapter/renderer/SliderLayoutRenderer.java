/*
 * Builds, or reuses, one row per layout element that holds a SeekBar and a value label. It maps
 * the content's min, max and step onto the bar's whole-number progress 0..steps. The chat's stored
 * value sets where the bar starts, and each drag writes the formatted number back into the chat
 * and clears its error.
 */
package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.util.ZDLayoutActions;

import java.util.Hashtable;

/**
 * A SLIDER input: a bar from the content's "min" to "max" in "step"s (defaults 0, 100, 1) with the
 * chosen number beside it. The number becomes the chat's value, which the message's SUBMIT sends.
 */
public final class SliderLayoutRenderer {

    private SliderLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, View itemView, final ZDChat chat, ZDLayoutDetail layout,
                              Hashtable content) {
        LinearLayout container = RendererViews.container(itemView);
        // The tag is the layout id plus "slider", so binding the same element again finds the
        // existing row instead of adding a second one.
        LinearLayout row = RendererViews.findOrAdd(container, layout.getId() + "slider", chat, true, () -> {
            LinearLayout line = new LinearLayout(container.getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            SeekBar seekBar = new SeekBar(container.getContext());
            seekBar.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            line.addView(seekBar);
            line.addView(RendererViews.text(container));
            return line;
        });
        if (row == null) {
            return;
        }
        final SeekBar seekBar = (SeekBar) row.getChildAt(0);
        final TextView valueView = (TextView) row.getChildAt(1);
        // With min 0, max 10 and step 2.5 the bar gets 4 steps, and progress 3 stands for 7.5.
        final double min = number(content, "min", 0);
        // Max is never below min, so the step count can't go negative.
        final double max = Math.max(min, number(content, "max", 100));
        // The floor keeps a zero or negative step from dividing by zero.
        final double step = Math.max(number(content, "step", 1), 0.0001);
        int steps = (int) Math.round((max - min) / step);
        // The old listener is removed first, because it holds a previous chat and range and would
        // otherwise fire while the bar is reset.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(steps);
        double current = min;
        try {
            // A stored value restores the bar. When nothing is stored yet and the message can
            // still be answered, the minimum is saved, so SUBMIT sends it even if the bar is never
            // moved.
            if (chat.getValue() != null && !chat.getValue().isEmpty()) {
                current = Double.parseDouble(chat.getValue());
            } else if (chat.isClickable()) {
                chat.setValue(format(current));
            }
        } catch (NumberFormatException ignored) {
            // an unreadable value starts the bar at its minimum
        }
        // A value between steps rounds to the nearest step, but the label still shows the exact
        // value; with step 2.5, a value of 4 puts the bar at 5.
        seekBar.setProgress((int) Math.round((current - min) / step));
        valueView.setText(format(current));
        seekBar.setEnabled(chat.isClickable());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                String value = format(min + progress * step);
                valueView.setText(value);
                // Only user drags change the chat; the setProgress call above runs before this
                // listener is set.
                if (fromUser) {
                    chat.setValue(value);
                    chat.setErrorMessage("");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * Empty or unparsable content falls back to the default.
     */
    private static double number(Hashtable content, String key, double fallback) {
        try {
            String text = ZDLayoutActions.text(content, key);
            return text.isEmpty() ? fallback : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String format(double value) {
        // Whole numbers print without ".0": 5.0 gives "5", and 7.5 stays "7.5".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
