package com.sankuai.xm.base.tinyorm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.xm.base.db.DbConnection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A small object-table mapper: every non-static field of a {@link Table} class is a column of the
 * same name (long/int/short/byte/boolean as INTEGER, float/double as REAL, String as TEXT).
 */
public final class TinyOrm {
    private static final TinyOrm INSTANCE = new TinyOrm();

    public static TinyOrm getInstance() {
        return INSTANCE;
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static Table table(Class<?> cls) {
        Table t = cls.getAnnotation(Table.class);
        if (t == null) {
            throw new IllegalArgumentException(cls.getName() + " is not a table");
        }
        return t;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        return t == float.class || t == double.class ? "REAL" : "INTEGER";
    }

    public void createTable(SQLiteDatabase db, Class<?> cls) {
        Table t = table(cls);
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t.name()).append(" (");
        List<Field> cols = columns(cls);
        for (int i = 0; i < cols.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(cols.get(i).getName()).append(' ').append(sqlType(cols.get(i).getType()));
        }
        if (t.unique().length > 0) {
            sb.append(", UNIQUE (").append(android.text.TextUtils.join(", ", t.unique())).append(") ON CONFLICT REPLACE");
        }
        db.execSQL(sb.append(')').toString());
    }

    private static ContentValues values(Object obj) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(obj.getClass())) {
                Object v = f.get(obj);
                if (v == null) {
                    cv.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    cv.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    cv.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    cv.put(f.getName(), ((Number) v).longValue());
                } else {
                    cv.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    /** Inserts the row; false when the insert failed. */
    public boolean insert(DbConnection connection, Object obj) {
        return connection.insert(table(obj.getClass()).name(), values(obj), SQLiteDatabase.CONFLICT_NONE) != -1;
    }

    /** Inserts the row, replacing the row with the same unique columns. */
    public boolean insertOrUpdate(DbConnection connection, Object obj) {
        return connection.insert(table(obj.getClass()).name(), values(obj), SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** An object of cls filled from the cursor's current row (columns it lacks keep their defaults). */
    public <T> T fromCursor(Class<T> cls, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Field f : columns(cls)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(obj, cursor.getString(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(obj, cursor.getLong(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(obj, cursor.getInt(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(obj, cursor.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(obj, (byte) cursor.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(obj, cursor.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(obj, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(obj, cursor.getDouble(i));
                }
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
