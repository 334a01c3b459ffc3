/*
 * Holds one row of the calendar list, where type picks what the row shows: a month header, a day
 * range from minDay to maxDay within a month, or a diary. The class has only getters and setters
 * and never checks one field against another.
 */
package com.priromex.entity;

/**
 * Row of the calendar list: type 0 a month header, 1 a day range (minDay to maxDay) of a month,
 * 2 a diary.
 */
public class DiaryMainTime {

    private int year;
    private int moon;
    /**
     * minDay and maxDay bound the range of a type 1 row, and nothing keeps minDay at or below
     * maxDay.
     */
    private int minDay;
    private int maxDay;
    /**
     * Holds 0, 1 or 2 as the class comment lists, but the setter accepts any int.
     */
    private int type;
    private DiaryMain diaryMain;

    public DiaryMainTime() {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMoon() {
        return moon;
    }

    public void setMoon(int moon) {
        this.moon = moon;
    }

    public int getMinDay() {
        return minDay;
    }

    public void setMinDay(int minDay) {
        this.minDay = minDay;
    }

    public int getMaxDay() {
        return maxDay;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DiaryMain getDiaryMain() {
        return diaryMain;
    }

    public void setDiaryMain(DiaryMain diaryMain) {
        this.diaryMain = diaryMain;
    }
}
