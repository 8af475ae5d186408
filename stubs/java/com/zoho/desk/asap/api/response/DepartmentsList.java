// Stand-in for the Zoho Desk portal SDK's department list response
// (com.zoho.desk.asap.api.response), which no registry here serves. Written from the callers in
// the chat pieces (com/zoho/desk) only.
package com.zoho.desk.asap.api.response;

import java.util.ArrayList;
import java.util.List;

public class DepartmentsList {

    private final List<Department> data = new ArrayList<>();

    public List<Department> getData() {
        return data;
    }
}
