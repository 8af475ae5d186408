/*
 * Declares the storage calls the conversation code makes for chats, their layout rows, time zones
 * and label resources. Reads return RxJava Flowable streams, except getMessageSingleFetch, which
 * returns one ZDMessage directly. ZDChatLocalDataSource implements it by handing each call to a
 * ZDChatDao.
 */
package com.zoho.desk.conversation.database;

import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public interface ZDChatDaoInterface {
    void insert(ZDChat chat);
    void insertChats(ArrayList<ZDChat> chats);
    void insertMessage(ArrayList<ZDChat> chats,List<ZDLayoutDetail> layoutList);
    Flowable<List<ZDMessage>> getMessage(String sessionId);
    Flowable<List<ZDMessage>> getMessages(String sessionId,String messageId);
    Flowable<List<ZDMessage>> getLastChats(String sessionId,String messageId);
    Flowable<List<String>> getTimeZones();
    void updateTimeZone(List<ZDTimeZoneEntity> timeZones);
    Flowable<List<ZDLabelEntity>> getResources();
    void updateResource(List<ZDLabelEntity> labelEntities);
    void updateChat(ZDChat chat);
    void updateLayoutOnAttachmentDownloaded(String messageId, String layoutId, String value);
    void delete(ZDChat chat);
    /**
     * In ZDChatDao's version, invalidMessage's chat is deleted first, and newMessage's chat is
     * inserted only when newMessage is not null.
     */
    void deleteFailedMessage(ZDMessage newMessage,ZDMessage invalidMessage);
    ZDMessage getMessageSingleFetch(long chatId);
    void deleteTypingMessage(long chatId);
}
