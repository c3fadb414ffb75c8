package com.zalbevia.util;

import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day pickers of a date dialog; the day picker's range follows the chosen year
 * and month.
 */
public class PickerUtil {

    public static final int KIND_DAY = 2;
    public static final int KIND_MONTH = 3;
    public static final int KIND_YEAR = 4;

    /**
     * Sets the picker's range and value. A year or month picker also keeps the day picker's
     * maximum at the number of days of the chosen month.
     */
    public static void initPicker(NumberPicker picker, int min, int max, int value, int kind,
                                  NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The value is set after the range so it fits the new bounds.
        picker.setValue(value);
        if (kind == KIND_YEAR || kind == KIND_MONTH) {
            // Only year and month pickers move the day picker's maximum. The caller sets the day
            // picker's first range.
            picker.setOnValueChangedListener(new DayRangeListener(yearPicker, monthPicker, dayPicker));
        }
    }

    /** Number of days of the month (1 to 12) in the year. */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0, hence month - 1. clear() leaves no time fields behind.
        // Example: 2024, 2 gives 29 and 2023, 2 gives 28.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static class DayRangeListener implements NumberPicker.OnValueChangeListener {
        final NumberPicker yearPicker;
        final NumberPicker monthPicker;
        final NumberPicker dayPicker;

        DayRangeListener(NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
            this.yearPicker = yearPicker;
            this.monthPicker = monthPicker;
            this.dayPicker = dayPicker;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Both current values are read, so the result is right whichever picker changed. When
            // the maximum drops below the shown day, NumberPicker lowers the day.
            dayPicker.setMaxValue(getDaysOfMonth(yearPicker.getValue(), monthPicker.getValue()));
        }
    }
}
