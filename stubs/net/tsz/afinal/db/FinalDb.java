package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for afinal's FinalDb (not served): a small object store over Android's SQLite. Each
 * bean class gets a table named after it with one TEXT column per instance field; an int or
 * long field named "id" is the row id. Only the members the app calls are here.
 */
public class FinalDb {
    private final SQLiteDatabase db;

    private FinalDb(Context context, String dbName) {
        db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static FinalDb create(Context context, String dbName) {
        return new FinalDb(context, dbName);
    }

    public static FinalDb create(Context context) {
        return create(context, "afinal.db");
    }

    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        table(clazz);
        ContentValues values = new ContentValues();
        Field idField = null;
        for (Field f : fields(clazz)) {
            if (isId(f)) {
                idField = f;
                continue;
            }
            try {
                Object v = f.get(entity);
                values.put(f.getName(), v == null ? null : String.valueOf(v));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        long rowId = db.insert(name(clazz), null, values);
        if (idField != null) {
            setValue(entity, idField, String.valueOf(rowId));
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        table(clazz);
        List<T> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM " + name(clazz) + (strWhere == null || strWhere.length() == 0 ? "" : " WHERE " + strWhere), null);
        try {
            while (c.moveToNext()) {
                T item = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(isId(f) ? "_id" : f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        setValue(item, f, c.getString(i));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        table(clazz);
        db.execSQL("DELETE FROM " + name(clazz) + (strWhere == null || strWhere.length() == 0 ? "" : " WHERE " + strWhere));
    }

    private void table(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name(clazz) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(clazz)) {
            if (!isId(f)) {
                sql.append(", ").append(f.getName()).append(" TEXT");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    private static String name(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static boolean isId(Field f) {
        return f.getName().equals("id") && (f.getType() == int.class || f.getType() == long.class
                || f.getType() == Integer.class || f.getType() == Long.class);
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && simple(f.getType())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static boolean simple(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
    }

    private static void setValue(Object o, Field f, String s) {
        try {
            Class<?> t = f.getType();
            if (t == String.class) f.set(o, s);
            else if (t == int.class || t == Integer.class) f.set(o, Integer.valueOf(s));
            else if (t == long.class || t == Long.class) f.set(o, Long.valueOf(s));
            else if (t == boolean.class || t == Boolean.class) f.set(o, Boolean.valueOf(s));
            else if (t == double.class || t == Double.class) f.set(o, Double.valueOf(s));
            else if (t == float.class || t == Float.class) f.set(o, Float.valueOf(s));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
