/*
 * Shows a seven-day check-in strip and a list of everyday point tasks, each backed by a list the
 * fragment owns and shares with its adapter. After the activity is created, setupTopBar runs first
 * and then initViews, which binds both RecyclerViews, fills the strip from the point manager's
 * check-in count and loads the tasks. Tapping a day's button goes through checkIn, which asks the
 * point manager to record a check-in and redraws the strip and tasks according to the returned
 * code. Views are found through a per-fragment cache that is cleared when the view is destroyed.
 */
package app.points.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valnerix.yjw.simulatedfinancialplatform.adapter.point.CheckInAdapter;
import com.valnerix.yjw.simulatedfinancialplatform.adapter.point.PointEverydayTaskAdapter;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.points.CheckInBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointEverydayTaskBean;

import app.ViewIds;
import app.base.BaseFragment;
import app.common.ListHelper;
import app.common.TopBarBackListener;
import app.data.user.UserLoginState;
import app.points.PointManager;
import app.util.tip.TipDialogUtil;
import app.util.tip.ToastUtil;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 签到fragment
 */
public final class CheckInFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Shared with checkInAdapter. setupCheckInDays clears and refills it, so the adapter shows new
    * content only after its notifyDataSetChanged call.
    */
   public final ArrayList<CheckInBean> checkInData = new ArrayList<>();
   public final CheckInAdapter checkInAdapter = new CheckInAdapter(checkInData);
   public final ArrayList<PointEverydayTaskBean> pointTaskData = new ArrayList<>();
   public final PointEverydayTaskAdapter pointTaskAdapter = new PointEverydayTaskAdapter(pointTaskData);
   /**
    * Both are read from the application singleton once, when the fragment instance is constructed,
    * and kept for its whole life.
    */
   public final UserLoginState userSession = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
   public final PointManager pointUtil = MyApp.Companion.getInstance().getPointManager();
   /**
    * Created in onViewCreated only when a context is available. The onResume task shows and
    * dismisses it.
    */
   public QMUITipDialog loadingDialog;
   /**
    * Maps view ids to views already found under the fragment's root. getCachedView creates it on
    * first use.
    */
   public HashMap viewCache;

   /**
    * Rebuilds all seven entries on every call, so repeated calls never duplicate days. Six entries
    * give 20 points, and the seventh is a CHECK_IN_END entry with 0 points and a text reward.
    */
   public final void setupCheckInDays() {
      this.checkInData.clear();
      ListHelper.add(checkInData, new CheckInBean("第一天", 20, "", false, CheckInBean.CHECK_IN));
      ListHelper.add(checkInData, new CheckInBean("第二天", 20, "", false, CheckInBean.CHECK_IN));
      ListHelper.add(checkInData, new CheckInBean("第三天", 20, "", false, CheckInBean.CHECK_IN));
      ListHelper.add(checkInData, new CheckInBean("第四天", 20, "", false, CheckInBean.CHECK_IN));
      ListHelper.add(checkInData, new CheckInBean("第五天", 20, "", false, CheckInBean.CHECK_IN));
      ListHelper.add(checkInData, new CheckInBean("第六天", 20, "", false, CheckInBean.CHECK_IN));
      ListHelper.add(checkInData, new CheckInBean("第七天", 0, "赠送20万模拟金", false, CheckInBean.CHECK_IN_END));
      int checkInDays = this.pointUtil.getCheckInDay();
      // Mark the days that have already been checked in
      if (checkInDays > 0) {
         // Marks days 1 through checkInDays as done. For example, with checkInDays = 3, indexes 0,
         // 1 and 2 are set and the loop breaks at day 3. With a value above 7, the break is never
         // reached and the loop stops after index 6, so all seven are marked and no index runs
         // past the list.
         for (int day = 1; day <= 7; day++) {
            this.checkInData.get(day - 1).setStatus(true);
            if (day == checkInDays) {
               break;
            }
         }
      }

      // getCachedView returns null when the fragment has no view, so this relies on being called
      // only while the view exists (from initViews or checkIn).
      TextView daysView = (TextView) this.getCachedView(ViewIds.tv_chickInDays);
      daysView.setText(String.valueOf(checkInDays));
      this.checkInAdapter.notifyDataSetChanged();
   }

   public final void initViews() {
      // position indexes checkInData directly, because the adapter wraps that same list.
      this.checkInAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
         @Override
         public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps on the row's status button start a check-in. Taps on other child views are
            // ignored.
            if (view.getId() == com.huhaicf.yjw.plat.R.id.btn_pointTaskStatus) {
               CheckInBean item = CheckInFragment.getCheckInData(CheckInFragment.this).get(position);
               CheckInFragment.onCheckInClicked(CheckInFragment.this, item);
            }
         }
      });
      RecyclerView dayList = (RecyclerView) this.getCachedView(ViewIds.rv_checkInDayList);
      dayList.setAdapter(this.checkInAdapter);
      // A four-column grid, so the seven days wrap into rows of 4 and 3.
      dayList.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
      // Runs after the adapter is attached, so its notifyDataSetChanged reaches the list.
      this.setupCheckInDays();
      RecyclerView taskList = (RecyclerView) this.getCachedView(ViewIds.rv_checkInPointTaskList);
      taskList.setAdapter(this.pointTaskAdapter);
      taskList.setLayoutManager(new LinearLayoutManager(this.getContext()));
      this.loadPointTasks();
   }

   /**
    * Replaces the task list rather than appending to it, so reloading after a check-in never
    * duplicates tasks.
    */
   public final void loadPointTasks() {
      this.pointTaskData.clear();
      this.pointTaskData.addAll(this.pointUtil.loadEverydayTasks());
      this.pointTaskAdapter.notifyDataSetChanged();
   }

   /**
    * The back button gets TopBarBackListener. The right button is routed to this fragment's
    * onClick, which matches it by the topRight id.
    */
   public final void setupTopBar() {
      ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_checkInTopBar))
            .addLeftImageButton(com.huhaicf.yjw.plat.R.drawable.ic_back_white, com.huhaicf.yjw.plat.R.id.topLeft)
            .setOnClickListener(new TopBarBackListener(this));
      ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_checkInTopBar))
            .addRightImageButton(com.huhaicf.yjw.plat.R.drawable.ic_check_in_points_exchange, com.huhaicf.yjw.plat.R.id.topRight)
            .setOnClickListener(this);
      ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_checkInTopBar)).setTitle(com.huhaicf.yjw.plat.R.string.check_in_title);
      Context context = this.getContext();
      // ContextCompat.getColor needs a context, so the transparent background is skipped while
      // detached.
      if (context != null) {
         ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_checkInTopBar))
               .setBackgroundColor(ContextCompat.getColor(context, com.huhaicf.yjw.plat.R.color.qmui_config_color_transparent));
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      // Both setup steps look up views inflated in onCreateView, which by now has already run.
      super.onActivityCreated(savedInstanceState);
      this.setupTopBar();
      this.initViews();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops the views of the destroyed hierarchy, so the next getCachedView after re-creation
      // searches the new views.
      this.clearViewCache();
   }

   @Override
   public void onResume() {
      super.onResume();
      // onPreExecute clears success and shows the loading dialog, doInBackground sets success, and
      // onPostExecute shows an error toast when success is false, then dismisses the dialog.
      TaskRunner.execute(new AsyncTask() {
         public boolean success;

         @Override
         public void onPostExecute() {
            super.onPostExecute();
            // When the host activity is gone, neither the toast nor the dismiss happens.
            Activity activity = CheckInFragment.this.getHostActivity();
            if (activity != null) {
               if (!this.success) {
                  ToastUtil toast = ToastUtil.INSTANCE;
                  String message = activity.getString(com.huhaicf.yjw.plat.R.string.mina_error_user_data);
                  toast.show(message);
               }

               CheckInFragment.getLoadingDialog(CheckInFragment.this).dismiss();
            }
         }

         @Override
         public void doInBackground() {
            this.success = true;
         }

         @Override
         public void onPreExecute() {
            super.onPreExecute();
            this.success = false;
            CheckInFragment.getLoadingDialog(CheckInFragment.this).show();
         }
      });
   }

   @Override
   public void onClick(View v) {
      if (v != null && v.getId() == com.huhaicf.yjw.plat.R.id.topRight) {
         this.getNavigator().start(new PointsExchangeFragment());
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false; the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(com.huhaicf.yjw.plat.R.layout.fragment_check_in, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Context context = this.getContext();
      if (context != null) {
         this.loadingDialog = TipDialogUtil.INSTANCE.createLoadingDialog(context);
      }
   }

   /**
    * Result codes from pointUtil.checkIn: -1 shows a date error and redraws the strip, 0 reports a
    * repeat check-in without redrawing, and 1 reports success and reloads both the strip and the
    * tasks. Any other value does nothing. A logged-out user only gets a toast.
    */
   public final void checkIn(final CheckInBean bean) {
      if (this.userSession.isLoggedIn()) {
         switch (this.pointUtil.checkIn()) {
         case -1:
            ToastUtil toast = ToastUtil.INSTANCE;
            String message = this.getString(com.huhaicf.yjw.plat.R.string.check_in_error_date);
            toast.show(message);
            this.setupCheckInDays();
            break;
         case 0:
            toast = ToastUtil.INSTANCE;
            message = this.getString(com.huhaicf.yjw.plat.R.string.check_in_error_repeat);
            toast.show(message);
            break;
         case 1:
            toast = ToastUtil.INSTANCE;
            message = this.getString(com.huhaicf.yjw.plat.R.string.check_in_success_date);
            toast.show(message);
            this.setupCheckInDays();
            this.loadPointTasks();
         }
      } else {
         ToastUtil.INSTANCE.show(com.huhaicf.yjw.plat.R.string.app_error_no_login);
      }
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }
   }

   /**
    * Returns null without caching when the fragment has no root view. Otherwise the first lookup
    * of an id uses findViewById and stores the result. A stored null reads back as a miss, so the
    * id is searched again on the next call.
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
    * Static accessors that let the anonymous adapter listener reach the fragment's data and
    * methods.
    */
   public static final ArrayList<CheckInBean> getCheckInData(CheckInFragment fragment) {
      return fragment.checkInData;
   }

   public static final void onCheckInClicked(CheckInFragment fragment, CheckInBean item) {
      fragment.checkIn(item);
   }

   public static final QMUITipDialog getLoadingDialog(CheckInFragment fragment) {
      return fragment.loadingDialog;
   }
}
