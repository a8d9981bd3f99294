/*
 * Shows a lottery screen whose controls only produce messages. The draw control shows a tip dialog
 * that dismisses itself after 1.5 seconds, and the user-prize views show a toast. All three views
 * are bound to this fragment's onClick in onCreateView, and a logged-out session blocks every one
 * of them with a login toast. The top bar is set up once the activity is created, and views are
 * found through a cache cleared in onDestroyView.
 */
package app.points.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;

import app.ViewIds;
import app.base.BaseFragment;
import app.common.TopBarBackListener;
import app.data.user.UserLoginState;
import app.util.tip.ClickBinder;
import app.util.tip.TipDialogUtil;
import app.util.tip.ToastUtil;

import java.util.HashMap;

/**
 * 抽奖界面
 */
public final class LotteryDrawFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Built in onViewCreated with the lottery_draw_error message and no icon, and only when a
    * context is available.
    */
   public QMUITipDialog lotteryDialog;
   public final UserLoginState userSession;
   public HashMap viewCache;

   public final void initTopBar() {
      ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_topBar)).addLeftBackImageButton().setOnClickListener(new TopBarBackListener(this));
      ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_topBar)).setTitle(com.huhaicf.yjw.plat.R.string.lottery_draw_title);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(com.huhaicf.yjw.plat.R.layout.fragment_lottery_draw, container, false);
      // Routes clicks on these three ids to onClick, which tells them apart by id.
      ClickBinder.INSTANCE.bind(view, new int[]{com.huhaicf.yjw.plat.R.id.iv_lotteryDrawBack, com.huhaicf.yjw.plat.R.id.ll_lotteryDrawUserPrizeBox, com.huhaicf.yjw.plat.R.id.tv_lotteryDrawUserPrize}, this);
      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.initTopBar();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * A logged-out user gets only the login toast. The id checks below run once logged in.
    */
   @Override
   public void onClick(View v) {
      if (!this.userSession.isLoggedIn()) {
         ToastUtil toast = ToastUtil.INSTANCE;
         String message = this.getString(com.huhaicf.yjw.plat.R.string.app_error_no_login);
         toast.show(message);
         return;
      }

      if (v != null && v.getId() == com.huhaicf.yjw.plat.R.id.iv_lotteryDrawBack) {
         // 1500L is the delay in milliseconds before the dialog is dismissed again, so each tap
         // shows it for about 1.5 seconds.
         this.lotteryDialog.show();
         TipDialogUtil.INSTANCE.dismissAfter(this.lotteryDialog, 1500L, null);
      } else if (v != null && (v.getId() == com.huhaicf.yjw.plat.R.id.ll_lotteryDrawUserPrizeBox
            || v.getId() == com.huhaicf.yjw.plat.R.id.tv_lotteryDrawUserPrize)) {
         // The prize box and its text view share this branch, so tapping either gives the same
         // toast.
         ToastUtil toast = ToastUtil.INSTANCE;
         String message = this.getString(com.huhaicf.yjw.plat.R.string.lottery_draw_error_user_prize);
         toast.show(message);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Context context = this.getContext();
      if (context != null) {
         // The message is resolved here once. Every later tap shows the same dialog instance.
         String message = context.getString(com.huhaicf.yjw.plat.R.string.lottery_draw_error);
         this.lotteryDialog = TipDialogUtil.INSTANCE.createTipDialog(context, QMUITipDialog.Builder.ICON_TYPE_NOTHING, message);
      }
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }
   }

   /**
    * On the first lookup of an id, this uses findViewById and caches the result. It returns null
    * without caching while getView() is null, and a cached null is searched again on the next
    * call.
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
    * The session is taken from the application singleton once, and the same object is used for
    * every click check.
    */
   public LotteryDrawFragment() {
      this.userSession = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
   }
}
