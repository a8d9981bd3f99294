/*
 * Shows the user's collections as a paged list loaded from CollectionRepository, ten items per
 * request, and tapping a row opens its URL in WebFragment. onViewCreated wires the top bar and the
 * list; pull-to-refresh calls loadPage(false) to reload from page 1, and load-more calls
 * loadPage(true) to append the next page. onResume starts an automatic refresh while the list is
 * empty. Each load sets pageIndex on the main thread, fetches the page in a background task, and
 * applies the rows to data, the adapter's list, on the main thread.
 */
package app.user.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.simulatedfinancialplatform.adapter.user.UserCollectionAdapter;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Collection1AllBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.tip.ToastUtil;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;
import app.ViewIds;
import app.base.BaseFragment;
import app.platform.core.feature.storage.repository.user.CollectionRepository;
import app.common.TopBarBackListener;
import app.ui.home.news.WebFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 用户收藏列表
 */
public final class UserCollectionFragment extends BaseFragment {

    /**
     * Built around the same data list, so changes to data followed by notifyDataSetChanged redraw
     * the rows.
     */
    public final UserCollectionAdapter adapter;
    public final CollectionRepository repository;
    public final ArrayList<Collection1AllBean.DataBean> data;
    /**
     * Number of items asked for per request, set to 10 in the constructor.
     */
    public final int pageSize;
    /**
     * One-based page number; set in loadPage before the task starts and read from the field inside
     * doInBackground.
     */
    public int pageIndex;
    public String topTitle;
    public HashMap viewCache;

    /**
     * Both refresh and load-more go through loadPage, differing only in the loadMore flag.
     */
    public final void setupList() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            getNavigator().start(WebFragment.factory.newInstance(
                    data.get(position).getUrl()
            ));
        });
        ((RecyclerView) findCachedView(ViewIds.rv_list)).setAdapter(adapter);
        ((RecyclerView) findCachedView(ViewIds.rv_list)).setLayoutManager(new LinearLayoutManager(getHostActivity()));
        ((SmartRefreshLayout) findCachedView(ViewIds.srl_listLoad)).setOnRefreshListener(refreshLayout -> loadPage(false));
        ((SmartRefreshLayout) findCachedView(ViewIds.srl_listLoad)).setOnLoadMoreListener(refreshLayout -> loadPage(true));
    }

    public final void setupTopBar() {
        ((QMUITopBarLayout) findCachedView(ViewIds.qtbl_listTop)).addLeftBackImageButton()
                .setOnClickListener(new TopBarBackListener(this));
        ((QMUITopBarLayout) findCachedView(ViewIds.qtbl_listTop))
                .setTitle(topTitle);
    }

    /**
     * A refresh resets pageIndex to 1, and load-more adds one first, so after pages 1 and 2 the
     * next load-more requests page 3.
     */
    public final void loadPage(boolean loadMore) {
        // 当前页
        pageIndex = loadMore ? pageIndex + 1 : 1;
        TaskRunner.execute(new AsyncTask() {

            // Stays false when the repository returns an empty page, which leads to the toast and
            // a failed finish.
            public boolean success;
            // Built off the main thread; data, which the adapter shows, changes only on it.
            private final ArrayList<Collection1AllBean.DataBean> rows = new ArrayList<>();

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                success = false;
            }

            @Override
            public void doInBackground() {
                // Runs off the main thread; only rows is filled here, data is left to
                // onPostExecute.
                Collection<Collection1AllBean.DataBean> collections = UserCollectionFragment.this.repository.getCollections(pageIndex, pageSize);
                if (!collections.isEmpty()) {
                    rows.addAll(collections);
                    success = true;
                }
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // Null once the fragment has left its activity, in which case the results are
                // discarded.
                Activity activity = UserCollectionFragment.this.getHostActivity();
                if (activity != null) {
                    if (success) {
                        // A refresh replaces the list while load-more appends, so 10 shown rows
                        // plus a full page 2 gives 20.
                        if (!loadMore) {
                            data.clear();
                        }
                        data.addAll(rows);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page, such as a load-more past the last page, leaves the shown
                        // rows as they are.
                        ToastUtil toast = ToastUtil.INSTANCE;
                        String string = activity.getString(R.string.list_error_no_data);
                        toast.show(string);
                    }
                    // Ends whichever gesture started this call and passes success, so the layout
                    // can show the failed state.
                    if (loadMore) {
                        ((SmartRefreshLayout) activity.findViewById(ViewIds.srl_listLoad)).finishLoadMore(success);
                    } else {
                        ((SmartRefreshLayout) activity.findViewById(ViewIds.srl_listLoad)).finishRefresh(success);
                    }
                }
            }
        });
    }

    public UserCollectionFragment() {
        data = new ArrayList<>();
        adapter = new UserCollectionAdapter(data);
        // Taken from the application's user utilities at construction, so MyApp must be set up
        // before the fragment is created.
        repository = MyApp.Companion.getInstance().getUserUtil().getCollectionRepository();
        pageSize = 10;
        pageIndex = 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so that lookups after recreation find the new
        // views.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when nothing is shown, so returning to a filled list keeps the pages already
        // loaded.
        if (data.isEmpty()) {
            ((SmartRefreshLayout) findCachedView(ViewIds.srl_listLoad)).autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before onViewCreated, where setupTopBar uses it as the title.
        topTitle = getString(R.string.user_collection_title);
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
            // Without a view there is nothing to search and nothing is cached, so a later call
            // tries again.
            if (view == null) return null;
            cache = view.findViewById(id);
            // An id that is not found stores null, which the next call treats as a miss.
            viewCache.put(id, cache);
        }
        return cache;
    }
}
