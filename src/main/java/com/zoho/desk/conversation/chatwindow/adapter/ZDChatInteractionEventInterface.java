/*
 * Callback contract through which the chat list's view holders pass user actions back to their
 * host: submitting messages, ratings and tickets, uploading, cancelling or downloading
 * attachments, opening other screens, and asking for an earlier page.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ZDMessageType;

import java.util.List;

public interface ZDChatInteractionEventInterface {
    void onMessageItemSubmitted(ZDMessage message, ZDMessageType messageType);
    boolean isSaleIqEnabled();
    void openSaleIqChat();
    void openKb(String slug);
    void submitTicket(ZDMessage item, String selectedDepartmentID, String textBeforeCreateTicket);
    void uploadAttachment(String currentPhotoPath, ZDMessage messageItem);
    void cancelUpload(String id);
    /**
     * The view holders in this package pass message.clone() and the attachment's name as the two
     * arguments.
     */
    void downloadAttachment(ZDMessage chat, String rootFolder);
    void notifyAvailableData(List<ZDMessage> messageList);
    void giveRating(String rating, ZDMessage item);
    void goForPage(long before);
}
