/*
 * Shows the user's point exchange records in a pull-to-refresh list. onCreateView inflates a
 * layout with a top bar and a list and stores the title; onActivityCreated then sets that title,
 * adds a back button and wires the list to an adapter over pointRecords. A refresh, started by the
 * user or by onResume while the list is empty, runs loadRecords on a background task that reads
 * from PointManager and replaces the shared list when it gets records. Views are found through
 * getCachedView, whose cache is emptied in onDestroyView.
 */
package app.points.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.simulatedfinancialplatform.adapter.point.PointRecordAdapter;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointRecordBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ViewIds;
import app.base.BaseFragment;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;
import app.util.tip.ToastUtil;
import app.points.PointManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 积分兑换记录
 */
public final class PointRecordFragment extends BaseFragment {
    /**
     * 标题显示内容
     */
    public String topTitle;
    /**
     * 记录列表
     */
    public final ArrayList<PointRecordBean> pointRecords = new ArrayList<>();
    /**
     * 记录条目适配器
     */
    public final PointRecordAdapter recordAdapter = new PointRecordAdapter(pointRecords);
    /**
     * 积分仓库对象
     */
    public final PointManager pointRepository = MyApp.Companion.getInstance().getPointManager();

    /**
     * Maps a view id, boxed to Integer, to the View found for it; it is created on first lookup
     * and emptied when the view is destroyed.
     */
    public HashMap viewCache;

    /**
     * Must run after the view exists, since every lookup goes through getCachedView. The adapter
     * holds pointRecords itself, so changing that list and calling notifyDataSetChanged updates
     * the rows.
     */
    public final void initRecyclerView() {
        RecyclerView rv_list = (RecyclerView) getCachedView(ViewIds.rv_list);
        rv_list.setAdapter(recordAdapter);
        rv_list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        ((SmartRefreshLayout) getCachedView(ViewIds.srl_listLoad)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout refreshLayout) {
                // Each pull starts a new load; the indicator stays up until finishRefresh runs in
                // onPostExecute.
                loadRecords();
            }
        });
    }

    public final void initTopBar() {
        ((QMUITopBarLayout) getCachedView(ViewIds.qtbl_listTop)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The back button leaves this fragment through pop().
                pop();
            }
        });
        QMUITopBarLayout topBar = (QMUITopBarLayout) getCachedView(ViewIds.qtbl_listTop);
        String title = topTitle;
        // topTitle is set in onCreateView, which runs before onActivityCreated calls this method;
        // if it were still null, the Kotlin uninitialized-property exception would be thrown.
        if (title != null) {
            topBar.setTitle(title);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("topTitle");
            throw null;
        }
    }

    /**
     * Each call builds a new task: onPreExecute clears success, doInBackground fetches the
     * records, and onPostExecute applies them or shows an error.
     */
    public final void loadRecords() {
        TaskRunner.execute(new AsyncTask() {
            public boolean success;
            public Collection<PointRecordBean> records;

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // When getHostActivity() returns null the result is dropped, and finishRefresh is
                // not called either.
                if (getHostActivity() != null) {
                    if (success) {
                        pointRecords.clear();
                        // Clearing and refilling the same list object keeps the adapter, which
                        // holds that object, in step.
                        pointRecords.addAll(records);
                        recordAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil toastUtil = ToastUtil.INSTANCE;
                        String message = PointRecordFragment.this.getString(R.string.list_error_no_data);
                        toastUtil.show(message);
                    }

                    ((SmartRefreshLayout) getCachedView(ViewIds.srl_listLoad)).finishRefresh(success);
                }

            }

            @Override
            public void doInBackground() {
                records = pointRepository.loadRecords();
                // Only a non-empty result replaces the list, on the main thread above, so an empty
                // fetch leaves earlier records on screen.
                if (!records.isEmpty()) {
                    success = true;
                }

            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // success starts false on every run, so a fetch that returns nothing is reported
                // to finishRefresh as a failure.
                success = false;
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopBar();
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to a screen that already has records does not reload it; autoRefresh shows the
        // indicator and fires the refresh listener, which calls loadRecords.
        if (pointRecords.isEmpty()) {
            ((SmartRefreshLayout) getCachedView(ViewIds.srl_listLoad)).autoRefresh();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View topList = inflater.inflate(R.layout.include_top_list_load, container, false);
        String title = getString(R.string.point_exchange_record_title);
        // Stored here for initTopBar, which reads it later in onActivityCreated.
        topTitle = title;
        return topList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void clearViewCache() {
        // The map is kept for reuse; the next lookup fills it again from the new view.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * 按 id 缓存已查找过的视图
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            // If getView() returns null, null is returned and nothing is cached.
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // If findViewById finds nothing, null is stored, and the get above treats it as
            // missing, so the next call searches again.
            this.viewCache.put(id, view);
        }

        return view;
    }
}
