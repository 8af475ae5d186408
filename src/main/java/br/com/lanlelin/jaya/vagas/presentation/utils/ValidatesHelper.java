/*
 * Validates VagasCustomField inputs and birthday strings. Each field validator reads the field's
 * text, shows or clears its error, and returns whether the input passed, so a caller can run
 * several and stop at the first false. isValidEmail and validateBirthday only check strings. A
 * birthday is first matched against a strict DD/MM/YYYY pattern, then parsed and compared with
 * today to count completed years.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.VagasCustomField;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Pattern;

public class ValidatesHelper {

    /**
     * Length must be 6 to 20 characters inclusive: "abcde" (5) fails and "abcdef" (6) passes. On
     * failure the previous message is cleared before the error appears, and focus moves to the
     * field.
     */
    public static boolean validatePassword(VagasCustomField passwordField, Context context) {
        if (passwordField.getTextInputEditText().getText().toString().length() < 6 ||
                passwordField.getTextInputEditText().getText().toString().length() > 20) {
            passwordField.clearMessage();
            passwordField.buildError(context.getString(R.string.error_empty_password));
            passwordField.requestFocus();
            return false;
        } else {
            passwordField.clearErrorWithoutFocus();
            return true;
        }
    }

    /**
     * <code>isEdit</code> a boolean to verify if the field has focus.
     */
    public static boolean validateEmail(VagasCustomField fieldEmail, boolean isEdit, Context context) {
        // The text is trimmed before checking, so surrounding spaces never cause a failure.
        if (!isValidEmail(fieldEmail.getTextInputEditText().getText().toString().trim())) {
            fieldEmail.requestFocus();
            fieldEmail.buildError(context.getString(R.string.err_msg_email));
            return false;
        } else {
            // isEdit only decides which clear method runs; the invalid branch above always
            // requests focus.
            if (isEdit) {
                fieldEmail.clearError();
            } else {
                fieldEmail.clearErrorWithoutFocus();
            }
            return true;
        }
    }

    /**
     * <code>isEdit</code> a boolean to verify if the field has focus.
     */
    public static boolean validateEmailConfirmation(VagasCustomField email, VagasCustomField confirmationEmail, boolean isEdit, Context context) {
        String mainEmail = email.getTextInputEditText().getText().toString();
        String confirmEmail = confirmationEmail.getTextInputEditText().getText().toString();
        if (!mainEmail.equals(confirmEmail)) {
            confirmationEmail.buildError(context.getString(R.string.err_msg_email_confirmation));
            return false;
        } else {
            if (isEdit) {
                confirmationEmail.clearError();
            } else {
                confirmationEmail.clearErrorWithoutFocus();
            }
            return true;
        }
    }

    public static boolean isValidEmail(String email) {
        // Trims before both the emptiness check and the pattern match; a null email throws
        // NullPointerException at trim.
        return !TextUtils.isEmpty(email.trim()) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * @param birthday in DD/MM/YYYY format.
     * @param minAge   with integer value.
     */
    public static boolean validateBirthday(String birthday, int minAge) {

        String birthdatRegex;

        // Limits the day to 01–31 and the month to 01–12 but not their combination. Day 31 with
        // month 02 passes, and SimpleDateFormat, which is lenient by default, rolls it forward
        // into March.
        birthdatRegex = "^(3[01]|[12][0-9]|0[1-9])/(1[0-2]|0[1-9])/[0-9]{4}$";

        try {
            if (!Pattern.compile(birthdatRegex).matcher(birthday).matches()) {
                return false;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Calendar dob = Calendar.getInstance();
            dob.setTime(Objects.requireNonNull(sdf.parse(birthday)));

            return getAge(dob) >= minAge;

        } catch (Exception ignored) {
        }

        // Any exception, including NullPointerException from a null birthday, lands here as false.
        return false;
    }

    private static int getAge(Calendar dateOfBirth) {
        int age;
        final Calendar today = Calendar.getInstance();
        // Starts from the difference in years and subtracts one when this year's birthday has not
        // yet arrived. Born on a June day twenty years back and checked on an earlier June day,
        // the result is 20 - 1 = 19.
        age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)) {  // this year can't be counted!
            age--;
        } else {  // same month? check for day
            if (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
        }
        return age;
    }
}
