/*
 * Maps SongCover entities to the SONG_COVER table in the same greenDAO form as MusicDao. The table
 * has an id key, a required pk, order index and picture text, and a rating stored as REAL.
 * Properties, CREATE TABLE, bindValues and readEntity must keep one column order: ordinal n is
 * bound at n + 1 and read at offset + n.
 */
package com.selmerio.yanxi.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/*
 * 歌曲封面
 */
public class SongCoverDao extends AbstractDao<SongCover, Long> {

    public static final String TABLENAME = "SONG_COVER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pk = new Property(1, long.class, "pk", false, "PK");
        public final static Property Order_index = new Property(2, String.class, "order_index", false, "ORDER_INDEX");
        public final static Property Picture = new Property(3, String.class, "picture", false, "PICTURE");
        public final static Property Rating = new Property(4, Float.class, "rating", false, "RATING");
    }

    public SongCoverDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise an existing table makes
        // the statement fail.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_COVER\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"PK\" INTEGER NOT NULL ,"
                + "\"ORDER_INDEX\" TEXT,"
                + "\"PICTURE\" TEXT,"
                + "\"RATING\" REAL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_COVER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SongCover entity) {
        // The statement is reused, so clearing it makes every skipped nullable field NULL instead
        // of the previous row's value.
        stmt.clearBindings();
        // A null id stays NULL, and AUTOINCREMENT assigns one on insert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPk());
        if (entity.getOrder_index() != null) stmt.bindString(3, entity.getOrder_index());
        if (entity.getPicture() != null) stmt.bindString(4, entity.getPicture());
        // The Float rating is widened to a double for binding and read back with getFloat, so it
        // returns as a float.
        if (entity.getRating() != null) stmt.bindDouble(5, entity.getRating());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SongCover readEntity(Cursor cursor, int offset) {
        SongCover entity = new SongCover();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SongCover entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPk(cursor.getLong(offset + 1));
        entity.setOrder_index(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicture(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The isNull check keeps a missing rating null instead of 0.
        entity.setRating(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(SongCover entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY; storing it lets later updates
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SongCover entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
