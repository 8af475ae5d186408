// Stand-in for the Salesforce Marketing Cloud SDK (7.x API), which no registry here serves: the
// SDK's configuration and its builder. Nothing is checked here; MarketingCloudSdk.init judges the
// configuration. Written from the app's callers only.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public final class MarketingCloudConfig {

    private final String applicationId;
    private final String accessToken;
    private final String marketingCloudServerUrl;
    private final String mid;
    private final NotificationCustomizationOptions notificationCustomizationOptions;
    private final boolean analyticsEnabled;
    private final boolean delayRegistrationUntilContactKeyIsSet;

    private MarketingCloudConfig(Builder builder) {
        applicationId = builder.applicationId;
        accessToken = builder.accessToken;
        marketingCloudServerUrl = builder.marketingCloudServerUrl;
        mid = builder.mid;
        notificationCustomizationOptions = builder.notificationCustomizationOptions;
        analyticsEnabled = builder.analyticsEnabled;
        delayRegistrationUntilContactKeyIsSet = builder.delayRegistrationUntilContactKeyIsSet;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String applicationId() {
        return applicationId;
    }

    public String accessToken() {
        return accessToken;
    }

    public String marketingCloudServerUrl() {
        return marketingCloudServerUrl;
    }

    public String mid() {
        return mid;
    }

    public NotificationCustomizationOptions notificationCustomizationOptions() {
        return notificationCustomizationOptions;
    }

    public boolean analyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean delayRegistrationUntilContactKeyIsSet() {
        return delayRegistrationUntilContactKeyIsSet;
    }

    public static final class Builder {
        private String applicationId;
        private String accessToken;
        private String marketingCloudServerUrl;
        private String mid;
        private NotificationCustomizationOptions notificationCustomizationOptions;
        private boolean analyticsEnabled;
        private boolean delayRegistrationUntilContactKeyIsSet;

        Builder() {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setMarketingCloudServerUrl(String url) {
            this.marketingCloudServerUrl = url;
            return this;
        }

        public Builder setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions options) {
            this.notificationCustomizationOptions = options;
            return this;
        }

        public Builder setAnalyticsEnabled(boolean enabled) {
            this.analyticsEnabled = enabled;
            return this;
        }

        public Builder setDelayRegistrationUntilContactKeyIsSet(boolean delay) {
            this.delayRegistrationUntilContactKeyIsSet = delay;
            return this;
        }

        /**
         * context is ignored and nothing is checked here. The real build throws when a required
         * value, such as the application id, is missing.
         */
        public MarketingCloudConfig build(Context context) {
            return new MarketingCloudConfig(this);
        }
    }
}
