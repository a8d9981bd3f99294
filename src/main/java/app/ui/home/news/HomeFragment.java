/*
 * Builds the home screen: a banner area, several click targets and a tab strip whose six tabs each
 * page to a news list for one channel. Once the view exists, setupTabs pairs each tab with a list
 * fragment in insertion order. It feeds the fragments to a pager and the tab labels to a popup
 * menu, so tab index, page index and menu row index all name the same channel. View lookups go
 * through a per-view cache that onDestroyView empties.
 */
package app.ui.home.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.CheckInActivity;
import app.ViewIds;
import app.base.BaseFragment;
import app.common.ListHelper;
import app.ui.fragment.SearchFragment;
import app.ui.fragment.banner.BannerFragment;
import app.util.tip.ClickBinder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener: onCreateView binds it to the search box, the check-in button,
 * both banner images and the tab menu button.
 */
public final class HomeFragment extends BaseFragment implements View.OnClickListener {


    /*
    * locals
    */
    // 菜单
    public QMUIPopup tabMenu;
    /**
     * Maps a view id to the view found under the current root. findCachedView fills it lazily, and
     * it is cleared when the view is destroyed so views of an old layout are not handed out.
     */
    public HashMap<Integer, View> viewCache;


    public final void setupTabs() {
        QMUITab tab = createTab("头条");
        QMUITab tabTwo = createTab("相对论");
        QMUITab tabThree = createTab("人物");
        QMUITab tabFour = createTab("应用");
        QMUITab tabFive = createTab("技术");
        QMUITab tabSix = createTab("百科");

        // A LinkedHashMap keeps insertion order, so the loop below visits the tabs in the order
        // they were put, and that order becomes the page order and the menu order.
        Map<QMUITab, BaseFragment> tabFragments = new LinkedHashMap<>();
        // Each list fragment gets its channel string as an argument and sends it unchanged with
        // every news request it makes.
        ListHelper.put(tabFragments, tab, NewsListFragment.factory.newInstance("www"));
        ListHelper.put(tabFragments, tabTwo, NewsListFragment.factory.newInstance("TOR"));
        ListHelper.put(tabFragments, tabThree, NewsListFragment.factory.newInstance("personage"));
        ListHelper.put(tabFragments, tabFour, NewsListFragment.factory.newInstance("application"));
        ListHelper.put(tabFragments, tabFive, NewsListFragment.factory.newInstance("tech"));
        ListHelper.put(tabFragments, tabSix, NewsListFragment.factory.newInstance("baike"));

        ArrayList<String> menuItems = new ArrayList<>();
        ArrayList<BaseFragment> tabAll = new ArrayList<>();

        for (Map.Entry<QMUITab, BaseFragment> item : tabFragments.entrySet()) {
            // The children share this fragment's navigator, which NewsListFragment uses to open an
            // article.
            item.getValue().attachNavigator(getNavigator());
            tabAll.add(item.getValue());
            // Menu rows take their text from the tab itself, so the popup labels match the strip.
            menuItems.add(item.getKey().getText().toString());

            ((QMUITabSegment) findCachedView(ViewIds.qts_homeTab)).addTab(item.getKey());
        }

        // The pager serves fragments straight from tabAll by position. setupWithViewPager is then
        // called with false, so the strip keeps the tabs added above rather than building tabs
        // from adapter titles.
        QMUIViewPager pager = (QMUIViewPager) findCachedView(ViewIds.qvp_homeTabContent);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabAll.get(position);
            }

            @Override
            public int getCount() {
                return tabAll.size();
            }
        });

        ((QMUITabSegment) findCachedView(ViewIds.qts_homeTab))
                .setupWithViewPager((QMUIViewPager) findCachedView(ViewIds.qvp_homeTabContent), false);

        // The popup is built last, from the full label list, so menu row i selects tab i.
        setupMenu(menuItems);
    }

    // 快速创建tab
    public final QMUITab createTab(String text) {
        QMUITabBuilder builder = ((QMUITabSegment) findCachedView(ViewIds.qts_homeTab)).tabBuilder().setText(text);
        Context context = getContext();
        // Colours are set only when a context exists; setColor takes the unselected colour first
        // and the selected one second.
        if (context != null) {
            builder.setColor(context.getColor(R.color.homeTabUnse), context.getColor(R.color.homeTabSe));
        }

        Context metricsContext = getContext();
        Resources resources = metricsContext != null ? metricsContext.getResources() : null;
        DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;

        // 设置字体大小
        int textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14F,
                displayMetrics
        );
        // Normal and selected sizes are equal, so a label does not resize when selected. The 14 sp
        // becomes pixels and the int cast truncates it: at a scaled density of 2.75 it gives 38.5,
        // stored as 38.
        builder.setTextSize(textSize, textSize);
        return builder.build(context);
    }

    // 首页顶部标签菜单
    public final void setupMenu(List<String> items) {
        Context context = getContext();
        if (context != null) {
            // 适配器
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_home_menu, items);

            // The popup is 250 by 200 dp, converted to pixels. A row click selects the tab at the
            // same index, and the linked pager follows it; then the popup is closed.
            tabMenu = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 250),
                    QMUIDisplayHelper.dp2px(context, 200),
                    adapter,
                    (parent, view, position, id) -> {
                        ((QMUITabSegment) findCachedView(ViewIds.qts_homeTab)).selectTab(position);
                        // 关闭菜单
                        tabMenu.dismiss();
                    });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The banner fragment and the click bindings are set up here, before the view is returned.
        // The tabs wait until onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // 顶部横幅
        loadRootFragment(R.id.fl_homeBannerBox, new BannerFragment());

        // 各点击事件
        ClickBinder.INSTANCE.bind(
                view, new int[]{
                        R.id.tv_homeSearch,
                        R.id.ibtn_homeCheckIn,
                        R.id.iv_homeBannerOne,
                        R.id.iv_homeBannerTwo,
                        R.id.ibtn_homeTabMenu
                }, this
        );

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tabs need the view, which exists from here on.
        setupTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Search opens on the navigator stack. The check-in button and both banner images lead to
        // the same activity.
        if (id == R.id.tv_homeSearch) {    // 搜索
            getNavigator().start(new SearchFragment());
        } else if (id == R.id.ibtn_homeCheckIn     // 签到
                || id == R.id.iv_homeBannerOne
                || id == R.id.iv_homeBannerTwo) {
            startActivity(new Intent(getContext(), CheckInActivity.class));
        } else if (id == R.id.ibtn_homeTabMenu) {  // 标签菜单
            tabMenu.show(v);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Looks a view up once under the current root and caches it. Returns null while there is no
     * view. A lookup that finds nothing stores null, which the next call treats as a miss and
     * searches again.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
