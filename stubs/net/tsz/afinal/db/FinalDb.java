/*
 * Maps plain bean classes to SQLite tables by reflection. Each public call first runs table(),
 * which creates the class's table if it is absent, using the fields that fields() selects. save
 * and the delete methods then build SQL from those same fields. query() turns each row back into a
 * new instance through the no-argument constructor, and setValue() parses each stored string into
 * the field's type.
 */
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
 * bean class gets a table named after it with one TEXT column per simple instance field; the
 * field "id" is the key (a numeric id left at 0 takes the row's id on save). Only the members the
 * app calls are here.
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
        for (Field f : fields(clazz)) {
            Object v = getValue(entity, f);
            values.put(f.getName(), v == null ? null : String.valueOf(v));
        }
        long rowId = db.insert(name(clazz), null, values);
        Field idField = idField(clazz);
        // a numeric id left at 0 takes the row's id, as an auto-increment key would
        if (idField != null && idField.getType() != String.class && "0".equals(String.valueOf(getValue(entity, idField)))) {
            setValue(entity, idField, String.valueOf(rowId));
            ContentValues id = new ContentValues();
            id.put("id", String.valueOf(rowId));
            db.update(name(clazz), id, "rowid = ?", new String[]{String.valueOf(rowId)});
        }
    }

    public <T> T findById(Object id, Class<T> clazz) {
        table(clazz);
        List<T> list = query(clazz, "id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public void delete(Object entity) {
        table(entity.getClass());
        Field idField = idField(entity.getClass());
        if (idField != null) {
            db.delete(name(entity.getClass()), "id = ?", new String[]{String.valueOf(getValue(entity, idField))});
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        table(clazz);
        return query(clazz, strWhere, null);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM " + name(clazz) + (where == null || where.length() == 0 ? "" : " WHERE " + where), args);
        try {
            while (c.moveToNext()) {
                T item = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(f.getName());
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
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name(clazz) + " (");
        List<Field> fields = fields(clazz);
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(fields.get(i).getName()).append(" TEXT");
        }
        db.execSQL(sql.append(fields.isEmpty() ? "_empty TEXT)" : ")").toString());
    }

    private static String name(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals("id")) {
                return f;
            }
        }
        return null;
    }

    private static Object getValue(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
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
