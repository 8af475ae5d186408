package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * DatePickerFragment - Open a Date Picker to user choice your date.
 */
public class DatePickerFragment extends DialogFragment {

    /**
     * Static, so the preset date is shared by every instance and outlives a dialog that is
     * recreated.
     */
    private static String dateString = "";

    /**
     * Expects "day/month/year" in digits, or an empty string to start on today's date.
     */
    public void setDate(String dateString) {
        DatePickerFragment.dateString = dateString;
    }

    /**
     * Samsung devices on Android 5.0 - 5.1 get the dialog with a Holo theme.
     */
    private static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    private static boolean isBetweenAndroidVersions(int minVersion, int maxVersion) {
        return Build.VERSION.SDK_INT >= minVersion && Build.VERSION.SDK_INT <= maxVersion;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // DatePickerDialog counts months from 0, so the month part goes to it less one:
        // "15/03/2020" opens on March 15. Fewer than three parts throws an index error, and a
        // part that is not a number throws NumberFormatException.
        if (!dateString.isEmpty()) {
            String[] date = dateString.split("/");
            if (date[0] != null)
                day = Integer.parseInt(date[0]);
            if (date[1] != null)
                month = Integer.parseInt(date[1]) - 1;
            if (date[2] != null)
                year = Integer.parseInt(date[2]);
        }

        DatePickerDialog datePickerDialog;
        // The activity is cast to RegisterActivity to act as the date listener, so this fragment
        // can only be shown from that activity.
        if (isBrokenSamsungDevice()) {
            datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog),
                    (RegisterActivity) getActivity(), year, month, day);
        } else {
            datePickerDialog = new DatePickerDialog(getActivity(), (RegisterActivity) getActivity(), year, month, day);
        }
        // Dates after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        return datePickerDialog;
    }
}
