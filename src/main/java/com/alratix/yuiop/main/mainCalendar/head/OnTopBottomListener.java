/*
 * Declares two no-argument callbacks, onTop and onBottom, for a caller to invoke on an
 * implementer.
 */
package com.alratix.yuiop.main.mainCalendar.head;

public interface OnTopBottomListener
{

    void onTop();

    void onBottom();
}
