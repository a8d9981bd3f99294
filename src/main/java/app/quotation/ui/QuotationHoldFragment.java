/*
 * Shows the logged-in user's holdings as a paged pull-to-refresh list with actions to sell one
 * holding or all of them. loadHoldings asks AnalogDiskRepo for one page at a time: a refresh
 * starts again at page 1 and replaces the list, and a load-more moves to the next page and appends
 * it. sellHolding sends a sell request for the tapped holding and removes its row when it
 * succeeds; sellAll sends one request for everything, then clears the list and reloads page 1.
 * Both sell actions check UserLoginState first and show loadingDialog, which onViewCreated
 * creates. onActivityCreated sets up the top bar and list, and onResume starts a refresh while the
 * list is empty.
 */
package app.quotation.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valnerix.yjw.simulatedfinancialplatform.adapter.quotation.QuotationHoldAdapter;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1HoldBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1SellAllBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1SellBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ViewIds;
import app.base.BaseFragment;
import app.common.TopBarBackListener;
import app.data.repo.AnalogDiskRepo;
import app.data.user.UserLoginState;
import app.util.tip.ToastUtil;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;
import app.util.tip.TipDialogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 用户持仓详情
 */
public final class QuotationHoldFragment extends BaseFragment {

    /**
     * Shared with holdAdapter. Loads, sell-all and single sells all change this one list on the
     * main thread.
     */
    public final ArrayList<Quotation1HoldBean.DataBean> holdings = new ArrayList<>();

    public final QuotationHoldAdapter holdAdapter = new QuotationHoldAdapter(holdings);

    /**
     * Checked before each sell request; a logged-out user gets a toast and nothing is sent.
     */
    public final UserLoginState userState = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();

    public final AnalogDiskRepo quotationRepository = MyApp.Companion.getInstance().getUserUtil().getAnalogDiskRepository();

    /**
     * The page last asked for. It starts at 1, each load-more raises it by one, and each refresh
     * sets it back to 1.
     */
    public int pageNumber = 1;

    /**
     * 加载对话框
     */
    public QMUITipDialog loadingDialog;

    /**
     * Wires the list: sell taps on rows, the adapter and layout manager, and refresh and load-more
     * on the same SmartRefreshLayout.
     */
    public final void initList() {
        holdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
                // Only a tap on the sell-out view in a row acts. position is used directly as an
                // index into holdings, which the adapter shows.
                if (view.getId() == R.id.tv_quotationSellOut) {
                    sellHolding(position);
                }

            }
        });
        RecyclerView rv_list = (RecyclerView)this.getCachedView(ViewIds.rv_list);
        rv_list.setAdapter(holdAdapter);
        rv_list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        ((SmartRefreshLayout)this.getCachedView(ViewIds.srl_listLoad)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout refreshLayout) {
                // false means refresh: page 1 replaces the list.
                loadHoldings(false);
            }
        });
        ((SmartRefreshLayout)this.getCachedView(ViewIds.srl_listLoad)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout refreshLayout) {
                // true means the next page is appended.
                loadHoldings(true);
            }
        });
    }

    /**
     * Sets a fixed title and a back button, plus a left text button that sells all holdings.
     */
    public final void initTopBar() {
        ((QMUITopBarLayout)getCachedView(ViewIds.qtbl_listTop)).setTitle("持仓");
        ((QMUITopBarLayout)getCachedView(ViewIds.qtbl_listTop)).addLeftBackImageButton().setOnClickListener(new TopBarBackListener(this));
        ((QMUITopBarLayout)getCachedView(ViewIds.qtbl_listTop)).addLeftTextButton(R.string.quotation_hold_sell_out_all, R.id.topLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // sellAll checks login itself, so the button needs no check of its own.
                sellAll();
            }
        });
    }

    /**
     * Sells every holding in one request. On success it empties the list and reloads from page 1;
     * on failure it shows a toast and leaves the list as it was.
     */
    public final void sellAll() {
        if (!userState.isLoggedIn()) {
            ToastUtil.INSTANCE.show(R.string.app_error_no_login);
        } else {
            TaskRunner.execute(new AsyncTask() {
                public boolean success;

                @Override
                public void onPostExecute() {
                    super.onPostExecute();
                    if (getHostActivity() != null) {
                        if (success) {
                            // The list is emptied and the adapter told first, so the sold rows
                            // disappear before the reload ends.
                            holdings.clear();
                            holdAdapter.notifyDataSetChanged();
                            // Passing false makes loadHoldings set pageNumber to 1 and replace the
                            // list.
                            loadHoldings(false);
                        } else {
                            ToastUtil.INSTANCE.show(R.string.quotation_hold_error_sell_out);
                        }

                        // Reached after success and after failure, so the dialog shown in
                        // onPreExecute always closes while the fragment is attached.
                        loadingDialog.dismiss();
                    }

                }

                @Override
                public void doInBackground() {
                    Quotation1SellAllBean result = quotationRepository.requestSellAll();
                    // A null result leaves success false and leads to the error toast.
                    if (result != null) {
                        success = result.isData();
                    }

                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    success = false;
                    loadingDialog.show();
                }
            });
        }

    }

    /**
     * 平卖单个持仓
     */
    public final void sellHolding(final int dataIndex) {
        // The same login check as sellAll; dataIndex is only read once the user is logged in.
        if (!userState.isLoggedIn()) {
            ToastUtil.INSTANCE.show(R.string.app_error_no_login);
        } else {
            // The tapped holding, taken now, before a refresh or load-more can change the list.
            final Quotation1HoldBean.DataBean holding = holdings.get(dataIndex);
            TaskRunner.execute(new AsyncTask() {
                public boolean success;

                @Override
                public void onPostExecute() {
                    super.onPostExecute();
                    if (getHostActivity() != null) {
                        if (success) {
                            // On success only the row with that holding's id is removed, wherever
                            // it now stands. The list is not reloaded, unlike after sellAll.
                            for (int i = 0; i < holdings.size(); i++) {
                                // The match is by id, not by dataIndex. If an earlier removal has
                                // shifted the rows, the right row is still found; if the holding
                                // is already gone, nothing is removed.
                                if (holdings.get(i).getId() == holding.getId()) {
                                    // Removes the row through the adapter; the loop stops at the
                                    // first match.
                                    holdAdapter.remove(i);
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.INSTANCE.show(R.string.quotation_hold_error_sell_out);
                        }

                        loadingDialog.dismiss();
                    }

                }

                @Override
                public void doInBackground() {
                    // The holding's id is sent in string form; success is taken from the result's
                    // isData().
                    Quotation1SellBean result = quotationRepository.requestSellOut(String.valueOf(holding.getId()));
                    if (result != null) {
                        success = result.isData();
                    }

                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    success = false;
                    loadingDialog.show();
                }
            });
        }

    }

    /**
     * 分页加载持仓
     */
    public final void loadHoldings(final boolean loadMore) {
        // 加载更多时页码加一，否则回到第一页
        // Load-more raises the page first, e.g. 2 -> 3. The number stays raised even if that load
        // fails.
        if (loadMore) {
            pageNumber += 1;
        }

        // After the increment a load-more keeps the raised number; a refresh sets it to 1. For
        // example, pageNumber 3 becomes 4 on load-more and 1 on refresh.
        pageNumber = loadMore ? pageNumber : 1;
        TaskRunner.execute(new AsyncTask() {
            public boolean success;

            /**
             * The page read on the background thread. onPostExecute, on the main thread, puts it
             * into the adapter's list.
             */
            public Collection<Quotation1HoldBean.DataBean> holdList;

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                if (getHostActivity() != null) {
                    if (success) {
                        // A refresh replaces the list with page 1; a load-more adds its page to
                        // the pages shown.
                        if (!loadMore) {
                            holdings.clear();
                        }
                        // Whole pages are appended without checking for duplicates.
                        holdings.addAll(holdList);
                        holdAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.INSTANCE.show(R.string.list_error_no_data);
                    }

                    // Each gesture must be ended with its own call, or its indicator keeps
                    // spinning.
                    if (loadMore) {
                        /**
                         * 更新一页
                         */
                        ((SmartRefreshLayout)getCachedView(ViewIds.srl_listLoad)).finishLoadMore(success);
                    } else {
                        /**
                         * 刷新完成
                         */
                        ((SmartRefreshLayout)getCachedView(ViewIds.srl_listLoad)).finishRefresh(success);
                    }
                }

            }

            @Override
            public void doInBackground() {
                // pageNumber is read when this runs in the background, in its string form.
                holdList = quotationRepository.queryHoldings(String.valueOf(pageNumber));
                // An empty page keeps what was shown and counts as failure.
                if (!holdList.isEmpty()) {
                    success = true;
                }

            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Starts false on every run, so an empty page is passed to finishRefresh or
                // finishLoadMore as a failure.
                success = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, which calls loadHoldings(false); a list that
        // already has rows is not reloaded.
        if (holdings.isEmpty()) {
            ((SmartRefreshLayout)getCachedView(ViewIds.srl_listLoad)).autoRefresh();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopBar();
        initList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout of top bar and list as the other list screens; attachToRoot is false
        // because the container attaches the view.
        return inflater.inflate(R.layout.include_top_list_load, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getHostActivity();
        if (activity != null) {
            // The dialog is created only when there is a host activity; both sell actions show and
            // dismiss this one instance.
            loadingDialog = TipDialogUtil.INSTANCE.createLoadingDialog(activity);
        }

    }

    /**
     * Maps a view id, boxed to Integer, to its View; it is created on first lookup and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void clearViewCache() {
        // The map is kept; after a new view is created, lookups fill it again.
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * 按 id 缓存已查找过的视图
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // Looks up the boxed id; a hit returns the View without searching the layout.
        View view = (View) viewCache.get(id);
        if (view == null) {
            // If getView() returns null, null is returned and nothing is cached.
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null from findViewById is stored too, but the get above treats it as missing, so
            // the next call searches again.
            viewCache.put(id, view);
        }

        return view;
    }
}
