// Stand-in for the Zoho Desk portal SDK's department response (com.zoho.desk.asap.api.response),
// which no registry here serves. Written from the callers in the chat pieces (com/zoho/desk) only.
package com.zoho.desk.asap.api.response;

public class Department {

    private final String id;

    public Department(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
