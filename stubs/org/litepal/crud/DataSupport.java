// Stand-in for LitePal 1.x's DataSupport: stores each model class in its own SQLite table (columns from its fields, made on first use) and runs save/update/delete/find on it.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteDatabase database;
    private static Context application;
    private static final Set<Class<?>> tables = new HashSet<>();
    private long baseObjId;

    public synchronized boolean save() {
        SQLiteDatabase db = db(getClass());
        ContentValues values = values(this, false);
        String table = getClass().getSimpleName();
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) return true;
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        baseObjId = id;
        try {
            for (Field f : fields(getClass())) if (f.getName().equals("id")) f.set(this, f.getType() == int.class || f.getType() == Integer.class ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    // Like LitePal, only fields holding a non-default value are written.
    public synchronized int updateAll(String... conditions) {
        // LitePal's setToDefault, which lets a default value be written, has no counterpart here,
        // so updateAll can never set a field to 0, false or null.
        ContentValues values = values(this, true);
        if (values.size() == 0) return 0;
        return db(getClass()).update(getClass().getSimpleName(), values, clause(conditions), clauseArgs(conditions));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), clause(conditions), clauseArgs(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, "id", null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] clauseArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static synchronized <T> List<T> query(Class<T> c, String where, String[] args, String order, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db(c).query(c.getSimpleName(), null, where, args, null, null, order, limit)) {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(c);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) f.set(model, read(cursor, i, f.getType()));
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        String s = c.getString(i);
        return s.isEmpty() ? null : s.charAt(0);
    }

    private static String columnType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "real";
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) return "integer";
        // Fields of any other type, such as java.util.Date, get no column here and are never
        // stored, whereas LitePal maps Date fields to a column.
        return null;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || columnType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        return list;
    }

    private static ContentValues values(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String k = f.getName();
                if (k.equals("id") || skipDefaults && (v == null || v.equals(false) || v instanceof Number && ((Number) v).doubleValue() == 0 || v.equals('\0'))) continue;
                if (v == null) values.putNull(k);
                else if (v instanceof Boolean) values.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(k, ((Number) v).longValue());
                else values.put(k, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    // Opens litepal.db on the running Application and makes (or widens) the class's table on first use.
    private static synchronized SQLiteDatabase db(Class<?> c) {
        Context app;
        try {
            // No LitePal.initialize call or LitePalApplication is needed here: the context comes
            // from the running process, and the file name is fixed rather than read from
            // litepal.xml.
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (database == null || app != application) {
            application = app;
            tables.clear();
            if (database != null) database.close();
            database = new SQLiteOpenHelper(app, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        if (tables.add(c)) {
            String table = c.getSimpleName();
            database.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            Set<String> have = new HashSet<>();
            try (Cursor cursor = database.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) have.add(cursor.getString(1).toLowerCase());
            }
            // Columns are only ever added here, and a field whose type changed keeps its old
            // column; LitePal's upgrade on a raised litepal.xml version also drops and retypes
            // columns.
            for (Field f : fields(c))
                if (have.add(f.getName().toLowerCase())) database.execSQL("alter table " + table + " add column " + f.getName() + " " + columnType(f.getType()));
        }
        return database;
    }
}
