package com.zoho.desk.conversation;

import android.content.Context;

/**
 * Setup of the conversation (chat window) module: the application context its database and views
 * use, whether it logs, and two display switches read by the views.
 */
public final class ZDChatSDK {

    /**
     * When true, the input rows of a message (text box, file upload, picture choices) are taken
     * off the screen once the message is answered; when false they stay, disabled.
     */
    public static boolean removeView = true;

    /** When true, the user's own attachments are downloaded as soon as their row is shown. */
    public static boolean autoDownload = true;

    /**
     * Created eagerly, so getInstance needs no lock; context stays null until init runs.
     */
    private static final ZDChatSDK instance = new ZDChatSDK();

    /** The application context, set by init. */
    public Context context;

    private boolean logsEnabled;

    private ZDChatSDK() {
    }

    public static ZDChatSDK getInstance() {
        return instance;
    }

    public void init(Context context, boolean logsEnabled) {
        // The application context keeps this singleton from holding an activity. The given context
        // is used when getApplicationContext returns null.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.logsEnabled = logsEnabled;
    }

    public boolean isLogsEnabled() {
        return logsEnabled;
    }
}
