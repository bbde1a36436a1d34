/*
 * Maps ShopCodeBean to the SQLite table SHOP_CODE for greenDAO: it creates and drops the table,
 * binds a bean's fields into insert statements, and reads rows back into beans. The column order
 * is _id, CODE, TIME, TYPE everywhere, matching the Properties ordinals. The row id that SQLite
 * gives on insert is written back into the bean.
 */
package com.belrotec.businessadviser.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.belrotec.businessadviser.model.ShopCodeBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHOP_CODE".
 */
public class ShopCodeDao extends AbstractDao<ShopCodeBean, Long> {

    public static final String TABLENAME = "SHOP_CODE";

    public static class Properties {
        /**
         * The ordinals follow the column order; reordering them here without changing createTable,
         * bindValues and readEntity misreads the columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
    }

    public ShopCodeDao(DaoConfig config) {
        super(config);
    }

    public ShopCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the create is skipped when the table already exists, so opening
        // an existing database keeps its rows.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_CODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CODE\" TEXT," +
                "\"TIME\" TEXT," +
                "\"TYPE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_CODE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShopCodeBean entity) {
        // Clearing first keeps a value from the previous bean out of any slot left unbound for a
        // null field, so null fields go in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind indexes start at 1, one above the column's cursor index; a null id lets
        // AUTOINCREMENT choose it.
        if (id != null) stmt.bindLong(1, id);
        if (entity.getCode() != null) stmt.bindString(2, entity.getCode());
        if (entity.getTime() != null) stmt.bindString(3, entity.getTime());
        if (entity.getType() != null) stmt.bindString(4, entity.getType());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ShopCodeBean readEntity(Cursor cursor, int offset) {
        ShopCodeBean entity = new ShopCodeBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ShopCodeBean entity, int offset) {
        // offset is where the row's _id sits in the cursor; the other three columns follow at
        // offset plus 1 to 3.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(ShopCodeBean entity, long rowId) {
        // Gives the bean its new key, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ShopCodeBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
