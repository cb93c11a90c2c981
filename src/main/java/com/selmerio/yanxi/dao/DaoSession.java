/*
 * Holds one DAO for each of the four entity tables within a single session. The constructor clones
 * each DAO config from the master's map, so the master's configs are left as they were, gives each
 * clone an identity scope of the requested type, builds the DAO on it and registers it under its
 * entity class. The getters hand out these DAOs, and clear empties their scopes.
 */
package com.selmerio.yanxi.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig musicConfig;
    private final DaoConfig songMakerConfig;
    private final DaoConfig songCoverConfig;
    private final DaoConfig playHistoryConfig;

    private final MusicDao musicDao;
    private final SongMakerDao songMakerDao;
    private final SongCoverDao songCoverDao;

    private final PlayHistoryDao playHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap.get returns null for a DAO class the master never registered, and clone
        // then throws NullPointerException; DaoMaster registers all four, as the four lookups here
        // need.
        musicConfig = daoConfigMap.get(MusicDao.class).clone();
        musicConfig.initIdentityScope(type);

        songMakerConfig = daoConfigMap.get(SongMakerDao.class).clone();
        songMakerConfig.initIdentityScope(type);

        songCoverConfig = daoConfigMap.get(SongCoverDao.class).clone();
        songCoverConfig.initIdentityScope(type);

        playHistoryConfig = daoConfigMap.get(PlayHistoryDao.class).clone();
        playHistoryConfig.initIdentityScope(type);

        musicDao = new MusicDao(musicConfig, this);
        songMakerDao = new SongMakerDao(songMakerConfig, this);
        songCoverDao = new SongCoverDao(songCoverConfig, this);
        playHistoryDao = new PlayHistoryDao(playHistoryConfig, this);

        registerDao(Music.class, musicDao);
        registerDao(SongMaker.class, songMakerDao);
        registerDao(SongCover.class, songCoverDao);
        registerDao(PlayHistory.class, playHistoryDao);
    }
    
    /**
     * Only the in-memory identity scopes are emptied, so later loads build fresh entity objects
     * from the tables; no row is changed.
     */
    public void clear() {
        musicConfig.getIdentityScope().clear();
        songMakerConfig.getIdentityScope().clear();
        songCoverConfig.getIdentityScope().clear();

        playHistoryConfig.getIdentityScope().clear();
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public SongMakerDao getSongMakerDao() { return songMakerDao; }

    public PlayHistoryDao getPlayHistoryDao() { return playHistoryDao; }

    public SongCoverDao getSongCoverDao() { return songCoverDao; }

}
