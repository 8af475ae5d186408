// Stand-in for the Zoho Desk portal SDK's home screen configuration (com.zoho.desk.asap), which no
// registry here serves: which sections the portal home shows. Written from the app's callers only.
package com.zoho.desk.asap;

public final class ZDPHomeConfiguration {

    private final boolean showKB;
    private final boolean showMyTickets;
    private final boolean showCommunity;
    private final boolean showLiveChat;
    private final boolean showNavDrawer;

    private ZDPHomeConfiguration(Builder b) {
        showKB = b.showKB;
        showMyTickets = b.showMyTickets;
        showCommunity = b.showCommunity;
        showLiveChat = b.showLiveChat;
        showNavDrawer = b.showNavDrawer;
    }

    public boolean isShowKB() {
        return showKB;
    }

    public boolean isShowMyTickets() {
        return showMyTickets;
    }

    public boolean isShowCommunity() {
        return showCommunity;
    }

    public boolean isShowLiveChat() {
        return showLiveChat;
    }

    public boolean isShowNavDrawer() {
        return showNavDrawer;
    }

    @Override
    public String toString() {
        return "ZDPHomeConfiguration{kb=" + showKB + ", myTickets=" + showMyTickets
                + ", community=" + showCommunity + ", liveChat=" + showLiveChat
                + ", navDrawer=" + showNavDrawer + "}";
    }

    public static final class Builder {
        private boolean showKB = true;
        private boolean showMyTickets = true;
        private boolean showCommunity = true;
        private boolean showLiveChat = true;
        private boolean showNavDrawer = true;

        public Builder showKB(boolean show) {
            showKB = show;
            return this;
        }

        public Builder showMyTickets(boolean show) {
            showMyTickets = show;
            return this;
        }

        public Builder showCommunity(boolean show) {
            showCommunity = show;
            return this;
        }

        public Builder showLiveChat(boolean show) {
            showLiveChat = show;
            return this;
        }

        public Builder showNavDrawer(boolean show) {
            showNavDrawer = show;
            return this;
        }

        public ZDPHomeConfiguration build() {
            return new ZDPHomeConfiguration(this);
        }
    }
}
