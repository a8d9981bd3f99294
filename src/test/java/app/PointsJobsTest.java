/*
 * Drives the check-in, task, exchange and lottery screens through their activities. page() finds a
 * fragment of a type anywhere in an activity's fragment tree and returns its view; row() idles,
 * then reads a view out of a laid-out list row. Each screen is first tapped logged out to expect
 * the login toast, then login() and setPoints() prepare the account before the real actions.
 * Results are checked through toasts, row texts and PointManager's point total.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.CheckInActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.LotteryDrawActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.points.ui.CheckInFragment;
import app.points.ui.LotteryDrawFragment;
import app.points.ui.PointRecordFragment;
import app.points.ui.PointsExchangeFragment;
import app.ui.fragment.TaskFragment;

/** Jobs 8 to 11: check in, the task page, the points exchange and the lottery. */
public class PointsJobsTest extends AppTestBase {
    private static void login() throws Exception {
        MyApp.Companion.getInstance().getUserUtil().getAccountRepository().login("13800138000", "123456");
    }

    private static int points() {
        return MyApp.Companion.getInstance().getPointManager().getUserPoint();
    }

    private static void setPoints(int points) {
        // Writes the total directly into PointManager's preferences; a screen shows the new value
        // only once it is created again.
        MyApp.Companion.getInstance().getSharedPreferences("PointUtil", 0).edit().putInt("UserPoint", points).commit();
    }

    private static String str(int id) {
        return MyApp.Companion.getInstance().getString(id);
    }

    private static String toast() {
        // Turns a missing toast into the text "null", so the comparison fails with a readable
        // message.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search through fragments and their child managers that returns the first one of
     * the type, or null.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The shown view of the activity's fragment of that type (children included). */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type).getView();
    }

    /** The view with that id in the list's row at that position. */
    private static TextView row(View root, int list, int position, int id) {
        // Idles first so that pending layout finishes; the row must be on screen, or no holder
        // exists for it.
        idle();
        RecyclerView view = root.findViewById(list);
        return view.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void checkIn() throws Exception {
        CheckInActivity activity = launch(CheckInActivity.class);
        View root = page(activity, CheckInFragment.class);
        // The check-in list has one row for each of the seven days.
        assertEquals(7, ((RecyclerView) root.findViewById(R.id.rv_checkInDayList)).getAdapter().getItemCount());
        assertTrue(texts(root).containsAll(List.of("第一天", "第七天", "阅读5篇文章")));
        click(row(root, R.id.rv_checkInDayList, 0, R.id.btn_pointTaskStatus));
        assertEquals(str(R.string.app_error_no_login), toast());

        login();
        // After login, checking in on day one toasts success, shows a one-day streak, marks the
        // check-in task at row 2 of the task list as done and pays 20 points.
        click(row(root, R.id.rv_checkInDayList, 0, R.id.btn_pointTaskStatus));
        assertEquals(str(R.string.check_in_success_date), toast());
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_chickInDays)).getText().toString());
        assertEquals("已签到", row(root, R.id.rv_checkInDayList, 0, R.id.btn_pointTaskStatus).getText().toString());
        assertEquals("签到", row(root, R.id.rv_checkInDayList, 1, R.id.btn_pointTaskStatus).getText().toString());
        assertEquals("已完成", row(root, R.id.rv_checkInPointTaskList, 2, R.id.btn_pointTaskStatus).getText().toString());
        assertEquals(20, points());

        // Tapping another day after today's check-in gives the repeat error and pays nothing.
        click(row(root, R.id.rv_checkInDayList, 3, R.id.btn_pointTaskStatus));
        assertEquals(str(R.string.check_in_error_repeat), toast());
        assertEquals(20, points());

        click(root.findViewById(R.id.topRight));
        assertTrue(page(activity, PointsExchangeFragment.class).isShown());
    }

    @Test
    public void taskPage() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        tapTab(activity, 1);
        View task = page(activity, TaskFragment.class);
        assertTrue(texts(task).containsAll(List.of(str(R.string.task_user_name), str(R.string.s_num), "阅读5篇文章")));
        click(row(task, R.id.rv_taskPointTaskList, 0, R.id.btn_pointTaskStatus));
        assertEquals(str(R.string.app_error_no_login), toast());
        ShadowToast.reset();
        click(task.findViewById(R.id.ibtn_taskJumpPointExchange));
        assertEquals(str(R.string.app_error_no_login), toast());
        assertNull(find(activity.getSupportFragmentManager().getFragments(), PointsExchangeFragment.class));

        login();
        // The total is set before relaunching so that the new task page shows 70.
        setPoints(70);
        activity = launch(MainActivity.class);
        tapTab(activity, 1);
        View logged = page(activity, TaskFragment.class);
        assertTrue(texts(logged).containsAll(List.of("演示用户", "70")));
        click(row(logged, R.id.rv_taskPointTaskList, 0, R.id.btn_pointTaskStatus));
        // The read and check-in tasks only toast hints; the share task at row 1 opens a chooser
        // and pays 20, taking 70 to 90.
        assertEquals("请返回首页阅读文章", toast());
        click(row(logged, R.id.rv_taskPointTaskList, 2, R.id.btn_pointTaskStatus));
        assertEquals("请进入签到页面点击签到", toast());
        click(row(logged, R.id.rv_taskPointTaskList, 1, R.id.btn_pointTaskStatus));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(90, points());
        TextView share = row(logged, R.id.rv_taskPointTaskList, 1, R.id.btn_pointTaskStatus);
        assertEquals(str(R.string.check_in_list_task_status_true), share.getText().toString());
        // Tapping a finished share only toasts and starts nothing.
        click(share);
        assertEquals(str(R.string.check_in_list_task_status_true), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(row(logged, R.id.rv_taskPointTaskList, 3, R.id.btn_pointTaskStatus));
        assertEquals(LotteryDrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Rows the list reuses (the lottery's, the finished share's) show their new, unfinished task.
        RecyclerView list = logged.findViewById(R.id.rv_taskPointTaskList);
        // Rebinding these holders to other positions checks that binding clears the finished or
        // lottery state a row held before.
        RecyclerView.ViewHolder lottery = list.findViewHolderForAdapterPosition(3), shared = list.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(lottery, 0);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(shared, 2);
        assertEquals(List.of("阅读5篇文章", "+50积分", "进度 ", "0", "/", "5", "去完成"), texts(lottery.itemView));
        assertEquals("去完成", ((TextView) shared.itemView.findViewById(R.id.btn_pointTaskStatus)).getText().toString());
    }

    @Test
    public void pointsExchange() throws Exception {
        login();
        setPoints(320);
        MainActivity activity = launch(MainActivity.class);
        tapTab(activity, 1);
        click(page(activity, TaskFragment.class).findViewById(R.id.ibtn_taskJumpPointExchange));
        View shop = page(activity, PointsExchangeFragment.class);
        waitFor("prizes", () -> texts(shop).contains("5万模拟金"));
        assertEquals("320", ((TextView) shop.findViewById(R.id.tv_pointsNum)).getText().toString());
        // 320 minus the 300-point prize leaves 20, too little for a second exchange, which toasts
        // the error.
        click(row(shop, R.id.rv_list, 0, R.id.qrbtn_pointsTaskExchange));
        waitFor("exchange", () -> points() == 20);
        click(row(shop, R.id.rv_list, 0, R.id.qrbtn_pointsTaskExchange));
        waitForToast(str(R.string.point_exchange_error_submit));
        assertEquals(20, points());

        click(shop.findViewById(R.id.qrbtn_pointsExchangeRecording));
        View records = page(activity, PointRecordFragment.class);
        // The record page must list the prize with its 300-point cost.
        waitFor("records", () -> texts(records).containsAll(List.of("5万模拟金", "300")));
    }

    @Test
    public void lottery() throws Exception {
        LotteryDrawActivity activity = launch(LotteryDrawActivity.class);
        View root = page(activity, LotteryDrawFragment.class);
        click(root.findViewById(R.id.ll_lotteryDrawUserPrizeBox));
        assertTrue(ShadowToast.showedToast(str(R.string.app_error_no_login)));

        login();
        ShadowToast.reset();
        // This tap opens the error dialog with no toast; it is still showing after 1400 ms and
        // closed by 1500 ms.
        click(root.findViewById(R.id.iv_lotteryDrawBack));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(str(R.string.lottery_draw_error)));
        assertEquals(0, ShadowToast.shownToastCount());
        advance(1400);
        assertTrue(dialog.isShowing());
        advance(100);
        assertFalse(dialog.isShowing());
        click(root.findViewById(R.id.tv_lotteryDrawUserPrize));
        assertEquals(str(R.string.lottery_draw_error_user_prize), toast());
    }
}
