/*
 * Checks PointManager's rules directly, without going through the UI. Setup writes the "PointUtil"
 * preferences that PointManager reads, forging check-in dates, point totals and the last day of
 * use. saved() clears the DAO session so that a task is read back from the database rather than
 * taken from the session's cache. Dates are formatted as yyyy.MM.dd relative to today, matching
 * what PointManager stores.
 */
package app;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointEverydayTaskBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointExchangeBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointRecordBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.points.PointManager;

/** The points rules: check-in streaks, daily task progress, exchanges and the daily reset. */
public class PointManagerTest extends AppTestBase {
    private static PointManager manager() {
        return MyApp.Companion.getInstance().getPointManager();
    }

    /** The "PointUtil" preferences, where PointManager keeps dates and points. */
    private static SharedPreferences prefs() {
        return MyApp.Companion.getInstance().getSharedPreferences("PointUtil", 0);
    }

    /** The date that many days from today, as PointManager stores it. */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // For example, an offset of -1 gives yesterday's date in the stored format.
        return new SimpleDateFormat("yyyy.MM.dd").format(calendar.getTime());
    }

    private static void streak(String start, String end) {
        // commit() writes synchronously, so PointManager's next read sees the forged streak.
        prefs().edit().putString("CheckInStartDay", start).putString("CheckInEndDay", end).commit();
    }

    /** Reads a task as saved, not the object the session hands out. */
    private static PointEverydayTaskBean saved(String taskId) {
        // Without clearing, the session returns its cached object, as the assertSame check in the
        // reading test shows.
        MyApp.Companion.getInstance().getDaoSession().clear();
        return manager().findEverydayTask(taskId);
    }

    @Test
    public void checkInStreaks() {
        PointManager points = manager();
        assertEquals(0, points.getCheckInDay());
        // checkIn returns 1 when a streak starts or continues, 0 when today is already checked in,
        // and -1 when a gap restarts the streak.
        assertEquals(1, points.checkIn());
        assertEquals(1, points.getCheckInDay());
        assertEquals(20, points.getUserPoint());
        assertTrue(saved("mr02").getTaskStatus());

        assertEquals(0, points.checkIn());
        assertEquals(20, points.getUserPoint());

        // Trace: a streak from three days ago to yesterday continues, so its end moves to today
        // and the count becomes 4.
        streak(day(-3), day(-1));
        assertEquals(1, points.checkIn());
        assertEquals(day(0), prefs().getString("CheckInEndDay", ""));
        assertEquals(4, points.getCheckInDay());

        // The streak ended two days ago, so yesterday is a gap: the streak restarts today, the
        // call returns -1 and the count becomes 1.
        streak(day(-5), day(-2));
        assertEquals(-1, points.checkIn());
        assertEquals(day(0), prefs().getString("CheckInStartDay", ""));
        assertEquals(1, points.getCheckInDay());

        streak("2024.02.26", "2024.03.03");
        // The count comes from the stored start and end days, seven days inclusive here, even
        // though the span ended long ago.
        assertEquals(7, points.getCheckInDay());
    }

    @Test
    public void fiveReadsPayFiftyPointsOnce() {
        PointManager points = manager();
        PointEverydayTaskBean task = points.findEverydayTask("mr00");
        // Four reads of one article each report no completion and pay nothing.
        for (int read = 1; read < 5; read++) assertFalse(points.addTaskProgress(points.findEverydayTask("mr00"), 1));
        assertEquals(0, points.getUserPoint());
        assertTrue(points.addTaskProgress(points.findEverydayTask("mr00"), 1));
        // The task object is the session's cached instance, so progress accumulates on the same
        // object.
        assertSame(task, points.findEverydayTask("mr00"));
        assertEquals(50, points.getUserPoint());
        // A sixth read after completion pays nothing more and adds no second record.
        assertFalse(points.addTaskProgress(points.findEverydayTask("mr00"), 1));
        assertEquals(50, points.getUserPoint());

        PointRecordBean record = points.loadRecords().get(0);
        assertEquals(1, points.loadRecords().size());
        assertEquals("阅读5篇文章", record.getTitle());
        assertEquals(50, record.getPoint());
        assertTrue(saved("mr00").getTaskStatus());
        assertNull(points.findEverydayTask("mr99"));
    }

    @Test
    public void readProgressIsSavedBetweenSessions() {
        PointManager points = manager();
        // Each read works on a freshly loaded task, so a stored progress of 4 proves that every
        // step was saved to the database.
        for (int read = 1; read < 5; read++) assertFalse(points.addTaskProgress(saved("mr00"), 1));
        assertEquals(4, saved("mr00").getTaskProgressRate());
        assertTrue(points.addTaskProgress(saved("mr00"), 1));
        assertEquals(50, points.getUserPoint());
    }

    @Test
    public void exchangeNeedsPointsAndStaysUnderItsLimit() {
        PointManager points = manager();
        PointExchangeBean prize = points.loadExchangeBeans().get(0);
        prefs().edit().putInt("UserPoint", 299).commit();
        // From 299 points the exchange is refused; from 700 it succeeds and leaves 400, so this
        // prize costs 300.
        assertFalse(points.exchange(prize));
        assertEquals(299, points.getUserPoint());
        assertTrue(points.loadRecords().isEmpty());

        prefs().edit().putInt("UserPoint", 700).commit();
        assertTrue(points.exchange(prize));
        assertEquals(400, points.getUserPoint());
        assertEquals("5万模拟金", points.loadRecords().get(0).getTitle());
        // The session is cleared so that the success count is read from the database.
        MyApp.Companion.getInstance().getDaoSession().clear();
        assertEquals(1, points.loadExchangeBeans().get(0).getSuccessNum());

        // With a limit of 1 and one success already recorded, a further exchange is refused and
        // nothing changes.
        prize.setSuccessMaxNum(1);
        assertFalse(points.exchange(prize));
        assertEquals(400, points.getUserPoint());
        assertEquals(1, points.loadRecords().size());
    }

    @Test
    public void firstUseSeedsAndANewDayResetsDailyTasks() {
        PointManager points = manager();
        assertEquals(day(0), prefs().getString("USE_APP", ""));
        assertEquals(8, points.loadExchangeBeans().size());
        assertEquals(4, points.loadEverydayTasks().size());
        assertEquals("mr03", points.loadEverydayTasks().get(3).getTaskId());

        points.checkIn();
        // A second onAppUsed on the same day leaves the check-in task finished.
        points.onAppUsed();
        assertTrue(saved("mr02").getTaskStatus());

        // Marking the last use as yesterday makes the next onAppUsed reset the daily tasks to
        // unfinished, starting today, while the points and the eight prizes stay as they were.
        prefs().edit().putString("USE_APP", day(-1)).commit();
        points.onAppUsed();
        PointEverydayTaskBean task = saved("mr02");
        assertFalse(task.getTaskStatus());
        assertEquals(0, task.getTaskSuccessNum());
        assertEquals(day(0), task.getStartTime());
        assertEquals(day(0), prefs().getString("USE_APP", ""));
        assertEquals(20, points.getUserPoint());
        assertEquals(8, points.loadExchangeBeans().size());
    }
}
