/*
 * Sets the support action bar's title and subtitle from a Context that must be an
 * AppCompatActivity. When visible is true, a non-blank title gets a TitilliumWeb font span at
 * relative size 1.0, and a non-blank subtitle gets size 0.8. On devices whose manufacturer or
 * model contains "LG", plain text is used instead. When visible is false, both title and subtitle
 * are blanked.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class VagasActionBarHelper {

    public static void customizeActionBar(String title, String subTitle, boolean visible, Context context) {

        // A null context returns silently; a context that is not an AppCompatActivity throws
        // ClassCastException at the cast below.
        if (context == null) {
            return;
        }

        AppCompatActivity actionBarActivity = (AppCompatActivity) context;

        ActionBar actionBar = actionBarActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(visible);
            // Titles are emptied as well as hidden, so a later visible call with a null title
            // leaves them empty.
            if (!visible) {
                actionBar.setTitle("");
                actionBar.setSubtitle("");

            } else {
                // A null title leaves the current title untouched; a blank one is set as-is
                // without any span.
                if (title != null) {
                    if (title.trim().length() == 0) {
                        actionBar.setTitle(title);
                    } else {
                        // If building the spans throws IndexOutOfBoundsException, the plain title
                        // is used.
                        try {
                            SpannableString spannableString = new SpannableString(title);
                            spannableString.setSpan(new TypefaceSpanHelper(context, "TitilliumWeb-Regular.ttf"), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            actionBar.setTitle(isLGDevice() ? title : spannableString);
                        } catch (IndexOutOfBoundsException e) {
                            actionBar.setTitle(title);
                        }
                    }
                }

                if (subTitle != null) {
                    if (subTitle.trim().length() == 0) {
                        actionBar.setSubtitle(subTitle);
                    } else {
                        try {
                            SpannableString spannableString = new SpannableString(subTitle);
                            // 0.8f draws the subtitle at 80% of its normal text size.
                            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            actionBar.setSubtitle(isLGDevice() ? subTitle : spannableString);
                        } catch (IndexOutOfBoundsException e) {
                            actionBar.setSubtitle(subTitle);
                        }
                    }
                }
            }
        }
    }

    /**
     * LG devices get the plain text instead of the styled span.
     */
    public static boolean isLGDevice() {
        // Case-sensitive match, so a manufacturer string in lowercase is not caught by the "LG"
        // check.
        return Build.MANUFACTURER.contains("LG") || Build.MODEL.contains("LG");
    }

}
