/*
 * Handles incoming Firebase Cloud Messaging pushes for a logged-in user and turns them into app
 * state and notifications. Marketing Cloud pushes go to MarketingCloudService; any other push is
 * routed by its "type" data entry to a branch that builds a model, stores any related data through
 * a helper, and posts a notification. When the app is visible, no system notification is posted; a
 * local "onMessageReceived" broadcast carries the type instead. The injected SessionManager is
 * checked at several steps, so a logout between them stops the flow early.
 */
package br.com.lanlelin.jaya.vagas.presentation.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService;
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager;
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager;
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils;
import br.com.lanlelin.jaya.vagas.presentation.services.accountDeleted.AccountDeletedNotificationHelper;
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.ChatNotificationsHelper;
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.data.ChatNotificationModel;
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.data.FirebaseChatKeys;
import br.com.lanlelin.jaya.vagas.presentation.services.passwordChanged.PasswordChangedNotificationHelper;
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler;
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusHelper;
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchNotificationsHelper;
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

import java.util.Objects;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Keys read from the push's data map, not from its notification payload.
     */
    public static final String NOTIFICATION_TYPE_ID = "type";
    public static final String MESSAGE_ID = "message";
    public static final String TITLE_ID = "title";
    public static final String HISTORIC_ID = "candidatura_id";
    public static final String SAVED_SEARCH_SOURCE_ID = "fonte";
    public static final String SAVED_SEARCH_ARRAY_ID = "array";
    
    /**
     * Koin resolves each dependency on its first getValue() call, not when the service is
     * constructed.
     */
    Lazy<FirebaseAnalyticsManager> firebaseAnalyticsManager = KoinJavaComponent.inject(FirebaseAnalyticsManager.class);
    Lazy<SharedPreferences> sharedPreferences = KoinJavaComponent.inject(SharedPreferences.class);
    Lazy<SessionManager> sessionManager = KoinJavaComponent.inject(SessionManager.class);
    Lazy<Context> context = KoinJavaComponent.inject(Context.class);

    @Override
    public void onCreate() {

    }

    @Override
    public void onNewToken(String token) {
        // Only clears the TOKEN_ALREADY_REGISTER flag; the new token itself is not stored here.
        sharedPreferences.getValue().edit().putBoolean("TOKEN_ALREADY_REGISTER", false).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Pushes that arrive while no session is logged in are dropped without any notification or
        // broadcast.
        if (sessionManager.getValue().isLogged()) {
            // Marketing Cloud pushes are handed off before the type lookup, so they are neither
            // counted in analytics nor routed below.
            if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
                // if is marketing cloud we will send the notification here
                MarketingCloudService.Companion.onMessageReceived(remoteMessage);
            }else {

                // A push without a "type" key reads as null here and is ignored by the check
                // below.
                String type = remoteMessage.getData().get(NOTIFICATION_TYPE_ID);
                if (type != null) {
                    // Logged for every typed push, including types that reach the default case and
                    // show nothing.
                    firebaseAnalyticsManager.getValue().sendNotificationsReceived(type);

                    switch (NotificationsType.getNotificationType(type)) {
                        case GERAL_NOTIFICATIONS: {
                            // General notifications take both title and message from the push; a
                            // missing key becomes "".
                            NotificationModel notification = new NotificationModel(
                                    getRemoteValue(remoteMessage, TITLE_ID),
                                    getRemoteValue(remoteMessage, MESSAGE_ID),
                                    type,
                                    NotificationsType.GERAL_NOTIFICATIONS.getNotificationId());

                            if (notification.isValid()) {
                                sendNotification(notification);
                            }
                            break;
                        }

                        case CURRICULUM_VIEWED: {
                            // The title is fixed to the app name; only the message comes from the
                            // push.
                            NotificationModel notification = new NotificationModel(
                                    getString(R.string.app_name),
                                    getRemoteValue(remoteMessage, MESSAGE_ID),
                                    type,
                                    NotificationsType.CURRICULUM_VIEWED.getNotificationId());

                            if (notification.isValid()) {
                                // parseInt needs the candidatura_id entry to be a decimal integer;
                                // when the key is absent getRemoteValue returns "", and parseInt
                                // throws NumberFormatException on it.
                                storeHistoricStatusData(Integer.parseInt(getRemoteValue(remoteMessage, HISTORIC_ID)));
                                sendNotification(notification);
                            }
                            break;
                        }

                        case SAVED_SEARCH_NOTIFICATIONS: {
                            NotificationModel notification = new NotificationModel(
                                    getString(R.string.app_name),
                                    getRemoteValue(remoteMessage, MESSAGE_ID),
                                    type,
                                    NotificationsType.SAVED_SEARCH_NOTIFICATIONS.getNotificationId());

                            if (notification.isValid()) {
                                String sourceId = getRemoteValue(remoteMessage, SAVED_SEARCH_SOURCE_ID);
                                // 17 is the default source when the push carries none
                                Integer source = (sourceId.isEmpty()) ? 17 : Integer.parseInt(sourceId);

                                // The saved-search data is stored before sendNotification, so it
                                // is kept even when the app is visible and only a broadcast is
                                // sent.
                                storeSavedSearchData(source, getRemoteValue(remoteMessage, SAVED_SEARCH_ARRAY_ID));
                                sendNotification(notification);
                            }
                            break;


                        }

                        case PASSWORD_CHANGED_NOTIFICATIONS: {
                            NotificationModel notification = new NotificationModel(
                                    getRemoteValue(remoteMessage, TITLE_ID),
                                    getRemoteValue(remoteMessage, MESSAGE_ID),
                                    type,
                                    NotificationsType.PASSWORD_CHANGED_NOTIFICATIONS.getNotificationId());
                            if (notification.isValid()) {
                                // The flag is persisted before sendNotification, so it is written
                                // whether a notification is posted or only a broadcast is sent.
                                PasswordChangedNotificationHelper.Persistence.setNotification(context.getValue(), true);
                                sendNotification(notification);
                            }
                            break;
                        }

                        case ACCOUNT_DELETED_NOTIFICATIONS: {
                            NotificationModel notification = new NotificationModel(
                                    getRemoteValue(remoteMessage, TITLE_ID),
                                    getRemoteValue(remoteMessage, MESSAGE_ID),
                                    type,
                                    NotificationsType.ACCOUNT_DELETED_NOTIFICATIONS.getNotificationId());
                            if (notification.isValid()) {
                                AccountDeletedNotificationHelper.Persistence.setNotification(context.getValue(), true);
                                sendNotification(notification);
                            }
                            break;
                        }
                        case CHAT_NOTIFICATIONS: {
                            // Chat pushes do not go through sendNotification, so the visibility
                            // and login check is repeated here.
                            if (isToShowNotification()) {

                                String chatEnterpriseName = getRemoteValue(remoteMessage, FirebaseChatKeys.CHAT_ENTERPRISE_NAME.getKey());
                                // The enterprise name's hashCode is the notification id, so pushes
                                // with the same name share an id. A missing name gives
                                // "".hashCode(), which is 0.
                                ChatNotificationModel notification = new ChatNotificationModel(
                                        getRemoteValue(remoteMessage, TITLE_ID),
                                        getRemoteValue(remoteMessage, MESSAGE_ID).trim(),
                                        type,
                                        chatEnterpriseName.hashCode(),
                                        getRemoteValue(remoteMessage, FirebaseChatKeys.CHAT_URL_PARAMS.getKey()),
                                        chatEnterpriseName);

                                if (notification.isValid()) {
                                    ChatNotificationsHelper.Companion.sendChatNotification(context.getValue(), notification);
                                }
                            }else{
                                callNotificationReceivedBroadcast(type);
                            }
                            break;
                        }


                        // Types without a case here produce no notification, stored data or
                        // broadcast, but they were already logged in analytics.
                        default:
                            break;

                    }
                }
            }
        }
    }


    /**
     * Returns "" for an absent key, so callers can call isEmpty(), trim() or hashCode() on the
     * result without a null check.
     */
    private String getRemoteValue(RemoteMessage remoteMessage, String key) {
        return (remoteMessage.getData().containsKey(key)) ? remoteMessage.getData().get(key) : "";
    }

    /**
     * Saves the source, then the id list parsed from the JSON array string, then raises the
     * has-notifications flag.
     */
    private void storeSavedSearchData(Integer savedSearchSource, String savedSearchIds) {
        if (savedSearchSource != null) {
            SavedSearchNotificationsHelper.INSTANCE.saveSavedSearchSource(context.getValue(), savedSearchSource);
        }

        SavedSearchNotificationsHelper.INSTANCE.saveNotificationsList(context.getValue(), SavedSearchNotificationsHelper.INSTANCE.transformJsonStrInList(savedSearchIds));
        SavedSearchNotificationsHelper.INSTANCE.setHasNotifications(context.getValue(), true);
    }

    private void storeHistoricStatusData(int historicId) {
        // Login is checked again here, separately from the check in onMessageReceived.
        if(sessionManager.getValue().isLogged()){
            HistoricStatusHelper.Companion.saveHistoricStatusId(context.getValue(), historicId);
        }
    }



    /**
     * Posts a system notification only when the user is logged in and the app is not visible. A
     * visible app gets a broadcast instead, and a logged-out state produces nothing.
     */
    private void sendNotification(NotificationModel notification) {
        int notificationId = notification.getId();

        if(sessionManager.getValue().isLogged()) {
            if (isToShowNotification()) {
                String message = notification.getMessage();

                NotificationManager notificationManager = (NotificationManager) context.getValue().getSystemService(Context.NOTIFICATION_SERVICE);

                Intent intent = new Intent(context.getValue().getApplicationContext(), SessionActivity.class);
                // The type travels to SessionActivity as the "notificationType" extra, the same
                // key the broadcast uses.
                intent.putExtra("notificationType", notification.getType());
                // CLEAR_TOP with SINGLE_TOP reuses an existing SessionActivity at the top of the
                // task, delivering the intent to it instead of stacking a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                );

                // Using the notification id as the request code keeps PendingIntents for different
                // notification ids from being treated as the same one.
                PendingIntent pIntent = PendingIntent.getActivity(context.getValue(), notificationId, intent, VagasUtils.Companion.getIntentFlag());

                // This channel id must match the one created below for Android 8.0+.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                        context.getValue().getApplicationContext(),
                        "notification_vagas"
                );
                notificationBuilder.setContentIntent(pIntent);
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorGreenLightToolbar));
                notificationBuilder.setSmallIcon(R.drawable.ic_notifications);
                notificationBuilder.setContentTitle(notification.getTitle());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                // PRIORITY_MAX only applies before Android 8.0; from then on the channel
                // importance set below governs.
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setContentText(message);

                // Big Content Notification
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(notification.getMessage());
                bigTextStyle.setBigContentTitle(notification.getTitle());

                notificationBuilder.setStyle(bigTextStyle);

                // Android 8.0 Notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8.0 a notification on a channel that does not exist is not
                    // shown. createNotificationChannel on an existing id keeps the importance it
                    // was first given.
                    NotificationChannel channel = new NotificationChannel("notification_vagas", notification.getMessage(), NotificationManager.IMPORTANCE_DEFAULT);

                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(channel);
                    }
                }

                notificationManager.notify(notificationId, notificationBuilder.build());
            }else{
                callNotificationReceivedBroadcast(notification.getType());
            }
        }
    }

    /**
     * An implicit broadcast: only receivers registered for the "onMessageReceived" action get the
     * type extra.
     */
    private void callNotificationReceivedBroadcast(String idNotificationType) {
        Intent intent = new Intent();
        intent.setAction("onMessageReceived");
        intent.putExtra("notificationType", idNotificationType);
        sendBroadcast(intent);
    }


    /**
     * Example: with the app in the foreground this returns false, so callers send a broadcast
     * instead of posting a notification.
     */
    private boolean isToShowNotification() {
        return !LifecycleHandler.isApplicationVisible() && sessionManager.getValue().isLogged();
    }



}
