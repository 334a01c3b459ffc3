/*
 * Hands out one shared business-logic object per table, each wrapping that table's DAO. Every
 * public getter checks its static field. On the first call it asks DbCore for the DAO session,
 * takes the matching DAO through a private helper and builds the wrapper around it. Later calls
 * return the cached wrapper, so the DAO session must be ready before a table's getter is first
 * used. Only the favorites wrapper can be replaced from outside.
 */
package com.priromex.db.update;

import com.alratix.yuiop.music.bll.AlbumInfoBll;
import com.alratix.yuiop.music.bll.ArtistInfoBll;
import com.alratix.yuiop.music.bll.FavoriteInfoBll;
import com.alratix.yuiop.music.bll.FolderInfoBll;
import com.alratix.yuiop.music.bll.MusicInfoBll;
import com.priromex.bll.DiaryMainBll;
import com.priromex.bll.DiaryMainTagBll;
import com.priromex.bll.DiaryTagBll;
import com.priromex.bll.SearchHistoryBll;
import com.priromex.bll.SudokuBll;
import com.priromex.bll.SudokuTemplateBll;
import com.priromex.db.AlbumInfoDao;
import com.priromex.db.ArtistInfoDao;
import com.priromex.db.DiaryMainDao;
import com.priromex.db.DiaryMainTagDao;
import com.priromex.db.DiaryTagDao;
import com.priromex.db.FavoriteInfoDao;
import com.priromex.db.FolderInfoDao;
import com.priromex.db.MusicInfoDao;
import com.priromex.db.SearchHistoryDao;
import com.priromex.db.SudokuDao;
import com.priromex.db.SudokuTemplateDao;

/**
 * ORM辅助类
 */
public class DbUtil {

    /**
     * Cached wrappers, one per table, null until their getter first runs. They are
     * package-private, so other classes in this package can read or overwrite them directly.
     */
    static DiaryMainBll diaryMainBll;
    static DiaryTagBll diaryTagBll;
    static DiaryMainTagBll diaryMainTagBll;
    static SudokuBll sudokuBll;
    static SudokuTemplateBll sudokuTemplateBll;
    static SearchHistoryBll searchHistoryBll;
    static AlbumInfoBll albumInfoBll;
    static ArtistInfoBll artistInfoBll;
    static FolderInfoBll folderInfoBll;
    static MusicInfoBll musicInfoBll;
    static FavoriteInfoBll favoriteInfoBll;

    /**
     * Fetches the session from DbCore anew on each call. It runs only while the cached wrapper is
     * still null, so the DAO handed over is the one from the session at that moment.
     */
    private static DiaryMainDao getDiaryMainDao() {
        return DbCore.getDaoSession().getDiaryMainDao();
    }

    /**
     * Lazy getter: the first call builds the wrapper and every later call returns the same
     * instance. The DAO is bound at construction, so a later change to DbCore's session does not
     * reach the cached wrapper. The other getters below follow the same pattern.
     */
    public static DiaryMainBll getDiaryMainBll() {
        if (diaryMainBll == null) {
            diaryMainBll = new DiaryMainBll(getDiaryMainDao());
        }
        return diaryMainBll;
    }

    private static DiaryTagDao getDiaryTagDao() {
        return DbCore.getDaoSession().getDiaryTagDao();
    }

    public static DiaryTagBll getDiaryTagBll() {
        if (diaryTagBll == null) {
            diaryTagBll = new DiaryTagBll(getDiaryTagDao());
        }
        return diaryTagBll;
    }

    private static DiaryMainTagDao getDiaryMainTagDao() {
        return DbCore.getDaoSession().getDiaryMainTagDao();
    }

    public static DiaryMainTagBll getDiaryMainTagBll() {
        if (diaryMainTagBll == null) {
            diaryMainTagBll = new DiaryMainTagBll(getDiaryMainTagDao());
        }
        return diaryMainTagBll;
    }

    private static SudokuDao getSudokuDao() {
        return DbCore.getDaoSession().getSudokuDao();
    }

    public static SudokuBll getSudokuBll() {
        if (sudokuBll == null) {
            sudokuBll = new SudokuBll(getSudokuDao());
        }
        return sudokuBll;
    }

    private static SudokuTemplateDao getSudokuTemplateDao() {
        return DbCore.getDaoSession().getSudokuTemplateDao();
    }

    public static SudokuTemplateBll getSudokuTemplateBll() {
        if (sudokuTemplateBll == null) {
            sudokuTemplateBll = new SudokuTemplateBll(getSudokuTemplateDao());
        }
        return sudokuTemplateBll;
    }

    private static SearchHistoryDao getSearchHistoryDao() {
        return DbCore.getDaoSession().getSearchHistoryDao();
    }

    public static SearchHistoryBll getSearchHistoryBll() {
        if (searchHistoryBll == null) {
            searchHistoryBll = new SearchHistoryBll(getSearchHistoryDao());
        }
        return searchHistoryBll;
    }

    private static AlbumInfoDao getAlbumInfoDao() {
        return DbCore.getDaoSession().getAlbumInfoDao();
    }

    public static AlbumInfoBll getAlbumInfoBll() {
        if (albumInfoBll == null) {
            albumInfoBll = new AlbumInfoBll(getAlbumInfoDao());
        }
        return albumInfoBll;
    }

    private static ArtistInfoDao getArtistInfoDao() {
        return DbCore.getDaoSession().getArtistInfoDao();
    }

    public static ArtistInfoBll getArtistInfoBll() {
        if (artistInfoBll == null) {
            artistInfoBll = new ArtistInfoBll(getArtistInfoDao());
        }
        return artistInfoBll;
    }

    private static FolderInfoDao getFolderInfoDao() {
        return DbCore.getDaoSession().getFolderInfoDao();
    }

    public static FolderInfoBll getFolderInfoBll() {
        if (folderInfoBll == null) {
            folderInfoBll = new FolderInfoBll(getFolderInfoDao());
        }
        return folderInfoBll;
    }

    private static MusicInfoDao getMusicInfoDao() {
        return DbCore.getDaoSession().getMusicInfoDao();
    }

    public static MusicInfoBll getMusicInfoBll() {
        if (musicInfoBll == null) {
            musicInfoBll = new MusicInfoBll(getMusicInfoDao());
        }
        return musicInfoBll;
    }

    private static FavoriteInfoDao getFavoriteInfoDao() {
        return DbCore.getDaoSession().getFavoriteInfoDao();
    }

    /**
     * Unlike the other caches, this one can also be set through the method below, so the instance
     * returned is whichever was last set or lazily built.
     */
    public static FavoriteInfoBll getFavoriteInfoBll() {
        if (favoriteInfoBll == null) {
            favoriteInfoBll = new FavoriteInfoBll(getFavoriteInfoDao());
        }
        return favoriteInfoBll;
    }

    /**
     * Replaces the cached favorites wrapper. Passing null makes the next getFavoriteInfoBll call
     * build a fresh one from the DAO session current at that time.
     */
    public static void setFavoriteInfoBll(FavoriteInfoBll favoriteInfoBll) {
        DbUtil.favoriteInfoBll = favoriteInfoBll;
    }
}
