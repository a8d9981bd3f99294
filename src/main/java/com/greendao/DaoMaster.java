/*
 * Holds schema version 1 and the seven DAO classes of the schema. createAllTables and
 * dropAllTables run each DAO's static DDL in a fixed order, and the constructor registers every
 * DAO class so the base class builds one DaoConfig per class into daoConfigMap. newSession passes
 * that map to DaoSession, so the order is: open a database, build a DaoMaster on it, then open
 * sessions. OpenHelper creates all tables when the database is first created. DevOpenHelper
 * answers any version increase by dropping and recreating every table, which discards all stored
 * rows.
 */
package com.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BrowsingHistoryTableDao.createTable(db, ifNotExists);
        PointEverydayTaskBeanDao.createTable(db, ifNotExists);
        PointExchangeBeanDao.createTable(db, ifNotExists);
        PointRecordBeanDao.createTable(db, ifNotExists);
        PointTaskBeanDao.createTable(db, ifNotExists);
        TestGreenDaoDao.createTable(db, ifNotExists);
        UserAttentionTableDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BrowsingHistoryTableDao.dropTable(db, ifExists);
        PointEverydayTaskBeanDao.dropTable(db, ifExists);
        PointExchangeBeanDao.dropTable(db, ifExists);
        PointRecordBeanDao.dropTable(db, ifExists);
        PointTaskBeanDao.dropTable(db, ifExists);
        TestGreenDaoDao.dropTable(db, ifExists);
        UserAttentionTableDao.dropTable(db, ifExists);
    }

    /** Opens a writable database through a {@link DevOpenHelper} and starts a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before returning,
        // so the tables exist by the time the DaoMaster is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed because onCreate runs on a new, empty database; a plain CREATE TABLE
            // would fail if the table already existed.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a table the old schema never had. onCreate
            // then rebuilds every table from the current definitions.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase adapter, so both
        // constructors end in the same setup.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO that DaoSession looks up must be registered here. If one is missing,
        // daoConfigMap has no entry for it and DaoSession's clone() call throws
        // NullPointerException.
        registerDaoClass(BrowsingHistoryTableDao.class);
        registerDaoClass(PointEverydayTaskBeanDao.class);
        registerDaoClass(PointExchangeBeanDao.class);
        registerDaoClass(PointRecordBeanDao.class);
        registerDaoClass(PointTaskBeanDao.class);
        registerDaoClass(TestGreenDaoDao.class);
        registerDaoClass(UserAttentionTableDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session. Pass another type to the overload below to change it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
