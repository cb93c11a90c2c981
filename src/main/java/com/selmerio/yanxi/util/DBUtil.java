/*
 * Persistence helpers over two ORMs. greenDAO sessions read and write Music, SongMaker, SongCover
 * and PlayHistory rows, while the SongList methods go through LitePal's DataSupport. getInstance
 * must run first because it builds the static DaoSession that every greenDAO call uses. Each
 * greenDAO method clears the session's identity cache before querying, so it reads rows from the
 * database instead of entities cached by earlier calls. The greenDAO insert methods share one
 * pattern: look up by pk (plus order_index for covers), then either update the found row under its
 * existing id or assign a new id and insert.
 */
package com.selmerio.yanxi.util;

import android.content.Context;

import com.selmerio.yanxi.dao.DaoMaster;
import com.selmerio.yanxi.dao.DaoSession;
import com.selmerio.yanxi.dao.Music;
import com.selmerio.yanxi.dao.MusicDao;
import com.selmerio.yanxi.dao.PlayHistory;
import com.selmerio.yanxi.dao.PlayHistoryDao;
import com.selmerio.yanxi.dao.SongCover;
import com.selmerio.yanxi.dao.SongCoverDao;
import com.selmerio.yanxi.dao.SongMaker;
import com.selmerio.yanxi.dao.SongMakerDao;
import com.selmerio.yanxi.litepal.SongList;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DBUtil {
    /**
     * Holds the application context rather than the caller's, so this static field doesn't keep an
     * activity alive.
     */
    private static Context mContext;
    private static DBUtil instance;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The context
     * passed on later calls is ignored.
     */
    public static DBUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (DBUtil.class) {
                if (instance == null) {
                    instance = new DBUtil();
                    if (mContext == null) {
                        mContext = context.getApplicationContext();
                    }
                    // Builds the static session that all the greenDAO methods below depend on.
                    daoSession = getDaoSession(mContext);
                }
            }
        }
        return instance;
    }

    private static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // greenDAO's DevOpenHelper opens or creates muta_song.db. On a schema version upgrade
            // it drops and recreates all tables.
            DaoMaster.OpenHelper helper
                    = new DaoMaster.DevOpenHelper(context, "muta_song.db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    private static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    /**//*----------------  音乐相关操作  --------------------------*/
    /**
     * 若没有，则插入；若有，则更新
     */
    public long insertMusic(Music music) {
        System.out.println("---------------public long insertMusic(Music music)--------------------------------");
        // Emptying the identity scope makes unique() return the row as stored now, not a cached
        // entity.
        daoSession.clear();
        long i = 0;
        // limit(1) means unique() sees at most one row, so it returns null or a single match even
        // if several rows share the pk.
        Music musicFound = daoSession.getMusicDao().queryBuilder()
                .where(MusicDao.Properties.Pk.eq(music.getPk()))
                .limit(1)
                .unique();
        if (musicFound != null) {
            // Copying the stored id makes update() overwrite that row instead of adding a second
            // row for the same pk.
            music.setId(musicFound.getId());
            daoSession.getMusicDao().update(music);

        } else {
            // New id equals milliseconds times a random value in [0,1) times 10, truncated. For
            // example, 2000 ms with random 0.25 gives 2000*0.25*10 = 5000.
            long id = (long) ((System.currentTimeMillis()) * Math.random() * 10);
            music.setId(id);
            i = daoSession.getMusicDao().insert(music);
        }
        // 0 after an update, or the row id returned by insert otherwise.
        return i;
    }


    /**
     * 按 pk 查询
     */
    public Music queryMusicById(Long id) {
        // Matches on the Pk column, not the primary id, and returns null when no row has that pk.
        System.out.println("---------------public Music queryMusicById(Long pk)----------------------------------------");
        Music result = null;
        daoSession.clear();
        Music music = daoSession.getMusicDao().queryBuilder()
                .where(MusicDao.Properties.Pk.eq(id)).limit(1)
                .unique();
        if (music != null) {
            result = music;
        }
        return result;
    }


    /**//*----------------  作者相关操作  --------------------------*/
    public long insertSongMaker(SongMaker songMaker) {
        // Same upsert as insertMusic, keyed by the SongMaker pk.
        System.out.println("---------------------public long insertSongMaker(SongMaker songMaker)------------------------------------");
        daoSession.clear();
        long id = 0;
        SongMaker songMaker1 = daoSession.getSongMakerDao()
                .queryBuilder()
                .where(SongMakerDao.Properties.Pk.eq(songMaker.getPk()))
                .limit(1)
                .unique();
        if (songMaker1 != null) {
            songMaker.setId(songMaker1.getId());
            daoSession.getSongMakerDao().update(songMaker);
        } else {
            long newId = (long) ((System.currentTimeMillis()) * Math.random() * 10);
            songMaker.setId(newId);
            id = daoSession.getSongMakerDao().insert(songMaker);
        }
        return id;
    }


    /**
     * Looks up by Pk despite the method name, and returns null when nothing matches.
     */
    public SongMaker queryAuthorById(Long id) {
        System.out.println("--------------------public SongMaker queryAuthorById(Long pk) -----------------------------------------------");
        SongMaker result = null;
        daoSession.clear();
        SongMaker songMaker = daoSession.getSongMakerDao()
                .queryBuilder()
                .where(SongMakerDao.Properties.Pk.eq(id))
                .limit(1)
                .unique();
        if (songMaker != null) {
            result = songMaker;
        }
        return result;
    }


    /**//*----------------  歌手封面相关操作  --------------------------*/
    public long insertSongCover(SongCover songCover) {
        System.out.println("---------------------public long insertSongCover(SongCover songCover)---------------------------------------------------");
        daoSession.clear();
        long id = 0;
        // A cover is identified by the pk and order_index pair. For example, pk 7 index 0 and pk 7
        // index 1 are separate rows, and inserting pk 7 index 1 again updates the existing row.
        SongCover songCover1 = daoSession.getSongCoverDao()
                .queryBuilder()
                .where(SongCoverDao.Properties.Pk.eq(songCover.getPk()),
                        SongCoverDao.Properties.Order_index.eq(songCover.getOrder_index()))
                .limit(1)
                .unique();
        if (songCover1 != null) {
            songCover.setId(songCover1.getId());
            daoSession.getSongCoverDao().update(songCover);
        } else {
            long newId = (long) ((System.currentTimeMillis()) * Math.random() * 10);
            songCover.setId(newId);
            id = daoSession.getSongCoverDao().insert(songCover);
        }
        return id;
    }


    /**
     * Returns every cover for the pk with the highest order_index first. Stored indexes 0, 2, 1
     * come back as 2, 1, 0. greenDAO's list() gives an empty list when nothing matches.
     */
    public List<SongCover> querySongCoverListById(Long musicId) {
        List<SongCover> result = null;
        daoSession.clear();
        List<SongCover> songList = daoSession.getSongCoverDao().queryBuilder()
                .where(SongCoverDao.Properties.Pk.eq(musicId))
                .orderDesc(SongCoverDao.Properties.Order_index)
                .list();
        if (songList != null) {
            result = songList;
        }
        return result;
    }


    /**
     * 添加一条数据
     */
    public void insert(SongList mSongList) {
        // The pk is turned into a string to fill the "pk=?" placeholder. Any match leads to an
        // update rather than a second save.
        List<SongList> playHistoryList = DataSupport.where("pk=?", mSongList.getPk() + "").find(SongList.class);
        if (playHistoryList.size() > 0) {
            // updateAll writes this object's fields into every row with the same pk and adds no
            // new row.
            mSongList.updateAll("pk=?", mSongList.getPk() + "");
        } else {
            mSongList.save();
        }
    }

    public void insertSort(SongList mSongList) {
        // Delete then save: rows with this pk are replaced by a freshly saved row with a new id,
        // instead of being updated in place.
        DataSupport.deleteAll(SongList.class, "pk=?", mSongList.getPk() + "");
        mSongList.save();
    }

    /**
     * 添加一条数据
     */
    public void update(SongList mSongList) {
        // Same lookup-then-update-or-save logic as insert.
        List<SongList> playHistoryList = DataSupport.where("pk=?", mSongList.getPk() + "").find(SongList.class);
        if (playHistoryList.size() > 0) {
            mSongList.updateAll("pk=?", mSongList.getPk() + "");
        } else {
            mSongList.save();
        }
        System.out.println("------------------- public void update(PlayHistory playHistory) ----------------");
    }

    public List<SongList> getPlayList() {

        // Returns all SongList rows, lowest level first.
        List<SongList> all =DataSupport.order("level asc").find(SongList.class);
        return all;
    }

    /**
     * 修改level
     *
     * @param pk
     * @param level
     */
    public void updateLevel(long pk, int level) {
        System.out.println("---------------------public void updateLevel(long pk, int level)-------------------------------------------------");
        daoSession.clear();
        // Changes level in the greenDAO PlayHistory table, not the LitePal SongList rows that
        // getPlayList sorts. Nothing happens when no row has the pk.
        PlayHistory playHistoryFound = daoSession.getPlayHistoryDao().queryBuilder()
                .where(PlayHistoryDao.Properties.Pk.eq(pk))
                .limit(1)
                .unique();
        if (playHistoryFound != null) {
            playHistoryFound.setLevel(level);
            daoSession.getPlayHistoryDao().update(playHistoryFound);
        }
    }


    /**
     * 清空表  SongList
     */
    public void clearPlayList() {
        // deleteAll with no conditions removes every SongList row.
        DataSupport.deleteAll(SongList.class);
    }

    public void deletePlayList(PlayHistory playHistory) {
        // Removes the SongList rows whose pk equals the history entry's pk. Other fields are not
        // compared.
        DataSupport.deleteAll(SongList.class, "pk=?", playHistory.getPk() + "");
    }

    public void deletePlayList(long pkId) {
        DataSupport.deleteAll(SongList.class, "pk=?", pkId + "");
    }


    public PlayHistory query(long pk) {
        List<SongList> playHistoryList = DataSupport.where("pk=?", pk + "").find(SongList.class);
        System.out.println("-------------------------public PlayHistory query(long pk)-----------------------------------------");
        daoSession.clear();
        // The returned value comes from the PlayHistory table and is null when no row has that pk.
        PlayHistory playHistoryFound = daoSession.getPlayHistoryDao().queryBuilder()
                .where(PlayHistoryDao.Properties.Pk.eq(pk))
                .limit(1)
                .unique();

        return playHistoryFound;
    }
}
