// Stand-in for the Zoho Desk portal SDK's callback interfaces (com.zoho.desk.asap.api), which no
// registry here serves. Written from the callers in the chat pieces (com/zoho/desk) only: the
// ticket form's result and the access-token request.
package com.zoho.desk.asap.api;

import com.zoho.desk.asap.api.response.Ticket;

public final class ZDPortalCallback {

    private ZDPortalCallback() {
    }

    /** Result of the portal's submit-ticket form. */
    public interface CreateTicketCallback {
        void onTicketCreated(Ticket ticket);

        void onException(ZDPortalException exception);
    }

    /** Result of asking the portal for the signed-in user's access token. */
    public interface TokenCallback {
        void onTokenReceived(String token);

        void onException(ZDPortalException exception);
    }
}
