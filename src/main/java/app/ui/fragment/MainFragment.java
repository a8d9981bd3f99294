/*
 * Builds the main screen's tab bar and its pages. initTabs pairs four tabs with four page
 * fragments in a fixed order, hands each fragment this fragment's navigator, adds each tab to the
 * tab segment and serves the fragments to the view pager by position, then binds the segment to
 * the pager. Views are looked up through findCachedView, which fills an id-to-view map on demand
 * and returns null until the layout exists. So initTabs runs from onActivityCreated, after
 * onCreateView has inflated the layout, and onDestroyView empties the map.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ViewIds;
import app.base.BaseFragment;
import app.common.ListHelper;
import app.ui.home.news.HomeFragment;
import app.quotation.ui.QuotationFragment;
import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 程序主界面Fragment
 */
public final class MainFragment extends BaseFragment {
    public final void initTabs() {
        // A LinkedHashMap keeps insertion order, so the tab added first is also page 0; with a
        // plain HashMap the tabs and pages could be listed in different orders.
        Map<QMUITab, BaseFragment> tabs = new LinkedHashMap<>();
        ListHelper.put(tabs, createTabItem(R.drawable.ic_home_unse, R.drawable.ic_home_se, "首页"), new HomeFragment());
        ListHelper.put(tabs, createTabItem(R.drawable.ic_main_tab_task_unse, R.drawable.ic_main_tab_task_se, "任务"), new TaskFragment());
        ListHelper.put(tabs, createTabItem(R.drawable.ic_quotation_unse, R.drawable.ic_quotation_se, "模拟操盘"), new QuotationFragment());
        ListHelper.put(tabs, createTabItem(R.drawable.ic_mina_unse, R.drawable.ic_mina_se, "我的"), new MineFragment());
        final ArrayList<BaseFragment> mainFragments = new ArrayList<>();
        // Tabs and fragments are appended in the same order, so adapter position n shows the
        // fragment of the n-th tab.
        for(Map.Entry<QMUITab, BaseFragment> entry : tabs.entrySet()){
            final QMUITab tab = entry.getKey();
            final BaseFragment mainFragment = entry.getValue();
            mainFragment.attachNavigator(getNavigator());
            ((QMUITabSegment) findCachedView(ViewIds.qts_mainTab)).addTab(tab);
            mainFragments.add(mainFragment);
        }
        // The adapter reads from mainFragments, so its count is the number of entries in the map,
        // here four.
        final QMUIViewPager qvp_mainTabContent = (QMUIViewPager) findCachedView(ViewIds.qvp_mainTabContent);
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than in the activity.
        qvp_mainTabContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mainFragments.get(position);
            }

            @Override
            public int getCount() {
                return mainFragments.size();
            }
        });
        ((QMUITabSegment) findCachedView(ViewIds.qts_mainTab)).setupWithViewPager(qvp_mainTabContent, false);
    }

    /**
     * Gets a builder from the tab segment and sets the two icons, the label, the two text colours
     * and a 9sp text size. When there is no context it only sets the label before building.
     */
    public final QMUITab createTabItem(int normalIconId, int selectedIconId, String name) {
        final Context context = getContext();
        final QMUITabBuilder tabItem = ((QMUITabSegment) findCachedView(ViewIds.qts_mainTab)).tabBuilder();
        if(context == null) return tabItem.setText(name).build(context);
        final Drawable normalDrawable = ContextCompat.getDrawable(context, normalIconId);
        final Drawable selectedDrawable = ContextCompat.getDrawable(context, selectedIconId);
        // Dynamic icon colour is off, so the normal and selected drawables are shown as supplied
        // rather than recoloured.
        tabItem.setNormalDrawable(normalDrawable).setSelectedDrawable(selectedDrawable).setText(name).setDynamicChangeIconColor(false);
        tabItem.setColor(context.getColor(R.color.mainTabUnseText), context.getColor(R.color.mainTabSeText));
        final Context metricsContext = getContext();
        final Resources resources = metricsContext == null ? null : metricsContext.getResources();
        // Converts 9sp to pixels with the display metrics and truncates the result. At a scaled
        // density of 2.75 this gives 24.75, which becomes 24.
        final int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                resources == null ? null : resources.getDisplayMetrics());
        tabItem.setTextSize(textSize, textSize);
        return tabItem.build(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the map drops views of the destroyed layout, so a recreated view is looked up
        // again instead of returning stale instances.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void clearViewCache() {
        if(viewCache != null) viewCache.clear();
    }

    /**
     * Maps Integer view ids to View instances; it is created lazily on first lookup.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view when there is one. Otherwise it searches the current root and stores
     * the result, even a null one, under the id.
     */
    public View findCachedView(int viewId) {
        if(viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(viewId);
        if(view == null) {
            View root = getView();
            if(root == null)
                return null;
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
