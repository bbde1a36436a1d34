/*
 * Records purchased goods by goodsId with a name and a whetherSuit text, using the same shape as
 * BrowserDBHelper without an image column. onCreate builds the purchaserecord table, and
 * insertProductInfo inserts into it. The duplicate lookup, the count, the trim delete and
 * searchAllData all read the browserecord table. The call order matches the browse helper: open
 * writable, run SearchData to fill list, insert if empty, count, and delete one row when the count
 * hits 21.
 */
package com.belrotec.android.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrotec.android.entity.BrowseRecordBean;

import java.util.ArrayList;

public class PurchaseRecordDBHelper extends SQLiteOpenHelper {
	/**
	 * Shares its file name with BrowserDBHelper, so both helpers open the same SQLite database
	 * file.
	 */
	private static final String DATABASE_NAME = "browserecord.db";
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "purchaserecord";
	public static final String GOODS_ID = "goodsId";
	private static final String GOODS_NAME = "goodsName";
	private static final String WHETHERSUIT = "whetherSuit";
	private ArrayList<BrowseRecordBean> list;
	private int num = 0;
	SQLiteDatabase db = null;

	public PurchaseRecordDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// goodsId is the primary key here as well; there is no imgurl column.
		String CREAT_TABLE = "create table " + TABLE_NAME + " (" + GOODS_ID
				+ " text primary key," + GOODS_NAME + " text," + WHETHERSUIT
				+ " text);";
		db.execSQL(CREAT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void insertProductInfo(String goodsId, String goodsName,
			String whetherSuit) {
		db = this.getWritableDatabase();
		// Fills list from browserecord using the db opened just above; an empty list is what
		// allows the insert below.
		this.SearchData(goodsId);
		StringBuffer sql = new StringBuffer();
		sql.append("insert into ").append(TABLE_NAME).append(" (" + GOODS_ID)
				.append(",goodsName,whetherSuit) values(?, ?, ?);");
		try {
			db.beginTransaction();
			if (list.isEmpty()) {
				db.execSQL(sql.toString(), new Object[] { goodsId, goodsName,
						whetherSuit });
			}
			// This delete has no ORDER BY, so which row limit 0,1 selects is left to SQLite. It
			// runs only when the count is exactly 21.
			if (this.count() == 21) {
				db.execSQL("delete from browserecord where goodsId = (select goodsId from browserecord limit 0,1);");
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// A failure skips setTransactionSuccessful, so endTransaction rolls back the whole
			// step.
			e.getStackTrace();
		}
		db.endTransaction();
		db.close();
	}

	/**
	 * Rebuilds list on each call from rows in browserecord matching goodsId; a query error leaves
	 * it empty or partial.
	 */
	private void SearchData(String goodsId) {
		list = new ArrayList<BrowseRecordBean>();
		String[] colume = { GOODS_ID };
		String[] value = { goodsId };
		Cursor c = null;
		try {
			c = db.query("browserecord", colume, GOODS_ID + "= ?", value, null,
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
	 * Counts rows in browserecord. If the query fails, num keeps its previous value, so a stale
	 * count can be returned.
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
	 * Each bean receives the id, name and whetherSuit, and imgurl is left unset. The database is
	 * closed in finally, and an empty result gives an empty list.
	 */
	public ArrayList<BrowseRecordBean> searchAllData() {
		db = this.getReadableDatabase();
		ArrayList<BrowseRecordBean> list = new ArrayList<BrowseRecordBean>();
		String[] colume = { GOODS_ID, GOODS_NAME, WHETHERSUIT };
		Cursor cursor = null;
		try {
			cursor = db.query("browserecord", colume, null, null, null, null, null,
					null);
			while (cursor.moveToNext()) {
				BrowseRecordBean mb = new BrowseRecordBean();
				mb.setGoodsId(cursor.getString(0));
				mb.setGoodsName(cursor.getString(1));
				mb.setWhetherSuit(cursor.getString(cursor
						.getColumnIndex(WHETHERSUIT)));
				list.add(mb);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return list;
	}
}
