// Stand-in for florent37 SingleDateAndTimePicker (not served by Maven Central): day, hour and minute wheels giving one Date.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library, whose wheels are its own drawn views, this picker lays out three framework
 * NumberPickers for day, hour and minute. The day wheel holds only 365 days, starting at midnight
 * of the minimum date or of the day the view was made, and dates outside that range are clamped to
 * its first or last day. Listeners run when the user turns a wheel, since NumberPicker does not
 * report values set from code.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private static final int DAYS_SHOWN = 365;

    private final NumberPicker dayWheel;
    private final WheelHourPicker hourWheel;
    private final WheelMinutePicker minuteWheel;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private SimpleDateFormat dayFormatter = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
    private Date minDate;
    /** Midnight of the first day on the day wheel. */
    private final Calendar firstDay = Calendar.getInstance();

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dayWheel = new NumberPicker(context);
        hourWheel = new WheelHourPicker(context);
        minuteWheel = new WheelMinutePicker(context);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(dayWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        addView(hourWheel, lp);
        addView(minuteWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        dayWheel.setMinValue(0);
        dayWheel.setMaxValue(DAYS_SHOWN - 1);
        toMidnight(firstDay);
        refreshDayLabels();
        Date now = new Date();
        setValues(now);
        NumberPicker.OnValueChangeListener changed = (p, o, n) -> onWheelChanged();
        dayWheel.setOnValueChangedListener(changed);
        hourWheel.setOnValueChangedListener(changed);
        minuteWheel.setOnValueChangedListener(changed);
    }

    private static void toMidnight(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private void refreshDayLabels() {
        String[] labels = new String[DAYS_SHOWN];
        Calendar c = (Calendar) firstDay.clone();
        for (int i = 0; i < DAYS_SHOWN; i++) {
            labels[i] = dayFormatter.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayWheel.setDisplayedValues(labels);
    }

    private void setValues(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar day = (Calendar) c.clone();
        toMidnight(day);
        long days = Math.round((day.getTimeInMillis() - firstDay.getTimeInMillis()) / 86_400_000d);
        dayWheel.setValue((int) Math.max(0, Math.min(DAYS_SHOWN - 1, days)));
        hourWheel.setValue(c.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setDefault(String.valueOf(c.get(Calendar.MINUTE)));
    }

    private void onWheelChanged() {
        if (minDate != null && getDate().before(minDate)) {
            setValues(minDate);
        }
        Date date = getDate();
        String displayed = dayFormatter.format(date) + " " + String.format(Locale.US, "%02d:%02d",
                hourWheel.getCurrentHour(), minuteWheel.getCurrentMinute());
        for (OnDateChangedListener l : new ArrayList<>(listeners)) l.onDateChanged(displayed, date);
    }

    public Date getDate() {
        Calendar c = (Calendar) firstDay.clone();
        c.add(Calendar.DAY_OF_MONTH, dayWheel.getValue());
        c.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentHour());
        c.set(Calendar.MINUTE, minuteWheel.getCurrentMinute());
        return c.getTime();
    }

    public Date getMinDate() {
        return minDate;
    }

    /** The day wheel starts at the day of minDate; earlier times are moved up to it. */
    public void setMinDate(Date minDate) {
        Date current = getDate();
        this.minDate = minDate;
        firstDay.setTime(minDate);
        toMidnight(firstDay);
        refreshDayLabels();
        setValues(current.before(minDate) ? minDate : current);
    }

    public void setDefaultDate(Date date) {
        if (date == null) return;
        setValues(minDate != null && date.before(minDate) ? minDate : date);
    }

    public void setDayFormatter(SimpleDateFormat formatter) {
        dayFormatter = formatter;
        refreshDayLabels();
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }
}
