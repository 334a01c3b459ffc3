// Stand-in for com.quinny898.library.persistentsearch.SearchResult (the persistent search box
// library is not served here): one suggestion of the search box, a title and an optional icon.
package com.quinny898.library.persistentsearch;

import android.graphics.drawable.Drawable;

public class SearchResult {
    public String title;
    public Drawable icon;

    public SearchResult(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return title;
    }
}
