/*
 * Maps SongMaker entities to the five-column SONG_MAKER table for greenDAO's AbstractDao, which
 * calls bindValues to write, readKey and readEntity to load, and updateKeyAfterInsert after an
 * insert. The column order (id, pk, songMakerId, hendimg, realname) is shared by the Properties
 * ordinals, the CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor offsets, so
 * all four must change together.
 */
package com.selmerio.yanxi.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SongMakerDao extends AbstractDao<SongMaker, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out rather than using the constant.
     */
    public static final String TABLENAME = "SONG_MAKER";

    /**
     * Properties of entity SongMaker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * Pk and songMakerIdProperty are primitive longs backing NOT NULL columns, so they are
         * always bound and read without a null check; each of the two columns gets its own index.
         */
        public final static Property Pk = new Property(1, long.class, "pk", false, "PK");
        public final static Property songMakerIdProperty = new Property(2, long.class, "songMakerId", false, "SONG_MAKER_ID");
        public final static Property hendimgProperty = new Property(3, String.class, "hendimg", false, "HENDIMG");
        public final static Property realnameProperty = new Property(4, String.class, "realname", false, "REALNAME");
    }


    public SongMakerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Both indexes take the same IF NOT EXISTS prefix as the table, so a repeated call with
        // ifNotExists true does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_MAKER\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
                + "\"PK\" INTEGER NOT NULL ," // 1: pk
                + "\"SONG_MAKER_ID\" INTEGER NOT NULL ," // 2: songMakerId
                + "\"HENDIMG\" TEXT," // 3: hendimg
                + "\"REALNAME\" TEXT);"); // 4: realname
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SONG_MAKER_PK ON SONG_MAKER"
                + " (\"PK\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_SONG_MAKER_SONG_MAKER_ID ON SONG_MAKER"
                + " (\"SONG_MAKER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_MAKER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SongMaker entity) {
        // Clearing first matters because hendimg and realname are skipped when null; without it
        // they would keep whatever was bound to this statement before.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPk());
        // SONG_MAKER_ID is filled from getMakerRank, and readSongMakerInto writes it back through
        // setMakerRank; HENDIMG likewise pairs with getMakerPicture and setMakerPicture.
        stmt.bindLong(3, entity.getMakerRank());

        String hendimg = entity.getMakerPicture();
        if (hendimg != null) {
            stmt.bindString(4, hendimg);
        }

        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(5, realname);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SongMaker readEntity(Cursor cursor, int offset) {
        return readSongMaker(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SongMaker entity, int offset) {
        readSongMakerInto(cursor, entity, offset);
    }

    /**
     * Reads a cursor row into a new entity object.
     */
    public SongMaker readSongMaker(Cursor cursor, int offset) {
        // Column offset + i holds property i, so offset 0 puts realname at column 4; only the two
        // NOT NULL columns skip the isNull test.
        return new SongMaker(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // pk
                cursor.getLong(offset + 2), // songMakerId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hendimg
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // realname
        );
    }

    /**
     * Reads a cursor row into an existing entity object.
     */
    public void readSongMakerInto(Cursor cursor, SongMaker entity, int offset) {
        // All five fields are overwritten, nulls included, so nothing stays from the row the
        // entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPk(cursor.getLong(offset + 1));
        entity.setMakerRank(cursor.getLong(offset + 2));
        entity.setMakerPicture(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SongMaker entity, long rowId) {
        // The row id SQLite returns is the _id value, since _id is the INTEGER PRIMARY KEY;
        // storing it lets getKey find the new row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SongMaker entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
