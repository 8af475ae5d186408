/*
 * Streams a file as an OkHttp request body while reporting upload percentage to a listener. Length
 * is the file size and the media type comes from the file name's extension via Android's
 * MimeTypeMap. writeTo copies 2 KB chunks into the sink and calls onProgress on the writing
 * thread.
 */
package com.zoho.desk.asap.livechat.network;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * ProgressRequestBody
 * extends {@link RequestBody} class
 */
public final class ProgressRequestBody extends RequestBody {

    private File file;
    private ProgressListener listener;

    public ProgressRequestBody(File file, final ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    /**
     * getFileExtensionFromUrl yields an empty extension for names with characters such as spaces,
     * so the name is URL-encoded first: "my file.PDF" becomes "my%20file.PDF", extension "pdf"
     * after lowercasing. An unknown or empty extension returns null.
     */
    private static String getMimeType(String url) {
        if (url == null) {
            return "";
        }
        String type = null;
        String extension = null;
        try {
            url = URLEncoder.encode(url, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) { }
        extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension)) {
            extension = extension.toLowerCase();
        }
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(extension);
        return type;
    }

    @Override
    public final long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public final MediaType contentType() {
        // A null type leaves the multipart part without a Content-Type.
        if (getMimeType(file.getName()) != null) {
            return MediaType.parse(getMimeType(file.getName()));
        }
        return null;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {

        ArrayList<Integer> fileProgressInPercentage = new ArrayList<>();
        long total = file.length();
        long uploaded = 0;
        FileInputStream in = new FileInputStream(file);
        byte[] buffer = new byte[2048];
        int read;
        int previousPercent = -1;
        try {
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // Computed in float then truncated: 4096 of 10000 bytes gives 40.
                int currentPercent = (int) (((float) uploaded / (float) total) * 100);
                long now = new Date().getTime();
                // Report progress only in steps of 4 percent
                if (currentPercent % 4 == 0 && currentPercent > previousPercent) {
                    fileProgressInPercentage.add(currentPercent);
                    listener.onProgress(currentPercent);
                    previousPercent = currentPercent;
                }
            }
        } catch (Exception ex) { } finally {
            in.close();
        }
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

}
