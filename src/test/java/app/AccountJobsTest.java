/*
 * Drives the account screens end to end under Robolectric against the StubServer that AppTestBase
 * starts. Each test opens the 我的 tab of a fresh MainActivity, clicks into a UserActivity page,
 * types into its fields and waits for the toasts and tip dialogs the app shows. signUp, register,
 * accounts and screen come from TradingJobsTest and create, log in and read accounts. Each page
 * that userPage builds is kept in pages so the @After hook can stop it before the next test
 * registers for sticky events. Each test uses its own phone number.
 */
package app;

import static app.TradingJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.MainActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.UserActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.data.user.UserLoginState;

/** Jobs 14 to 18: the personal page, login, register and reset, settings, user info. */
public class AccountJobsTest extends AppTestBase {
    /**
     * Read once per test instance. The tests check isLoggedIn and getName through this object
     * after logins and logouts, so it must reflect changes made later.
     */
    private final UserLoginState user = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The 我的 tab of a new main screen. */
    private static MainActivity mine() {
        MainActivity activity = launch(MainActivity.class);
        // Index 3 is the fourth tab, 我的. tapTab sends touch events because the tab strip ignores
        // performClick.
        tapTab(activity, 3);
        return activity;
    }

    /**
     * Holds one controller per page that userPage opened, in opening order. closePages stops them
     * all after each test. leavingDuringTheLoginSuccessDialog takes out the first one itself.
     */
    private final List<ActivityController<UserActivity>> pages = new ArrayList<>();

    /** Clicks the view on 我的 and opens the UserActivity it started. */
    private UserActivity userPage(MainActivity activity, int id) {
        // The click posts the page choice as a sticky event. Robolectric only records the Intent
        // and does not start anything, so the page is built by hand.
        activity.findViewById(id).performClick();
        // Only the target class is checked, not extras, because UserActivity reads its page from
        // the sticky event.
        assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // setup runs onStart, which registers the page and receives the waiting PageEvent. idle
        // then lets the fragment transaction run.
        pages.add(Robolectric.buildActivity(UserActivity.class).setup());
        idle();
        return pages.get(pages.size() - 1).get();
    }

    /** Stops the pages, so they no longer take the sticky page events of later tests. */
    @After
    public void closePages() {
        // stop runs UserActivity.onStop, which unregisters it from EventBus, so a later test's
        // sticky event is not taken by a page left over from this one.
        pages.forEach(page -> page.pause().stop().destroy());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for a tip dialog with that word. */
    private static void dialog(String word) {
        // getLatestDialog is null until a dialog has shown, so it is checked first. Only texts on
        // screen count, so the words of a hidden dialog do not match.
        waitFor(word, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(word));
    }

    @Test
    public void personalPageShowsDefaultsThenTheUsersValues() throws Exception {
        MainActivity out = mine();
        // Polled, because the tab fills in after the app's work posts back. With nobody logged in,
        // collections, points and balance all read "--".
        waitFor("defaults", () -> screen(out).containsAll(List.of("未登录", "点击头像登录")));
        for (int id : new int[]{R.id.tv_minaJumpUserCollection, R.id.tv_minaUserPoint, R.id.tv_minaUserBalance}) {
            assertEquals("--", text(out, id));
        }

        // signUp logs in a fresh account. One collection and one check-in then set the expected
        // counts, and a new main screen is launched so the tab reads them afresh.
        signUp("14712140014");
        MyApp.Companion.getInstance().getUserUtil().getCollectionRepository().addCollection("收藏一", "u", "1", "i", "a", "b");
        MyApp.Companion.getInstance().getPointManager().checkIn();
        MainActivity in = mine();
        // The balance comes from the server, so it is awaited. The other values are checked once
        // it shows.
        waitFor("values", () -> text(in, R.id.tv_minaUserBalance).equals("100000.00"));
        // The default name is 用户 plus the phone's last four digits: 14712140014 gives 用户0014.
        assertEquals("用户0014", text(in, R.id.tv_minaUserName));
        assertEquals("1", text(in, R.id.tv_minaJumpUserCollection));
        // One check-in is expected to give 20 points.
        assertEquals("20", text(in, R.id.tv_minaUserPoint));
        assertFalse(screen(in).contains("点击头像登录"));
    }

    @Test
    public void loginChecksInputShowsRefusalAndSucceeds() throws Exception {
        register("14712150015", "pw-15");
        UserActivity page = userPage(mine(), R.id.qriv_minaUserImage);
        View go = page.findViewById(R.id.btn_userLoginStart);
        // Ten digits: 1471215001 is one short, so the phone check fails before any request. The
        // button stays enabled and no dialog shows.
        type(page, R.id.et_userLoginPhone, "1471215001");
        type(page, R.id.et_userLoginPassword, "pw-15");
        go.performClick();
        waitForToast("请输入正确的手机号");
        assertTrue(go.isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(page, R.id.et_userLoginPhone, "14712150015");
        go.performClick();
        // The phone is now valid, but "pw-15" breaks the password rule because '-' is neither a
        // letter, a digit nor an underscore.
        waitForToast("请输入密码（字母、数字或下划线）");
        // Moves the clock on so that no delayed work could still complete a login before the
        // check.
        advance(1600);
        assertFalse(user.isLoggedIn());

        // 13800138000 is an account the server knows. Its right password is 123456, which logs in
        // as 演示用户 below, so "wrong1" draws the failure dialog.
        type(page, R.id.et_userLoginPhone, "13800138000");
        type(page, R.id.et_userLoginPassword, "wrong1");
        go.performClick();
        dialog("操作失败");
        assertFalse(user.isLoggedIn());

        // A check-in made while logged out must not carry over: after logging in, the point
        // manager reports 0 for the account.
        MyApp.Companion.getInstance().getPointManager().checkIn();
        advance(1600);
        type(page, R.id.et_userLoginPassword, "123456");
        go.performClick();
        dialog("操作成功");
        assertEquals("演示用户", user.getName());
        assertEquals(0, MyApp.Companion.getInstance().getPointManager().getUserPoint());
        // After the success dialog's delay the login page finishes itself.
        advance(1600);
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingDuringTheLoginSuccessDialog() {
        UserActivity page = userPage(mine(), R.id.qriv_minaUserImage);
        type(page, R.id.et_userLoginPhone, "13800138000");
        type(page, R.id.et_userLoginPassword, "123456");
        page.findViewById(R.id.btn_userLoginStart).performClick();
        dialog("操作成功");
        page.onBackPressed();
        // remove(0) takes the controller out of pages, so closePages does not stop it a second
        // time.
        pages.remove(0).pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler was = main.getUncaughtExceptionHandler();
        // For the span of advance, uncaught exceptions on the main thread are collected instead of
        // reaching the previous handler, which is put back right after.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        advance(1600);
        main.setUncaughtExceptionHandler(was);
        assertEquals(List.of(), crashes);
    }

    /** Sends a code to the phone from the register page and gives the code the server toasted. */
    private static String sendCode(Activity page, String phone) {
        type(page, R.id.et_userRegisteredPhone, phone);
        page.findViewById(R.id.btn_userRegisteredSendVerification).performClick();
        // String.valueOf turns a missing toast into "null", so the check keeps failing instead of
        // throwing.
        waitFor("code", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送: "));
        return ShadowToast.getTextOfLatestToast().replaceAll("\\D", "");
    }

    @Test
    public void registerSendsCodeCountsDownAndRefusesAWrongCode() throws Exception {
        UserActivity page = userPage(mine(), R.id.qriv_minaUserImage);
        page.findViewById(R.id.tv_userLoginJumpRegistered).performClick();
        idle();
        TextView send = page.findViewById(R.id.btn_userRegisteredSendVerification);
        View go = page.findViewById(R.id.btn_userRegisteredStart);
        // Ten digits again, so the send button refuses the phone locally and stays enabled.
        type(page, R.id.et_userRegisteredPhone, "1471216001");
        send.performClick();
        waitForToast("请输入正确的手机号");
        assertTrue(send.isEnabled());
        // An already registered phone gets a toast and then the failure dialog. Once the clock
        // moves on, the send button is usable again.
        type(page, R.id.et_userRegisteredPhone, "13800138000");
        send.performClick();
        waitForToast("该手机号已注册");
        dialog("操作失败");
        advance(1600);
        assertTrue(send.isEnabled());

        String code = sendCode(page, "14712160016");
        // After a code is sent, the button counts down as 重新发送(n) and stays disabled. Sixty more
        // seconds restore the plain label and enable it.
        advance(1000);
        assertTrue(send.getText().toString().startsWith("重新发送("));
        assertFalse(send.isEnabled());
        advance(60_000);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());

        // A space is outside letters, digits and underscore, so "pw 16" is refused before any
        // request.
        type(page, R.id.et_userRegisteredPassword, "pw 16");
        go.performClick();
        waitForToast("请输入密码（字母、数字或下划线）");
        assertTrue(go.isEnabled());
        type(page, R.id.et_userRegisteredPassword, "pw16");
        // With a valid password but an empty code field, the code prompt shows. Appending "1" then
        // makes a wrong code, which the server refuses while the page stays open.
        go.performClick();
        waitForToast("请输入正确的验证码");
        type(page, R.id.et_userRegisteredVerification, code + "1");
        go.performClick();
        dialog("操作失败");
        advance(1600);
        assertFalse(page.isFinishing());
        // The right code succeeds, and the page finishes itself after the dialog.
        type(page, R.id.et_userRegisteredVerification, code);
        go.performClick();
        dialog("操作成功");
        advance(1600);
        assertTrue(page.isFinishing());
        accounts().login("14712160016", "pw16");
    }

    @Test
    public void resetPasswordFromTheLoginPage() throws Exception {
        register("14712161016", "old16");
        UserActivity page = userPage(mine(), R.id.qriv_minaUserImage);
        // The reset page reuses the register page's field and button ids, only with reset titles
        // and without 去登录, so sendCode works on it unchanged.
        page.findViewById(R.id.tv_userLoginJumpForgetPassword).performClick();
        idle();
        assertTrue(screen(page).containsAll(List.of("找回密码", "重置密码")));
        assertFalse(screen(page).contains("去登录"));
        String code = sendCode(page, "14712161016");
        type(page, R.id.et_userRegisteredPassword, "new16");
        type(page, R.id.et_userRegisteredVerification, code);
        page.findViewById(R.id.btn_userRegisteredStart).performClick();
        dialog("操作成功");
        advance(1600);
        assertTrue(page.isFinishing());
        accounts().login("14712161016", "new16");
    }

    @Test
    public void settingsShowUserInfoOpenResetModeAndLogOut() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.ibtn_minaSetting).performClick();
        idle();
        main.findViewById(R.id.tv_settingJumpUserInfo).performClick();
        // While logged out, the user-info entry only toasts 请先登录.
        waitForToast("请先登录");

        accounts().login("13800138000", "123456");
        main.findViewById(R.id.tv_settingJumpUserInfo).performClick();
        idle();
        assertTrue(screen(main).containsAll(List.of("演示用户", "13800138000")));
        // Each settings sub-page opens inside the main screen, and back returns to settings.
        main.onBackPressed();
        idle();
        main.findViewById(R.id.tv_settingJumpUserUpdatePassword).performClick();
        idle();
        assertTrue(screen(main).containsAll(List.of("找回密码", "重置密码")));
        main.onBackPressed();
        idle();
        main.findViewById(R.id.tv_settingUserLoginOut).performClick();
        waitForToast("已退出登录");
        assertFalse(user.isLoggedIn());

        // After logout the settings page is still open with the tab strip hidden. The top bar's
        // back button returns to the tabs and takes the settings views out of the hierarchy.
        assertFalse(main.findViewById(R.id.qts_mainTab).isShown());
        main.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        idle();
        assertTrue(main.findViewById(R.id.qts_mainTab).isShown());
        assertNull(main.findViewById(R.id.tv_settingUserLoginOut));
    }

    @Test
    public void userInfoShowsNameAndPhone() throws Exception {
        MainActivity main = mine();
        // Logged out, the click only toasts. After signUp the same click opens a UserActivity
        // showing the generated name and the phone.
        main.findViewById(R.id.tv_minaJumpUserInfo).performClick();
        waitForToast("请先登录");
        signUp("14712180018");
        UserActivity info = userPage(main, R.id.tv_minaJumpUserInfo);
        assertTrue(screen(info).containsAll(List.of("用户0018", "14712180018")));
    }
}
