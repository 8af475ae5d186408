package com.zoho.desk.asap.livechat.network;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.zoho.desk.conversation.database.ZDChatDatabase;
import com.zoho.desk.conversation.pojo.ZDMessage;

/**
 * Downloads the video or audio clip of a bot message's layout element into the chat's attachment
 * folder, then stores the file's path as the element's value, so the chat shows and plays it.
 * Work extras: "message" (ZDMessage), "layoutId", "fileName" (messageId_layoutId) and "url".
 */
public final class ZDGCDownloadService extends JobIntentService {

    /**
     * Must differ from ZDGCFileDownloadService's id, since JobIntentService keys work by job id.
     */
    private static final int JOB_ID = 0x5A4447;

    public static void enqueueDownload(Context context, Intent work) {
        enqueueWork(context, ZDGCDownloadService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final ZDMessage message = intent.getParcelableExtra("message");
        final String layoutId = intent.getStringExtra("layoutId");
        final Context context = getApplicationContext();
        // Without a message, chat or layout id there is nothing to update, so nothing is
        // downloaded.
        if (message == null || message.getChat() == null || layoutId == null) {
            return;
        }
        final String messageId = message.getChat().getMessageId();
        Downloads.fetch(context, intent.getStringExtra("url"), intent.getStringExtra("fileName"),
                file -> ZDChatDatabase.getInstance(context).chatDao()
                        .updateLayoutOnAttachmentDownloaded(messageId, layoutId, file.getAbsolutePath()));
    }
}
