// Stand-in for the Salesforce Marketing Cloud SDK (7.x API), which no registry here serves: the
// contact's registration (contact key and attributes), kept in memory. Edits are staged on an
// Editor and applied together by commit. Written from the app's callers only.
package com.salesforce.marketingcloud.registration;

import java.util.HashMap;
import java.util.Map;

public class RegistrationManager {

    private String contactKey;
    private final Map<String, String> attributes = new HashMap<>();

    public synchronized String getContactKey() {
        return contactKey;
    }

    /** A copy of the committed attributes. */
    public synchronized Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    public Editor edit() {
        return new Editor();
    }

    public final class Editor {
        private boolean contactKeySet;
        private String newContactKey;
        private final Map<String, String> newAttributes = new HashMap<>();

        Editor() {
        }

        public Editor setContactKey(String contactKey) {
            this.contactKeySet = true;
            this.newContactKey = contactKey;
            return this;
        }

        public Editor setAttribute(String key, String value) {
            if (key != null) {
                newAttributes.put(key, value);
            }
            return this;
        }

        /** Applies the staged changes; a null value removes its attribute. */
        public boolean commit() {
            synchronized (RegistrationManager.this) {
                if (contactKeySet) {
                    contactKey = newContactKey;
                }
                for (Map.Entry<String, String> e : newAttributes.entrySet()) {
                    if (e.getValue() == null) {
                        attributes.remove(e.getKey());
                    } else {
                        attributes.put(e.getKey(), e.getValue());
                    }
                }
            }
            return true;
        }
    }
}
