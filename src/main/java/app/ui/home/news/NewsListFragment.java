/*
 * Shows one channel's news as a pull-to-refresh list with paging. The channel comes in as a
 * fragment argument, is read in onCreateView and gates setupList, which wires item clicks and the
 * refresh and load-more listeners. onResume then starts the first refresh while the list is empty.
 * fetchNews posts the channel and page, builds rows on the worker thread in convertResponse,
 * applies them to the shared items list in onSuccess and stops the spinner in onFinish.
 */
package app.ui.home.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.greendao.BrowsingHistoryTableDao;
import com.huhaicf.yjw.plat.R;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valnerix.yjw.simulatedfinancialplatform.adapter.HomeNewsAdapter;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.HomeNewsBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.LocalBrowsingHistoryBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.BrowsingHistoryTable;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointEverydayTaskBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.ViewIds;
import app.base.BaseFragment;
import app.data.user.UserLoginState;
import app.points.PointManager;
import app.platform.core.common.time.DateUtils;
import app.core.JsonParser;
import app.core.Logger;
import app.util.tip.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class NewsListFragment extends BaseFragment {

    public static final Factory factory = new Factory();

    public static final class Factory {

        /**
         * Stores the channel under HomeNewsChannel, the key onCreateView reads. A fragment built
         * without it gets an empty channel and never fetches.
         */
        public final NewsListFragment newInstance(String channel) {
            Bundle argument = new Bundle();
            argument.putString("HomeNewsChannel", channel);

            NewsListFragment fragment = new NewsListFragment();
            fragment.setArguments(argument);
            return fragment;
        }
    }

    /*
    *   locals
    */
    public String channel;
    /**
     * Per-view lookup cache, filled by findCachedView and cleared in onDestroyView.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * 新闻数据
     */
    public final ArrayList<HomeNewsBean.DataBean.ListBean> items = new ArrayList<>();
    /**
     * 适配器
     */
    public final HomeNewsAdapter adapter = new HomeNewsAdapter(items);
    /**
     * 用户登录状态
     */
    public final UserLoginState loginState = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
    /**
     * 本地浏览记录
     */
    public final BrowsingHistoryTableDao historyDao = MyApp.Companion.getInstance().getDaoSession().getBrowsingHistoryTableDao();
    /**
     * 积分任务
     */
    public final PointManager pointManager = MyApp.Companion.getInstance().getPointManager();
    /**
     * 用于加载新闻的下一页
     */
    public int page = 1;


    /**
     * 初始化列表，并实现监听
     */
    public final void setupList() {
        // With an empty channel, the list gets no adapter, click listener or refresh listeners;
        // only a log line records it.
        if (channel.length() > 0) {

            // 点击事件
            adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {

                // position indexes items directly because the adapter was built over this same
                // list.
                HomeNewsBean.DataBean.ListBean data = items.get(position);
                HomeNewsBean.DataBean.ListBean.ExtraBean dataExtra = data.getExtra();

                getNavigator().start(
                        WebFragment.factory.newInstance(
                                dataExtra.getTopic_url()
                        )
                );

                // The article opens either way; history and task progress are recorded only for a
                // logged-in user. insertOrReplace keyed by the news id means opening the same item
                // twice overwrites one row rather than adding a second.
                if (loginState.isLoggedIn()) {
                    // 记录至历史表
                    historyDao.insertOrReplace(
                            new BrowsingHistoryTable(
                                    String.valueOf(data.getId()), new LocalBrowsingHistoryBean(
                                    data.getTitle(), null,
                                    dataExtra.getTopic_url(), dataExtra.getThumbnail_pic(), "HomeNewsAdapter",
                                    DateUtils.INSTANCE.formatDate(dataExtra.getPublished_at()),
                                    null, null
                            )
                            )
                    );

                    // Each opening adds 1 to the daily task with this id if the manager has it; a
                    // missing task is skipped.
                    PointEverydayTaskBean task = pointManager.findEverydayTask("mr00");
                    if (task != null) {
                        pointManager.addTaskProgress(task, 1);
                    }
                }
            });

            RecyclerView list = (RecyclerView) findCachedView(ViewIds.rv_list);
            list.setAdapter(adapter);
            // Below, pull-down reloads from the first page and pull-up loads the next page and
            // appends it.
            list.setLayoutManager(new LinearLayoutManager(getHostActivity()));

            ((SmartRefreshLayout) findCachedView(ViewIds.srl_listLoad)).setOnRefreshListener(it -> fetchNews(false));

            ((SmartRefreshLayout) findCachedView(ViewIds.srl_listLoad)).setOnLoadMoreListener(it -> fetchNews(true));

        } else {
            Logger.log(NewsListFragment.class.getName() + "\t无法正确获取值来初始化");
        }
    }

    /**
     * 填充数据
     */
    public final void fetchNews(boolean loadMore) {

        // A refresh restarts at page 1. Load-more sends whatever value the last response stored.
        if (!loadMore) {
            page = 1;
        }

        // Each request gets a new callback, so rows and hasData belong to that request alone.
        HomeNewsBean.post(channel, String.valueOf(page), new StringCallback() {

            public boolean hasData;
            // The rows of this response, built on the worker thread and applied in onSuccess.
            public final ArrayList<HomeNewsBean.DataBean.ListBean> rows = new ArrayList<>();

            @Override
            public void onStart(Request<String, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);

                hasData = false;
            }

            @Override
            public void onSuccess(Response<String> response) {

                // The list is changed here, on the main thread that reads it, and cleared only
                // once replacement rows exist, so a failed refresh keeps the old rows on screen.
                if (hasData) {
                    if (!loadMore) {
                        NewsListFragment.this.items.clear();
                    }

                    NewsListFragment.this.items.addAll(rows);
                }

                // Screen updates are skipped once there is no host activity, although items has
                // already been changed above.
                if (NewsListFragment.this.getHostActivity() != null) {
                    if (hasData) {
                        NewsListFragment.this.adapter.notifyDataSetChanged();

                    } else {

                        ToastUtil.INSTANCE.show(NewsListFragment.this.getString(R.string.list_error_no_data));
                    }
                }
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {

                HomeNewsBean data = JsonParser.parse(response, HomeNewsBean.class);

                if (data != null) {
                    HomeNewsBean.DataBean content = data.getData();
                    if (content != null) {
                        // The next page value is the response's bottom_id, not page + 1. For
                        // example, a refresh sends page "1"; if the reply's bottom_id is 37, the
                        // next load-more sends "37". It is stored even when the returned list is
                        // empty.
                        NewsListFragment.this.page = content.getBottom_id();

                        Collection<HomeNewsBean.DataBean.ListBean> newData = content.getList();

                        // An empty list leaves hasData false, so onSuccess keeps the current rows
                        // and shows the no-data message.
                        if (!newData.isEmpty()) {

                            rows.addAll(newData);

                            hasData = true;
                        }
                    }
                }

                // The parent conversion still yields the String result, but onSuccess reads rows
                // and hasData rather than that string.
                return super.convertResponse(response);
            }

            @Override
            public void onError(Response<String> response) {

                super.onError(response);

                ToastUtil.INSTANCE.show(R.string.list_error);
            }

            @Override
            public void onFinish() {

                super.onFinish();

                if (NewsListFragment.this.getHostActivity() != null) {
                    // Stops the spinner after success or error alike. Passing hasData marks the
                    // refresh or load-more as failed when no rows arrived.
                    if (loadMore) {
                        ((SmartRefreshLayout) NewsListFragment.this.findCachedView(ViewIds.srl_listLoad)).finishLoadMore(hasData);
                    } else {
                        ((SmartRefreshLayout) NewsListFragment.this.findCachedView(ViewIds.srl_listLoad)).finishRefresh(hasData);
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.include_list_load, container, false);

        Bundle arguments = getArguments();
        String argumentChannel = arguments != null ? arguments.getString("HomeNewsChannel") : null;
        channel = argumentChannel != null ? argumentChannel : "";

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list needs the view and the channel, which onCreateView has set by now.
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first show of a channel with no rows calls autoRefresh, which runs the refresh
        // listener and so fetchNews(false). items lives on the fragment, so a rebuilt view with
        // rows already loaded does not fetch again.
        if (channel.length() > 0 && items.isEmpty()) {
            ((SmartRefreshLayout) findCachedView(ViewIds.srl_listLoad)).autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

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
