// Stand-in for the Zoho Desk portal SDK's ticket response (com.zoho.desk.asap.api.response), which
// no registry here serves. Written from the callers in the chat pieces (com/zoho/desk) only.
package com.zoho.desk.asap.api.response;

public class Ticket {

    private final String ticketNumber;

    public Ticket(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }
}
