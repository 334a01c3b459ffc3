/*
 * Fills DatePickerActivity's toolbar, date label, calendar and list fields from its layout by id,
 * and clears them again on unbind. Each lookup uses findRequiredView, so a missing id raises an
 * error naming the field instead of leaving it null.
 */
package com.alratix.yuiop.date;

import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

public class DatePickerActivity$$ViewBinder<T extends DatePickerActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.txtDatePicker, "field 'mTxtDatePicker'");
        target.mTxtDatePicker = finder.castView(view, R.id.txtDatePicker, "field 'mTxtDatePicker'");
        view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
        target.mCalendarView = finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
        // The lsDatePicker id is the RecyclerView that the activity later fills with the day's
        // diary entries.
        view = finder.findRequiredView(source, R.id.lsDatePicker, "field 'mLSDatePicker'");
        target.mLSDatePicker = finder.castView(view, R.id.lsDatePicker, "field 'mLSDatePicker'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the views be released once the activity no longer needs
        // them.
        target.mToolbar = null;
        target.mTxtDatePicker = null;
        target.mCalendarView = null;
        target.mLSDatePicker = null;
    }
}
