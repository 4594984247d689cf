// Stand-in helper for the LitePal ORM library (org.litepal:core): how a model class maps to a table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A model class maps to the table named like the class, with "id INTEGER PRIMARY KEY
 * AUTOINCREMENT" and a column per non-static, non-transient field of a supported type (String,
 * int, long, short, byte, boolean, float, double and their boxes), superclass fields included.
 * A field named id or _id stands for the id column.
 */
public final class TableModel {
    public static final String ID_COLUMN = "id";

    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();

    private TableModel() {
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The fields stored as columns, superclass fields first. */
    public static List<Field> columnFields(Class<?> modelClass) {
        List<Field> cached = COLUMNS.get(modelClass);
        if (cached != null) {
            return cached;
        }
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null || isIdField(field)) {
                    continue;
                }
                if (names.add(field.getName().toLowerCase(Locale.ROOT))) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        List<Field> result = Collections.unmodifiableList(fields);
        COLUMNS.put(modelClass, result);
        return result;
    }

    /** The SQLite type of a field type, or null when the type is not stored. */
    public static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        // Types outside this list give null, so such fields are left out of the table. LitePal
        // itself also stores java.util.Date fields, so a Date field that LitePal would persist is
        // silently dropped by this stub.
        return null;
    }

    private static boolean isIdField(Field field) {
        String name = field.getName();
        return ID_COLUMN.equalsIgnoreCase(name) || "_id".equalsIgnoreCase(name);
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /** Creates the table when it is missing and adds the columns it lacks. */
    public static void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        // Tables are created, and missing columns added, on every call here, and columns are only
        // ever added, never removed or retyped. LitePal instead builds and upgrades its tables
        // from the classes mapped in litepal.xml, driven by the database version set there.
        String table = tableName(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(modelClass)) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        }
        for (Field field : columnFields(modelClass)) {
            if (!existing.contains(field.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName())
                        + ' ' + sqlType(field.getType()));
            }
        }
    }

    /** The column values of a model object. */
    public static ContentValues toContentValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(model.getClass())) {
                String column = field.getName();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(column, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read the fields of " + model.getClass().getName(), e);
        }
        return values;
    }

    /** Builds an object from the cursor's current row and gives it the row id. */
    public static <T> T fromRow(Class<T> modelClass, Cursor cursor) {
        T model = newInstance(modelClass);
        try {
            for (Field field : columnFields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                    continue;
                }
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                }
            }
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN));
            if (model instanceof LitePalSupport) {
                ((LitePalSupport) model).baseObjId = id;
            }
            setIdFields(modelClass, model, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot set the fields of " + modelClass.getName(), e);
        }
        return model;
    }

    /** Writes the row id into fields named id or _id, as LitePal does. */
    static void setIdFields(Class<?> modelClass, Object model, long id) throws IllegalAccessException {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !isIdField(field)) {
                    continue;
                }
                Class<?> type = field.getType();
                field.setAccessible(true);
                if (type == long.class || type == Long.class) {
                    field.set(model, id);
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, (int) id);
                }
            }
        }
    }

    /**
     * A new object from the no-argument constructor, else from the constructor with the fewest
     * parameters, fed null, 0 or false; the row's values are set afterwards.
     */
    private static <T> T newInstance(Class<T> modelClass) {
        Constructor<?>[] constructors = modelClass.getDeclaredConstructors();
        if (constructors.length == 0) {
            throw new IllegalStateException(modelClass.getName() + " has no constructor");
        }
        Arrays.sort(constructors, new Comparator<Constructor<?>>() {
            @Override
            public int compare(Constructor<?> a, Constructor<?> b) {
                return Integer.compare(a.getParameterTypes().length, b.getParameterTypes().length);
            }
        });
        Constructor<?> constructor = constructors[0];
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = defaultValue(types[i]);
        }
        try {
            constructor.setAccessible(true);
            return modelClass.cast(constructor.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        return 0;
    }
}
