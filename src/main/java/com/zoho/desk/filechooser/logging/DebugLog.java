/*
 * Writes debug messages to Android's log under a fixed tag, only when the static enabled flag is
 * true and the message is non-empty.
 */
package com.zoho.desk.filechooser.logging;

import android.text.TextUtils;
import android.util.Log;

public final class DebugLog {

    public DebugLog() {
    }


    public static final class Logger {
        /**
         * Starts false, and nothing in this class sets it.
         */
        private static boolean enabled = false;

        public Logger() {
        }

        public static void log(String message) {
            if (enabled && !TextUtils.isEmpty(message)) {
                Log.d("SupportKit v1.0", message);
            }

        }
    }
}
