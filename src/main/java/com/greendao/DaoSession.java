/*
 * Builds the DAOs for one session. For each of the seven entity types, the constructor clones the
 * master's DaoConfig, installs an identity scope of the requested type on the clone, and creates
 * the DAO with that config and this session. It then registers the DAO under its entity class. The
 * registration lets AbstractDaoSession's generic calls find the right DAO from an entity's class,
 * and the kept configs let clear() reach every identity cache. Configs must be prepared before the
 * DAOs are built, because each DAO takes its config when it is constructed.
 */
package com.greendao;

import com.valnerix.yjw.simulatedfinancialplatform.entity.table.BrowsingHistoryTable;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.TestGreenDao;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.UserAttentionTable;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointEverydayTaskBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointExchangeBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointRecordBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointTaskBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so that clear() can later reach each identity scope this session owns.
     */
    public final DaoConfig browsingHistoryTableDaoConfig;
    public final DaoConfig pointEverydayTaskBeanDaoConfig;
    public final DaoConfig pointExchangeBeanDaoConfig;
    public final DaoConfig pointRecordBeanDaoConfig;
    public final DaoConfig pointTaskBeanDaoConfig;
    public final DaoConfig testGreenDaoDaoConfig;
    public final DaoConfig userAttentionTableDaoConfig;

    public final BrowsingHistoryTableDao browsingHistoryTableDao;
    public final PointEverydayTaskBeanDao pointEverydayTaskBeanDao;
    public final PointExchangeBeanDao pointExchangeBeanDao;
    public final PointRecordBeanDao pointRecordBeanDao;
    public final PointTaskBeanDao pointTaskBeanDao;
    public final TestGreenDaoDao testGreenDaoDao;
    public final UserAttentionTableDao userAttentionTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map is shared by every session from one DaoMaster. Cloning gives this session its
        // own config, so installing its identity scope does not affect other sessions.
        browsingHistoryTableDaoConfig = daoConfigMap.get(BrowsingHistoryTableDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice through this session returns
        // the same object; IdentityScopeType.None keeps no cache.
        browsingHistoryTableDaoConfig.initIdentityScope(type);

        pointEverydayTaskBeanDaoConfig = daoConfigMap.get(PointEverydayTaskBeanDao.class).clone();
        pointEverydayTaskBeanDaoConfig.initIdentityScope(type);

        pointExchangeBeanDaoConfig = daoConfigMap.get(PointExchangeBeanDao.class).clone();
        pointExchangeBeanDaoConfig.initIdentityScope(type);

        pointRecordBeanDaoConfig = daoConfigMap.get(PointRecordBeanDao.class).clone();
        pointRecordBeanDaoConfig.initIdentityScope(type);

        pointTaskBeanDaoConfig = daoConfigMap.get(PointTaskBeanDao.class).clone();
        pointTaskBeanDaoConfig.initIdentityScope(type);

        testGreenDaoDaoConfig = daoConfigMap.get(TestGreenDaoDao.class).clone();
        testGreenDaoDaoConfig.initIdentityScope(type);

        userAttentionTableDaoConfig = daoConfigMap.get(UserAttentionTableDao.class).clone();
        userAttentionTableDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO reach back to the session that owns it.
        browsingHistoryTableDao = new BrowsingHistoryTableDao(browsingHistoryTableDaoConfig, this);
        pointEverydayTaskBeanDao = new PointEverydayTaskBeanDao(pointEverydayTaskBeanDaoConfig, this);
        pointExchangeBeanDao = new PointExchangeBeanDao(pointExchangeBeanDaoConfig, this);
        pointRecordBeanDao = new PointRecordBeanDao(pointRecordBeanDaoConfig, this);
        pointTaskBeanDao = new PointTaskBeanDao(pointTaskBeanDaoConfig, this);
        testGreenDaoDao = new TestGreenDaoDao(testGreenDaoDaoConfig, this);
        userAttentionTableDao = new UserAttentionTableDao(userAttentionTableDaoConfig, this);

        // The keys are entity classes, so a generic session call given a BrowsingHistoryTable
        // object is routed to browsingHistoryTableDao.
        registerDao(BrowsingHistoryTable.class, browsingHistoryTableDao);
        registerDao(PointEverydayTaskBean.class, pointEverydayTaskBeanDao);
        registerDao(PointExchangeBean.class, pointExchangeBeanDao);
        registerDao(PointRecordBean.class, pointRecordBeanDao);
        registerDao(PointTaskBean.class, pointTaskBeanDao);
        registerDao(TestGreenDao.class, testGreenDaoDao);
        registerDao(UserAttentionTable.class, userAttentionTableDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config held by this session. A newly added DAO config
     * has to be listed here as well, or clear() skips it.
     */
    public void clear() {
        // After clearing, objects loaded earlier are no longer returned for their keys, and the
        // next load reads the row again.
        browsingHistoryTableDaoConfig.clearIdentityScope();
        pointEverydayTaskBeanDaoConfig.clearIdentityScope();
        pointExchangeBeanDaoConfig.clearIdentityScope();
        pointRecordBeanDaoConfig.clearIdentityScope();
        pointTaskBeanDaoConfig.clearIdentityScope();
        testGreenDaoDaoConfig.clearIdentityScope();
        userAttentionTableDaoConfig.clearIdentityScope();
    }

    public BrowsingHistoryTableDao getBrowsingHistoryTableDao() {
        return browsingHistoryTableDao;
    }

    public PointEverydayTaskBeanDao getPointEverydayTaskBeanDao() {
        return pointEverydayTaskBeanDao;
    }

    public PointExchangeBeanDao getPointExchangeBeanDao() {
        return pointExchangeBeanDao;
    }

    public PointRecordBeanDao getPointRecordBeanDao() {
        return pointRecordBeanDao;
    }

    public PointTaskBeanDao getPointTaskBeanDao() {
        return pointTaskBeanDao;
    }

    public TestGreenDaoDao getTestGreenDaoDao() {
        return testGreenDaoDao;
    }

    /**
     * Each getter returns the same instance as its public field; every session holds its own set
     * of DAOs.
     */
    public UserAttentionTableDao getUserAttentionTableDao() {
        return userAttentionTableDao;
    }

}
