/*
 * Downloads a file for the chat and saves it under the app's attachment folder. fetch rejects
 * empty input and names that resolve outside the folder, then requests the url through ApiClient.
 * On success it writes the body on an io thread and calls the Done callback with the saved file;
 * failures are only logged.
 */
package com.zoho.desk.asap.livechat.network;

import android.content.Context;

import com.zoho.desk.asap.api.ZohoDeskPortalSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** Fetching a file of the chat into the app's attachment folder (shared by the download services). */
final class Downloads {

    /** Called on an io thread with the file written. */
    interface Done {
        void onSaved(File file) throws Exception;
    }

    private Downloads() {
    }

    static File folder(Context context) {
        return new File(context.getFilesDir(), com.zoho.desk.conversation.util.ZDUtil.attachmentsFolder);
    }

    /** Fetches the url (ApiClient.getFromUrl) and writes it to folder/fileName, then runs done. */
    static void fetch(final Context context, String url, final String fileName, final Done done) {
        if (url == null || url.isEmpty() || fileName == null || fileName.isEmpty()) {
            return;
        }
        // Canonical paths resolve .. segments, so a name such as ../x lands outside the folder and
        // is skipped; appending the separator stops a sibling folder whose name starts with the
        // same text from passing.
        try {
            // A name whose path leads out of the attachment folder is not fetched.
            if (!new File(folder(context), fileName).getCanonicalPath()
                    .startsWith(folder(context).getCanonicalPath() + File.separator)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        ApiClient.getFromUrl(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(final Response<ResponseBody> response) {
                // Writing is moved off the reply callback onto an io thread; an exception from
                // write or from done is logged, and done is not reached if write fails.
                Completable.fromAction(() -> {
                    File target = new File(folder(context), fileName);
                    write(response.body(), target);
                    done.onSaved(target);
                }).subscribeOn(Schedulers.io()).subscribe(() -> { },
                        error -> ZohoDeskPortalSDK.Logger.checkAndLogMessage("Saving " + fileName + " failed: " + error));
            }

            @Override
            public void onError(Exception error) {
                ZohoDeskPortalSDK.Logger.checkAndLogMessage("Downloading " + fileName + " failed: " + error);
            }
        }, url, new HashMap<String, Object>());
    }

    private static void write(ResponseBody body, File target) throws IOException {
        if (body == null) {
            throw new IOException("Empty reply");
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        // The body goes to name.part and is renamed only once it is complete, so the target name
        // never holds a partial file.
        File part = new File(target.getPath() + ".part");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // A failed rename throws, so fetch logs the failure and never calls done.
        if (!part.renameTo(target)) {
            throw new IOException("Cannot write " + target);
        }
    }
}
