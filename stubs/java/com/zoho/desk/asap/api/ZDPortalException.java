// Stand-in for the Zoho Desk portal SDK's error type (com.zoho.desk.asap.api), which no registry
// here serves: an exception with a message that the SDK's callbacks report. Written from the
// callers in the chat pieces (com/zoho/desk) only.
package com.zoho.desk.asap.api;

public class ZDPortalException extends Exception {

    public ZDPortalException(String message) {
        super(message);
    }
}
