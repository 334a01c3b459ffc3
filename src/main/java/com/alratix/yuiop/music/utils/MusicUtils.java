/*
 * Reads music rows from the device media store once per call and derives songs, artists, albums or
 * folders from the same columns. Each result is saved to the local database and returned. When the
 * content resolver returns no cursor, each query falls back to the stored rows. Songs keep their
 * favourite flag across rescans by looking up the earlier stored value by media store id. Also
 * formats milliseconds as mm:ss.
 */
package com.alratix.yuiop.music.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alratix.yuiop.music.entity.AlbumInfo;
import com.alratix.yuiop.music.entity.ArtistInfo;
import com.alratix.yuiop.music.entity.FolderInfo;
import com.alratix.yuiop.music.entity.MusicInfo;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.priromex.db.MusicInfoDao;
import com.priromex.db.update.DbUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询本地音乐（MediaStore），歌曲、歌手、专辑、文件夹存入数据库；读不到媒体库时用数据库里的
 */
public class MusicUtils implements IConstants {

    /**
     * The readers below use fixed indexes into this array (0 _ID, 2 ARTIST, 3 ARTIST_ID, 4 ALBUM,
     * 5 ALBUM_ID, 7 DATA, and so on), so reordering it breaks every cursor read.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE_KEY,
            MediaStore.Audio.Media.ARTIST_KEY};

    /**
     * 本地媒体库的歌曲行，没有媒体库时为 null
     */
    private static Cursor queryMedia(Context context) {
        // Only rows flagged as music are selected, ordered by title key, so every list built from
        // the scan comes out in that order.
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE_KEY);
    }

    /**
     * 扫描本地歌曲并存库（以媒体库 id 为主键，保留最爱标记）
     *
     * @param from 3 本地，5 最爱
     */
    public static List<MusicInfo> queryMusic(Context context, int from) {
        // Favourites come only from the database; the media store is not read.
        if (from == START_FROM_FAVORITE) {
            return queryFavorite();
        }
        Cursor cursor = queryMedia(context);
        // With no cursor, returns what the last scan stored, without merging favourites.
        if (cursor == null) {
            return DbUtil.getMusicInfoBll().queryAll();
        }
        // Built before the loop, because saveOrUpdate below overwrites the stored rows. For
        // example, song 42 stored with favorite 1 is rescanned with favorite 1 instead of 0.
        Map<Long, Integer> favorites = new HashMap<>();
        for (MusicInfo old : DbUtil.getMusicInfoBll().queryAll()) {
            favorites.put(old.getId(), old.getFavorite());
        }
        List<MusicInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                MusicInfo music = new MusicInfo();
                music.setId(cursor.getLong(0));
                music.setMusicName(cursor.getString(1));
                music.setArtist(cursor.getString(2));
                music.setAlbumId(cursor.getLong(5));
                music.setDuration(cursor.getInt(6));
                music.setData(cursor.getString(7));
                // The parent directory of the file, the same path queryFolder groups songs by.
                music.setFolder(parentPath(cursor.getString(7)));
                music.setMusicNameKey(cursor.getString(8));
                music.setArtistKey(cursor.getString(9));
                Integer favorite = favorites.get(music.getId());
                // A song not yet in the database starts as not a favourite.
                music.setFavorite(favorite == null ? 0 : favorite);
                DbUtil.getMusicInfoBll().saveOrUpdate(music);
                list.add(music);
            }
        } finally {
            // finally closes the cursor even if a save throws partway through.
            cursor.close();
        }
        return list;
    }

    /**
     * 歌手（名字、歌曲数、一张专辑用作封面）
     */
    public static List<ArtistInfo> queryArtist(Context context) {
        Cursor cursor = queryMedia(context);
        if (cursor == null) {
            return DbUtil.getArtistInfoBll().queryAll();
        }
        // LinkedHashMap keeps artists in the order first met, which is the title order of each
        // artist's first song.
        Map<Long, ArtistInfo> artists = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                // Keyed by ARTIST_ID. Each further song by the same artist only adds to the count,
                // so the name and album come from the first song seen.
                ArtistInfo artist = artists.get(cursor.getLong(3));
                if (artist == null) {
                    artist = new ArtistInfo();
                    artist.setId(cursor.getLong(3));
                    artist.setArtistName(cursor.getString(2));
                    artist.setAlbumId(String.valueOf(cursor.getLong(5)));
                    artist.setNumberOfTracks(0);
                    artists.put(artist.getId(), artist);
                }
                artist.setNumberOfTracks(artist.getNumberOfTracks() + 1);
            }
        } finally {
            cursor.close();
        }
        List<ArtistInfo> list = new ArrayList<>(artists.values());
        for (ArtistInfo artist : list) {
            DbUtil.getArtistInfoBll().saveOrUpdate(artist);
        }
        return list;
    }

    /**
     * 专辑（以媒体库专辑 id 为主键，封面按此 id 取）
     */
    public static List<AlbumInfo> queryAlbums(Context context) {
        Cursor cursor = queryMedia(context);
        if (cursor == null) {
            return DbUtil.getAlbumInfoBll().queryAll();
        }
        Map<Long, AlbumInfo> albums = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                // Grouped by ALBUM_ID: three songs with the same album id give one album with
                // numberOfSongs 3.
                AlbumInfo album = albums.get(cursor.getLong(5));
                if (album == null) {
                    album = new AlbumInfo();
                    album.setId(cursor.getLong(5));
                    album.setAlbumName(cursor.getString(4));
                    album.setNumberOfSongs(0);
                    albums.put(album.getId(), album);
                }
                album.setNumberOfSongs(album.getNumberOfSongs() + 1);
            }
        } finally {
            cursor.close();
        }
        List<AlbumInfo> list = new ArrayList<>(albums.values());
        for (AlbumInfo album : list) {
            DbUtil.getAlbumInfoBll().saveOrUpdate(album);
        }
        return list;
    }

    /**
     * 含有歌曲的文件夹
     */
    public static List<FolderInfo> queryFolder(Context context) {
        Cursor cursor = queryMedia(context);
        if (cursor == null) {
            return DbUtil.getFolderInfoBll().queryAll();
        }
        // Keyed by parent path, so all songs in one directory yield a single folder.
        Map<String, FolderInfo> folders = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = parentPath(cursor.getString(7));
                if (!folders.containsKey(path)) {
                    FolderInfo folder = new FolderInfo();
                    // File.getName gives the last path segment: "/sdcard/Music" becomes "Music".
                    folder.setFolderName(new File(path).getName());
                    folder.setFolderPath(path);
                    folders.put(path, folder);
                }
            }
        } finally {
            cursor.close();
        }
        List<FolderInfo> list = new ArrayList<>(folders.values());
        // The table is emptied and refilled, so a folder with no songs left disappears from it.
        DbUtil.getFolderInfoBll().deleteAll();
        for (FolderInfo folder : list) {
            DbUtil.getFolderInfoBll().save(folder);
        }
        return list;
    }

    /**
     * 最爱的歌曲
     */
    public static List<MusicInfo> queryFavorite() {
        // Matches favorite == 1 exactly; any other value is not a favourite.
        return DbUtil.getMusicInfoBll().queryBuilder().where(MusicInfoDao.Properties.Favorite.eq(1)).list();
    }

    /**
     * 毫秒转成 mm:ss
     */
    public static String makeTimeString(int ms) {
        // Integer division drops the leftover milliseconds: 125999 ms gives 125 s, shown as
        // "02:05". Minutes are not rolled into hours, so 3725000 ms shows "62:05".
        int sec = ms / 1000;
        return String.format("%02d:%02d", sec / 60, sec % 60);
    }

    /**
     * Returns an empty string for a null path or a path with no parent, such as a bare file name.
     */
    private static String parentPath(String data) {
        if (data == null) {
            return "";
        }
        String parent = new File(data).getParent();
        return parent == null ? "" : parent;
    }
}
