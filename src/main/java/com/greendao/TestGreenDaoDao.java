package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnerix.yjw.simulatedfinancialplatform.entity.table.TestGreenDao;

import l.a.b.a_2;
import l.a.b.g_2;
import l.a.b.j.c_2;

/** 
 * DAO for table "TEST_GREEN_DAO".
*/
public class TestGreenDaoDao extends a_2<TestGreenDao, Long> {

    public static final String TABLENAME = "TEST_GREEN_DAO";

    /**
     * Properties of entity TestGreenDao.
     */
    public static class Properties {
        public final static g_2 Id = new g_2(0, Long.class, "id", true, "_id");
    }


    public TestGreenDaoDao(l.a.b.l.a_2 config) {
        super(config);
    }
    
    public TestGreenDaoDao(l.a.b.l.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(l.a.b.j.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite may hand out the id of a deleted highest row again.
        db.a("CREATE TABLE " + constraint + "\"TEST_GREEN_DAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(l.a.b.j.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_GREEN_DAO\"";
        db.a(sql);
    }

    @Override
    public final void bindValues(c_2 stmt, TestGreenDao entity) {
        // Uses the same 1-based index as the SQLiteStatement overload below.
        stmt.b();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TestGreenDao entity) {
        // The statement is reused across rows, so clearing first stops a previous id leaking into
        // a row whose id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the parameter NULL, so SQLite picks the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TestGreenDao readEntity(Cursor cursor, int offset) {
        TestGreenDao entity = new TestGreenDao(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TestGreenDao entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    public final Long updateKeyAfterInsert(TestGreenDao entity, long rowId) {
        // The rowid is the _id value, since INTEGER PRIMARY KEY aliases it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TestGreenDao entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestGreenDao entity) {
        // A null entity throws NullPointerException here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
