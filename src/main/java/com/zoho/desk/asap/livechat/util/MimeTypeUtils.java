/*
 * Turns a comma-separated list of allowed extensions into the MIME types known to Android's
 * MimeTypeMap, dropping any extension it does not recognise.
 */
package com.zoho.desk.asap.livechat.util;

import android.webkit.MimeTypeMap;

import java.util.ArrayList;

public final class MimeTypeUtils {
    
    public static String[] getMimeTypes(final String allowedExts){
        // Every "file/" prefix is stripped first, so "file/pdf,file/png" becomes "pdf,png".
        // Entries are not trimmed, so " png" fails the check below.
        String allowedExtensions = allowedExts.replaceAll("file/", "");
        String[] extensions = allowedExtensions.split(",");
        ArrayList arrayList = new ArrayList();
        for (String extension : extensions) {
            if (!MimeTypeMap.getSingleton().hasExtension(extension)) continue;
            arrayList.add(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        }
        return (String[]) arrayList.toArray(new String[arrayList.size()]); 
    }
}
