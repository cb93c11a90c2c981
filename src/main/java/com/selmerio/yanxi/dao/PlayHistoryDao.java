/*
 * Maps PlayHistory entities to rows of the PLAY_HISTORY SQLite table for greenDAO's AbstractDao,
 * which calls the overridden hooks: bindValues when writing, readKey and readEntity when loading,
 * and updateKeyAfterInsert after an insert. One column order, id first and level last, is shared
 * by four things: the Properties ordinals, the CREATE TABLE statement, the bind indexes (ordinal
 * plus one) and the cursor offsets (offset plus ordinal). Adding or moving a column means changing
 * all four together. The key is the autoincrement _id, which stays null until the row is inserted.
 */
package com.selmerio.yanxi.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/*
 * 播放历史
 */
public class PlayHistoryDao extends AbstractDao<PlayHistory, Long> {

    /**
     * createTable and dropTable write the table name as a literal instead of using this constant,
     * so a rename has to touch both.
     */
    public static final String TABLENAME = "PLAY_HISTORY";

    /**
     * Properties of entity PlayHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in the table and in the cursor; only
         * idProperty is flagged as the primary key, and it maps to the _id column.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * Pk is a primitive long, matching its NOT NULL column: it is always bound, read without a
         * null check, and indexed.
         */
        public final static Property Pk = new Property(1, long.class, "pk", false, "PK");
        public final static Property coverNameProperty = new Property(2, String.class, "cover_name", false, "COVER_NAME");
        public final static Property songNameProperty = new Property(3, String.class, "songname", false, "SONGNAME");
        /**
         * singId and level are boxed Integers so a missing value stays NULL; they are stored
         * through bindLong and read back with getInt.
         */
        public final static Property singIdProperty = new Property(4, Integer.class, "singId", false, "SING_ID");
        public final static Property singerProperty = new Property(5, String.class, "singer", false, "SINGER");
        public final static Property coverIntroProperty = new Property(6, String.class, "cover_intro", false, "COVER_INTRO");
        public final static Property coverCoverProperty = new Property(7, String.class, "cover_cover", false, "COVER_COVER");
		public final static Property playUrlProperty = new Property(8, String.class, "play_url", false, "PLAY_URL");
        public final static Property levelProperty = new Property(9, Integer.class, "level", false, "LEVEL");
    }


    public PlayHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes into both the CREATE TABLE and the CREATE INDEX statement, so with
        // ifNotExists true a repeated call succeeds on an existing schema; with false a second
        // call fails on the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_HISTORY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
                + "\"PK\" INTEGER NOT NULL ," // 1: pk
				+ "\"COVER_NAME\" TEXT," // 2: cover_name
				+ "\"SONGNAME\" TEXT," // 3: songname
                + "\"SING_ID\" INTEGER," // 4: singId
                + "\"SINGER\" TEXT," // 5: singer
                + "\"COVER_INTRO\" TEXT," // 6: cover_intro
				+ "\"COVER_COVER\" TEXT," // 7: cover_cover
				+ "\"PLAY_URL\" TEXT," // 8: play_url
                + "\"LEVEL\" INTEGER);"); // 9: level
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLAY_HISTORY_PK ON PLAY_HISTORY"
                + " (\"PK\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlayHistory entity) {
        // Null fields below are skipped rather than bound, so resetting every parameter to NULL
        // keeps a value from an earlier binding on this statement from leaking into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id bound to NULL, and SQLite then assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPk());

        String cover_name = entity.getCover_name();
        if (cover_name != null) {
            stmt.bindString(3, cover_name);
        }

        String songname = entity.getSongname();
        if (songname != null) {
            stmt.bindString(4, songname);
        }

        Integer singId = entity.getSingId();
        if (singId != null) {
            stmt.bindLong(5, singId);
        }

        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(6, singer);
        }

		String cover_intro = entity.getCover_intro();
        if (cover_intro != null) {
            stmt.bindString(7, cover_intro);
        }

		String cover_cover = entity.getCover_cover();
        if (cover_cover != null) {
            stmt.bindString(8, cover_cover);
        }

		String play_url = entity.getPlay_url();
		if (play_url != null) {
			stmt.bindString(9, play_url);
		}

        Integer level = entity.getLevel();
        if (level != null) {
            // Bind index 10 is level's ordinal 9 plus one, since SQLite parameters start at 1.
            stmt.bindLong(10, level);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PlayHistory readEntity(Cursor cursor, int offset) {
        return readPlayHistory(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayHistory entity, int offset) {
        readPlayHistoryInto(cursor, entity, offset);
    }

    /**
     * Reads a cursor row into a new entity object.
     */
    public PlayHistory readPlayHistory(Cursor cursor, int offset) {
        // Property i sits at column offset + i; with offset 0, column 3 is songname and column 9
        // is level. Nullable columns are tested with isNull first so SQL NULL becomes a Java null.
        return new PlayHistory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // pk
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // songName
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // singid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // singer
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverIntro
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverCover
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // playUrl
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // level
        );
    }

    /**
     * Reads a cursor row into an existing entity object.
     */
    public void readPlayHistoryInto(Cursor cursor, PlayHistory entity, int offset) {
        // Every field is assigned, nulls included, so an entity reused for another row keeps
        // nothing from the previous one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPk(cursor.getLong(offset + 1));
        entity.setCover_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSongname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSingId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSinger(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover_intro(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCover_cover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setPlay_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLevel(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlayHistory entity, long rowId) {
        // Copies the row id SQLite assigned into the entity; because _id is the INTEGER PRIMARY
        // KEY, that row id is the _id value, so getKey returns it from now on.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PlayHistory entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
