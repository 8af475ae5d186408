/*
 * Prepares chat replies for sending through a ZDChatViewModel. The submit methods clone the
 * message, set the error text and the submitted and clickable flags on the clone's chat, and pass
 * the chat with its layouts to updateChats. validateAndSubmit also runs email or URL checks, and
 * when the chat is still submitted it appends an incoming placeholder chat. countSelectableItems
 * and updateMessageState are separate helpers that read layouts and reset a previous message.
 */
package com.zoho.desk.conversation.util;

import com.google.gson.Gson;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

public final class ChatMessageUtil {

    /**
     * Counts layouts that are selected, have the action "SELECT" in their Gson-parsed content, and
     * have type IMAGE, VIDEO, AUDIO or CARD. For example, three selected IMAGE layouts where only
     * one has action "SELECT" give 1. An empty list gives 0.
     */
    public static int countSelectableItems(List<ZDLayoutDetail> arrayList) {
        int selectableCount = 0;
        for (ZDLayoutDetail layoutDetail : arrayList) {
            // Stays "" when the content parses to null or has no action key, so the equals check
            // below cannot hit null.
            String action = "";
            Hashtable attrs = (new Gson()).fromJson(layoutDetail.getContent(), Hashtable.class);
            if (attrs != null && attrs.containsKey("action")) {
                action = (String) attrs.get("action");
            }
            if (layoutDetail.isSelected() && action.equals("SELECT") &&
                    (layoutDetail.getType().equals("IMAGE") || layoutDetail.getType().equals("VIDEO") || layoutDetail.getType().equals("AUDIO")
                            || layoutDetail.getType().equals("CARD"))) {
                selectableCount = selectableCount + 1;
            }
        }
        return selectableCount;
    }

    /**
     * Builds an incoming ("in") chat at the next index with status IN_PROGRESS. It keeps the
     * source's session, message id, app id, attachment fields and value, and uses that value as
     * its message text. Any type other than ATTACHMENT becomes TEXT.
     */
    private static ZDChat createDummyChat(ZDChat chat) {
        ZDChat dummyChat = new ZDChat();
        dummyChat.setIndex(chat.getIndex() + 1);
        dummyChat.setDirection("in");
        dummyChat.setCreatedTime(ZDDateUtil.getCurrentDateForDummyMessage(chat.getCreatedTime()));
        dummyChat.setAppId(chat.getAppId());
        dummyChat.setSubmitted(true);
        dummyChat.setType(!chat.getType().equals("ATTACHMENT") ? "TEXT" : chat.getType());
        dummyChat.getAttachment().setUrl(chat.getAttachment().getUrl());
        dummyChat.getAttachment().setName(chat.getAttachment().getName());
        dummyChat.getAttachment().setType(chat.getAttachment().getType());
        dummyChat.setValue(chat.getValue());
        dummyChat.setStatus("IN_PROGRESS");
        dummyChat.setMessage(chat.getValue());
        dummyChat.setSessionId(chat.getSessionId());
        dummyChat.setMessageId(chat.getMessageId());
        return dummyChat;
    }

    /**
     * Unlocks the previous message (clickable again and not submitted) before both messages go to
     * updateMessages. A null prevMsg is still passed on.
     */
    public static void updateMessageState(ZDChatViewModel eventBus, ZDMessage prevMsg, ZDMessage chatMessage) {
        if (prevMsg != null) {
            prevMsg.getChat().setClickable(true);
            prevMsg.getChat().setSubmitted(false);
        }
        eventBus.updateMessages(prevMsg, chatMessage);
    }

    private static void sendChatUpdate(ZDMessage chatMessage, ZDChatViewModel eventBus) {
        ZDChat chat1 = chatMessage.getChat();
        ArrayList<ZDChat> chatList = new ArrayList<>();
        chatList.add(chat1);
        ArrayList<ZDLayoutDetail> layoutDetails = new ArrayList<>(chatMessage.getLayouts());
        eventBus.updateChats(chatList, layoutDetails);
    }

    /**
     * An empty value sets isReq as the error and leaves the clone unsubmitted. A non-blank value
     * clears the error, locks the chat and marks it submitted.
     */
    public static void validateAndSubmit(ZDMessage chatMessage, String isReq, ZDChatViewModel eventBus) {
        try {
            ZDMessage clonedMessage = chatMessage.clone();
            ZDChat chat = chatMessage.getChat();
            ZDChat clonedChat = clonedMessage.getChat();
            if (chat.getValue().trim().isEmpty()) {
                if (chat.getValue().length() == 0) {
                    clonedChat.setErrorMessage(isReq);
                    clonedChat.setSubmitted(false);
                }
            } else {
                clonedChat.setErrorMessage("");
                clonedChat.setClickable(false);
                clonedChat.setSubmitted(true);
            }
            // Must run before sendChatWithFollowUp, because a failed check sets submitted back to
            // false, and that stops the placeholder chat from being appended.
            validateInputs(clonedMessage);
            sendChatWithFollowUp(clonedMessage, eventBus);
        } catch (CloneNotSupportedException e) {
        }
    }

    // Only the first INPUT layout is validated
    private static boolean validateInputs(ZDMessage clonedMessage) {
        boolean isValidationPassed = true;
        ZDChat clonedChat = clonedMessage.getChat();
        // The value is trimmed first, so surrounding spaces never fail the email or URL check.
        String value = clonedChat.getValue().trim();
        for (ZDLayoutDetail layoutDetail : clonedMessage.getLayouts()) {
            switch (layoutDetail.getType()) {
                case "INPUT":
                    Hashtable inputDetailJSON = (new Gson()).fromJson(layoutDetail.getContent(), Hashtable.class);
                    switch (inputDetailJSON.get("type").toString()) {
                        case "EMAIL":
                            isValidationPassed = isValidEmail(value);
                            if (!isValidationPassed) {
                                clonedChat.setClickable(true);
                                clonedChat.setSubmitted(false);
                                clonedChat.setErrorMessage(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.EMAIL_VALIDATION));
                            }
                            return isValidationPassed;
                        case "URL":
                            isValidationPassed = isValidUrl(value);
                            if (!isValidationPassed) {
                                clonedChat.setClickable(true);
                                clonedChat.setSubmitted(false);
                                clonedChat.setErrorMessage(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.URL_VALIDATION));
                            }
                            return isValidationPassed;
                    }
                    break;
            }
        }
        return isValidationPassed;
    }

    private static boolean isValidUrl(String url) {
        // The value must start with http, https, ftp or ftps followed by "://". A bare host name
        // with no scheme fails.
        Pattern urlPattern = Pattern.compile(
                "^(ht|f)tp(s?)\\:\\/\\/[-.\\w]*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\:\\'\\/\\\\+=&amp;%\\$#_@]*)?$");
        return urlPattern.matcher(url).matches();
    }

    private static void sendChatWithFollowUp(ZDMessage clonedMessage, ZDChatViewModel eventBus) {
        ZDChat clonedChat = clonedMessage.getChat();
        ArrayList<ZDChat> chatList = new ArrayList<>();
        chatList.add(clonedChat);
        // The list is either the chat alone or the chat followed by its placeholder.
        if (clonedChat.isSubmitted()) {
            chatList.add(createDummyChat(clonedChat));
        }

        ArrayList<ZDLayoutDetail> layoutDetails = new ArrayList<>(clonedMessage.getLayouts());
        eventBus.updateChats(chatList, layoutDetails);
    }

    public static void submitWithValidation(ZDMessage chatMessage, String validationMsg, ZDChatViewModel eventBus) {
        try {
            ZDMessage clonedMessage = chatMessage.clone();
            ZDChat chat = chatMessage.getChat();
            ZDChat clonedChat = clonedMessage.getChat();

            // A skipped chat with an empty value is still submitted. Unlike validateAndSubmit, no
            // placeholder chat is added.
            if (chat.getValue().isEmpty() && !chat.isSkipped()) {
                clonedChat.setErrorMessage(validationMsg);
                clonedChat.setSubmitted(false);
            } else {
                clonedChat.setStatus("IN_PROGRESS");
                clonedChat.setErrorMessage("");
                clonedChat.setClickable(false);
                clonedChat.setSubmitted(true);
            }
            sendChatUpdate(clonedMessage, eventBus);
        } catch (CloneNotSupportedException cloneNotSupported) {
        }
    }

    private static boolean isValidEmail(String email) {
        // The local part allows letters, digits and _+&*-, in dot-separated runs. The domain needs
        // at least one dotted label and must end in 2 to 7 letters, so a value with no dot after
        // the @ fails.
        String regex = "^[a-zA-Z0-9_+&*-]+(?:\\." +
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$";
        Pattern pat = Pattern.compile(regex);
        if (email == null)
            return false;
        return pat.matcher(email).matches();
    }
}
