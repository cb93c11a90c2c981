// Stand-in for WheelPicker 1.1 WheelDatePicker: year, month and day wheels side by side; the day wheel follows the month's length.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout {
    private WheelPicker mYear, mMonth, mDay;
    private int mYearStart = 1900, mYearEnd = 2100;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mYear = picker();
        mMonth = picker();
        mDay = picker();
        mMonth.setData(range(1, 12));
        Calendar today = Calendar.getInstance();
        mYear.setData(range(mYearStart, mYearEnd));
        setYearAndMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DATE));
    }

    private WheelPicker picker() {
        WheelPicker picker = new WheelPicker(getContext()) {
            @Override
            protected void onItemSelected(int position) {
                // Only the day wheel is refreshed here; the library's date picker also reports
                // each newly selected date to its OnDateSelectedListener, which this stub gives no
                // way to set.
                if (this != mDay) updateDays();
            }
        };
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    private void updateYears() {
        int year = getCurrentYear();
        mYear.setData(range(mYearStart, mYearEnd));
        mYear.setSelectedItemPosition(year - mYearStart);
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH), day = getCurrentDay();
        mDay.setData(range(1, days));
        mDay.setSelectedItemPosition(Math.min(day, days) - 1);
    }

    public void setYearStart(int start) {
        mYearStart = start;
        updateYears();
    }

    public void setYearEnd(int end) {
        mYearEnd = end;
        updateYears();
    }

    public void setYearAndMonth(int year, int month) {
        mYear.setSelectedItemPosition(year - mYearStart);
        mMonth.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        mDay.setSelectedItemPosition(day - 1);
    }

    public int getCurrentYear() {
        return mYearStart + mYear.getCurrentItemPosition();
    }

    public int getCurrentMonth() {
        return mMonth.getCurrentItemPosition() + 1;
    }

    public int getCurrentDay() {
        return mDay.getCurrentItemPosition() + 1;
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay());
        return calendar.getTime();
    }

    public void setVisibleItemCount(int count) {
        for (WheelPicker p : wheels()) p.setVisibleItemCount(count);
    }

    public void setItemSpace(int space) {
        for (WheelPicker p : wheels()) p.setItemSpace(space);
    }

    public void setItemTextSize(int size) {
        for (WheelPicker p : wheels()) p.setItemTextSize(size);
    }

    public void setAtmospheric(boolean atmospheric) {
        for (WheelPicker p : wheels()) p.setAtmospheric(atmospheric);
    }

    public void setCurved(boolean curved) {
        for (WheelPicker p : wheels()) p.setCurved(curved);
    }

    public void setCyclic(boolean cyclic) {
        for (WheelPicker p : wheels()) p.setCyclic(cyclic);
    }

    public boolean isCyclic() {
        return mYear.isCyclic();
    }

    private WheelPicker[] wheels() {
        return new WheelPicker[]{mYear, mMonth, mDay};
    }
}
