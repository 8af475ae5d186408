/*
 * Keeps a lazily created singleton that holds the application context for live chat. init must run
 * before show, because show does nothing but log unless the static isInited flag is set. init also
 * starts the conversation SDK with the portal's logging setting and clears the data callback in
 * ZDUtil.
 */
package com.zoho.desk.asap.livechat;

import android.app.Activity;
import android.content.Context;

import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.livechat.chatwindow.ChatWindowFragment;
import com.zoho.desk.conversation.ZDChatSDK;

public class  ZDPortalLiveChat {

    public static String userId = "";
    /**
     * Set by init and never reset here; show checks it before opening the chat.
     */
    public static boolean isInited = false;
    private Context context;
    private static ZDPortalLiveChat instance;

    public Context getContext() {
        return context;
    }

    public static ZDPortalLiveChat getInstance() {

        if (instance == null) {
            instance = new ZDPortalLiveChat();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().context = context;
        isInited = true;
        ZDChatSDK.getInstance().init(context, ZohoDeskPortalSDK.Logger.isLogsEnabled());
        ZDUtil.clearDataCallback();
    }

    public static void show(Activity activity) {
        if(isInited) {
            ZDUtil.checkAndShow(activity, false);
        }
        else {
            ZohoDeskPortalSDK.Logger.checkAndLogMessage("ZDPortalLiveChat has to be Initiated");
        }
    }

    /**
     * Returns a new fragment on each call. ZDChatActivity adds it under the tag "chat" so it is
     * not added twice.
     */
    public static ChatWindowFragment getChatFragment() {
        return new ChatWindowFragment();
    }
}
