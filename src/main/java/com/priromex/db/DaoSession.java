/*
 * Builds one DAO per table for a single session and hands them out through getters. For each of
 * the eleven tables, the constructor clones the shared DaoConfig from DaoMaster and gives the
 * clone its own identity scope of the requested type. It then creates the DAO with this session
 * and registers it under its entity class, so the session's generic entity calls find the right
 * DAO. clear empties each scope through the kept config fields.
 */
package com.priromex.db;

import com.alratix.yuiop.music.entity.AlbumInfo;
import com.alratix.yuiop.music.entity.ArtistInfo;
import com.alratix.yuiop.music.entity.FavoriteInfo;
import com.alratix.yuiop.music.entity.FolderInfo;
import com.alratix.yuiop.music.entity.MusicInfo;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTag;
import com.priromex.entity.DiaryTag;
import com.priromex.entity.SearchHistory;
import com.priromex.entity.Sudoku;
import com.priromex.entity.SudokuTemplate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table of this session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The cloned configs are kept so clear can reach each table's identity scope.
     */
    private final DaoConfig diaryMainDaoConfig;
    private final DaoConfig diaryTagDaoConfig;
    private final DaoConfig diaryMainTagDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig sudokuDaoConfig;
    private final DaoConfig sudokuTemplateDaoConfig;
    private final DaoConfig albumInfoDaoConfig;
    private final DaoConfig artistInfoDaoConfig;
    private final DaoConfig favoriteInfoDaoConfig;
    private final DaoConfig folderInfoDaoConfig;
    private final DaoConfig musicInfoDaoConfig;

    /**
     * One DAO per table, created once in the constructor and shared by every caller of this
     * session.
     */
    private final DiaryMainDao diaryMainDao;
    private final DiaryTagDao diaryTagDao;
    private final DiaryMainTagDao diaryMainTagDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SudokuDao sudokuDao;
    private final SudokuTemplateDao sudokuTemplateDao;
    private final AlbumInfoDao albumInfoDao;
    private final ArtistInfoDao artistInfoDao;
    private final FavoriteInfoDao favoriteInfoDao;
    private final FolderInfoDao folderInfoDao;
    private final MusicInfoDao musicInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super keeps the database that every DAO of this session uses.
        super(db);

        // Cloning keeps identity scopes separate, so sessions opened from the same master do not
        // see each other's cached entities. get returns null for a DAO class that DaoMaster did
        // not register, so every DAO used here must be registered there.
        diaryMainDaoConfig = daoConfigMap.get(DiaryMainDao.class).clone();
        // The type decides whether loaded entities are cached. IdentityScopeType.None leaves the
        // DAO without a cache, while the Session type used by DaoMaster.newSession caches entities
        // per key.
        diaryMainDaoConfig.initIdentityScope(type);
        diaryMainDao = new DiaryMainDao(diaryMainDaoConfig, this);
        // Registering under DiaryMain.class lets the session's generic insert, update, delete and
        // load calls for that entity reach this DAO.
        registerDao(DiaryMain.class, diaryMainDao);

        diaryTagDaoConfig = daoConfigMap.get(DiaryTagDao.class).clone();
        diaryTagDaoConfig.initIdentityScope(type);
        diaryTagDao = new DiaryTagDao(diaryTagDaoConfig, this);
        registerDao(DiaryTag.class, diaryTagDao);

        diaryMainTagDaoConfig = daoConfigMap.get(DiaryMainTagDao.class).clone();
        diaryMainTagDaoConfig.initIdentityScope(type);
        diaryMainTagDao = new DiaryMainTagDao(diaryMainTagDaoConfig, this);
        registerDao(DiaryMainTag.class, diaryMainTagDao);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        registerDao(SearchHistory.class, searchHistoryDao);

        sudokuDaoConfig = daoConfigMap.get(SudokuDao.class).clone();
        sudokuDaoConfig.initIdentityScope(type);
        sudokuDao = new SudokuDao(sudokuDaoConfig, this);
        registerDao(Sudoku.class, sudokuDao);

        sudokuTemplateDaoConfig = daoConfigMap.get(SudokuTemplateDao.class).clone();
        sudokuTemplateDaoConfig.initIdentityScope(type);
        sudokuTemplateDao = new SudokuTemplateDao(sudokuTemplateDaoConfig, this);
        registerDao(SudokuTemplate.class, sudokuTemplateDao);

        // The music tables follow the same pattern; their entities come from a separate package
        // but share this database and session.
        albumInfoDaoConfig = daoConfigMap.get(AlbumInfoDao.class).clone();
        albumInfoDaoConfig.initIdentityScope(type);
        albumInfoDao = new AlbumInfoDao(albumInfoDaoConfig, this);
        registerDao(AlbumInfo.class, albumInfoDao);

        artistInfoDaoConfig = daoConfigMap.get(ArtistInfoDao.class).clone();
        artistInfoDaoConfig.initIdentityScope(type);
        artistInfoDao = new ArtistInfoDao(artistInfoDaoConfig, this);
        registerDao(ArtistInfo.class, artistInfoDao);

        favoriteInfoDaoConfig = daoConfigMap.get(FavoriteInfoDao.class).clone();
        favoriteInfoDaoConfig.initIdentityScope(type);
        favoriteInfoDao = new FavoriteInfoDao(favoriteInfoDaoConfig, this);
        registerDao(FavoriteInfo.class, favoriteInfoDao);

        folderInfoDaoConfig = daoConfigMap.get(FolderInfoDao.class).clone();
        folderInfoDaoConfig.initIdentityScope(type);
        folderInfoDao = new FolderInfoDao(folderInfoDaoConfig, this);
        registerDao(FolderInfo.class, folderInfoDao);

        musicInfoDaoConfig = daoConfigMap.get(MusicInfoDao.class).clone();
        musicInfoDaoConfig.initIdentityScope(type);
        musicInfoDao = new MusicInfoDao(musicInfoDaoConfig, this);
        registerDao(MusicInfo.class, musicInfoDao);
    }

    /**
     * Drops the cached entities in each table's scope, so the next load reads from the database
     * again. This is useful when rows were changed outside these DAOs, for example through raw SQL
     * on the database.
     */
    public void clear() {
        diaryMainDaoConfig.clearIdentityScope();
        diaryTagDaoConfig.clearIdentityScope();
        diaryMainTagDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        sudokuDaoConfig.clearIdentityScope();
        sudokuTemplateDaoConfig.clearIdentityScope();
        albumInfoDaoConfig.clearIdentityScope();
        artistInfoDaoConfig.clearIdentityScope();
        favoriteInfoDaoConfig.clearIdentityScope();
        folderInfoDaoConfig.clearIdentityScope();
        musicInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same instance for the life of the session.
     */
    public DiaryMainDao getDiaryMainDao() {
        return diaryMainDao;
    }

    public DiaryTagDao getDiaryTagDao() {
        return diaryTagDao;
    }

    public DiaryMainTagDao getDiaryMainTagDao() {
        return diaryMainTagDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SudokuDao getSudokuDao() {
        return sudokuDao;
    }

    public SudokuTemplateDao getSudokuTemplateDao() {
        return sudokuTemplateDao;
    }

    public AlbumInfoDao getAlbumInfoDao() {
        return albumInfoDao;
    }

    public ArtistInfoDao getArtistInfoDao() {
        return artistInfoDao;
    }

    public FavoriteInfoDao getFavoriteInfoDao() {
        return favoriteInfoDao;
    }

    public FolderInfoDao getFolderInfoDao() {
        return folderInfoDao;
    }

    public MusicInfoDao getMusicInfoDao() {
        return musicInfoDao;
    }

}
