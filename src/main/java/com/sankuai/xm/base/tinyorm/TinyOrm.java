/*
 * Builds tables, rows and objects from @Table classes by reflection. createTable turns a class's
 * columns into a CREATE TABLE statement. values turns an object into ContentValues for insert and
 * insertOrUpdate, and fromCursor fills an object from one cursor row. All three take the column
 * list from the same columns helper, so a field added to an entity shows up in each of them.
 */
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
        // Walks from the class up through its superclasses, so inherited fields are columns too;
        // the class's own fields come first.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Skips static, transient and synthetic fields. setAccessible lets the later reads
                // and writes reach private fields.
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
        // Only classes annotated with @Table can be stored; any other class fails here before any
        // SQL runs.
        if (t == null) {
            throw new IllegalArgumentException(cls.getName() + " is not a table");
        }
        return t;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        // Every type other than String, float and double maps to INTEGER, including the boxed
        // Float and Double.
        return t == float.class || t == double.class ? "REAL" : "INTEGER";
    }

    public void createTable(SQLiteDatabase db, Class<?> cls) {
        Table t = table(cls);
        // IF NOT EXISTS lets this run on every open without error once the table exists; it does
        // not add columns to an existing table.
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t.name()).append(" (");
        List<Field> cols = columns(cls);
        for (int i = 0; i < cols.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(cols.get(i).getName()).append(' ').append(sqlType(cols.get(i).getType()));
        }
        // Example: a long field id and a String field name in table t with unique {"id"} give
        // CREATE TABLE IF NOT EXISTS t (id INTEGER, name TEXT, UNIQUE (id) ON CONFLICT REPLACE).
        if (t.unique().length > 0) {
            // Because REPLACE is declared on the constraint, even a plain insert replaces an
            // existing row with the same unique values instead of failing.
            sb.append(", UNIQUE (").append(android.text.TextUtils.join(", ", t.unique())).append(") ON CONFLICT REPLACE");
        }
        db.execSQL(sb.append(')').toString());
    }

    private static ContentValues values(Object row) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(row.getClass())) {
                Object v = f.get(row);
                // Null object fields are stored as SQL NULL, and fromCursor skips those on the way
                // back.
                if (v == null) {
                    cv.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    // Booleans are stored as 1 or 0; fromCursor reads any non-zero value as true.
                    cv.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    // Float and Double go in as double. All other numbers are widened to long, so
                    // a short 7 is stored as 7L.
                    cv.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    cv.put(f.getName(), ((Number) v).longValue());
                } else {
                    // Any other type, such as a char, is stored as its toString() text.
                    cv.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    /** Inserts the row; false when the insert failed. */
    public boolean insert(DbConnection connection, Object row) {
        // CONFLICT_NONE leaves conflicts to the table's own rules, so on a table with unique
        // columns this also replaces the old row. A -1 row id maps to false.
        return connection.insert(table(row.getClass()).name(), values(row), SQLiteDatabase.CONFLICT_NONE) != -1;
    }

    /** Inserts the row, replacing the row with the same unique columns. */
    public boolean insertOrUpdate(DbConnection connection, Object row) {
        // CONFLICT_REPLACE deletes any row that clashes on a unique constraint and then inserts,
        // so the new row gets a new row id.
        return connection.insert(table(row.getClass()).name(), values(row), SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** An object of cls filled from the cursor's current row (columns it lacks keep their defaults). */
    public <T> T fromCursor(Class<T> cls, Cursor cursor) {
        try {
            // The class needs a no-argument constructor, which may be private; without one, the
            // call ends in IllegalStateException.
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T row = ctor.newInstance();
            for (Field f : columns(cls)) {
                int columnIndex = cursor.getColumnIndex(f.getName());
                // Columns the cursor lacks and NULL values are skipped, so those fields keep
                // whatever the constructor set.
                if (columnIndex < 0 || cursor.isNull(columnIndex)) {
                    continue;
                }
                // Field types not covered below, such as char, are never filled here, although
                // values stores them as text.
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(row, cursor.getString(columnIndex));
                } else if (t == long.class || t == Long.class) {
                    f.set(row, cursor.getLong(columnIndex));
                } else if (t == int.class || t == Integer.class) {
                    f.set(row, cursor.getInt(columnIndex));
                } else if (t == short.class || t == Short.class) {
                    f.set(row, cursor.getShort(columnIndex));
                } else if (t == byte.class || t == Byte.class) {
                    // The value is read as an int and cast, so a stored value outside -128..127
                    // wraps; for example, 200 becomes -56.
                    f.set(row, (byte) cursor.getInt(columnIndex));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(row, cursor.getInt(columnIndex) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(row, cursor.getFloat(columnIndex));
                } else if (t == double.class || t == Double.class) {
                    f.set(row, cursor.getDouble(columnIndex));
                }
            }
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
