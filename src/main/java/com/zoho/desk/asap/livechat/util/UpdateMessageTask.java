/*
 * A Runnable that does its DAO work on whatever thread runs it. It reads the stored message for
 * the chat's index, then calls insertMessage once with both lists, in that order.
 */
package com.zoho.desk.asap.livechat.util;

import com.zoho.desk.conversation.database.ZDChatDaoInterface;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.util.ArrayList;

// Copies the stored text into a TEXT chat, then inserts the messages
public final class UpdateMessageTask implements Runnable {
    final ZDChatDaoInterface val$dao;
    final ZDChat val$chat;
    final ArrayList val$messages;
    final ArrayList val$otherMessages;

    public UpdateMessageTask(ZDChatDaoInterface dao, ZDChat chat, ArrayList messages, ArrayList otherMessages){
        this.val$dao = dao;
        this.val$chat = chat;
        this.val$messages = messages;
        this.val$otherMessages = otherMessages;
    }

    @Override
    public final void run() {
        // The fetch happens for every chat type, but its result is used only in the TEXT branch.
        ZDMessage obj = val$dao.getMessageSingleFetch(val$chat.getIndex());
        // Other chat types keep their current text. The insert below runs either way.
        if (val$chat.getType().equals("TEXT")) {
            val$chat.setText(obj.getChat().getText());
        }
        // This runs after the text update, so both lists reach the DAO only once the chat's text
        // has been refreshed.
        val$dao.insertMessage(val$messages, val$otherMessages);
    }
}
