/*
 * Maps PointEverydayTaskBean objects to rows of the POINT_EVERYDAY_TASK_BEAN table, whose eleven
 * columns follow the order in Properties. Most columns are NOT NULL: taskId (which is also
 * UNIQUE), title, startTime and the five int fields. Only id, hint and taskStatus may be NULL.
 * bindValues therefore binds the required values unconditionally and skips just those three when
 * null, and readEntity reads the required columns directly and null-checks the same three. The
 * Boolean taskStatus is stored as INTEGER 1 or 0, or as NULL when unset.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointEverydayTaskBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PointEverydayTaskBeanDao extends AbstractDao<PointEverydayTaskBean, Long> {

    public static final String TABLENAME = "POINT_EVERYDAY_TASK_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Backed by a NOT NULL UNIQUE column, so inserting a second bean with an existing taskId
         * violates the constraint and fails.
         */
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Hint = new Property(3, String.class, "hint", false, "HINT");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        /**
         * Primitive int properties map to NOT NULL INTEGER columns and are read without a null
         * check.
         */
        public final static Property Point = new Property(5, int.class, "point", false, "POINT");
        public final static Property TaskProgressRate = new Property(6, int.class, "taskProgressRate", false, "TASK_PROGRESS_RATE");
        public final static Property TaskProgressRateEnd = new Property(7, int.class, "taskProgressRateEnd", false, "TASK_PROGRESS_RATE_END");
        public final static Property TaskSuccessNum = new Property(8, int.class, "taskSuccessNum", false, "TASK_SUCCESS_NUM");
        public final static Property TaskSuccessMaxNum = new Property(9, int.class, "taskSuccessMaxNum", false, "TASK_SUCCESS_MAX_NUM");
        /**
         * A Boolean object rather than a boolean, so the column can hold three states: true, false
         * and unset.
         */
        public final static Property TaskStatus = new Property(10, Boolean.class, "taskStatus", false, "TASK_STATUS");
    }


    public PointEverydayTaskBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PointEverydayTaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Uniqueness of TASK_ID is declared inline on the column, so, unlike the browsing-history
        // table, no separate index is created.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POINT_EVERYDAY_TASK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" TEXT NOT NULL UNIQUE ," + // 1: taskId
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"HINT\" TEXT," + // 3: hint
                "\"START_TIME\" TEXT NOT NULL ," + // 4: startTime
                "\"POINT\" INTEGER NOT NULL ," + // 5: point
                "\"TASK_PROGRESS_RATE\" INTEGER NOT NULL ," + // 6: taskProgressRate
                "\"TASK_PROGRESS_RATE_END\" INTEGER NOT NULL ," + // 7: taskProgressRateEnd
                "\"TASK_SUCCESS_NUM\" INTEGER NOT NULL ," + // 8: taskSuccessNum
                "\"TASK_SUCCESS_MAX_NUM\" INTEGER NOT NULL ," + // 9: taskSuccessMaxNum
                "\"TASK_STATUS\" INTEGER);"); // 10: taskStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINT_EVERYDAY_TASK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PointEverydayTaskBean entity) {
        // Clearing matters for hint and taskStatus: when they are null nothing is bound for them,
        // and the cleared slot becomes NULL instead of keeping the previous bean's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // taskId, title and startTime are bound without a null check. They must be set before
        // insert, because their columns are NOT NULL.
        stmt.bindString(2, entity.getTaskId());
        stmt.bindString(3, entity.getTitle());
 
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(4, hint);
        }
        stmt.bindString(5, entity.getStartTime());
        // int values widen to long for bindLong; for example, a point of 30 binds 30L.
        stmt.bindLong(6, entity.getPoint());
        stmt.bindLong(7, entity.getTaskProgressRate());
        stmt.bindLong(8, entity.getTaskProgressRateEnd());
        stmt.bindLong(9, entity.getTaskSuccessNum());
        stmt.bindLong(10, entity.getTaskSuccessMaxNum());
 
        Boolean taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            // true is stored as 1 and false as 0; a null status skips this line and stays NULL.
            stmt.bindLong(11, taskStatus ? 1L: 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PointEverydayTaskBean entity) {
        // Mirrors the DatabaseStatement overload; the indexes and null handling must stay the same
        // in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTaskId());
        stmt.bindString(3, entity.getTitle());
 
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(4, hint);
        }
        stmt.bindString(5, entity.getStartTime());
        stmt.bindLong(6, entity.getPoint());
        stmt.bindLong(7, entity.getTaskProgressRate());
        stmt.bindLong(8, entity.getTaskProgressRateEnd());
        stmt.bindLong(9, entity.getTaskSuccessNum());
        stmt.bindLong(10, entity.getTaskSuccessMaxNum());
 
        Boolean taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            stmt.bindLong(11, taskStatus ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset+0 is _id, the first column of this entity within the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PointEverydayTaskBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column indexes 0 to 10. taskStatus reads back as true for
        // any nonzero stored value, false for 0 and null for NULL.
        PointEverydayTaskBean entity = new PointEverydayTaskBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // taskId
            cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hint
            cursor.getString(offset + 4), // startTime
            cursor.getInt(offset + 5), // point
            cursor.getInt(offset + 6), // taskProgressRate
            cursor.getInt(offset + 7), // taskProgressRateEnd
            cursor.getInt(offset + 8), // taskSuccessNum
            cursor.getInt(offset + 9), // taskSuccessMaxNum
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // taskStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PointEverydayTaskBean entity, int offset) {
        // Refills an existing bean in place, using the same column mapping as the
        // constructor-based reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setHint(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.getString(offset + 4));
        entity.setPoint(cursor.getInt(offset + 5));
        entity.setTaskProgressRate(cursor.getInt(offset + 6));
        entity.setTaskProgressRateEnd(cursor.getInt(offset + 7));
        entity.setTaskSuccessNum(cursor.getInt(offset + 8));
        entity.setTaskSuccessMaxNum(cursor.getInt(offset + 9));
        entity.setTaskStatus(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(PointEverydayTaskBean entity, long rowId) {
        // Copies the key SQLite assigned to the inserted row into the bean, so hasKey returns true
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PointEverydayTaskBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PointEverydayTaskBean entity) {
        // Unlike getKey, there is no null check here; a null bean throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true lets AbstractDao run updates on these beans.
        return true;
    }
    
}
