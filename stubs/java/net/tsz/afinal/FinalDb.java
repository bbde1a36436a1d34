// Stand-in for afinal's FinalDb (not served by any registry): keeps plain objects in SQLite, one
// table a class (@Table name, else the class name with "_" for "."), one column a field of a
// simple type; the key is the @Id field, else the field "id" or "_id", numbered by SQLite.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {

    private static final String DB_NAME = "afinal.db";
    private static FinalDb instance;

    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    private FinalDb(Context context) {
        db = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static synchronized FinalDb create(Context context) {
        if (instance == null || !instance.db.isOpen()) instance = new FinalDb(context);
        return instance;
    }

    /**
     * afinal's save leaves the object as it was, and saveBindId is the call that writes the key
     * back; this save writes the new row id into a numeric key field.
     */
    public synchronized void save(Object entity) {
        Class<?> type = entity.getClass();
        table(type);
        Field id = idField(type);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(type)) {
                Object v = f.get(entity);
                if (f.equals(id) && isNumber(f.getType()) && (v == null || ((Number) v).longValue() == 0)) continue;
                if (v == null) values.putNull(column(f));
                else if (v instanceof Boolean) values.put(column(f), (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) values.put(column(f), ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(column(f), ((Number) v).longValue());
                else values.put(column(f), v.toString());
            }
            long row = db.insert(tableName(type), null, values);
            if (id != null && row >= 0 && isNumber(id.getType())) setNumber(entity, id, row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> List<T> findAll(Class<T> type) {
        return query(type, null, null);
    }

    public <T> List<T> findAll(Class<T> type, String orderBy) {
        return query(type, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> type, String strWhere) {
        return query(type, strWhere, null);
    }

    public synchronized void delete(Object entity) {
        Field id = idField(entity.getClass());
        try {
            deleteById(entity.getClass(), id.get(entity));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void deleteById(Class<?> type, Object id) {
        table(type);
        db.delete(tableName(type), column(idField(type)) + "=?", new String[]{String.valueOf(id)});
    }

    public synchronized void deleteAll(Class<?> type) {
        table(type);
        db.delete(tableName(type), null, null);
    }

    private synchronized <T> List<T> query(Class<T> type, String where, String orderBy) {
        table(type);
        List<T> list = new ArrayList<>();
        try (Cursor c = db.query(tableName(type), null, where, null, null, null, orderBy)) {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T item = ctor.newInstance();
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(column(f));
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(item, c.getString(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(item, c.getLong(i) != 0);
                    else setNumber(item, f, t == double.class || t == Double.class || t == float.class || t == Float.class
                                ? (Object) c.getDouble(i) : (Object) c.getLong(i));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private void table(Class<?> type) {
        if (created.contains(type)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type)).append(" (");
        Field id = idField(type);
        String sep = "";
        for (Field f : columns(type)) {
            sql.append(sep).append(column(f));
            Class<?> t = f.getType();
            if (f.equals(id) && isNumber(t)) sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            else sql.append(t == String.class ? " TEXT" : t == double.class || t == Double.class
                    || t == float.class || t == Float.class ? " REAL" : " INTEGER");
            if (f.equals(id) && !isNumber(t)) sql.append(" PRIMARY KEY");
            sep = ", ";
        }
        db.execSQL(sql.append(")").toString());
        created.add(type);
    }

    private static String tableName(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        return t != null ? t.name() : type.getName().replace('.', '_').replace('$', '_');
    }

    /**
     * Only strings, numbers and booleans become columns, while afinal also stores java.util.Date
     * fields; Date and relation fields are skipped here, so after a query they hold whatever the
     * no-argument constructor gave them.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                Class<?> t = f.getType();
                if (t != String.class && !t.isPrimitive() && !isNumber(t) && t != Boolean.class) continue;
                if (t == char.class || t == byte.class) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) {
        Field byName = null;
        for (Field f : columns(type)) {
            if (f.isAnnotationPresent(Id.class)) return f;
            if (byName == null && (f.getName().equals("id") || f.getName().equals("_id"))) byName = f;
        }
        if (byName == null) throw new IllegalStateException(type.getName() + " has no id field");
        return byName;
    }

    private static String column(Field f) {
        Id id = f.getAnnotation(Id.class);
        return id != null && !id.column().isEmpty() ? id.column() : f.getName();
    }

    private static boolean isNumber(Class<?> t) {
        return Number.class.isAssignableFrom(t) || (t.isPrimitive() && t != boolean.class && t != char.class);
    }

    private static void setNumber(Object target, Field f, Object value) throws IllegalAccessException {
        Number n = (Number) value;
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) f.set(target, n.intValue());
        else if (t == long.class || t == Long.class) f.set(target, n.longValue());
        else if (t == short.class || t == Short.class) f.set(target, n.shortValue());
        else if (t == double.class || t == Double.class) f.set(target, n.doubleValue());
        else if (t == float.class || t == Float.class) f.set(target, n.floatValue());
    }
}
