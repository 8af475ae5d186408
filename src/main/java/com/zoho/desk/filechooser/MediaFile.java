package com.zoho.desk.filechooser;

/** A media file on the device the chooser lists: its path, name and MIME type. */
public final class MediaFile {

    public final String path;
    public final String fileName;
    public final String mimeType;

    public MediaFile(String path, String fileName, String mimeType) {
        this.path = path;
        this.fileName = fileName;
        // A null type is kept as "", so callers can test the type without a null check.
        this.mimeType = mimeType == null ? "" : mimeType;
    }
}
