/*
 * Tests ZDDateUtil under a fixed device time zone (America/Sao_Paulo) and fixed TODAY/YESTERDAY
 * labels, and restores both after each test. The first test covers parsing stored timestamps,
 * deciding when a day header goes between two messages, and the time given to a locally created
 * message. The second test builds local midnights for today and yesterday and checks the edges of
 * relativeTime's today, yesterday and older cases.
 */
package com.zoho.desk.conversation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.database.ZDLabelEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Message times and the day headers of the chat list (ZDDateUtil): days are those of the device's
 * time zone, headers read today / yesterday (the downloaded labels) or the date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZDDateUtilTest {

    private TimeZone deviceZone;

    @Before
    public void setUp() {
        // TimeZone.setDefault is JVM-wide, so the device zone is saved here and put back in
        // tearDown; without that, the zone would leak into later tests.
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));      // UTC-3
        ZDChatSDK.getInstance().init(RuntimeEnvironment.getApplication(), false);
        // The header assertions below expect exactly these label values for the TODAY and
        // YESTERDAY keys.
        ZDResourceUtil.setLabels(List.of(new ZDLabelEntity("TODAY", "HOJE"), new ZDLabelEntity("YESTERDAY", "ONTEM")));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
        // Clears the labels so they do not leak into tests that run later.
        ZDResourceUtil.setLabels(null);
    }

    @Test
    public void timesAreReadInEveryStoredFormAndSplitByLocalDay() {
        String late = "2024-05-02T01:00:00.000Z";                              // 1 May, 22:00 local
        assertEquals("01/05 22:00", ZDDateUtil.convertMillisToString(late, "dd/MM HH:mm"));
        // The same instant as epoch milliseconds: 2024-01-01T00:00Z is 1704067200 s, plus 122 days
        // (10540800 s) plus 3600 s gives 1714611600 s.
        assertEquals("01/05 22:00", ZDDateUtil.convertMillisToString("1714611600000", "dd/MM HH:mm"));
        assertEquals("01/05 22:00", ZDDateUtil.convertMillisToString("2024-05-02T01:00:00Z", "dd/MM HH:mm"));
        // A string that cannot be parsed gives an empty result rather than an exception.
        assertEquals("", ZDDateUtil.convertMillisToString("ontem", "dd/MM HH:mm"));

        // 12:00Z is 09:00 local on 1 May and late is 22:00 local on 1 May, so both fall on one
        // local day.
        assertFalse(ZDDateUtil.canShowDate("2024-05-01T12:00:00.000Z", late));           // same local day
        // 03:30Z on 2 May is 00:30 local on 2 May.
        assertTrue(ZDDateUtil.canShowDate(late, "2024-05-02T03:30:00.000Z"));           // local midnight passed
        // 30 Apr 2024 (a leap year) and 1 May 2023 are both day 121 of their year, so comparing
        // the day of year without the year would wrongly report one day.
        assertTrue(ZDDateUtil.canShowDate("2023-05-01T12:00:00.000Z", "2024-04-30T12:00:00.000Z")); // same day of year
        // An empty first time means there is no earlier message, so the header is shown.
        assertTrue(ZDDateUtil.canShowDate("", late));
        assertFalse(ZDDateUtil.canShowDate(late, ""));

        // A local message sorts after the one it follows, even when the clock is behind it.
        assertEquals("2999-01-01T00:00:00.001Z", ZDDateUtil.getCurrentDateForDummyMessage("2999-01-01T00:00:00.000Z"));
        // Timestamps in this ISO form compare as strings in time order, so compareTo checks that
        // the new time sorts after late.
        assertTrue(ZDDateUtil.getCurrentDateForDummyMessage(late).compareTo(late) > 0);
    }

    @Test
    public void headersSayTodayYesterdayOrTheDate() {
        // Calendar.getInstance uses the default zone set in setUp, so these are São Paulo
        // midnights.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_YEAR, -1);
        long yesterday = midnight.getTimeInMillis();
        Application app = RuntimeEnvironment.getApplication();

        assertEquals("HOJE", ZDDateUtil.relativeTime(new Date(today), app));
        // today - 1 is 23:59:59.999 of the previous day, the last millisecond that should read as
        // yesterday.
        assertEquals("ONTEM", ZDDateUtil.relativeTime(new Date(today - 1), app));
        assertEquals("ONTEM", ZDDateUtil.relativeTime(new Date(yesterday), app));
        String older = ZDDateUtil.relativeTime(new Date(yesterday - 1), app);
        // Moves the calendar to the same instant as yesterday - 1, for example the last
        // millisecond of 28 Feb when yesterday is 1 Mar, so the year and day it reads match the
        // date in the header.
        midnight.add(Calendar.MILLISECOND, -1);
        assertTrue(older, older.contains(String.valueOf(midnight.get(Calendar.YEAR)))
                && older.contains(String.valueOf(midnight.get(Calendar.DAY_OF_MONTH))));
        // The same calendar day one year back must not count as today; its header must carry the
        // year.
        midnight.setTimeInMillis(today);
        midnight.add(Calendar.YEAR, -1);                                        // same day, a year ago
        assertTrue(ZDDateUtil.relativeTime(midnight.getTime(), app).contains(String.valueOf(midnight.get(Calendar.YEAR))));
        assertEquals("", ZDDateUtil.relativeTime(null, app));
    }
}
