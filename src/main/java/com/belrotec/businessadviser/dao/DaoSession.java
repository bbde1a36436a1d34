/*
 * Builds a greenDAO session that serves one DAO, for ShopCodeBean rows. The constructor copies
 * that DAO's config from the map, gives the copy an identity scope of the requested type, and
 * registers the DAO. clear() later empties that scope.
 */
package com.belrotec.businessadviser.dao;

import android.database.sqlite.SQLiteDatabase;

import com.belrotec.businessadviser.model.ShopCodeBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig shopCodeConfig;

	private final ShopCodeDao shoCodeDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// Cloning keeps this session's identity scope off the shared config in the map; a map
		// without a ShopCodeDao entry makes this line throw NullPointerException.
		shopCodeConfig = daoConfigMap.get(ShopCodeDao.class).clone();
		shopCodeConfig.initIdentityScope(type);
		shoCodeDao = new ShopCodeDao(shopCodeConfig, this);
		registerDao(ShopCodeBean.class, shoCodeDao);
	}

	public void clear() {
		shopCodeConfig.getIdentityScope().clear();
	}

	public ShopCodeDao getChatDao() {
		return shoCodeDao;
	}

}
