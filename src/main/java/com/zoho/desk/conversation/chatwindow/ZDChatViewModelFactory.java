/*
 * Supplies the chat screen's view models to a ViewModelProvider. create builds a ZDChatViewModel
 * from the stored data source, chat id and contact id, or a ZDCarouselViewModel from the data
 * source alone. Any other class is rejected. Fields that the chosen constructor does not set stay
 * null and are passed on as null.
 */
package com.zoho.desk.conversation.chatwindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zoho.desk.conversation.carousel.ZDCarouselViewModel;
import com.zoho.desk.conversation.database.ZDChatLocalDataSource;

public final class ZDChatViewModelFactory implements ViewModelProvider.Factory {
    ZDChatLocalDataSource dataSource;
    String chatId;
    String contactId;

    public ZDChatViewModelFactory(){}

    public ZDChatViewModelFactory(ZDChatLocalDataSource dataSource){
        this.dataSource = dataSource;
    }

    public ZDChatViewModelFactory(ZDChatLocalDataSource dataSource, String chatId, String contactId){
        this.dataSource = dataSource;
        this.chatId = chatId;
        this.contactId = contactId;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is tested on the requested class, so asking for a supertype such as
        // ViewModel itself also gets a ZDChatViewModel.
        if (modelClass.isAssignableFrom(ZDChatViewModel.class)) {
            return (T) new ZDChatViewModel(dataSource, chatId, this.contactId);
        }else if(modelClass.isAssignableFrom(ZDCarouselViewModel.class)) {
            return (T) new ZDCarouselViewModel(dataSource);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
