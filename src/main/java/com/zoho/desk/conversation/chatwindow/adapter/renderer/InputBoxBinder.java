/*
 * Renders a typed text input for a chat question, reusing an existing child tagged with the layout
 * id. The first time the item is inflated, fillInput sets the box's input type, hint, text and tag
 * from the message's "INPUT" layout, and a text watcher is attached. On each keystroke the watcher
 * clones the chat, stores the trimmed text, and sets or clears an error message by a per-type
 * length limit. It then sends the clone through viewModel.updateChats. It also strips size- and
 * typeface-changing spans from the text. Every bind, including reuse, sets the box's clickable,
 * focus and selection state from chat.isClickable(). For TEXT inputs it also switches between
 * unlimited lines and a five-line, start-scrolled view.
 */
package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.MetricAffectingSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ViewStyles;
import com.zoho.desk.conversation.util.ZDResourceUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public final class InputBoxBinder {

    public static void bind(final LayoutInflater inflater,
            final View view,
            final ZDMessage message,
            final ZDLayoutDetail layoutDetail,
            final ZDChatViewModel viewModel) {
        final ZDChat chat = message.getChat();
        LinearLayout container = view.findViewById(R.id.container);
        String viewTag = layoutDetail.getId();
        ConstraintLayout itemView = container.findViewWithTag(viewTag);
        // fillInput and the watcher run only on first inflation, so a rebind neither stacks a
        // second watcher nor overwrites what the user has typed.
        if (itemView == null) {
            itemView = (ConstraintLayout) inflater.inflate(R.layout.zd_input_box_item, container, false);
            itemView.setTag(viewTag);

            // The item is attached only if the chat is clickable or ZDChatSDK.removeView is off;
            // otherwise bind returns before the input is filled or the watcher is attached.
            if (message.getChat().isClickable() || !ZDChatSDK.removeView)
                container.addView(itemView);
            else
                return;
            final EditText editText = itemView.findViewById(R.id.input_box);
            fillInput(editText, message);
            ViewStyles.applyBorderedSelectorBackground(R.attr.deskLayoutColor, R.attr.deskLayoutColor, R.attr.colorAccent, editText);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {

                        // The text is trimmed before it is stored and measured, so "  abc  " is
                        // saved as "abc" and counts as three characters.
                        String rawInputText = charSequence.toString().trim();
                        TextUtils.htmlEncode(rawInputText);
                        // The value is set on a clone, so the bound chat object stays unchanged
                        // and only the copy reaches the view model. If cloning throws, the
                        // keystroke produces no update.
                        ZDChat zdChat = (ZDChat) chat.clone();
                        zdChat.setValue(rawInputText);
                        // The tag holds the type set by fillInput. The limits are 3000 characters
                        // for URL, 1000 for TEXT, 254 for EMAIL and 1000 for any other type. A
                        // length equal to the limit passes; for example, 254 characters in an
                        // EMAIL box clears the error and 255 sets it.
                        if (editText.getTag().toString().equals("URL")) {
                            if (rawInputText.length() <= 3000) {
                                zdChat.setErrorMessage("");
                            } else {
                                zdChat.setErrorMessage(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.URL_LENGTH_VALIDATION));
                            }
                        } else if (editText.getTag().toString().equals("TEXT")) {
                            if (rawInputText.length() <= 1000) {
                                zdChat.setErrorMessage("");
                            } else {
                                zdChat.setErrorMessage(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_LENGTH_VALIDATION));
                            }
                        } else if (editText.getTag().toString().equals("EMAIL")) {
                            if (rawInputText.length() <= 254) {
                                zdChat.setErrorMessage("");
                            } else {
                                zdChat.setErrorMessage(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.EMAIL_LENGTH_VALIDATION));
                            }
                        } else {
                            if (rawInputText.length() <= 1000) {
                                zdChat.setErrorMessage("");
                            } else {
                                zdChat.setErrorMessage(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_LENGTH_VALIDATION));
                            }
                        }
                        // updateChats takes a list, so the single updated clone is wrapped in a
                        // one-element list.
                        ArrayList<ZDChat> chats = new ArrayList<>();
                        chats.add(zdChat);
                        viewModel.updateChats(chats);
                    } catch (CloneNotSupportedException cloneException) {
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Removes every MetricAffectingSpan, the spans that change text size or
                    // typeface, such as those pasted from styled text, so the box keeps its own
                    // font metrics.
                    Object[] spans = editable.getSpans(0, editable.length(), MetricAffectingSpan.class);
                    for (int i = 0; i < spans.length; i++) {
                        editable.removeSpan(spans[i]);
                    }
                }
            });
        } else if (!chat.isClickable() && ZDChatSDK.removeView) {
            container.removeView(itemView);
        }

        // This part runs on every bind, so a reused box follows the chat's current clickable
        // state.
        final EditText editText = itemView.findViewById(R.id.input_box);

        editText.setClickable(chat.isClickable());
        editText.setFocusable(chat.isClickable());
        editText.setSelected(chat.isClickable());
        editText.setFocusableInTouchMode(chat.isClickable());
        // An editable TEXT box may grow to any number of lines. A read-only one moves the cursor
        // to the start and is capped at five lines.
        if (editText.getTag().toString().equals("TEXT")) {
            if (editText.isClickable()) {
                editText.setMaxLines(Integer.MAX_VALUE);
            } else {
                editText.setSelection(0);
                editText.setMaxLines(5);
            }
        }
    }

    /**
     * Applies each "INPUT" layout in the message in turn, so if there are several, the last one
     * decides the type, hint and text.
     */
    private static void fillInput(EditText inputBox, ZDMessage message) {
        for (ZDLayoutDetail detail : message.getLayouts()) {
            if (detail.getType().equals("INPUT")) {
                Gson gson = new Gson();
                Hashtable hashTableContent = gson.fromJson(detail.getContent(), Hashtable.class);
                String type = hashTableContent.get("type").toString();
                // Existing filters are cleared and the type is stored as the tag, which the
                // watcher and bind later compare against.
                inputBox.setFilters(new InputFilter[0]);
                inputBox.setTag(type);
                switch (type) {
                    case "NUMBER":
                        inputBox.setHint(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER));
                        String step_number = hashTableContent.get("step").toString();
                        // A step of "1" or "2" allows decimal input; any other step allows whole
                        // numbers only.
                        if (step_number.equals("1") || step_number.equals("2")) {
                            inputBox.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            inputBox.setText(message.getChat().getValue());
                        } else {
                            inputBox.setInputType(InputType.TYPE_CLASS_NUMBER);
                            inputBox.setText(message.getChat().getValue());
                        }
                        break;
                    case "CURRENCY": {
                        String step_Currency = hashTableContent.get("step").toString();
                        if (step_Currency.equals("1") || step_Currency.equals("2")) {
                            inputBox.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }
                        Gson gson2 = new Gson();
                        // The "labels" entry is parsed again as JSON. If it has a "currency" key,
                        // that value is passed to the CURRENCY_PLACEHOLDER hint; otherwise the
                        // plain text placeholder is used.
                        Hashtable hashTable2 = gson2.fromJson(hashTableContent.get("labels").toString(), Hashtable.class);
                        String currencyLabel = hashTable2 != null && hashTable2.containsKey("currency") ? ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CURRENCY_PLACEHOLDER, (String) hashTable2.get("currency")) : ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER);
                        inputBox.setHint(currencyLabel);
                        inputBox.setText(message.getChat().getValue());
                    }
                    break;
                    case "URL":
                        inputBox.setInputType(208);
                        inputBox.setHint(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.URL_PLACEHOLDER));
                        if (message.getChat().getValue().isEmpty()) {
                            inputBox.setText("https://");
                        } else {
                            inputBox.setText(message.getChat().getValue());
                        }
                        break;
                    case "EMAIL":
                        inputBox.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        inputBox.setHint(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.EMAIL_PLACEHOLDER));
                        inputBox.setText(message.getChat().getValue());
                        inputBox.setFilters(new InputFilter[0]);
                        break;
                    case "TEXT":
                        inputBox.setText(message.getChat().getValue());
                        inputBox.setHint(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER));
                        break;
                    default:
                        inputBox.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputBox.setHint(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER));
                        inputBox.setText(message.getChat().getValue());
                        break;
                }
                // The cursor is placed after the last character, so typing continues from the
                // prefilled or saved text.
                inputBox.setSelection(inputBox.getText().length());
            }
        }
    }
}
