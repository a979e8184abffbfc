// Stand-in for the aigestudio WheelPicker (not served by Maven Central): a day wheel (0-30) on the framework NumberPicker.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

/** Items are day counts 0..30; as in the library, setSelectedDay(d) selects the item at position d - 1. */
public class WheelDayPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelDayPicker picker, Object data, int position);
    }

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(0);
        setMaxValue(30);
    }

    public int getCurrentDay() {
        return getValue();
    }

    public void setSelectedDay(int day) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), day - 1)));
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onItemSelected(WheelDayPicker.this, newVal, newVal));
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTypeface(typeface);
        }
        invalidate();
    }
}
