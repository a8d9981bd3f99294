/*
 * Checks the greenDAO schema behind the app's DaoSession. One test compares the session's DAOs
 * with the tables SQLite lists. The other writes one fully populated row per entity and reads it
 * back two ways. roundTrip works by reflection over public fields only, so each entity's columns
 * must be public fields to be compared.
 */
package app;

import static org.junit.Assert.*;

import android.database.Cursor;

import com.greendao.DaoSession;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.LocalBrowsingHistoryBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.BrowsingHistoryTable;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.TestGreenDao;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.UserAttentionTable;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointEverydayTaskBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointExchangeBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointRecordBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointTaskBean;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/** The app's database (MyApp's DaoMaster session) and every column of its seven tables. */
public class DatabaseTest extends AppTestBase {
    private static DaoSession session() {
        return MyApp.Companion.getInstance().getDaoSession();
    }

    @Test
    public void appCreatesAllSevenTables() {
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every table in the file, including ones no DAO manages, so the check
        // runs one way: each DAO's table must exist.
        try (Cursor cursor = session().getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext()) tables.add(cursor.getString(0));
        }
        // Seven DAOs, one for each entity that everyColumnRoundTrips covers below.
        assertEquals(7, session().getAllDaos().size());
        for (AbstractDao<?, ?> dao : session().getAllDaos()) assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
    }

    /**
     * Stores the row, reads it back from the database (load, then refresh into the stored object
     * with its fields blanked) and compares every field.
     */
    private static <T> void roundTrip(AbstractDao<T, Long> dao, T row) throws Exception {
        // The rows are built with a null id. insert returns the assigned key, and the id
        // comparison below needs it written into row as well.
        long id = dao.insert(row);
        // detachAll empties the identity scope, so load must read the database instead of handing
        // back the cached object. assertNotSame checks that it did.
        dao.detachAll();
        T loaded = dao.load(id);
        assertNotSame(row, loaded);
        for (Field field : row.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            assertEquals(field.getName(), field.get(row), field.get(loaded));
            // Blanks every column except id, ints to 0 and everything else to null, e.g. point 9
            // becomes 0 and title becomes null. id stays so that refresh knows which row to
            // reread.
            if (!field.getName().equals("id")) field.set(row, field.getType() == int.class ? (Object) 0 : null);
        }
        // refresh rereads the row into the same object, so every blanked field must come back from
        // the database.
        dao.refresh(row);
        for (Field field : row.getClass().getFields()) {
            // Compared with loaded, which already matched the original values before blanking.
            if (!Modifier.isStatic(field.getModifiers())) assertEquals(field.getName(), field.get(loaded), field.get(row));
        }
    }

    @Test
    public void everyColumnRoundTrips() throws Exception {
        DaoSession s = session();
        // The LocalBrowsingHistoryBean column compares equal after reloading because a Kotlin data
        // class compares by its values.
        roundTrip(s.getBrowsingHistoryTableDao(), new BrowsingHistoryTable(null, "n1",
                new LocalBrowsingHistoryBean("标题", "摘要", "http://a/1", "http://a/1.png", "要闻", "2020-01-02", "作者", "标签")));
        roundTrip(s.getPointEverydayTaskBeanDao(), new PointEverydayTaskBean(null, "t1", "任务", "提示", "2020.01.02", 1, 2, 3, 4, 5, true));
        roundTrip(s.getPointExchangeBeanDao(), new PointExchangeBean(null, "e1", "奖品", "提示", 6, 7, 8));
        roundTrip(s.getPointRecordBeanDao(), new PointRecordBean(null, "兑换", "2020.01.02", "记录", "提示", 9));
        roundTrip(s.getPointTaskBeanDao(), new PointTaskBean(null, "p1", "任务", "提示", 10, 11, 12));
        // TestGreenDao has only an id, so its round trip exercises insert, load and refresh of the
        // key alone.
        roundTrip(s.getTestGreenDaoDao(), new TestGreenDao(null));
        roundTrip(s.getUserAttentionTableDao(), new UserAttentionTable(null, "a1", "u1", "au1"));
    }
}
