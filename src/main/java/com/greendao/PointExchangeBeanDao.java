/*
 * Maps PointExchangeBean objects to rows of the POINT_EXCHANGE_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls these methods. createTable and dropTable manage the schema, bindValues
 * copies an entity into insert or update statement parameters, and readEntity and readKey turn
 * cursor rows back into objects. Every method relies on one column order: the Properties ordinals,
 * the CREATE TABLE columns, the bind indices (ordinal plus one) and the cursor offsets must agree.
 * Adding or reordering a field therefore means editing all of them together. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointExchangeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POINT_EXCHANGE_BEAN".
*/
public class PointExchangeBeanDao extends AbstractDao<PointExchangeBean, Long> {

    public static final String TABLENAME = "POINT_EXCHANGE_BEAN";

    /**
     * Properties of entity PointExchangeBean.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the column's position in every bind and read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * EXCHANGE_ID is UNIQUE in the schema: SQLite allows several NULLs there, but inserting a
         * non-null value that already exists fails with a constraint error.
         */
        public final static Property ExchangeId = new Property(1, String.class, "exchangeId", false, "EXCHANGE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Hint = new Property(3, String.class, "hint", false, "HINT");
        public final static Property Point = new Property(4, int.class, "point", false, "POINT");
        public final static Property SuccessNum = new Property(5, int.class, "successNum", false, "SUCCESS_NUM");
        public final static Property SuccessMaxNum = new Property(6, int.class, "successMaxNum", false, "SUCCESS_MAX_NUM");
    }


    public PointExchangeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PointExchangeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POINT_EXCHANGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXCHANGE_ID\" TEXT UNIQUE ," + // 1: exchangeId
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"HINT\" TEXT," + // 3: hint
                "\"POINT\" INTEGER NOT NULL ," + // 4: point
                "\"SUCCESS_NUM\" INTEGER NOT NULL ," + // 5: successNum
                "\"SUCCESS_MAX_NUM\" INTEGER NOT NULL );"); // 6: successMaxNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINT_EXCHANGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PointExchangeBean entity) {
        // The statement is reused across entities, and null fields are skipped below, so clearing
        // first makes a skipped parameter NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are one-based, so ordinal 0 binds at 1; a null id leaves it NULL and the
            // AUTOINCREMENT key makes SQLite choose the id.
            stmt.bindLong(1, id);
        }
 
        String exchangeId = entity.getExchangeId();
        if (exchangeId != null) {
            stmt.bindString(2, exchangeId);
        }
        // Title has no null check because its column is NOT NULL; the entity must carry a title
        // before it is written.
        stmt.bindString(3, entity.getTitle());
 
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(4, hint);
        }
        // The three int fields are widened to long and always bound, filling parameters 5 to 7 for
        // ordinals 4 to 6.
        stmt.bindLong(5, entity.getPoint());
        stmt.bindLong(6, entity.getSuccessNum());
        stmt.bindLong(7, entity.getSuccessMaxNum());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PointExchangeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String exchangeId = entity.getExchangeId();
        if (exchangeId != null) {
            stmt.bindString(2, exchangeId);
        }
        stmt.bindString(3, entity.getTitle());
 
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(4, hint);
        }
        stmt.bindLong(5, entity.getPoint());
        stmt.bindLong(6, entity.getSuccessNum());
        stmt.bindLong(7, entity.getSuccessMaxNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column so an id can be had without building the entity; with offset 3
        // the id comes from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PointExchangeBean readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal: with offset 0, title is column 2 and
        // successMaxNum column 6. Nullable columns go through isNull so SQL NULL becomes Java
        // null.
        PointExchangeBean entity = new PointExchangeBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // exchangeId
            cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hint
            cursor.getInt(offset + 4), // point
            cursor.getInt(offset + 5), // successNum
            cursor.getInt(offset + 6) // successMaxNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PointExchangeBean entity, int offset) {
        // Refreshes an existing instance through its setters with the same column mapping as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExchangeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setHint(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPoint(cursor.getInt(offset + 4));
        entity.setSuccessNum(cursor.getInt(offset + 5));
        entity.setSuccessMaxNum(cursor.getInt(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PointExchangeBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id is the _id value, so after an insert
        // returning row id 42 the entity's id is 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PointExchangeBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PointExchangeBean entity) {
        // A null id means the entity has no stored row yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, which the in-place readEntity overload needs.
        return true;
    }
    
}
