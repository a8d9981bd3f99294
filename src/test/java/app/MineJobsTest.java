/*
 * Drives the 我的 tab and the pages it opens. mine() launches MainActivity, waits for the home
 * page's banner and both news lists to finish loading, then taps the fourth tab, so later requests
 * do not overlap the home page's loading. Row taps go through click(), which idles the main
 * looper; rows that open UserActivity only record an intent, which openUser builds into a running
 * activity whose controller @After stops. Collections and history are seeded directly through the
 * account repository, collection repository and history DAO before the page is opened.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.greendao.BrowsingHistoryTableDao;
import com.huhaicf.yjw.plat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.smtt.sdk.WebView;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.LocalBrowsingHistoryBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.BrowsingHistoryTable;
import com.valnerix.yjw.simulatedfinancialplatform.service.JpushService;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.MainActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.StartWebActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.UserActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.finance.client.main.points.data.repository.AccountRepository;
import app.platform.core.feature.storage.repository.user.CollectionRepository;

/** Jobs 19-25 from the 我的 page: collections, history, feedback, customer service, hints, web pages, push. */
public class MineJobsTest extends AppTestBase {
    /**
     * Address prefix for seeded entries; each entry appends its own number as the id.
     */
    private static final String ARTICLE = "http://127.0.0.1:18080/news/article?id=";
    private MainActivity main;
    private ActivityController<UserActivity> user;

    private static AccountRepository account() {
        return MyApp.Companion.getInstance().getUserUtil().getAccountRepository();
    }

    private static void login() throws Exception {
        account().login("13800138000", "123456");
    }

    /**
     * Depth-first collector that includes the starting view itself, so a root of the wanted type
     * is counted.
     */
    private static void find(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** Launches the app and taps its 我的 tab. */
    private void mine() {
        main = launch(MainActivity.class);
        // As a person would: the home page's banners and its two news lists have come in first.
        View screen = main.getWindow().getDecorView();
        waitFor("home", () -> {
            List<View> lists = new ArrayList<>();
            find(screen, RecyclerView.class, lists);
            // Keeps only the news lists that already have rows; the wait ends when exactly two are
            // filled and the banner title is shown.
            lists.removeIf(list -> list.getId() != R.id.rv_list || ((RecyclerView) list).getAdapter().getItemCount() == 0);
            return lists.size() == 2
                    && texts(screen).contains("新手指南：三分钟了解模拟操盘");
        });
        tapTab(main, 3);
        // The wait ends when the feedback row exists and is actually visible, which means the 我的
        // page is on screen.
        waitFor("我的 page", () -> main.findViewById(R.id.tv_minaJumpFeedback) != null
                && main.findViewById(R.id.tv_minaJumpFeedback).isShown());
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static void assertToast(int text) {
        // Compares only the latest toast, so callers reset ShadowToast when an earlier toast could
        // match instead.
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** Taps a Mine row and starts the UserActivity it asked for. */
    private UserActivity openUser(int row) {
        click(row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Confirms that the row asked for UserActivity before building it.
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        user = Robolectric.buildActivity(UserActivity.class, intent).setup();
        return user.get();
    }

    /** Stops the UserActivity, so it no longer takes the sticky page events of later tests. */
    @After
    public void stopUser() {
        if (user != null) user.pause().stop();
    }

    private static List<String> rows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        SmartRefreshLayout load = activity.findViewById(R.id.srl_listLoad);
        // Waits for the expected count, for at least one laid-out child and for the refresh layout
        // to go idle, so the returned texts come from a finished page.
        waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0
                && load.getState() == RefreshState.None);
        return texts(list);
    }

    /** Taps the first row and waits for the article's HTML in the web view. */
    private static void tapFirstRowShows(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Child 0 is the top row on screen, which is the first entry after a refresh.
        list.getChildAt(0).performClick();
        waitFor("article", () -> {
            WebView web = activity.findViewById(R.id.wv_webContent);
            if (web == null) return false;
            ShadowWebView.LoadData data = shadowOf((android.webkit.WebView) web.getView()).getLastLoadData();
            return data != null && data.data.contains(title);
        });
    }

    @Test
    public void collectionsPageByPageAndTapOpensArticle() throws Exception {
        String phone = "13719190019";
        // The verification code is taken as the trimmed text after the first colon of the message,
        // so a message ending in ": 4821" yields "4821".
        String msg = account().requestVerificationCode(phone, false).getMsg();
        account().register(phone, "pw1919", msg.substring(msg.indexOf(':') + 1).trim());
        account().login(phone, "pw1919");
        CollectionRepository collections = MyApp.Companion.getInstance().getUserUtil().getCollectionRepository();
        // Twelve collections span two pages: ten on the first page, twelve after loading more, and
        // ten again after a refresh, with 收藏1 first each time.
        for (int i = 1; i <= 12; i++) collections.addCollection("收藏" + i, ARTICLE + i, "2024-06-03", "", "", "");
        mine();
        UserActivity page = openUser(R.id.tv_minaJumpUserCollection);
        SmartRefreshLayout load = page.findViewById(R.id.srl_listLoad);
        assertEquals("收藏1", rows(page, 10).get(0));
        load.autoLoadMore();
        rows(page, 12);
        load.autoRefresh();
        assertEquals("收藏1", rows(page, 10).get(0));
        tapFirstRowShows(page, "央行公开市场操作保持流动性合理充裕");
    }

    @Test
    public void historyNewestFirstAndTapOpensArticle() throws Exception {
        login();
        BrowsingHistoryTableDao history = MyApp.Companion.getInstance().getDaoSession().getBrowsingHistoryTableDao();
        for (int id = 1; id <= 3; id++) {
            // The three entries share one timestamp, yet the page is expected to list them in
            // reverse insertion order.
            history.insertOrReplace(new BrowsingHistoryTable(String.valueOf(id), new LocalBrowsingHistoryBean(
                    "文章" + id, null, ARTICLE + id, "", "HomeNewsAdapter", "2024-06-03 10:00", null, null)));
        }
        mine();
        UserActivity page = openUser(R.id.tv_minaJumpUserHistoricalRecords);
        List<String> shown = rows(page, 3);
        // Drops the other texts in each row, such as the time, so that only titles are compared.
        shown.removeIf(text -> !text.startsWith("文章"));
        assertEquals(List.of("文章3", "文章2", "文章1"), shown);
        tapFirstRowShows(page, "国际油价连续三日上涨");
    }

    @Test
    public void loggedOutRowsAskForLogin() {
        mine();
        for (int row : new int[]{R.id.tv_minaJumpUserMessage, R.id.tv_minaJumpUserCollection, R.id.tv_minaJumpUserHistoricalRecords}) {
            // The toast is reset for each row so that each assertion sees that row's own toast,
            // and no activity may be started.
            ShadowToast.reset();
            click(row);
            assertToast(R.string.app_error_no_login);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void feedbackNeedsTextThenThanks() throws Exception {
        mine();
        click(R.id.tv_minaJumpFeedback);
        View submit = main.findViewById(R.id.btn_feedbackSubmit);
        // The empty-text error is shown at once, while the thanks arrives only after the
        // submission completes, hence waitForToast.
        submit.performClick();
        assertToast(R.string.feedback_error_empty);
        ((EditText) main.findViewById(R.id.et_feedbackContent)).setText("希望增加夜间模式");
        submit.performClick();
        waitForToast(main.getString(R.string.feedback_success));
    }

    @Test
    public void customerServiceDialogShowsNumber() {
        mine();
        click(R.id.tv_minaJumpCustomerService);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("客服电话") && shown.contains("123456789"));
    }

    @Test
    public void messageAndCacheRowsToastHints() throws Exception {
        login();
        mine();
        click(R.id.tv_minaJumpUserMessage);
        assertToast(R.string.mina_user_message_hint);
        click(R.id.tv_minaJumpCacheCleaner);
        assertToast(R.string.cache_cleaner_null_hint);
    }

    @Test
    public void privacyAndAgreementLoadTheirUrls() {
        mine();
        // Each row must pass its page address in the "url" extra, and StartWebActivity must load
        // exactly that address.
        String pages = "http://site.example/public/static/xy/";
        int[] rows = {R.id.me_ys, R.id.me_yh};
        String[] urls = {pages + "ys.html", pages + "yhxys.html"};
        for (int i = 0; i < 2; i++) {
            click(rows[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(urls[i], intent.getStringExtra("url"));
            StartWebActivity web = Robolectric.buildActivity(StartWebActivity.class, intent).setup().get();
            WebView view = web.findViewById(R.id.wv_webContent);
            assertEquals(urls[i], shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl());
        }
    }

    @Test
    public void pushServiceIsDeclaredAndStarts() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // getServiceInfo throws when the service is absent from the manifest, so reaching
        // assertNotNull already proves that it is declared.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, JpushService.class), 0));
        assertNotNull(Robolectric.buildService(JpushService.class).create().startCommand(0, 1).get());
    }
}
