/*
 * Maps TestGreenDao objects to the TEST_GREEN_DAO table, whose only column is the _id key.
 * createTable and dropTable manage the schema, bindValues writes the id, and readEntity, readKey
 * and updateKeyAfterInsert move it back and forth between cursor and entity.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnerix.yjw.simulatedfinancialplatform.entity.table.TestGreenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEST_GREEN_DAO".
*/
public class TestGreenDaoDao extends AbstractDao<TestGreenDao, Long> {

    public static final String TABLENAME = "TEST_GREEN_DAO";

    /**
     * Properties of entity TestGreenDao.
     */
    public static class Properties {
        /**
         * The sole property: ordinal 0, Long id, stored in _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public TestGreenDaoDao(DaoConfig config) {
        super(config);
    }
    
    public TestGreenDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes _id the row id, so after the highest row
        // is deleted SQLite may give its id to a later insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_GREEN_DAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_GREEN_DAO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TestGreenDao entity) {
        // Clearing leaves parameter 1 NULL when the id is null, and SQLite then assigns the next
        // row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TestGreenDao entity) {
        // Same binding for Android's own statement type; keep it matching the overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With only one column, the key sits at the row's offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TestGreenDao readEntity(Cursor cursor, int offset) {
        // A NULL _id becomes a null Long rather than 0.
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
        // Copies the row id chosen by SQLite into the entity, for example 7 after the seventh row
        // is inserted into an empty table.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TestGreenDao entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestGreenDao entity) {
        // A null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True because the entity exposes setId, which the in-place readEntity uses.
        return true;
    }
    
}
