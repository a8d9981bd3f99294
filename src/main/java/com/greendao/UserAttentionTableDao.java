/*
 * Maps UserAttentionTable objects to the SQLite table UserAttention through greenDAO's
 * AbstractDao. The table name and the camelCase column names differ from the class and the other
 * tables, so raw SQL must use them exactly as written here. Every column except _id is nullable,
 * so bindValues only binds the fields that are set and leaves the rest NULL. readEntity maps NULL
 * back to null. createTable also adds a unique index on attentionId, so each non-null attentionId
 * can appear in only one row.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnerix.yjw.simulatedfinancialplatform.entity.table.UserAttentionTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UserAttention".
*/
public class UserAttentionTableDao extends AbstractDao<UserAttentionTable, Long> {

    /**
     * The table is named UserAttention, not after the entity class; queries must use this name.
     */
    public static final String TABLENAME = "UserAttention";

    /**
     * Properties of entity UserAttentionTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Here the column name equals the field name, attentionId, without the upper-case
         * underscore form used elsewhere.
         */
        public final static Property AttentionId = new Property(1, String.class, "attentionId", false, "attentionId");
        public final static Property UserId = new Property(2, String.class, "userId", false, "userId");
        public final static Property AttentionUserId = new Property(3, String.class, "attentionUserId", false, "attentionUserId");
    }


    public UserAttentionTableDao(DaoConfig config) {
        super(config);
    }
    
    public UserAttentionTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three text columns are nullable, so a row with only an _id is valid.
        db.execSQL("CREATE TABLE " + constraint + "\"UserAttention\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"attentionId\" TEXT," + // 1: attentionId
                "\"userId\" TEXT," + // 2: userId
                "\"attentionUserId\" TEXT);"); // 3: attentionUserId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_UserAttention_attentionId ON \"UserAttention\"" +
                " (\"attentionId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserAttention\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserAttentionTable entity) {
        // Any of the four fields may be skipped below, and clearing makes each skipped parameter
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attentionId = entity.getAttentionId();
        if (attentionId != null) {
            // A null attentionId is left unbound and stored as NULL, which the unique index
            // permits in any number of rows.
            stmt.bindString(2, attentionId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String attentionUserId = entity.getAttentionUserId();
        if (attentionUserId != null) {
            stmt.bindString(4, attentionUserId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserAttentionTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attentionId = entity.getAttentionId();
        if (attentionId != null) {
            stmt.bindString(2, attentionId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String attentionUserId = entity.getAttentionUserId();
        if (attentionUserId != null) {
            stmt.bindString(4, attentionUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id, at the offset where this entity's columns begin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserAttentionTable readEntity(Cursor cursor, int offset) {
        // All four columns check isNull, because none is declared NOT NULL. With offset 0, userId
        // is column 2 and attentionUserId column 3.
        UserAttentionTable entity = new UserAttentionTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attentionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // attentionUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserAttentionTable entity, int offset) {
        // Refreshes an existing object with the same null-aware mapping as the constructor call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttentionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttentionUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public final Long updateKeyAfterInsert(UserAttentionTable entity, long rowId) {
        // The insert's row id is the new _id value, so the entity can be found again by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserAttentionTable entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAttentionTable entity) {
        // The entity has a stored row only once its id is non-null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True since the entity's setters allow the in-place readEntity refresh.
        return true;
    }
    
}
