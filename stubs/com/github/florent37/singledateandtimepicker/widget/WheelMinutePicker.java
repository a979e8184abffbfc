// Stand-in for florent37 SingleDateAndTimePicker (not served by Maven Central): a minute wheel with a step size, on the framework NumberPicker.
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelMinutePicker extends NumberPicker {

    public interface OnMinuteChangedListener {
        void onMinuteChanged(WheelMinutePicker picker, int minutes);
    }

    private int step = 5;

    public WheelMinutePicker(Context context) {
        this(context, null);
    }

    public WheelMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStepSizeMinutes(step);
    }

    /** Rebuilds the wheel as 0, step, 2*step ... below 60, keeping the nearest lower minute. */
    public void setStepSizeMinutes(int stepSizeMinutes) {
        if (stepSizeMinutes <= 0 || stepSizeMinutes >= 60) return;
        int minute = getCurrentMinute();
        step = stepSizeMinutes;
        int count = (59 / step) + 1;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) labels[i] = String.format("%02d", i * step);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(labels);
        setValue(Math.min(minute / step, count - 1));
    }

    public int getCurrentMinute() {
        return getValue() * step;
    }

    /** Selects the given minute (as text), rounded down to the step. */
    public void setDefault(String minutes) {
        try {
            int m = Integer.parseInt(minutes.trim());
            if (m >= 0 && m < 60) setValue(Math.min(m / step, getMaxValue()));
        } catch (NumberFormatException ignored) {
        }
    }

    public void setOnMinuteChangedListener(final OnMinuteChangedListener listener) {
        setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onMinuteChanged(WheelMinutePicker.this, newVal * step));
    }

    public void setTypeface(Typeface typeface) {
        WheelHourPicker.applyTypeface(this, typeface);
    }
}
