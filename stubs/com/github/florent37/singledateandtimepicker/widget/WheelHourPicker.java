// Stand-in for florent37 SingleDateAndTimePicker (not served by Maven Central): an hour wheel (0-23) on the framework NumberPicker.
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Unlike the library's own drawn wheel, this is a framework NumberPicker fixed at hours 0 to 23,
 * with no 12-hour AM/PM form.
 */
public class WheelHourPicker extends NumberPicker {

    public interface OnHourChangedListener {
        void onHourChanged(WheelHourPicker picker, int hour);
    }

    public WheelHourPicker(Context context) {
        this(context, null);
    }

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(0);
        setMaxValue(23);
    }

    public int getCurrentHour() {
        return getValue();
    }

    /** Selects the hour given as text; text that is no hour of the wheel is ignored. */
    public void setDefault(String hour) {
        try {
            int h = Integer.parseInt(hour.trim());
            if (h >= getMinValue() && h <= getMaxValue()) setValue(h);
        } catch (NumberFormatException ignored) {
        }
    }

    public void setOnHourChangedListener(final OnHourChangedListener listener) {
        setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onHourChanged(WheelHourPicker.this, newVal));
    }

    public void setTypeface(Typeface typeface) {
        applyTypeface(this, typeface);
    }

    static void applyTypeface(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTypeface(typeface);
        }
        group.invalidate();
    }
}
