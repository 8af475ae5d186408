/*
 * A compound dropdown: an icon beside a MaterialBetterSpinner, inflated from a layout and
 * configured from styled attributes. Focus changes switch the icon and the floating label colour
 * between normal and selected. buildError and clearError set the spinner's error text and swap the
 * icon. The spinner's id is derived from inputTag.
 */
package br.com.lanlelin.jaya.vagas.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import br.com.lanlelin.jaya.vagas.R;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class VagasCustomSpinner extends LinearLayout {

    private RelativeLayout relativeLayout;
    private MaterialBetterSpinner spinner;
    private int imageResId;
    private int errorResId;
    private int selectedResId;
    /**
     * Kept so the focus listener can look up colours after construction.
     */
    Context context;
    int inputTag;
    private ImageView leftImageView;

    /**
     * When a context menu is created for the spinner, it is made focusable, including in touch
     * mode, from then on.
     */
    private View.OnCreateContextMenuListener touchListener = new OnCreateContextMenuListener() {

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            spinner.setFocusableInTouchMode(true);
            spinner.setFocusable(true);
        }
    };

    private View.OnFocusChangeListener listenerFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Gaining focus shows the selected icon and label colour; losing it restores the
            // normal icon and a lighter label colour.
            if (b) {
                spinner.setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.colorLightLineSelected));
                leftImageView.setImageResource(selectedResId);
            } else {
                leftImageView.setImageResource(imageResId);
                spinner.setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.colorLightLineNormalSpinner));
            }
        }
    };

    /**
     * This constructor inflates and wires the layout using default attribute values.
     */
    public VagasCustomSpinner(Context context) {
        super(context);
        this.context = context;

        initViews(context, null);
    }

    public VagasCustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context, attrs);
    }

    public VagasCustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        // Calls the superclass directly so that initViews runs only once.
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Absent attributes give 0 for the resources and the tag, and null for the hint.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VagasCustomSpinner, 0, 0);
        String hint;
        try {
            imageResId = a.getResourceId(3, 0);
            errorResId = a.getResourceId(0, 0);
            selectedResId = a.getResourceId(4, 0);
            inputTag = a.getInteger(2, 0);
            hint = a.getString(1);
        } finally {
            a.recycle();
        }

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.edit_spinner_custom, this);

        // Relies on the inflated layout's first child being a RelativeLayout holding the icon at
        // index 0 and the spinner at index 1.
        relativeLayout = (RelativeLayout) getChildAt(0);
        leftImageView = (ImageView) relativeLayout.getChildAt(0);
        spinner = (MaterialBetterSpinner) relativeLayout.getChildAt(1);

        // With inputTag 2 the spinner id is 125.
        spinner.setId(inputTag+123);
        spinner.setOnFocusChangeListener(listenerFocus);
        spinner.setOnCreateContextMenuListener(touchListener);
        // The same hint serves as both the floating label and the empty-field hint.
        spinner.setFloatingLabelText(hint);
        spinner.setHint(hint);

        spinner.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        spinner.setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.colorLightLineSelected));
        spinner.setHintTextColor(ContextCompat.getColor(context, R.color.colorLightLineNormalSpinner));
        spinner.setUnderlineColor(ContextCompat.getColor(context, R.color.colorLightLineNormal));

        leftImageView.setImageResource(imageResId);
    }

    public MaterialBetterSpinner getSpinner() {
        return spinner;
    }

    /**
     * Only the error text and the icon change; the label and underline colours stay as they were.
     */
    public void buildError(String errorMsg) {
        spinner.setError(errorMsg);
        leftImageView.setImageResource(errorResId);
    }

    public void clearError() {
        spinner.setError(null);
        // Restores the normal icon even while the spinner has focus.
        leftImageView.setImageResource(imageResId);
    }
}
