/*
 * Shows the browsing history kept in the local database as a list with the last stored entry
 * first, and tapping a row opens its URL in WebFragment. onViewCreated wires the top bar and the
 * list, and onResume starts an automatic refresh while the list is empty, whose listener calls
 * loadHistory. loadHistory reads all rows through the DAO in a background task, reverses them,
 * then on the main thread copies them into data, the list the adapter was built with, and notifies
 * the adapter. Views are found through findCachedView, whose map onDestroyView empties.
 */
package app.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.greendao.BrowsingHistoryTableDao;
import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.simulatedfinancialplatform.adapter.user.BrowsingHistoryAdapter;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.LocalBrowsingHistoryBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.BrowsingHistoryTable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.tip.ToastUtil;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;
import app.ViewIds;
import app.base.BaseFragment;
import app.common.TopBarBackListener;
import app.ui.home.news.WebFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 浏览历史列表
 */
public final class BrowsingHistoryFragment extends BaseFragment {

    /**
     * Built around the same data list, so changing data and calling notifyDataSetChanged is how
     * the screen updates.
     */
    public final BrowsingHistoryAdapter adapter;
    public final BrowsingHistoryTableDao historyDao;
    /**
     * Only cleared and refilled, never replaced, because the adapter keeps a reference to this
     * instance.
     */
    public final ArrayList<LocalBrowsingHistoryBean> data;
    /**
     * Set in onCreateView, so it is ready when setupTopBar reads it in onViewCreated.
     */
    public String topTitle;
    public HashMap viewCache;

    public final void setupList() {
        // The position indexes data directly, which matches the adapter rows because both use the
        // same list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            getNavigator().start(WebFragment.factory.newInstance(
                    data.get(position).getUrl()
            ));
        });
        ((RecyclerView) findCachedView(ViewIds.rv_list)).setAdapter(adapter);
        ((RecyclerView) findCachedView(ViewIds.rv_list)).setLayoutManager(new LinearLayoutManager(getHostActivity()));
        ((SmartRefreshLayout) findCachedView(ViewIds.srl_listLoad)).setOnRefreshListener(refreshLayout -> loadHistory());
    }

    public final void setupTopBar() {
        ((QMUITopBarLayout) findCachedView(ViewIds.qtbl_listTop)).addLeftBackImageButton()
                .setOnClickListener(new TopBarBackListener(this));
        ((QMUITopBarLayout) findCachedView(ViewIds.qtbl_listTop))
                .setTitle(topTitle);
    }

    public final void loadHistory() {
        TaskRunner.execute(new AsyncTask() {

            // Stays false when the table has no rows, which leads to the toast and a failed
            // refresh.
            public boolean success;
            // Built off the main thread; data, which the adapter shows, changes only on it.
            private final List<LocalBrowsingHistoryBean> rows = new ArrayList<>();

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                success = false;
            }

            @Override
            public void doInBackground() {
                List<BrowsingHistoryTable> rhList = historyDao.loadAll();
                if (!rhList.isEmpty()) {
                    for (BrowsingHistoryTable rht : rhList) {
                        rows.add(rht.getObject());
                    }
                    // Reverses the order loadAll returned, so stored rows A, B, C are shown as C,
                    // B, A.
                    Collections.reverse(rows);
                    success = true;
                }
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // If the fragment has left its activity while the task ran, the rows are dropped
                // and the refresh indicator is not touched.
                if (BrowsingHistoryFragment.this.getHostActivity() != null) {
                    if (success) {
                        // Clearing before adding makes a pull-to-refresh replace the list instead
                        // of appending duplicates.
                        data.clear();
                        data.addAll(rows);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty table keeps whatever rows are already shown.
                        ToastUtil.INSTANCE.show(BrowsingHistoryFragment.this.getString(R.string.list_error_no_data));
                    }
                    ((SmartRefreshLayout) BrowsingHistoryFragment.this.findCachedView(ViewIds.srl_listLoad)).finishRefresh(success);
                }
            }
        });
    }

    public BrowsingHistoryFragment() {
        data = new ArrayList<>();
        adapter = new BrowsingHistoryAdapter(data);
        // Taken from the application's DaoSession at construction, so MyApp must be set up before
        // this fragment is created.
        historyDao = MyApp.Companion.getInstance().getDaoSession().getBrowsingHistoryTableDao();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; emptying the map forces fresh lookups
        // once the view is recreated.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when nothing is shown, so coming back to a filled list does not reload it.
        if (data.isEmpty()) {
            ((SmartRefreshLayout) findCachedView(ViewIds.srl_listLoad)).autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        topTitle = getString(R.string.user_historical_records_title);
        // The container is passed only for layout parameters; the fragment system attaches the
        // view itself.
        return inflater.inflate(R.layout.include_top_list_load, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTopBar();
        setupList();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    // Looks up a view by id and keeps it until clearViewCache() is called
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cache = (View) viewCache.get(id);
        if (cache == null) {
            View view = getView();
            // Before the view exists or after it is destroyed there is nothing to search, and
            // nothing is cached, so a later call tries again.
            if (view == null) return null;
            cache = view.findViewById(id);
            // An id that is not found stores null, which the next call treats as a miss and looks
            // up again.
            viewCache.put(id, cache);
        }
        return cache;
    }
}
