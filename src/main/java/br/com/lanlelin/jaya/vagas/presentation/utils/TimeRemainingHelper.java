/*
 * Counts whole days between dd/MM/yy dates: calculateDiff returns date2 minus date1, and
 * calculateRemaining returns the given date minus now. If parsing fails, both print the stack
 * trace and return 0, so 0 can also mean an error.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeRemainingHelper {

    public static long calculateDiff(String date1, String date2) {
        long diff = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            // Integer division truncates toward zero, so "01/01/20" to "03/01/20" gives 2.
            diff = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    public static long calculateRemaining(String date1) {
        long diff = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
            Date d1 = sdf.parse(date1);
            Date d2 = new Date();
            // The parsed date is midnight while now is later, so tomorrow's date usually yields 0.
            diff = (d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }
}
