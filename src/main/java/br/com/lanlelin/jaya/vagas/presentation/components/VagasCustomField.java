/*
 * A compound input field: an icon beside a TextInputLayout, inflated from a layout and configured
 * from styled attributes. An inputTag whose values are listed in InputTagEnum chooses the focus
 * listener, the view ids, whether the field accepts focus and how text changes clear or show
 * errors. State lives in the TextInputLayout's error slot, which holds both red errors from
 * buildError and gray hints from buildMessage. The focus listeners and the clear and reset methods
 * read isErrorEnabled to pick the icon (normal, selected or error) and the underline colour.
 */
package br.com.lanlelin.jaya.vagas.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import br.com.lanlelin.jaya.vagas.R;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.util.Objects;

public class VagasCustomField extends LinearLayout {

    int backgroundType;
    private int imageResId ;
    private int errorResId;
    private int selectedResId;
    int inputType;
    private TextInputLayout textInputLayout;
    private AppCompatEditText textInputEditText;
    private ImageView leftImageView;
    int inputTag;
    int maxLength;

    /**
     * Attached only to fields with backgroundType 0. Email and confirm-email fields are left alone
     * here, so their errors stay until cleared from outside.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (inputTag != InputTagEnum.REGISTER_PASSWORD.getValue() && inputTag != InputTagEnum.REGISTER_EMAIL.getValue() &&
                    inputTag != InputTagEnum.REGISTER_CONFIRM_EMAIL.getValue()) {
                // Every other field except password drops its error as soon as its text changes.
                clearError();
            }

            if (inputTag == InputTagEnum.REGISTER_PASSWORD.getValue()) {
                // Password length is checked on every edit: 5 characters show the gray hint, 6 to
                // 20 clear it, and 21 show it again.
                if (editable.length() >= 6 && editable.length() <= 20)
                    clearError();
                else
                    buildMessage("Use de 6 a 20 caracteres");
            }
        }
    };

    /**
     * Used only for the register-password field.
     */
    private View.OnFocusChangeListener listenerFocusPassword = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                // Gaining focus shows the length hint unless an error or message is already shown;
                // losing focus clears whichever is showing.
                if (!textInputLayout.isErrorEnabled())
                    buildMessage("Use de 6 a 20 caracteres");
            } else
                clearMessage();
        }
    };

    private View.OnFocusChangeListener listenerFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // The error colours are reapplied on every focus change while an error or message is
            // shown, and the icon and underline below change only when none is.
            if (textInputLayout.isErrorEnabled()) {
                textInputEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.colorLineError));
                changeEditTextUnderlineColor(Objects.requireNonNull(textInputLayout.getEditText()), R.color.colorLineError);
                leftImageView.setImageResource(errorResId);
            }

            if (b) {
                if (!textInputLayout.isErrorEnabled()) {
                    leftImageView.setImageResource(selectedResId);
                    changeEditTextUnderlineColorAttr(Objects.requireNonNull(textInputLayout.getEditText()), R.attr.colorInputLineSelected);
                }
            } else {
                if (!textInputLayout.isErrorEnabled()) {
                    leftImageView.setImageResource(imageResId);
                    changeEditTextUnderlineColorAttr(Objects.requireNonNull(textInputLayout.getEditText()), R.attr.colorInputLineNormal);
                }
            }
        }
    };

    /**
     * Integer tags set through the inputTag attribute; getValue gives the number compared against
     * inputTag and used to build view ids.
     */
    public enum InputTagEnum {
        SEARCH_OFFICE(0),
        SEARCH_LOCAL(1),
        LOGIN_USER(2),
        LOGIN_PASSWORD(3),
        REGISTER_NAME(4),
        REGISTER_USER(5),
        REGISTER_PASSWORD(6),
        REGISTER_EMAIL(7),
        REGISTER_CONFIRM_EMAIL(8),
        REGISTER_PERSONAL_ID(9),
        REGISTER_DOCUMENT_ID(10),
        REGISTER_BIRTHDAY(11);

        private final int id;

        InputTagEnum(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }

    /**
     * The colour is resolved from the current theme attribute, so it follows whichever theme the
     * edit text's context carries.
     */
    public static void changeEditTextUnderlineColorAttr(EditText editText, int colorAttr) {
        TypedValue typedValue = new TypedValue();
        editText.getContext().getTheme().resolveAttribute(colorAttr, typedValue, true);
        int color = typedValue.data;
        Drawable mDrawable = editText.getBackground();
        mDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        editText.setBackground(mDrawable);
    }

    /**
     * Takes a colour resource id, unlike the attribute id of the method above, and tints the
     * current background drawable in place with SRC_ATOP.
     */
    public static void changeEditTextUnderlineColor(EditText editText, int color) {
        Drawable mDrawable = editText.getBackground();
        mDrawable.setColorFilter(ContextCompat.getColor(editText.getContext(), color), PorterDuff.Mode.SRC_ATOP);
        editText.setBackground(mDrawable);
    }

    /**
     * Reaches TextInputLayout's private error TextView, and that view's private current text
     * colour, by reflection. If either field is missing or inaccessible, the exception is only
     * printed and the colour stays unchanged.
     */
    public static void setErrorTextColor(TextInputLayout textInputLayout, int color) {
        try {
            Field fErrorView = TextInputLayout.class.getDeclaredField("mErrorView");
            fErrorView.setAccessible(true);
            TextView mErrorView = (TextView) fErrorView.get(textInputLayout);

            Field fCurTextColor = TextView.class.getDeclaredField("mCurTextColor");
            fCurTextColor.setAccessible(true);
            fCurTextColor.set(mErrorView, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This constructor runs initViews with no attributes, so every styled value takes its default.
     */
    public VagasCustomField(Context context) {
        super(context);
        initViews(context, null);
    }

    public VagasCustomField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public VagasCustomField(Context context, AttributeSet attrs, int defStyleAttr) {
        // Calls the superclass directly, so initViews runs and inflates the layout once.
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Attributes absent from the XML default to 0, and the hint to null.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VagasCustomField, 0, 0);
        String hint;
        try {
            imageResId = a.getResourceId(7, 0);
            errorResId = a.getResourceId(4, 0);
            selectedResId = a.getResourceId(9, 0);
            hint = a.getString(5);
            inputType = a.getInt(1, 0);
            maxLength = a.getInt(8, 0);
            inputTag = a.getInteger(6, 0);
            backgroundType = a.getInt(2, 0);
        } finally {
            a.recycle();
        }

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflates into this layout, so the first child is the inflated row, whose children 0 and
        // 1 must be the icon and the TextInputLayout.
        mInflater.inflate(R.layout.edit_text_custom, this);

        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        leftImageView = (ImageView) linearLayout.getChildAt(0);
        textInputLayout = (TextInputLayout) linearLayout.getChildAt(1);
        // Ids come from the tag: REGISTER_PASSWORD (6) gives the edit text id 6 and the layout id
        // 18, so tags 0 to 11 keep the two id ranges apart.
        textInputLayout.setId(inputTag + 12);

        textInputEditText = textInputLayout.findViewById(R.id.text_input_edit_text);
        textInputEditText.setId(inputTag);
        if (inputTag == InputTagEnum.REGISTER_PASSWORD.getValue())
            textInputEditText.setOnFocusChangeListener(listenerFocusPassword);
        else
            textInputEditText.setOnFocusChangeListener(listenerFocus);

        // Birthday and search-local fields cannot take focus or long presses, so the focus
        // listeners do not fire for them.
        if (inputTag == InputTagEnum.REGISTER_BIRTHDAY.getValue() || inputTag == InputTagEnum.SEARCH_LOCAL.getValue()) {
            textInputEditText.setLongClickable(false);
            textInputEditText.setFocusable(false);
            textInputEditText.setFocusableInTouchMode(false);
        }

        textInputEditText.setInputType(inputType);
        // Starts with the normal underline colour from the theme.
        changeEditTextUnderlineColorAttr(Objects.requireNonNull(textInputLayout.getEditText()), R.attr.colorInputLineNormal);

        if (backgroundType == 0) {
            textInputEditText.addTextChangedListener(textWatcher);
            textInputEditText.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        } else {
            textInputEditText.setTextColor(ContextCompat.getColor(context, R.color.colorTextWhite));
        }

        // A maxLength of 0 means no length filter is installed.
        if (maxLength != 0)
            setMaxLength(maxLength);

        textInputLayout.setHint(hint);
        leftImageView.setImageResource(imageResId);
    }

    public EditText getTextInputEditText() {
        return textInputEditText;
    }

    /**
     * Sets a red error and the error icon; it replaces any gray message, since it does not check
     * isErrorEnabled.
     */
    public void buildError(String errorMsg) {
        textInputLayout.setError(errorMsg);
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setTypeface(ResourcesCompat.getFont(getContext(), R.font.opensansregular));
        leftImageView.setImageResource(errorResId);

        textInputEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.colorLineError));
        changeEditTextUnderlineColor(Objects.requireNonNull(textInputLayout.getEditText()), R.color.colorLineError);
    }

    /**
     * Shows a gray hint in the error slot, so isErrorEnabled turns true. It does nothing while an
     * error or message is already showing, so it never overwrites a buildError message.
     */
    public void buildMessage(String errorMsg) {
        if (!textInputLayout.isErrorEnabled()) {
            textInputLayout.setError(errorMsg);
            textInputLayout.setErrorEnabled(true);
            leftImageView.setImageResource(selectedResId);

            setErrorTextColor(textInputLayout, ContextCompat.getColor(getContext(), R.color.colorTextGray));
            changeEditTextUnderlineColorAttr(Objects.requireNonNull(textInputLayout.getEditText()), R.attr.colorInputLineSelected);
        }
    }

    /**
     * Keeps the selected icon as if the field still had focus and leaves the underline colour as
     * it was.
     */
    public void clearError() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        leftImageView.setImageResource(selectedResId);
    }

    /**
     * Resets the icon to normal and the underline to the light colour, for a field that no longer
     * has focus.
     */
    public void clearErrorWithoutFocus() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        leftImageView.setImageResource(imageResId);

        changeEditTextUnderlineColor(Objects.requireNonNull(textInputLayout.getEditText()), R.color.colorLightLineNormal);
    }

    /**
     * Keeps the error icon if an error is showing; otherwise returns the field to its unfocused
     * look.
     */
    public void resetField() {
        if (!textInputLayout.isErrorEnabled())
            clearErrorWithoutFocus();
        else
            leftImageView.setImageResource(errorResId);
    }

    public void clearMessage() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        leftImageView.setImageResource(imageResId);

        changeEditTextUnderlineColor(Objects.requireNonNull(textInputLayout.getEditText()), R.color.colorLightLineNormal);
    }

    /**
     * Replaces every existing input filter with a single length filter.
     */
    private void setMaxLength(int maxLength) {
        InputFilter[] filterArray1 = new InputFilter[1];
        filterArray1[0] = new InputFilter.LengthFilter(maxLength);
        textInputEditText.setFilters(filterArray1);
    }

    /**
     * Only swaps the icon back to the normal image; it does not call the superclass, so the view's
     * own clear-focus handling does not run here.
     */
    @Override
    public void clearFocus() {
        leftImageView.setImageResource(imageResId);
    }
}
