/*
 * Shows the user's profile page. onCreateView registers this fragment as click handler for a fixed
 * set of view ids. onViewCreated creates the loading dialog and the PointManager. Each onResume
 * runs a background task that gathers the user name, collection count, points and balance, then
 * writes them into text views found through the host activity. onClick sends some ids to screens
 * or dialogs without checking login; the remaining ids require a logged-in user. The three
 * repositories are taken from the application instance once, when the fragment is constructed.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ViewIds;
import app.base.BaseFragment;
import app.data.repo.AnalogDiskRepo;
import app.data.user.UserLoginState;
import app.points.PointManager;
import app.platform.core.feature.storage.repository.user.CollectionRepository;
import app.util.tip.ClickBinder;
import app.util.tip.CustomerServiceDialog;
import app.util.tip.TipDialogUtil;
import app.util.tip.ToastUtil;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Collection1AllBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.User1AnalogDiskInfoBean;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.CheckInActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.StartWebActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.UserActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 个人信息Fragment
 */
public final class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in onViewCreated only when a context is available; the resume task shows it before
     * loading and dismisses it afterwards.
     */
    public QMUITipDialog dialogLoading;
    public final UserLoginState localInfoUtil = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
    public final CollectionRepository collectionRepository = MyApp.Companion.getInstance().getUserUtil().getCollectionRepository();
    public final AnalogDiskRepo analogDiskRepository = MyApp.Companion.getInstance().getUserUtil().getAnalogDiskRepository();
    /**
     * Created in onViewCreated alongside the dialog; the background task reads the user's points
     * through it.
     */
    public PointManager pointUtil;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mina, container, false);
        // Every id listed here is handled in onClick below, together with this listener; the
        // login-gated branch there covers the profile, message, collection and history entries.
        ClickBinder.INSTANCE.bind(view, new int[]{
                R.id.ibtn_minaSetting, R.id.qriv_minaUserImage,
                R.id.tv_minaJumpUserInfo, R.id.tv_minaJumpUserMessage,
                R.id.tv_minaJumpUserCollection, R.id.tv_minaJumpUserHistoricalRecords,
                R.id.tv_minaJumpFeedback, R.id.tv_minaJumpCustomerService,
                R.id.tv_minaJumpCacheCleaner, R.id.tv_minaJumpCheckIn, R.id.me_ys,R.id.me_yh
        }, this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = getContext();
        if(context != null){
            dialogLoading = TipDialogUtil.INSTANCE.createLoadingDialog(context);
            pointUtil = new PointManager(context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 后台读取用户信息后刷新界面
        TaskRunner.execute(new AsyncTask() {
            // The strings are read when the task is built on the calling thread. The fields carry
            // results from doInBackground to onPostExecute, and a logged-out user keeps these
            // defaults.
            private final String defaultText = MineFragment.this.getString(R.string.s_num);
            private String userName = MineFragment.this.getString(R.string.mina_user_name);
            private String collectionText = defaultText;
            private String pointText = defaultText;
            private String balanceText = defaultText;
            // Becomes true only when doInBackground reaches its end. While false, onPostExecute
            // shows the load-error toast.
            private boolean loaded;
            // Defaults to 0, which is View.VISIBLE, so the name hint shows for a logged-out user
            // and is hidden after a logged-in load.
            private int visibility;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loaded = false;
                dialogLoading.show();
            }

            @Override
            public void doInBackground() {
                // When not logged in, nothing is fetched, but loaded still becomes true, so the
                // defaults are shown without an error toast.
                if(localInfoUtil.isLoggedIn()) {
                    userName = localInfoUtil.getName();
                    visibility = View.INVISIBLE;
                    int index = 0;
                    int i = 1;
                    // 逐页累加收藏数量，直到取到空页
                    while(i > 0) {
                        final List<Collection1AllBean.DataBean> data = collectionRepository.getCollections(i, 100);
                        if(!data.isEmpty()) {
                            index += data.size();
                            ++i;
                        } else {
                            i = -1;
                        }
                    }
                    collectionText = String.valueOf(index);
                    pointText = String.valueOf(pointUtil.getUserPoint());
                    User1AnalogDiskInfoBean analogDiskInfo = analogDiskRepository.getAnalogDiskInfo();
                    // The balance replaces the default only when both the response and its data
                    // are non-null; the text is used as returned.
                    if(analogDiskInfo != null) {
                        User1AnalogDiskInfoBean.DataBean data = analogDiskInfo.getData();
                        if(data != null) {
                            balanceText = data.getBalance();
                        }
                    }
                }
                loaded = true;
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // Views are looked up in the host activity each time. Without a host, no view is
                // updated and the dialog is left as it is.
                Activity activity = MineFragment.this.getHostActivity();
                if(activity != null) {
                    final TextView tv_minaUserName = activity.findViewById(ViewIds.tv_minaUserName);
                    tv_minaUserName.setText(userName);
                    final TextView tv_minaUserNameHint = activity.findViewById(ViewIds.tv_minaUserNameHint);
                    tv_minaUserNameHint.setVisibility(visibility);
                    final TextView tv_minaJumpUserCollection = activity.findViewById(ViewIds.tv_minaJumpUserCollection);
                    tv_minaJumpUserCollection.setText(collectionText);
                    final TextView tv_minaUserPoint = activity.findViewById(ViewIds.tv_minaUserPoint);
                    tv_minaUserPoint.setText(pointText);
                    final TextView tv_minaUserBalance = activity.findViewById(ViewIds.tv_minaUserBalance);
                    tv_minaUserBalance.setText(balanceText);
                    if(!loaded) {
                        ToastUtil.INSTANCE.show(activity.getString(R.string.mina_error_user_data));
                    }
                    dialogLoading.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches none of the checks below, so it reaches the
        // login-gated part.
        final Integer vID = v == null ? null : v.getId();
        // Settings, feedback, avatar, customer service, cache cleaner, check-in and the two web
        // pages are handled here before any login check.
        if(vID != null && vID == R.id.ibtn_minaSetting) {
            getNavigator().start(new SettingFragment());
            return;
        }
        if(vID != null && vID == R.id.tv_minaJumpFeedback) {
            getNavigator().start(new FeedbackFragment());
            return;
        }
        if(vID != null && vID == R.id.qriv_minaUserImage) {
            // The event is posted sticky before the activity starts, so the page name is still
            // available when UserActivity subscribes after launch.
            EventBus.getDefault().postSticky(new UserActivity.PageEvent("UserLogin"));
            startActivity(new Intent(getContext(), UserActivity.class));
            return;
        }
        if(vID != null && vID == R.id.tv_minaJumpCustomerService) {
            final Activity activity = getHostActivity();
            // The dialog is shown only while the fragment has a host activity; the fixed string is
            // passed to show as given.
            if(activity != null) new CustomerServiceDialog(activity).show("123456789");
            return;
        }
        if(vID != null && vID == R.id.tv_minaJumpCacheCleaner) {
            ToastUtil.INSTANCE.show(getString(R.string.cache_cleaner_null_hint));
            return;
        }
        if(vID != null && vID == R.id.tv_minaJumpCheckIn) {
            startActivity(new Intent(getContext(), CheckInActivity.class));
            return;
        }
        if(vID != null && vID == R.id.me_ys) {
            // Opens StartWebActivity with three string extras: url, share and kf.
            startActivity(new Intent(getActivity(), StartWebActivity.class)
                    .putExtra("url", "http://site.example/public/static/xy/ys.html")
                    .putExtra("share", "xxxx")
                    .putExtra("kf", "xxxx"));
            return;
        }
        if(vID != null && vID == R.id.me_yh) {
            startActivity(new Intent(getActivity(), StartWebActivity.class)
                    .putExtra("url", "http://site.example/public/static/xy/yhxys.html")
                    .putExtra("share", "xxxx")
                    .putExtra("kf", "xxxx"));
            return;
        }
        // Ids not handled above need a logged-in user. Among them, a null view or an id outside
        // these branches shows the generic null-error toast.
        if(localInfoUtil.isLoggedIn()) {
            if(v == null) {
                ToastUtil.INSTANCE.show(getString(R.string.app_error_null));
            } else if(v.getId() == R.id.tv_minaJumpUserInfo) {
                EventBus.getDefault().postSticky(new UserActivity.PageEvent("UserInfo"));
                startActivity(new Intent(getContext(), UserActivity.class));
            } else if(v.getId() == R.id.tv_minaJumpUserMessage) {
                ToastUtil.INSTANCE.show(getString(R.string.mina_user_message_hint));
            } else if(v.getId() == R.id.tv_minaJumpUserCollection) {
                EventBus.getDefault().postSticky(new UserActivity.PageEvent("UserCollection"));
                startActivity(new Intent(getContext(), UserActivity.class));
            } else if(v.getId() == R.id.tv_minaJumpUserHistoricalRecords) {
                EventBus.getDefault().postSticky(new UserActivity.PageEvent("UserHistorical_records"));
                startActivity(new Intent(getContext(), UserActivity.class));
            } else {
                ToastUtil.INSTANCE.show(getString(R.string.app_error_null));
            }
        } else {
            ToastUtil.INSTANCE.show(getString(R.string.app_error_no_login));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if(viewCache != null) viewCache.clear();
    }

    public HashMap viewCache;
}
