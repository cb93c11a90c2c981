/*
 * greenDAO mapping between Music entities and the MUSIC table. createTable and dropTable manage
 * the schema, bindValues writes an entity into a reused insert or update statement, and the
 * readEntity pair fills an entity from a cursor row. Properties, the CREATE TABLE columns, the
 * bind indexes and the cursor offsets must stay in one order: the column with ordinal n is bound
 * at n + 1 and read at offset + n. After an insert, the new row id is written back into the entity
 * as its key.
 */
package com.selmerio.yanxi.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/*
 * 歌曲
 */
public class MusicDao extends AbstractDao<Music, Long> {

    public static final String TABLENAME = "MUSIC";

    public static class Properties {
        /**
         * The ordinals give each column's position, the order that bindValues and readEntity
         * depend on; Id alone is the primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pk = new Property(1, long.class, "pk", false, "PK");
        public final static Property Cover_name = new Property(2, String.class, "cover_name", false, "COVER_NAME");
        public final static Property Cover_intro = new Property(3, String.class, "cover_intro", false, "COVER_INTRO");
        public final static Property Cover_cover = new Property(4, String.class, "cover_cover", false, "COVER_COVER");
        public final static Property Create_time = new Property(5, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Mv_orisinger = new Property(6, String.class, "mv_orisinger", false, "MV_ORISINGER");
        public final static Property SingerId = new Property(7, Integer.class, "singerId", false, "SINGER_ID");
        public final static Property Composer = new Property(8, String.class, "composer", false, "COMPOSER");
        public final static Property Cover_addr = new Property(9, String.class, "cover_addr", false, "COVER_ADDR");
        public final static Property Cover_xmlpath = new Property(10, String.class, "cover_xmlpath", false, "COVER_XMLPATH");
        public final static Property Songlrc = new Property(11, String.class, "songlrc", false, "SONGLRC");
    }

    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so creating an existing table is a no-op instead of an SQL
     * error.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"PK\" INTEGER NOT NULL ,"
                + "\"COVER_NAME\" TEXT,"
                + "\"COVER_INTRO\" TEXT,"
                + "\"COVER_COVER\" TEXT,"
                + "\"CREATE_TIME\" TEXT,"
                + "\"MV_ORISINGER\" TEXT,"
                + "\"SINGER_ID\" INTEGER,"
                + "\"COMPOSER\" TEXT,"
                + "\"COVER_ADDR\" TEXT,"
                + "\"COVER_XMLPATH\" TEXT,"
                + "\"SONGLRC\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"");
    }

    /**
     * A null string is left unbound; after clearBindings an unbound parameter is NULL, which the
     * TEXT columns accept.
     */
    private static void bind(SQLiteStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Music entity) {
        // Statements are reused across rows, so without this a null field would keep the previous
        // entity's bound value.
        stmt.clearBindings();
        // A null id stays NULL, letting AUTOINCREMENT pick a new id on insert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        // pk is a primitive long and PK is NOT NULL, so it is always bound.
        stmt.bindLong(2, entity.getPk());
        // The parameter index is the ordinal plus one: Cover_name, ordinal 2, is bound at 3.
        bind(stmt, 3, entity.getCover_name());
        bind(stmt, 4, entity.getCover_intro());
        bind(stmt, 5, entity.getCover_cover());
        bind(stmt, 6, entity.getCreate_time());
        bind(stmt, 7, entity.getMv_orisinger());
        // SINGER_ID is nullable; a null Integer leaves the column NULL rather than 0.
        if (entity.getSingerId() != null) stmt.bindLong(8, entity.getSingerId());
        bind(stmt, 9, entity.getComposer());
        bind(stmt, 10, entity.getCover_addr());
        bind(stmt, 11, entity.getCover_xmlpath());
        bind(stmt, 12, entity.getSonglrc());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        Music entity = new Music();
        readEntity(cursor, entity, offset);
        return entity;
    }

    private static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // Each column is read at offset plus its ordinal, Songlrc at offset + 11, for example; the
        // isNull checks return null rather than 0 for a missing id or SINGER_ID.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // No isNull check is needed, because PK is NOT NULL.
        entity.setPk(cursor.getLong(offset + 1));
        entity.setCover_name(string(cursor, offset + 2));
        entity.setCover_intro(string(cursor, offset + 3));
        entity.setCover_cover(string(cursor, offset + 4));
        entity.setCreate_time(string(cursor, offset + 5));
        entity.setMv_orisinger(string(cursor, offset + 6));
        entity.setSingerId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setComposer(string(cursor, offset + 8));
        entity.setCover_addr(string(cursor, offset + 9));
        entity.setCover_xmlpath(string(cursor, offset + 10));
        entity.setSonglrc(string(cursor, offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(Music entity, long rowId) {
        // Storing the new id on the entity lets later updates and deletes address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Music entity) {
        // A null entity yields a null key instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets greenDAO write changes to existing MUSIC rows.
        return true;
    }
}
