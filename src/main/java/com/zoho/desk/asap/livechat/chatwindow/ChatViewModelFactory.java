/*
 * Builds ZDChatViewModel instances for ViewModelProvider, passing in the chat id, portal id,
 * scope, session delegate and local data source given at construction.
 */
package com.zoho.desk.asap.livechat.chatwindow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zoho.desk.asap.livechat.database.SessionDaoDelegate;
import com.zoho.desk.conversation.database.ZDChatLocalDataSource;

public final class ChatViewModelFactory implements ViewModelProvider.Factory {

    private String chatId;
    private String portalId;
    private String chatScope;
    private SessionDaoDelegate database;
    private ZDChatLocalDataSource localDataSource;

    public ChatViewModelFactory(String chatId, String portalId, String chatScope, SessionDaoDelegate database, ZDChatLocalDataSource localDataSource) {
        this.chatId = chatId;
        this.portalId = portalId;
        this.chatScope = chatScope;
        this.database = database;
        this.localDataSource = localDataSource;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype of ZDChatViewModel, such as ViewModel itself.
        // Any unrelated class gets an IllegalArgumentException, so the unchecked cast below only
        // runs when it is valid.
        if (modelClass.isAssignableFrom(ZDChatViewModel.class)) {
            return (T) new ZDChatViewModel(chatId, portalId, chatScope, database, localDataSource);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
