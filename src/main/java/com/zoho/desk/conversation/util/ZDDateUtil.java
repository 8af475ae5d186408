package com.zoho.desk.conversation.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of chat messages. A message's createdTime is ISO-8601 UTC text with milliseconds
 * ("2024-05-01T13:45:10.123Z"), which sorts in time order as text; epoch milliseconds are read too.
 */
public final class ZDDateUtil {

    /**
     * The 'Z' is a literal, so the text is always UTC. Times written with an offset such as
     * "+05:30" do not parse.
     */
    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private ZDDateUtil() {
    }

    private static SimpleDateFormat isoFormat() {
        // Locale.US keeps ASCII digits whatever the device language is. A new format is built on
        // each call because SimpleDateFormat cannot be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The time as createdTime text. */
    public static String toCreatedTime(long millis) {
        return isoFormat().format(new Date(millis));
    }

    /**
     * The date of a createdTime (ISO text, or epoch milliseconds as digits), or null when it is
     * empty or unreadable.
     */
    public static Date convertStringToDate(String createdTime) {
        if (createdTime == null || createdTime.trim().isEmpty()) {
            return null;
        }
        String value = createdTime.trim();
        // All digits is read as epoch milliseconds, e.g. "1714571110123".
        if (value.matches("\\d+")) {
            return new Date(Long.parseLong(value));
        }
        try {
            return isoFormat().parse(value);
        } catch (ParseException e) {
            // Accept the same time without milliseconds.
            SimpleDateFormat noMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            noMillis.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return noMillis.parse(value);
            } catch (ParseException ignored) {
                return null;
            }
        }
    }

    /**
     * The createdTime in the device's time zone with the given pattern, e.g. "hh:mm a" gives
     * "01:45 PM"; "" when the time cannot be read.
     */
    public static String convertMillisToString(String createdTime, String pattern) {
        Date date = convertStringToDate(createdTime);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Whether a date header goes between two messages: when the later one falls on another day
     * (device time zone) than the earlier one, or the earlier one has no readable time.
     */
    public static boolean canShowDate(String previousCreatedTime, String createdTime) {
        Date previous = convertStringToDate(previousCreatedTime);
        Date current = convertStringToDate(createdTime);
        // A message whose time cannot be read never gets a header.
        if (current == null) {
            return false;
        }
        if (previous == null) {
            return true;
        }
        // Calendar.getInstance uses the device time zone, so a day means the user's local day.
        Calendar a = Calendar.getInstance();
        a.setTime(previous);
        Calendar b = Calendar.getInstance();
        b.setTime(current);
        return a.get(Calendar.YEAR) != b.get(Calendar.YEAR)
                || a.get(Calendar.DAY_OF_YEAR) != b.get(Calendar.DAY_OF_YEAR);
    }

    /** The date header text: "Today", "Yesterday" (as labels) or the date itself; "" for null. */
    public static String relativeTime(Date date, Context context) {
        if (date == null) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TODAY);
        }
        // Stepping back one day also crosses the year boundary: 1 January compares against 31
        // December of the year before.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.YESTERDAY);
        }
        // The date uses the device's locale and its medium style.
        return DateFormat.getMediumDateFormat(context).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The createdTime of a local message written after the given one: now, or one millisecond
     * after the given time when the clock is behind it, so the new message sorts after it.
     */
    public static String getCurrentDateForDummyMessage(String previousCreatedTime) {
        long now = System.currentTimeMillis();
        Date previous = convertStringToDate(previousCreatedTime);
        // Equal times bump as well. For example, previous 10:00:00.500 with the clock at
        // 10:00:00.200 gives 10:00:00.501.
        if (previous != null && previous.getTime() >= now) {
            now = previous.getTime() + 1;
        }
        return toCreatedTime(now);
    }
}
