package com.zoho.desk.conversation.database;

import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the chat database; concrete queries come from the implementing subclass, while the
 * non-abstract methods here sequence several of those calls.
 */
public abstract class ZDChatDao {

    public abstract void insert(ZDChat chat);

    public abstract void insertColumn(List<ZDLayoutDetail> layoutList);

    public abstract void insertChats(ArrayList<ZDChat> chats);

    /**
     * Layout rows are written before the chats that reference them; the implementing class runs
     * both in one transaction, so observers never read the new layouts with the old chats.
     */
    public void insertMessage(ArrayList<ZDChat> chats,List<ZDLayoutDetail> layoutList){
        insertColumn(layoutList);
        insertChats(chats);
    }

    public abstract void delete(ZDChat chat);

    public abstract Flowable<List<ZDMessage>> getMessage(String sessionId);

    public abstract ZDMessage getMessageSingleFetch(long chatId);

    // Removes the failed message and, if given, stores its replacement.
    public void deleteFailedMessage(ZDMessage newMessage,ZDMessage invalidMessage){
        // The failed message is deleted even when no replacement is given; a null invalidMessage
        // throws before anything is written.
        delete(invalidMessage.getChat());
        if(newMessage != null){
            insert(newMessage.getChat());
        }
    }

    public abstract void deleteTypingMessage(long chatId);

    public abstract Flowable<List<ZDMessage>> getMessages(String sessionId,String messageId);

    public abstract Flowable<List<ZDMessage>> getLastChats(String sessionId,String messageId);

    abstract Flowable<List<String>> getTimeZones();

    abstract void updateTimeZone(List<ZDTimeZoneEntity> timeZones);

    abstract Flowable<List<ZDLabelEntity>> getResources();

    abstract void updateResource(List<ZDLabelEntity> labelEntities);

    public abstract void updateChat(ZDChat chat);

    public abstract void updateLayoutOnAttachmentDownloaded(String messageId, String layoutId, String value);

}
