/*
 * Maps PointRecordBean objects to the POINT_RECORD_BEAN table through greenDAO's AbstractDao.
 * Entities flow into the database through bindValues and back out through readEntity. The shared
 * column order also covers the Properties ordinals, the CREATE TABLE statement and readKey. Only
 * id and hint may be null. Type, time, title and point are NOT NULL columns, and the bind code
 * writes them without checking. The table has no unique column besides _id, so identical records
 * can be stored many times.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POINT_RECORD_BEAN".
*/
public class PointRecordBeanDao extends AbstractDao<PointRecordBean, Long> {

    public static final String TABLENAME = "POINT_RECORD_BEAN";

    /**
     * Properties of entity PointRecordBean.
     */
    public static class Properties {
        /**
         * Id is a Long so that null can mark an entity that has not been inserted; its column is
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        /**
         * Time is stored as TEXT, not as a number, so ordering by this column compares strings.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Hint = new Property(4, String.class, "hint", false, "HINT");
        public final static Property Point = new Property(5, int.class, "point", false, "POINT");
    }


    public PointRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PointRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id and HINT is NOT NULL, so an insert missing any of them is
        // rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"POINT_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT NOT NULL ," + // 1: type
                "\"TIME\" TEXT NOT NULL ," + // 2: time
                "\"TITLE\" TEXT NOT NULL ," + // 3: title
                "\"HINT\" TEXT," + // 4: hint
                "\"POINT\" INTEGER NOT NULL );"); // 5: point
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINT_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PointRecordBean entity) {
        // Clearing matters because hint may be skipped below; without it the statement would keep
        // the last entity's hint instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Type, time and title go to parameters 2 to 4 with no null check, matching their NOT NULL
        // columns; the entity must set all three.
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getTime());
        stmt.bindString(4, entity.getTitle());
 
        String hint = entity.getHint();
        if (hint != null) {
            // Hint is the one optional text; when null, parameter 5 stays NULL after the clear
            // above.
            stmt.bindString(5, hint);
        }
        // Point (ordinal 5) is the last parameter, 6, widened from int to long.
        stmt.bindLong(6, entity.getPoint());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PointRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getTime());
        stmt.bindString(4, entity.getTitle());
 
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(5, hint);
        }
        stmt.bindLong(6, entity.getPoint());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the row's offset without touching the other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PointRecordBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal: with offset 2, type comes from column 3 and
        // point from column 7.
        PointRecordBean entity = new PointRecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // type
            cursor.getString(offset + 2), // time
            cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hint
            cursor.getInt(offset + 5) // point
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PointRecordBean entity, int offset) {
        // Overwrites an existing object from the row, using the same mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getString(offset + 1));
        entity.setTime(cursor.getString(offset + 2));
        entity.setTitle(cursor.getString(offset + 3));
        entity.setHint(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPoint(cursor.getInt(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PointRecordBean entity, long rowId) {
        // The row id returned by the insert is the _id value, and it is stored so the entity now
        // counts as persisted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PointRecordBean entity) {
        // Null entities give a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PointRecordBean entity) {
        // An entity with a null id has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Entities have setters, so the in-place readEntity refresh is possible.
        return true;
    }
    
}
