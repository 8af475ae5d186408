/*
 * Implements ZDChatDaoInterface by forwarding each call unchanged to the ZDChatDao given to the
 * constructor, and returns that DAO's Flowable or ZDMessage results as they are. It adds no
 * threading, caching or checks, so behavior on null, empty or failing input is decided entirely by
 * the DAO. Multi-step operations such as insertMessage and deleteFailedMessage reach the DAO as
 * single calls, so their ordering stays in the DAO.
 */
package com.zoho.desk.conversation.database;

import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class ZDChatLocalDataSource implements ZDChatDaoInterface {

    /**
     * Set once in the constructor and never reassigned.
     */
    private final ZDChatDao dao;

    /**
     * A null dao is not rejected here; the first forwarded call would then throw
     * NullPointerException.
     */
    public ZDChatLocalDataSource(ZDChatDao dao){
        this.dao = dao;
    }

    @Override
    public void insert(ZDChat chat) {
        dao.insert(chat);
    }

    @Override
    public void insertChats(ArrayList<ZDChat> chats) {
        dao.insertChats(chats);
    }

    @Override
    public void insertMessage(ArrayList<ZDChat> chats,List<ZDLayoutDetail> layoutList) {
        dao.insertMessage(chats,layoutList);
    }

    @Override
    public Flowable<List<ZDMessage>> getMessage(String sessionId) {
        return dao.getMessage(sessionId);
    }

    @Override
    public Flowable<List<ZDMessage>> getMessages(String sessionId, String messageId) {
        return dao.getMessages(sessionId, messageId);
    }

    /**
     * The parameter is passed as the DAO's messageId argument; only the name differs.
     */
    @Override
    public Flowable<List<ZDMessage>> getLastChats(String sessionId, String lastChatMessageId) {
        return dao.getLastChats(sessionId, lastChatMessageId);
    }

    @Override
    public Flowable<List<String>> getTimeZones() {
        return dao.getTimeZones();
    }

    @Override
    public void updateTimeZone(List<ZDTimeZoneEntity> timeZones) {
        dao.updateTimeZone(timeZones);
    }

    @Override
    public Flowable<List<ZDLabelEntity>> getResources() {
        return dao.getResources();
    }

    @Override
    public void updateResource(List<ZDLabelEntity> labelEntities) {
        dao.updateResource(labelEntities);
    }

    @Override
    public void updateChat(ZDChat chat) {
        dao.updateChat(chat);
    }

    @Override
    public void updateLayoutOnAttachmentDownloaded(String messageId, String layoutId, String value) {
        dao.updateLayoutOnAttachmentDownloaded(messageId, layoutId, value);
    }

    @Override
    public void delete(ZDChat chat) {
        dao.delete(chat);
    }

    @Override
    public void deleteFailedMessage(ZDMessage newMessage,ZDMessage invalidMessage) {
        // invalidMessage must be non-null, because its chat is deleted first; a null newMessage
        // means nothing is inserted afterwards.
        dao.deleteFailedMessage(newMessage, invalidMessage);
    }

    @Override
    public ZDMessage getMessageSingleFetch(long chatId) {
        return dao.getMessageSingleFetch(chatId);
    }

    @Override
    public void deleteTypingMessage(long chatId) {
        dao.deleteTypingMessage(chatId);
    }
}
