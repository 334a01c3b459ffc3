/*
 * Gives search history the generic BaseBll operations on its DAO and adds no queries of its own.
 */
package com.priromex.bll;

import com.priromex.db.SearchHistoryDao;
import com.priromex.entity.SearchHistory;

public class SearchHistoryBll extends BaseBll<SearchHistory, Long> {

    private SearchHistoryDao mSearchHistoryDao;

    public SearchHistoryBll(SearchHistoryDao searchHistoryDao) {
        super(searchHistoryDao);
        mSearchHistoryDao = searchHistoryDao;
    }
}
