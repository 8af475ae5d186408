package com.zoho.desk.asap.livechat.network;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.zoho.desk.conversation.database.ZDChatDatabase;
import com.zoho.desk.conversation.pojo.ZDMessage;

/**
 * Downloads a chat attachment into the chat's attachment folder as messageId_fileName (where the
 * attachment rows look for it), then stores its message again so the list shows it downloaded.
 * Work extras: "message" (ZDMessage), "fileName" (the attachment's name) and "url".
 */
public final class ZDGCFileDownloadService extends JobIntentService {

    private static final int JOB_ID = 0x5A4446;

    public static void enqueueDownload(Context context, Intent work) {
        enqueueWork(context, ZDGCFileDownloadService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final ZDMessage message = intent.getParcelableExtra("message");
        final Context context = getApplicationContext();
        if (message == null || message.getChat() == null) {
            return;
        }
        // Prefixing the message id keeps same-named attachments of two messages apart, e.g. "m1"
        // and "a.pdf" give "m1_a.pdf". A missing extra gives "m1_null".
        String fileName = message.getChat().getMessageId() + "_" + intent.getStringExtra("fileName");
        Downloads.fetch(context, intent.getStringExtra("url"), fileName,
                file -> ZDChatDatabase.getInstance(context).chatDao().updateChat(message.getChat()));
    }
}
