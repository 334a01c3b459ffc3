/*
 * Holds one SEARCH_HISTORY row, an id and a title, both marked @Expose so a Gson from GsonDiary
 * maps them.
 */
package com.priromex.entity;

import com.google.gson.annotations.Expose;

/**
 * Row of table SEARCH_HISTORY.
 */
public class SearchHistory {

    @Expose
    private Long id;

    @Expose
    private String title;


    public SearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
