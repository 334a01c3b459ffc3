/*
 * ButterKnife binder for MainTwoActivity. bind looks up seven views by id in the given source and
 * stores each one, cast to its widget type, in the matching field of the target. unbind sets the
 * same seven fields back to null. The ids and casts here must stay in step with the main_two
 * layout and with the @Bind fields of the activity.
 */
package com.alratix.yuiop.main.mainCalendar;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;
import com.alratix.yuiop.main.mainCalendar.calendar.ParallaxRecyclerView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class MainTwoActivity$$ViewBinder<T extends MainTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView fails, quoting the field description, when
   * the id is absent from the source. castView then fails when the view found is not of the
   * field's type. A layout that drops a view or changes its type therefore breaks at bind time,
   * not on first use.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (ParallaxRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.txtDatePicker, "field 'mTxtDatePicker'");
    target.mTxtDatePicker = (TextView) finder.castView(view, R.id.txtDatePicker, "field 'mTxtDatePicker'");
    view = (View) finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
    target.mCalendarView = (MaterialCalendarView) finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
    view = (View) finder.findRequiredView(source, R.id.mainDrawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.mainDrawerLayout, "field 'mDrawerLayout'");
    view = (View) finder.findRequiredView(source, R.id.navigationView, "field 'mNavigationView'");
    target.mNavigationView = (NavigationView) finder.castView(view, R.id.navigationView, "field 'mNavigationView'");
    view = (View) finder.findRequiredView(source, R.id.fab, "field 'mFab'");
    target.mFab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'mFab'");
  }

  /**
   * Only the references are cleared; the views themselves and any listeners already set on them
   * are left as they are.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mTxtDatePicker = null;
    target.mCalendarView = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mFab = null;
  }
}
