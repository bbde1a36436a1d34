/*
 * Keeps a small SQLite table of browsed goods, keyed by goodsId, with an image URL, a name and a
 * whetherSuit text. insertProductInfo opens a writable database and looks up the id through
 * SearchData, which fills the shared list field. It inserts only when that list comes back empty,
 * then removes the oldest row once the count reaches 21. searchAllData returns every row as
 * BrowseRecordBean objects. Each method reassigns the shared db field, so SearchData relies on a
 * prior getWritableDatabase or getReadableDatabase call having set it.
 */
package com.belrotec.android.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrotec.android.entity.BrowseRecordBean;

import java.util.ArrayList;

public class BrowserDBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "browserecord.db";
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "browserecord";
	public static final String GOODS_ID = "goodsId";
	private static final String IMG_URL = "imgurl";
	private static final String GOODS_NAME = "goodsName";
	private static final String WHETHERSUIT = "whetherSuit";
	private ArrayList<BrowseRecordBean> list;
	private int num = 0;
	SQLiteDatabase db = null;

	/**
	 * The version argument is not used; SQLiteOpenHelper always receives DATABASE_VERSION.
	 */
	public BrowserDBHelper(Context context, int version) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// goodsId is the primary key, so a second row with the same id would be rejected;
		// insertProductInfo checks for the id before inserting.
		String CREAT_TABLE = "create table " + TABLE_NAME + " (" + GOODS_ID
				+ " text primary key," + IMG_URL + " text," + GOODS_NAME
				+ " text," + WHETHERSUIT + " text);";
		db.execSQL(CREAT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table together with all stored rows, then recreates it empty.
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void insertProductInfo(String goodsId, String imgurl,
			String goodsName, String whetherSuit) {
		db = this.getWritableDatabase();
		// Must run after db is set on the line above, because SearchData queries through that
		// field and refills list for the check below.
		this.SearchData(goodsId);
		StringBuffer sql = new StringBuffer();
		sql.append("insert into ").append(TABLE_NAME).append(" (" + GOODS_ID)
				.append(",imgurl,goodsName,whetherSuit) values(?, ?, ?, ?);");
		try {
			db.beginTransaction();
			// A duplicate id leaves list non-empty, so nothing is inserted and the row count stays
			// as it was.
			if (list.isEmpty()) {
				db.execSQL(sql.toString(), new Object[] { goodsId, imgurl,
						goodsName, whetherSuit });
			}
			// keep at most 20 records: drop the oldest one
			if (this.count() == 21) {
				// Ordering by rowid picks the earliest inserted row.
				db.execSQL("delete from browserecord where goodsId = (select goodsId from browserecord order by rowid limit 0,1);");
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// On failure setTransactionSuccessful is skipped, so endTransaction below rolls back
			// both the insert and any delete.
			e.getStackTrace();
		}
		db.endTransaction();
		db.close();
	}

	/**
	 * getReadableDatabase returns the database already open for writing, so the count includes the
	 * row just inserted in this transaction. With 20 stored rows, a new id makes 21, triggering
	 * the delete and leaving 20. If the query fails, num keeps its previous value.
	 */
	private int count() {
		db = this.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select count(*) from browserecord;", null);
			if (c.moveToNext()) {
				num = c.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return num;
	}

	/**
	 * Replaces list with a new one on each call, so an id not in the table leaves it empty; a
	 * failed query also leaves it empty or only partly filled.
	 */
	private void SearchData(String goodsId) {
		list = new ArrayList<BrowseRecordBean>();
		String[] colume = { GOODS_ID };
		String[] value = { goodsId };
		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, colume, GOODS_ID + "= ?", value, null,
					null, null);
			while (c.moveToNext()) {
				BrowseRecordBean mb = new BrowseRecordBean();
				mb.setGoodsId(c.getString(0));
				list.add(mb);
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * No ORDER BY is given, so rows come back in SQLite's default order; an empty table yields an
	 * empty list.
	 */
	public ArrayList<BrowseRecordBean> searchAllData() {
		db = this.getReadableDatabase();
		ArrayList<BrowseRecordBean> list = new ArrayList<BrowseRecordBean>();
		String[] colume = { GOODS_ID, IMG_URL, GOODS_NAME, WHETHERSUIT };
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, colume, null, null, null, null, null,
					null);
			while (cursor.moveToNext()) {
				BrowseRecordBean mb = new BrowseRecordBean();
				mb.setGoodsId(cursor.getString(0));
				mb.setImgurl(cursor.getString(1));
				mb.setGoodsName(cursor.getString(2));
				// whetherSuit is located by column name, while the other three rely on positions
				// matching the order of the colume array.
				mb.setWhetherSuit(cursor.getString(cursor
						.getColumnIndex(WHETHERSUIT)));
				list.add(mb);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closes the database in every case, so a later call must reopen it through the
			// helper.
			db.close();
		}
		return list;
	}
}
