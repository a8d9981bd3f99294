/*
 * Maps PointTaskBean objects to the POINT_TASK_BEAN table for greenDAO's AbstractDao. bindValues
 * writes fields into statement parameters, and readEntity and readKey read them back from cursors.
 * One column order binds the code together: a field's Properties ordinal is its cursor offset, and
 * the ordinal plus one is its bind index. TASK_ID is unique, so each non-null task id can occur
 * only once in the table. Inserts fill in the entity's id through updateKeyAfterInsert.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointTaskBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POINT_TASK_BEAN".
*/
public class PointTaskBeanDao extends AbstractDao<PointTaskBean, Long> {

    public static final String TABLENAME = "POINT_TASK_BEAN";

    /**
     * Properties of entity PointTaskBean.
     */
    public static class Properties {
        /**
         * Properties give query code typed handles to each column; the first constructor argument
         * is the ordinal used for binding and reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TaskId is nullable but backed by a UNIQUE column, so a second row with the same non-null
         * taskId is rejected while any number of NULL taskIds are allowed.
         */
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Hint = new Property(3, String.class, "hint", false, "HINT");
        public final static Property Point = new Property(4, int.class, "point", false, "POINT");
        public final static Property SuccessNum = new Property(5, int.class, "successNum", false, "SUCCESS_NUM");
        /**
         * MaxNum maps to MAX_NUM; its ordinal 6 makes it the last bind parameter, 7.
         */
        public final static Property MaxNum = new Property(6, int.class, "maxNum", false, "MAX_NUM");
    }


    public PointTaskBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PointTaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite never hands out an id that was used before, even after
        // rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"POINT_TASK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" TEXT UNIQUE ," + // 1: taskId
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"HINT\" TEXT," + // 3: hint
                "\"POINT\" INTEGER NOT NULL ," + // 4: point
                "\"SUCCESS_NUM\" INTEGER NOT NULL ," + // 5: successNum
                "\"MAX_NUM\" INTEGER NOT NULL );"); // 6: maxNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINT_TASK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PointTaskBean entity) {
        // Clearing first turns every parameter skipped below (null id, taskId or hint) into NULL
        // instead of a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            // A null taskId is simply not bound, which stores NULL and so never clashes with the
            // UNIQUE constraint.
            stmt.bindString(2, taskId);
        }
        // Title is written without a null check because its column is NOT NULL; the entity must
        // have a title.
        stmt.bindString(3, entity.getTitle());
 
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(4, hint);
        }
        // point, successNum and maxNum are ints and are always bound, at parameters 5, 6 and 7.
        stmt.bindLong(5, entity.getPoint());
        stmt.bindLong(6, entity.getSuccessNum());
        stmt.bindLong(7, entity.getMaxNum());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PointTaskBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        stmt.bindString(3, entity.getTitle());
 
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(4, hint);
        }
        stmt.bindLong(5, entity.getPoint());
        stmt.bindLong(6, entity.getSuccessNum());
        stmt.bindLong(7, entity.getMaxNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; the offset shifts it when the entity's columns do not start
        // at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PointTaskBean readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus ordinal, in constructor order; with offset 0,
        // maxNum is column 6, and nullable columns check isNull first.
        PointTaskBean entity = new PointTaskBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
            cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hint
            cursor.getInt(offset + 4), // point
            cursor.getInt(offset + 5), // successNum
            cursor.getInt(offset + 6) // maxNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PointTaskBean entity, int offset) {
        // Fills an existing instance from the row using the same column mapping as the constructor
        // call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setHint(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPoint(cursor.getInt(offset + 4));
        entity.setSuccessNum(cursor.getInt(offset + 5));
        entity.setMaxNum(cursor.getInt(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PointTaskBean entity, long rowId) {
        // After an insert the row id is the new _id, so storing it lets later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PointTaskBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PointTaskBean entity) {
        // A null id marks an entity with no stored row.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True since the entity can be changed through setters, as the in-place readEntity
        // requires.
        return true;
    }
    
}
