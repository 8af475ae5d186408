/*
 * Resolves each chat UI text by name in a fixed order: first the downloaded label held in the
 * shared labels map, then the app's string resource, and last the bare constant name when the SDK
 * has no context yet. setLabels is the only writer of that map and swaps in a fully built copy.
 * Both renderLabel forms read it through template, so new labels take effect on the next call with
 * no other step. Only the form with arguments runs String.format, and it falls back to the raw
 * text when the format fails.
 */
package com.zoho.desk.conversation.util;

import android.content.Context;

import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.database.ZDLabelEntity;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The chat's UI texts. Each text has a name (ZDResourceName); its text is the label the chat API
 * sent for the user's language (kept in the ZDLabelEntity table and handed here with setLabels),
 * else the app's string resource zd_label_<name>. Texts with arguments use %1$s, %2$s... .
 */
public final class ZDResourceUtil {

    /** The names of the chat's texts, each with the string resource used when none was downloaded. */
    public enum ZDResourceName {
        /**
         * Each constant's name() is the key looked up in the downloaded labels, so renaming a
         * constant stops it matching labels stored under the old name.
         */
        ACCEPTED_TYPE(R.string.zd_label_accepted_type),
        ASK_AGENT(R.string.zd_label_ask_agent),
        CANCEL(R.string.zd_label_cancel),
        CHAT_WITH_AGENT(R.string.zd_label_chat_with_agent),
        CHAT_WITH_US(R.string.zd_label_chat_with_us),
        CURRENCY_PLACEHOLDER(R.string.zd_label_currency_placeholder),
        DELETE(R.string.zd_label_delete),
        EMAIL_LENGTH_VALIDATION(R.string.zd_label_email_length_validation),
        EMAIL_PLACEHOLDER(R.string.zd_label_email_placeholder),
        EMAIL_VALIDATION(R.string.zd_label_email_validation),
        IS_HELPFUL(R.string.zd_label_is_helpful),
        MESSAGE_FAILED(R.string.zd_label_message_failed),
        MESSAGE_FAILED_INFO(R.string.zd_label_message_failed_info),
        NO_INFO_FOUND(R.string.zd_label_no_info_found),
        NO_RESULTS(R.string.zd_label_no_results),
        PREVIEW(R.string.zd_label_preview),
        REMOVE(R.string.zd_label_remove),
        RESEND(R.string.zd_label_resend),
        RESTART_CHAT(R.string.zd_label_restart_chat),
        SEARCH(R.string.zd_label_search),
        SELECT(R.string.zd_label_select),
        SELECT_DATE(R.string.zd_label_select_date),
        SELECT_TIME(R.string.zd_label_select_time),
        SELECT_TIME_ZONE(R.string.zd_label_select_time_zone),
        SENDING(R.string.zd_label_sending),
        SESSION_EXPIRED(R.string.zd_label_session_expired),
        SHOW_LESS(R.string.zd_label_show_less),
        SHOW_MORE(R.string.zd_label_show_more),
        SIZE_VALIDATION(R.string.zd_label_size_validation),
        SKIP(R.string.zd_label_skip),
        SOMETHING_WENT_WRONG(R.string.zd_label_something_went_wrong),
        SUBMIT(R.string.zd_label_submit),
        SUBMIT_AS_TICKET(R.string.zd_label_submit_as_ticket),
        SUBMIT_TICKET(R.string.zd_label_submit_ticket),
        TAP_FOR_NEW_MESSAGE(R.string.zd_label_tap_for_new_message),
        TAP_TO_RESEND(R.string.zd_label_tap_to_resend),
        TEXT_LENGTH_VALIDATION(R.string.zd_label_text_length_validation),
        TEXT_PLACEHOLDER(R.string.zd_label_text_placeholder),
        THANKS_FOR_RATING(R.string.zd_label_thanks_for_rating),
        TICKET_CREATED(R.string.zd_label_ticket_created),
        TODAY(R.string.zd_label_today),
        UPLOAD_AUDIO(R.string.zd_label_upload_audio),
        UPLOAD_FAILED(R.string.zd_label_upload_failed),
        UPLOAD_FILE(R.string.zd_label_upload_file),
        UPLOAD_IMAGE(R.string.zd_label_upload_image),
        UPLOAD_VIDEO(R.string.zd_label_upload_video),
        URL_LENGTH_VALIDATION(R.string.zd_label_url_length_validation),
        URL_PLACEHOLDER(R.string.zd_label_url_placeholder),
        URL_VALIDATION(R.string.zd_label_url_validation),
        VALUE_CANNOT_BE_EMPTY(R.string.zd_label_value_cannot_be_empty),
        YESTERDAY(R.string.zd_label_yesterday),
        YOU(R.string.zd_label_you);

        /**
         * The string resource id, read only when no downloaded label exists for this name and the
         * SDK context is non-null.
         */
        final int defaultText;

        ZDResourceName(int defaultText) {
            this.defaultText = defaultText;
        }
    }

    /**
     * setLabels fills a new map completely before assigning it here, and the volatile write lets
     * readers on other threads see either the old map or the whole new one, never a half-filled
     * map.
     */
    private static volatile Map<String, String> labels = new HashMap<>();

    private ZDResourceUtil() {
    }

    /** Replaces the downloaded labels (key: a ZDResourceName's name) with these. */
    public static void setLabels(List<ZDLabelEntity> entities) {
        Map<String, String> map = new HashMap<>();
        if (entities != null) {
            for (ZDLabelEntity entity : entities) {
                // Null or empty values are skipped so that name falls back to its resource instead
                // of showing a blank. A later entity with the same key overwrites an earlier one.
                if (entity.getValue() != null && !entity.getValue().isEmpty()) {
                    map.put(entity.getKey(), entity.getValue());
                }
            }
        }
        // The old labels are replaced, not merged, so a null or empty list clears every downloaded
        // label.
        labels = map;
    }

    public static String renderLabel(ZDResourceName name) {
        return template(name);
    }

    /** The text with its %1$s, %2$s... replaced by the arguments in order. */
    public static String renderLabel(ZDResourceName name, String... args) {
        String template = template(name);
        // With no arguments the template is returned unformatted, so a literal % in it is not read
        // as a format specifier.
        if (args == null || args.length == 0) {
            return template;
        }
        try {
            // For example, "%1$s of %2$s" with arguments "3" and "10" gives "3 of 10". Extra
            // arguments are ignored.
            return String.format(Locale.getDefault(), template, (Object[]) args);
        } catch (IllegalFormatException e) {
            // A malformed specifier, or a %n$s with no matching argument, throws a subclass of
            // IllegalFormatException, and the unformatted template is shown instead.
            return template;
        }
    }

    private static String template(ZDResourceName name) {
        String label = labels.get(name.name());
        if (label != null) {
            return label;
        }
        // When the SDK has no context yet, the text is the constant's name itself, e.g. "SUBMIT".
        Context context = ZDChatSDK.getInstance().context;
        if (context != null) {
            return context.getString(name.defaultText);
        }
        return name.name();
    }
}
