/*
 * Gives callers one lazily created access point to stored shop-code records. The first getInstance
 * call fetches the application's DaoSession and caches its ShopCodeDao, which every query method
 * then uses. The methods check whether a code exists, insert or replace a record, and list up to
 * ten records of a type, newest Time first, optionally narrowed to codes starting with a prefix.
 */
package com.belrotec.businessadviser.dao;

import android.content.Context;

import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.businessadviser.model.ShopCodeBean;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DbService {
	
	private DaoSession mDaoSession;
	private static final String TAG = "DbService";
	private static DbService instance;
	private static Context appContext;
	private ShopCodeDao shopCodeDao;

	public static DbService getInstance(Context context) {
		// Once the instance exists, the context given on any later call is ignored.
		if (instance == null) {
			instance = new DbService();
			if (appContext == null) {
				appContext = context.getApplicationContext();
			}
			instance.mDaoSession = UILApplication.getDaoSession(context);
			instance.shopCodeDao = instance.mDaoSession.getChatDao();
		}
		return instance;
	}

	public boolean isContain(String shopNo) {
		QueryBuilder<ShopCodeBean> cq = shopCodeDao.queryBuilder();
		cq.where(ShopCodeDao.Properties.Code.eq(shopNo));
		cq.buildCount().count();
		return (cq.buildCount().count() > 0);
	}

	public void InsertTagTable(ShopCodeBean item) {
		shopCodeDao.insertOrReplace(item);
	}

	public List<ShopCodeBean> GetNewData(String shopCode, String type) {
		QueryBuilder<ShopCodeBean> qb = shopCodeDao.queryBuilder();
		// LIKE with a trailing % makes this a prefix match, so "A1" also finds "A10" and "A1B"; a
		// % or _ inside shopCode acts as a wildcard too.
		qb.where(com.belrotec.businessadviser.dao.ShopCodeDao.Properties.Code
				.like(shopCode + "%"), com.belrotec.businessadviser.dao.ShopCodeDao.Properties.Type
				.eq(type));
		// The built SQL applies the limit after the ordering, so these are the ten most recent
		// matches.
		qb.limit(10);
		qb.orderDesc(ShopCodeDao.Properties.Time);
		return qb.list();
	}

	public List<ShopCodeBean> GetNewTenData(String type) {
		QueryBuilder<ShopCodeBean> qb = shopCodeDao.queryBuilder();
		qb.where(com.belrotec.businessadviser.dao.ShopCodeDao.Properties.Type
				.eq(type));
		qb.limit(10);
		qb.orderDesc(ShopCodeDao.Properties.Time);
		return qb.list();
	}

}
