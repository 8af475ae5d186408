/*
 * An RxJava Action whose run method takes no arguments: it wraps the chat and layout list captured
 * at construction in a fresh ZDMessage and delivers it through MessageListener.onMessage.
 */
package com.zoho.desk.asap.livechat.util;

import com.zoho.desk.asap.livechat.listener.MessageListener;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDMessage;

import io.reactivex.functions.Action;

import java.util.ArrayList;

// Builds a message from the chat and its layouts and hands it to the listener
public final class SendMessageAction implements Action{
    /**
     * All three are fixed in the constructor, which keeps the caller's list object rather than
     * making its own copy.
     */
    final ZDChat val$chat;
    final ArrayList val$layouts;
    final MessageListener val$listener;

    public SendMessageAction(ZDChat chat, ArrayList layouts, MessageListener listener){
        this.val$chat = chat;
        this.val$layouts = layouts;
        this.val$listener = listener;
    }

    @Override
    public final void run() throws Exception {
        // Each run creates a new ZDMessage, so running the action twice delivers two separate
        // message objects to the listener.
        ZDMessage newMessage = new ZDMessage();
        newMessage.setChat(val$chat);
        newMessage.setLayouts(val$layouts);
        val$listener.onMessage(newMessage);
    }
}
