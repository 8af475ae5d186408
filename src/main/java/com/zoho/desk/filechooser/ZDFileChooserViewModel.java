package com.zoho.desk.filechooser;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The media files the chooser lists: the device's images, videos or audio clips (newest first)
 * whose MIME type the chat accepts, read from the media store off the main thread.
 */
public final class ZDFileChooserViewModel extends ViewModel {

    public final MutableLiveData<ArrayList<MediaFile>> mediaFiles = new MutableLiveData<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Loads the files of a kind ("image/*", "video/*" or "audio/*"; anything else lists all three)
     * that match one of the accepted types ("image/png", "image/*", ...; none means all).
     */
    public void load(final ContentResolver resolver, final String kind, final List<String> acceptedTypes) {
        executor.execute(() -> {
            ArrayList<MediaFile> files = new ArrayList<>();
            String type = kind == null ? "" : kind;
            if (type.startsWith("image") || !isMediaKind(type)) {
                query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, acceptedTypes, files);
            }
            if (type.startsWith("video") || !isMediaKind(type)) {
                query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, acceptedTypes, files);
            }
            if (type.startsWith("audio") || !isMediaKind(type)) {
                query(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, acceptedTypes, files);
            }
            mediaFiles.postValue(files);
        });
    }

    private static boolean isMediaKind(String type) {
        return type.startsWith("image") || type.startsWith("video") || type.startsWith("audio");
    }

    @SuppressWarnings("deprecation")
    private static void query(ContentResolver resolver, Uri collection, List<String> acceptedTypes, ArrayList<MediaFile> out) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = resolver.query(collection, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String mime = cursor.getString(2);
                if (!accepted(mime, acceptedTypes)) {
                    continue;
                }
                String path = cursor.getString(3);
                if (path == null || path.isEmpty()) {
                    path = ContentUris.withAppendedId(collection, cursor.getLong(0)).toString();
                }
                out.add(new MediaFile(path, cursor.getString(1), mime));
            }
        } catch (RuntimeException ignored) {
            // no access to the media store (no permission): nothing is listed
        }
    }

    private static boolean accepted(String mime, List<String> acceptedTypes) {
        if (mime == null) {
            return false;
        }
        if (acceptedTypes == null || acceptedTypes.isEmpty()) {
            return true;
        }
        for (String accepted : acceptedTypes) {
            String type = accepted == null ? "" : accepted.trim().replace("file/", "");
            if (type.isEmpty() || type.equals("*/*") || type.equalsIgnoreCase(mime)) {
                return true;
            }
            if (type.endsWith("/*") && mime.startsWith(type.substring(0, type.length() - 1))) {
                return true;
            }
            if (!type.contains("/") && mime.endsWith("/" + type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCleared() {
        executor.shutdownNow();
        super.onCleared();
    }
}
