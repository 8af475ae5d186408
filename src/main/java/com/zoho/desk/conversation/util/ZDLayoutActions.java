package com.zoho.desk.conversation.util;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * The choice a layout element offers (its content's "action"): REPLY picks it as the one answer
 * (a radio button), SELECT adds or removes it among several (a check box). The chat's value
 * becomes the "value" of the element picked, or the picked values joined with commas; the choice
 * is stored, and the message's SUBMIT element (or a reply button) sends it.
 */
public final class ZDLayoutActions {

    private static final String TAG = "ZDLayoutActions";

    private ZDLayoutActions() {
    }

    /** Sets up the radio button / check box of an element's view (ids radio_button, checkbox). */
    public static void bindActions(View itemView, Hashtable<String, String> content, final ZDLayoutDetail layout,
                                   final ZDMessage message, final ZDChatViewModel viewModel) {
        RadioButton radioButton = itemView.findViewById(R.id.radio_button);
        CheckBox checkBox = itemView.findViewById(R.id.checkbox);
        String action = text(content, "action");
        boolean clickable = message.getChat().isClickable();
        if (radioButton != null) {
            radioButton.setOnClickListener(null);
            radioButton.setVisibility("REPLY".equals(action) ? View.VISIBLE : View.GONE);
            radioButton.setChecked(layout.isSelected());
            // When the chat is no longer clickable, the control stays visible and keeps showing
            // the choice, but cannot be changed.
            radioButton.setEnabled(clickable);
            // The listener holds this message and element. The view must be bound again whenever
            // the message changes, or a click acts on the stale one.
            radioButton.setOnClickListener(v -> selectReply(message, layout, viewModel));
        }
        if (checkBox != null) {
            checkBox.setOnClickListener(null);
            checkBox.setVisibility("SELECT".equals(action) ? View.VISIBLE : View.GONE);
            checkBox.setChecked(layout.isSelected());
            checkBox.setEnabled(clickable);
            checkBox.setOnClickListener(v -> toggleSelection(message, layout, viewModel));
        }
    }

    /** A string entry of an element's content ("" when absent; numbers as text). */
    public static String text(Map<?, ?> content, String key) {
        Object value = content == null ? null : content.get(key);
        if (value == null) {
            return "";
        }
        // Gson reads untyped JSON numbers as Double. Whole numbers lose the ".0" (5.0 gives "5"),
        // and others print as they are (2.5 gives "2.5").
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /** The element's content as a table (Gson's plain reading), or an empty table. */
    public static Hashtable<?, ?> content(ZDLayoutDetail layout) {
        Hashtable<?, ?> content = null;
        try {
            // Untyped reading turns objects into maps and numbers into Doubles. Null or empty
            // content leaves the table null, which becomes an empty one below.
            content = new Gson().fromJson(layout.getContent(), Hashtable.class);
        } catch (RuntimeException e) {
            if (ZDChatSDK.getInstance().isLogsEnabled()) {
                Log.w(TAG, "Unreadable layout content", e);
            }
        }
        return content == null ? new Hashtable<>() : content;
    }

    /** The value an element answers with: its "value", else its "text". */
    private static String answerOf(ZDLayoutDetail layout) {
        Hashtable<?, ?> content = content(layout);
        String value = text(content, "value");
        // For example, {"text":"Yes"} with no "value" answers "Yes".
        return value.isEmpty() ? text(content, "text") : value;
    }

    /** Makes this element the message's one choice (REPLY) and stores it; returns the updated copy. */
    public static ZDMessage selectReply(ZDMessage message, ZDLayoutDetail layout, ZDChatViewModel viewModel) {
        try {
            ZDMessage copy = message.clone();
            for (ZDLayoutDetail element : copy.getLayouts()) {
                // Afterwards exactly the element with a matching id is selected in the copy, and
                // every other element is cleared.
                element.setSelected(element.getId().equals(layout.getId()));
            }
            // The given element belongs to the original message, not to the copy's list, so it is
            // marked separately.
            layout.setSelected(true);
            // A new choice clears any earlier validation error.
            copy.getChat().setValue(answerOf(layout));
            copy.getChat().setErrorMessage("");
            store(copy, viewModel);
            return copy;
        } catch (CloneNotSupportedException e) {
            // On failure the message comes back unchanged and nothing is stored.
            return message;
        }
    }

    /** Adds this element to, or takes it off, the message's choices (SELECT) and stores them. */
    public static ZDMessage toggleSelection(ZDMessage message, ZDLayoutDetail layout, ZDChatViewModel viewModel) {
        try {
            ZDMessage copy = message.clone();
            // The given element is flipped first, and the copy's matching element then takes the
            // same state.
            layout.setSelected(!layout.isSelected());
            StringBuilder value = new StringBuilder();
            for (ZDLayoutDetail element : copy.getLayouts()) {
                if (element.getId().equals(layout.getId())) {
                    element.setSelected(layout.isSelected());
                }
                // The value follows layout order, not the order of clicks. Picking B and then A
                // gives "A,B".
                if (element.isSelected()) {
                    if (value.length() > 0) {
                        value.append(",");
                    }
                    value.append(answerOf(element));
                }
            }
            copy.getChat().setValue(value.toString());
            copy.getChat().setErrorMessage("");
            store(copy, viewModel);
            return copy;
        } catch (CloneNotSupportedException e) {
            return message;
        }
    }

    private static void store(ZDMessage copy, ZDChatViewModel viewModel) {
        ArrayList<ZDChat> chats = new ArrayList<>();
        chats.add(copy.getChat());
        // Only this message's chat row and its layout elements are written.
        viewModel.updateChats(chats, copy.getLayouts());
    }
}
