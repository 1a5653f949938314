/*
 * Shows a code in separate boxes while all typing goes to one hidden field. The EditText lies over
 * the box row with transparent text and no cursor, so it takes the taps and keys while only the
 * boxes are visible. Every change, typed or from clearCode, reaches afterTextChanged. That method
 * redraws all boxes through showCode and passes the text to the listener once it holds CODE_LENGTH
 * characters. prepareInput is what brings up the keyboard; nothing else here requests focus.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnelin.qcf.mjhz.R;

/**
 * PIN entry: a row of CODE_LENGTH digit boxes fed by a transparent EditText laid over them. When
 * the last box is filled the code goes to the OnCodeFinishListener.
 */
public class VerificationCodeView extends FrameLayout implements TextWatcher {
    /**
     * Sets both the number of boxes and the field's length limit.
     */
    public static final int CODE_LENGTH = 4;

    public interface OnCodeFinishListener {
        default void onComplete(String code) {
        }
    }

    public EditText editText;
    /**
     * Box i shows character i of the field's text, left to right.
     */
    public final TextView[] boxes = new TextView[CODE_LENGTH];
    public OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels, e.g. 144 px at density 3, which makes margins of 24 px on each side.
        int boxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextColor(Color.DKGRAY);
            boxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxSize, boxSize);
            params.setMargins(boxSize / 6, 0, boxSize / 6, 0);
            row.addView(boxes[i], params);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The cap means afterTextChanged never sees more than CODE_LENGTH characters, so a full
        // code cannot be followed by extra digits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(this);
        // Added after the row so it lies on top and receives the touches.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with empty boxes and only the first outlined in the accent colour.
        showCode("");
    }

    public void setOnCodeFinishListener(OnCodeFinishListener l) {
        listener = l;
    }

    /**
     * Focuses the hidden field and opens the soft keyboard for it.
     */
    public void prepareInput() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /**
     * Empties the field and the boxes, so a wrong code can be typed again.
     */
    public void clearCode() {
        // Triggers afterTextChanged with empty text, which blanks the boxes; the listener is not
        // called because the length is 0.
        editText.setText("");
    }

    /**
     * Builds a fresh outline for every box on each call. Characters past CODE_LENGTH are ignored;
     * with "12", boxes 0–1 show digits, boxes 0–2 are accented and box 3 is grey.
     */
    public void showCode(String code) {
        int accent = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable box = new GradientDrawable();
            // 8 dp corner radius and, below, a 2 dp stroke, both scaled by screen density.
            box.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            // the filled boxes and the next one to fill are outlined in the accent colour
            box.setStroke((int) (2 * getResources().getDisplayMetrics().density), i <= code.length() ? accent : Color.LTGRAY);
            boxes[i].setBackground(box);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = s.toString();
        showCode(code);
        // Fires each time the text reaches full length, so deleting and retyping the last digit
        // reports the code again.
        if (code.length() == CODE_LENGTH && listener != null) {
            listener.onComplete(code);
        }
    }
}
