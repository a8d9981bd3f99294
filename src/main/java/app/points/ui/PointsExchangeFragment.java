/*
 * Lists point-exchange items with the user's current points total, and runs an exchange in a
 * background task when an item's button is tapped. The items live in exchangeData, shared with
 * exchangeAdapter, and are loaded through the pull-to-refresh layout. onResume calls autoRefresh
 * when the list is empty, the refresh listener calls loadExchangeData, and its task ends the
 * refresh with its success flag. pointUtil is created in onViewCreated, so loading and exchanging
 * both use the instance set there. The record button opens PointRecordFragment.
 */
package app.points.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valnerix.yjw.simulatedfinancialplatform.adapter.point.PointsExchangeAdapter;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointExchangeBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ViewIds;
import app.base.BaseFragment;
import app.data.user.UserLoginState;
import app.points.PointManager;
import app.util.tip.ClickBinder;
import app.util.tip.TipDialogUtil;
import app.util.tip.ToastUtil;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 实现积分互换
 */
public final class PointsExchangeFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Shared with exchangeAdapter. onPostExecute replaces its contents with what doInBackground
    * loaded, and then notifies the adapter.
    */
   public final ArrayList<PointExchangeBean> exchangeData = new ArrayList<>();
   /**
    * Built in the constructor over exchangeData, so the adapter and the fragment share one list.
    */
   public final PointsExchangeAdapter exchangeAdapter;
   public final UserLoginState userSession;
   /**
    * Constructed with the context in onViewCreated, unlike the session, which comes from the
    * application singleton.
    */
   public PointManager pointUtil;
   public QMUITipDialog loadingDialog;
   public HashMap viewCache;

   public final void initRecyclerView() {
      this.exchangeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
         @Override
         public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the exchange button inside a row triggers an exchange. position indexes
            // exchangeData directly, because the adapter wraps that list.
            if (view != null && view.getId() == com.huhaicf.yjw.plat.R.id.qrbtn_pointsTaskExchange) {
               PointExchangeBean item = (PointExchangeBean) PointsExchangeFragment.getExchangeData(PointsExchangeFragment.this).get(position);
               PointsExchangeFragment.onExchangeClicked(PointsExchangeFragment.this, item);
            }
         }
      });
      RecyclerView list = (RecyclerView) this.getCachedView(ViewIds.rv_list);
      list.setAdapter(this.exchangeAdapter);
      list.setLayoutManager(new LinearLayoutManager(this.getHostActivity()));
      ((SmartRefreshLayout) this.getCachedView(ViewIds.srl_listLoad)).setOnRefreshListener(new OnRefreshListener() {
         @Override
         public final void onRefresh(RefreshLayout refreshLayout) {
            // A pull, or the autoRefresh from onResume, starts a reload.
            PointsExchangeFragment.reloadExchangeData(PointsExchangeFragment.this);
         }
      });
   }

   public final void initTopBar() {
      ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Pops this fragment off the navigation stack.
            PointsExchangeFragment.this.pop();
         }
      });
      ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_topBar)).setTitle(com.huhaicf.yjw.plat.R.string.point_exchange_title);
   }

   /**
    * success is true only when the loaded collection is non-empty. An empty result shows the
    * no-data toast and leaves the previous items in place. With a host activity,
    * finishRefresh(success) ends the refresh either way.
    */
   public final void loadExchangeData() {
      TaskRunner.execute(new AsyncTask() {
         public boolean success;
         public Collection<PointExchangeBean> beans;

         @Override
         public void onPostExecute() {
            super.onPostExecute();
            if (PointsExchangeFragment.this.getHostActivity() != null) {
               if (this.success) {
                  PointsExchangeFragment.getExchangeData(PointsExchangeFragment.this).clear();
                  PointsExchangeFragment.getExchangeData(PointsExchangeFragment.this).addAll(this.beans);
                  PointsExchangeFragment.getExchangeAdapter(PointsExchangeFragment.this).notifyDataSetChanged();
               } else {
                  ToastUtil toast = ToastUtil.INSTANCE;
                  String message = PointsExchangeFragment.this.getString(com.huhaicf.yjw.plat.R.string.list_error_no_data);
                  toast.show(message);
               }

               ((SmartRefreshLayout) PointsExchangeFragment.this.getCachedView(ViewIds.srl_listLoad)).finishRefresh(this.success);
            }
         }

         @Override
         public void doInBackground() {
            // Loads into the task's own field. The shared list is changed only later, in
            // onPostExecute.
            this.beans = PointsExchangeFragment.getPointUtil(PointsExchangeFragment.this).loadExchangeBeans();
            if (!this.beans.isEmpty()) {
               this.success = true;
            }
         }

         @Override
         public void onPreExecute() {
            super.onPreExecute();
            this.success = false;
         }
      });
   }

   /**
    * Logged-out users see "0" instead of the stored points.
    */
   public final void updatePointsNum() {
      TextView pointsView;
      if (this.userSession.isLoggedIn()) {
         pointsView = (TextView) this.getCachedView(ViewIds.tv_pointsNum);
         pointsView.setText(String.valueOf(this.pointUtil.getUserPoint()));
      } else {
         pointsView = (TextView) this.getCachedView(ViewIds.tv_pointsNum);
         pointsView.setText("0");
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.updatePointsNum();
      // The points total is refreshed on every resume, for example after returning from the record
      // screen, but the list is reloaded only while it is still empty.
      if (this.exchangeData.isEmpty()) {
         ((SmartRefreshLayout) this.getCachedView(ViewIds.srl_listLoad)).autoRefresh();
      }
   }

   @Override
   public void onClick(View v) {
      if (v != null && v.getId() == com.huhaicf.yjw.plat.R.id.qrbtn_pointsExchangeRecording) {
         this.getNavigator().start(new PointRecordFragment());
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.initTopBar();
      this.initRecyclerView();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(com.huhaicf.yjw.plat.R.layout.fragment_points_exchange, container, false);
      // Only the record button is bound here. Row buttons are handled through the adapter listener
      // in initRecyclerView.
      ClickBinder.INSTANCE.bind(view, new int[]{com.huhaicf.yjw.plat.R.id.qrbtn_pointsExchangeRecording}, this);
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Context context = this.getContext();
      if (context != null) {
         this.loadingDialog = TipDialogUtil.INSTANCE.createLoadingDialog(context);
         this.pointUtil = new PointManager(context);
      }
   }

   /**
    * When logged out, shows a toast and starts no task. Otherwise pointUtil.exchange(bean) decides
    * success. On success the list is redrawn and the points total updated.
    */
   public final void exchangePoints(final PointExchangeBean bean) {
      if (!this.userSession.isLoggedIn()) {
         ToastUtil.INSTANCE.show(com.huhaicf.yjw.plat.R.string.app_error_no_login);
      } else {
         TaskRunner.execute(new AsyncTask() {
            public boolean success;

            @Override
            public void onPostExecute() {
               super.onPostExecute();
               Activity activity = PointsExchangeFragment.this.getHostActivity();
               if (activity != null) {
                  if (this.success) {
                     // The list is redrawn from the same objects without a reload. bean came from
                     // exchangeData, so any state pointUtil.exchange changed on it is shown.
                     PointsExchangeFragment.getExchangeAdapter(PointsExchangeFragment.this).notifyDataSetChanged();
                     PointsExchangeFragment.this.updatePointsNum();
                  } else {
                     ToastUtil toast = ToastUtil.INSTANCE;
                     String message = activity.getString(com.huhaicf.yjw.plat.R.string.point_exchange_error_submit);
                     toast.show(message);
                  }

                  // The loading dialog is dismissed only while the host activity exists, after
                  // either the success or the failure path.
                  PointsExchangeFragment.getLoadingDialog(PointsExchangeFragment.this).dismiss();
               }
            }

            @Override
            public void doInBackground() {
               // The result of pointUtil.exchange becomes the task's success flag.
               this.success = PointsExchangeFragment.getPointUtil(PointsExchangeFragment.this).exchange(bean);
            }

            @Override
            public void onPreExecute() {
               super.onPreExecute();
               this.success = false;
               PointsExchangeFragment.getLoadingDialog(PointsExchangeFragment.this).show();
            }
         });
      }
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }
   }

   /**
    * Returns null without caching while the fragment has no root view. Otherwise the first lookup
    * of an id is cached, and a cached null is searched again on the next call.
    */
   public View getCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(viewId);
      if (view == null) {
         view = this.getView();
         if (view == null) {
            return null;
         } else {
            view = view.findViewById(viewId);
            this.viewCache.put(viewId, view);
            return view;
         }
      } else {
         return view;
      }
   }

   /**
    * Static accessors that let the anonymous listeners and tasks reach the fragment's members.
    */
   public static final ArrayList getExchangeData(PointsExchangeFragment fragment) {
      return fragment.exchangeData;
   }

   public static final void onExchangeClicked(PointsExchangeFragment fragment, PointExchangeBean item) {
      fragment.exchangePoints(item);
   }

   public static final PointsExchangeAdapter getExchangeAdapter(PointsExchangeFragment fragment) {
      return fragment.exchangeAdapter;
   }

   public static final PointManager getPointUtil(PointsExchangeFragment fragment) {
      return fragment.pointUtil;
   }

   public static final void reloadExchangeData(PointsExchangeFragment fragment) {
      fragment.loadExchangeData();
   }

   public static final QMUITipDialog getLoadingDialog(PointsExchangeFragment fragment) {
      return fragment.loadingDialog;
   }

   public PointsExchangeFragment() {
      this.exchangeAdapter = new PointsExchangeAdapter(this.exchangeData);
      this.userSession = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
   }
}
