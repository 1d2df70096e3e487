/*
 * Shared facade that fetches DAOs from AppDataBase.Companion.getInstance() on each call, keeping
 * no DAO references itself.
 */
package com.fenvaro.lib_data.db;

import app.dao.CollectDao;
import app.dao.PicDao;

public final class DaoProvider {

    public static final DaoProvider instance = new DaoProvider();

    public final PicDao getDownloadPicDao() {
        return AppDataBase.Companion.getInstance().getDownloadPicDao();
    }

    public final CollectDao getCollectDao() {
        return AppDataBase.Companion.getInstance().getCollectDao();
    }
}
