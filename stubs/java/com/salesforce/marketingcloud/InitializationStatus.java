// Stand-in for the Salesforce Marketing Cloud SDK (7.x API), which no registry here serves: the
// outcome of MarketingCloudSdk.init. Written from the app's callers only.
package com.salesforce.marketingcloud;

public final class InitializationStatus {

    public enum Status {
        /** Initialised with everything it needs. */
        SUCCESS,
        /** Initialised and usable locally, but some configuration (e.g. credentials) is missing. */
        DEGRADED,
        /** Not initialised; the SDK never becomes ready. */
        FAILED
    }

    private final Status status;
    private final Throwable unrecoverableException;

    InitializationStatus(Status status, Throwable unrecoverableException) {
        this.status = status;
        this.unrecoverableException = unrecoverableException;
    }

    public Status status() {
        return status;
    }

    public Throwable unrecoverableException() {
        return unrecoverableException;
    }

    @Override
    public String toString() {
        return "InitializationStatus{" + status
                + (unrecoverableException == null ? "" : ", " + unrecoverableException) + "}";
    }
}
