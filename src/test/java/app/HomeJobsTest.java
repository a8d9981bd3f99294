/*
 * Exercises the home page end to end under Robolectric, using AppTestBase helpers such as launch,
 * waitFor, texts, tapTab, idle and waitForToast. open() launches MainActivity and locates
 * HomeFragment by a depth-first search through nested fragment managers. channel() pages the
 * ViewPager to a news list and waits for rows, and read() taps a row and waits for the web
 * fragment that it adds. Tests that need a user call login() first, and then check effects through
 * the MyApp singleton's DAO session, point manager and collection repository. The banner page's
 * controller is kept in a field so that @After can stop it.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.BannerContentActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import app.platform.core.feature.storage.repository.user.CollectionRepository;
import app.ui.fragment.SearchFragment;
import app.ui.fragment.banner.BannerWebFragment;
import app.ui.fragment.banner.BannerFragment;
import app.ui.home.news.HomeFragment;
import app.ui.home.news.NewsListFragment;
import app.ui.home.news.WebFragment;

/** Jobs 1 to 7: start, banners, news channels, reading and collecting articles, channel menu, search. */
public class HomeJobsTest extends AppTestBase {
    /**
     * Tab titles the home page must show; only their presence is checked, not their order.
     */
    static final String[] CHANNELS = {"头条", "相对论", "人物", "应用", "技术", "百科"};
    MainActivity act;
    HomeFragment home;
    /**
     * Set only by the banner tests; it stays null elsewhere, so closePage skips it.
     */
    ActivityController<BannerContentActivity> page;

    /** Stops the banner page, so that it no longer takes the sticky messages of later tests. */
    @After
    public void closePage() {
        // Pausing before stopping follows the normal lifecycle order, so the activity unregisters
        // as it would on a device.
        if (page != null) page.pause().stop();
    }

    static MyApp app() {
        return MyApp.Companion.getInstance();
    }

    static void login() throws Exception {
        app().getUserUtil().getAccountRepository().login("13800138000", "123456");
    }

    void open() {
        act = launch(MainActivity.class);
        home = find(act.getSupportFragmentManager(), HomeFragment.class);
    }

    /**
     * Each fragment is matched against the type, or else searched through its child manager, so a
     * fragment hosted inside another is still found; the first match in list order wins, and the
     * result is null when no fragment matches.
     */
    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T t = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Jumps without animation, takes the fragment the adapter gives for that position, and polls
     * until its list has rows, so callers always get a loaded channel.
     */
    NewsListFragment channel(int i) {
        ViewPager pager = home.getView().findViewById(R.id.qvp_homeTabContent);
        pager.setCurrentItem(i, false);
        NewsListFragment f = (NewsListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        waitFor("channel " + i, () -> rows(f) > 0);
        return f;
    }

    static RecyclerView list(NewsListFragment f) {
        return f.getView().findViewById(R.id.rv_list);
    }

    static int rows(NewsListFragment f) {
        // Returns 0 while the fragment has no view yet, so waitFor can poll before the page is
        // created without a NullPointerException.
        return f.getView() == null ? 0 : list(f).getAdapter().getItemCount();
    }

    static View row(NewsListFragment f, int i) {
        // A RecyclerView has no holder for a position it has not laid out, so this waits for
        // layout; rows beyond the screen must be scrolled into view first.
        waitFor("row " + i, () -> list(f).findViewHolderForAdapterPosition(i) != null);
        return list(f).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens row i and waits for its article's HTML in the web view. */
    void read(NewsListFragment f, int i) {
        String title = f.items.get(i).getTitle();
        FragmentManager fm = act.getSupportFragmentManager();
        // The article fragment is expected to be appended to the activity's manager, so the old
        // count is both the condition to wait on and the index of the new fragment.
        int before = fm.getFragments().size();
        row(f, i).performClick();
        waitFor("article", () -> fm.getFragments().size() > before);
        WebFragment web = (WebFragment) fm.getFragments().get(before);
        // Matching the title inside an h2 ties the loaded HTML to this particular row rather than
        // to any article.
        waitFor("html " + title, () -> html(web.getView()).contains("<h2>" + title + "</h2>"));
    }

    /** What the X5 web view's system web view was last given. */
    static String html(View page) {
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.wv_webContent);
        // The X5 view wraps a system WebView returned by getView(); ShadowWebView records what
        // that view was given, and a missing load gives "" so contains() checks simply fail.
        ShadowWebView.LoadData data = shadowOf((android.webkit.WebView) web.getView()).getLastLoadData();
        return data == null ? "" : data.data;
    }

    static int history() {
        // The DAO returns a long, which is narrowed for assertEquals against int literals.
        return (int) app().getDaoSession().getBrowsingHistoryTableDao().count();
    }

    @Test
    public void startShowsFourTabsAndSeedsPoints() {
        open();
        List<String> shown = texts(act.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("首页", "任务", "模拟操盘", "我的")));
        assertTrue(home.isVisible());
        // A first start is expected to seed four daily tasks and eight exchange prizes.
        assertEquals(4, app().getDaoSession().getPointEverydayTaskBeanDao().count());
        assertEquals(8, app().getDaoSession().getPointExchangeBeanDao().count());

        // Leaving 首页 two tabs away and coming back rebuilds its view, but not a second banner.
        tapTab(act, 2);
        tapTab(act, 0);
        waitFor("home again", () -> home.getView() != null);
        // Exactly one BannerFragment must remain among the home page's children after its view is
        // rebuilt.
        assertEquals(1, home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BannerFragment).count());
    }

    @Test
    public void bannerOpensItsDecodedContent() {
        open();
        String title = "新手指南：三分钟了解模拟操盘";
        ViewGroup banner = home.getView().findViewById(R.id.ban_bannerImage);
        // The banner shows the title only once its data has arrived, so the click below waits for
        // that.
        waitFor("banner", () -> texts(banner).contains(title));
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // Robolectric only records the started intent, so the banner page is built by hand from
        // it.
        Intent next = shadowOf(act).getNextStartedActivity();
        page = Robolectric.buildActivity(BannerContentActivity.class, next).setup();
        waitFor("content", () -> find(page.get().getSupportFragmentManager(), BannerWebFragment.class) != null
                && html(page.get().findViewById(R.id.fl_blankFragments)).contains("<h2>" + title + "</h2>"));
    }

    @Test
    public void bannerContentFailureToasts() {
        // The sticky message is posted before the activity exists so that it receives the message
        // when it starts; the test expects this article id to fail.
        EventBus.getDefault().postSticky(new BannerContentActivity.UrlMessage(app().getString(R.string.server_url) + "news/article?id=0"));
        page = Robolectric.buildActivity(BannerContentActivity.class).setup();
        String error = app().getString(R.string.web_content_error);
        waitFor(error, () -> ShadowToast.showedToast(error));
    }

    @Test
    public void sixChannelsEachLoadTheirFirstPage() {
        open();
        assertTrue(texts(home.getView()).containsAll(List.of(CHANNELS)));
        // The first channel's first page has five rows and every other channel has two.
        assertEquals(5, rows(channel(0)));
        for (int i = 1; i < 6; i++) assertEquals(2, rows(channel(i)));
    }

    @Test
    public void loadMoreFollowsCursorRefreshReplacesEmptyPageToasts() {
        open();
        NewsListFragment f = channel(0);
        SmartRefreshLayout srl = f.getView().findViewById(R.id.srl_listLoad);
        // autoLoadMore returns false when the layout refuses, so waitFor keeps retrying until the
        // request is accepted.
        waitFor("load more", srl::autoLoadMore);
        // Five rows from page one plus two from page two give seven.
        waitFor("page two", () -> rows(f) == 7);
        // The last row must be laid out before its text can be read.
        list(f).scrollToPosition(6);
        waitFor("last row", () -> texts(list(f)).contains("铜价创年内新高"));
        waitFor("load more", srl::autoLoadMore);
        // A second load past the end is answered with the no-data toast, and the row count stays
        // at seven.
        waitForToast(app().getString(R.string.list_error_no_data));
        assertEquals(7, rows(f));
        waitFor("refresh", srl::autoRefresh);
        // Refreshing replaces the list rather than appending to it, so the count drops back to
        // five.
        waitFor("first page again", () -> rows(f) == 5);
        assertEquals("央行公开市场操作保持流动性合理充裕", f.items.get(0).getTitle());
    }

    @Test
    public void readingLoggedInShowsArticleAndKeepsHistory() throws Exception {
        login();
        open();
        NewsListFragment f = channel(0);
        read(f, 0);
        // One logged-in read stores exactly one history row, holding the article that was read.
        assertEquals(1, history());
        assertEquals(f.items.get(0).getTitle(),
                app().getDaoSession().getBrowsingHistoryTableDao().loadAll().get(0).getObject().getTitle());
    }

    @Test
    public void fiveReadsGiveFiftyPointsRereadKeepsOneRowLoggedOutRecordsNothing() throws Exception {
        open();
        NewsListFragment f = channel(0);
        read(f, 0);
        assertEquals(0, history());
        login();
        for (int i : new int[]{0, 1, 2, 3}) read(f, i);
        assertEquals(4, history());
        assertEquals(0, app().getPointManager().getUserPoint());
        read(f, 0);
        assertEquals(4, history());
        assertEquals(50, app().getPointManager().getUserPoint());
    }

    @Test
    public void collectTogglesOnAndOffLoggedOutToasts() throws Exception {
        open();
        NewsListFragment f = channel(0);
        View button = row(f, 0).findViewById(R.id.ibtn_newsCollection);
        button.performClick();
        waitForToast(app().getString(R.string.app_error_no_login));
        login();
        CollectionRepository server = app().getUserUtil().getCollectionRepository();
        String title = f.items.get(0).getTitle();
        // The server may already hold this article, so the loop toggles relative to the starting
        // state and ends where it began.
        boolean was = server.isCollected(title);
        waitFor("shown state", () -> button.isSelected() == was);
        for (boolean now : new boolean[]{!was, was}) {
            button.performClick();
            // The button waits disabled under the loading dialog until the answer.
            assertTrue(!button.isEnabled() && f.adapter.dialogLoading.isShowing());
            waitFor("collected " + now, () -> button.isSelected() == now);
            assertTrue(button.isEnabled() && !f.adapter.dialogLoading.isShowing());
            assertEquals(now, server.isCollected(title));
        }
    }

    @Test
    public void channelMenuSelectsTheChosenTab() {
        open();
        home.getView().findViewById(R.id.ibtn_homeTabMenu).performClick();
        // The channel menu is a PopupWindow, which the application shadow records as the latest
        // one shown.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView menu = listIn(popup.getContentView());
        assertEquals(6, menu.getAdapter().getCount());
        // At least four rows must be laid out before the fourth one can be clicked.
        waitFor("menu rows", () -> menu.getChildCount() > 3);
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        idle();
        assertEquals(3, ((QMUITabSegment) home.getView().findViewById(R.id.qts_homeTab)).getSelectedIndex());
        assertEquals(3, ((ViewPager) home.getView().findViewById(R.id.qvp_homeTabContent)).getCurrentItem());
        // Choosing a row must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    static ListView listIn(View v) {
        // Depth-first search that returns the first ListView, the view itself included, or null.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void searchToastsEmptyTextThenNoResult() {
        open();
        home.getView().findViewById(R.id.tv_homeSearch).performClick();
        waitFor("search", () -> find(act.getSupportFragmentManager(), SearchFragment.class) != null);
        SearchFragment search = find(act.getSupportFragmentManager(), SearchFragment.class);
        EditText text = search.getView().findViewById(R.id.et_searchContent);
        // Searching with empty text should toast at once without starting a request.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast(app().getString(R.string.search_error_edit_null));
        text.setText("黄金");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The loading dialog opens as soon as a real search starts and closes once the empty
        // result arrives.
        assertTrue(search.loading.isShowing());
        waitForToast(app().getString(R.string.search_error_result_null));
        assertFalse(search.loading.isShowing());
    }
}
