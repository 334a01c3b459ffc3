/*
 * Holds one SUDOKU row with an id, a title, a titleId and an issue string. All four carry @Expose,
 * so a Gson that skips fields without the annotation still maps them. The fields are boxed types,
 * so an absent value reads back as null.
 */
package com.priromex.entity;

import com.google.gson.annotations.Expose;

/**
 * Row of table SUDOKU.
 */
public class Sudoku {

    @Expose
    private Long id;

    @Expose
    private String title;

    @Expose
    private Long titleId;

    @Expose
    private String issue;


    public Sudoku() {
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

    public Long getTitleId() {
        return titleId;
    }

    public void setTitleId(Long titleId) {
        this.titleId = titleId;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

}
