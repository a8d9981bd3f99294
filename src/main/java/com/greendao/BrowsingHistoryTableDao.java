/*
 * Maps BrowsingHistoryTable entities to rows of a three-column SQLite table: an autoincrement _id
 * key, a text ID column under a unique index, and a Bean text column that holds a
 * LocalBrowsingHistoryBean as a string made by objectConverter. greenDAO's AbstractDao calls
 * bindValues to fill insert and update statements in column order 1 to 3. It calls readEntity to
 * build or refill an entity from a cursor, starting at a column offset, and updateKeyAfterInsert
 * to copy the new row id back into the entity. A null property is left unbound, so it is stored as
 * SQL NULL and read back as null.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.LocalBrowsingHistoryBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.BrowsingHistoryTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BrowsingHistoryTableDao extends AbstractDao<BrowsingHistoryTable, Long> {

    public static final String TABLENAME = "BrowsingHistoryTable";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The titleId property lives in the column named "ID", not in the "_id" key. The unique
         * index on that column makes a second row with the same non-null titleId fail to insert,
         * while SQLite's unique index still allows several NULLs.
         */
        public final static Property TitleId = new Property(1, String.class, "titleId", false, "ID");
        public final static Property Object = new Property(2, String.class, "object", false, "Bean");
    }


    /**
     * One converter instance serves both bindValues and readEntity, so the stored string and the
     * parsed bean pass through the same pair of conversions.
     */
    public final BrowsingHistoryTable.JsonBean objectConverter = new BrowsingHistoryTable.JsonBean();

    public BrowsingHistoryTableDao(DaoConfig config) {
        super(config);
    }
    
    public BrowsingHistoryTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so a call with ifNotExists true on
        // an existing database skips both statements instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BrowsingHistoryTable\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID\" TEXT," + // 1: titleId
                "\"Bean\" TEXT);"); // 2: object
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BrowsingHistoryTable_ID ON \"BrowsingHistoryTable\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BrowsingHistoryTable\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BrowsingHistoryTable entity) {
        // The statement is reused across entities. Because null properties are skipped below,
        // clearing first is what turns them into NULL rather than leaving the previous entity's
        // value bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, _id is left unbound and SQLite's AUTOINCREMENT assigns the next
            // key.
            stmt.bindLong(1, id);
        }
 
        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(2, titleId);
        }
 
        LocalBrowsingHistoryBean object = entity.getObject();
        if (object != null) {
            stmt.bindString(3, objectConverter.convertToDatabaseValue(object));
        }
    }

    /**
     * Same binding for a raw Android statement; both overloads must keep the same indexes and null
     * handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BrowsingHistoryTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(2, titleId);
        }
 
        LocalBrowsingHistoryBean object = entity.getObject();
        if (object != null) {
            stmt.bindString(3, objectConverter.convertToDatabaseValue(object));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; the offset lets this reader work when the entity's columns start
        // later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BrowsingHistoryTable readEntity(Cursor cursor, int offset) {
        // Each isNull check runs before the converter, so convertToEntityProperty is never handed
        // a null string.
        BrowsingHistoryTable entity = new BrowsingHistoryTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // titleId
            cursor.isNull(offset + 2) ? null : objectConverter.convertToEntityProperty(cursor.getString(offset + 2)) // object
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BrowsingHistoryTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObject(cursor.isNull(offset + 2) ? null : objectConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(BrowsingHistoryTable entity, long rowId) {
        // rowId is the key SQLite gave the new row. Writing it back makes hasKey true, so later
        // updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BrowsingHistoryTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrowsingHistoryTable entity) {
        // Unlike getKey, there is no null check here: a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
