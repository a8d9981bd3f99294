package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.finance.platform.app.ViewIds;
import com.finance.platform.app.base.BaseFragment;
import com.finance.platform.app.data.user.AnalogDiskRepo;
import com.finance.platform.app.data.user.UserLoginState;
import app.points.PointManager;
import com.finance.platform.app.manager.local.repository.CollectionRepository;
import app.util.tip.ClickBinder;
import app.util.tip.CustomerServiceDialog;
import app.util.tip.TipDialogUtil;
import app.util.tip.ToastUtil;
import com.finance.platform.common.utils.task.AsyncTask;
import com.finance.platform.common.utils.task.TaskRunner;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Collection1AllBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.User1AnalogDiskInfoBean;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.CheckInActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.StartWebActivity;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.UserActivity;

import f.g.a.r.j.e_2;

import l.a.a.c_2;

import java.util.HashMap;
import java.util.List;

/**
 * 个人信息Fragment
 */
public final class MineFragment extends BaseFragment implements View.OnClickListener {
    public e_2 dialogLoading;
    /**
     * These three are read from the app's session once, when the fragment is constructed, not on
     * every refresh.
     */
    public final UserLoginState localInfoUtil = MyApp.Companion.getDaoSession().getUserUtil().getUserLoginState();
    public final CollectionRepository collectionRepository = MyApp.Companion.getDaoSession().getUserUtil().getCollectionRepository();
    public final AnalogDiskRepo analogDiskRepository = MyApp.Companion.getDaoSession().getUserUtil().getAnalogDiskRepository();
    /**
     * Stays null until the view callback below runs with a context. The background load uses it
     * without a check when the user is logged in.
     */
    public PointManager pointUtil;


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mina, container, false);
        // Only the ids in this array reach onClick. A new clickable item must be added here as
        // well as handled there.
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
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        final Context context = C();
        if(context != null){
            // The dialog is created only when a context is present, but the load task shows and
            // dismisses it without a null check.
            dialogLoading = TipDialogUtil.INSTANCE.createLoadingDialog(context);
            pointUtil = new PointManager(context);
        }
    }

    @Override
    public void m() {
        super.m();
        // 后台读取用户信息后刷新界面
        TaskRunner.execute(new AsyncTask() {
            // These defaults stay on screen when the user is not logged in or a lookup gives
            // nothing.
            private final String defaultText = MineFragment.this.b(R.string.s_num);
            private String userName = MineFragment.this.b(R.string.mina_user_name);
            private String collectionText = defaultText;
            private String pointText = defaultText;
            private String balanceText = defaultText;
            // Set to true only as the last step of doInBackground. If it is still false in
            // onPostExecute, the error toast appears.
            private boolean loaded;
            // Defaults to 0, the value of View.VISIBLE, so the name hint shows for logged-out
            // users. Logged-in users get INVISIBLE, which hides the hint but keeps its space.
            private int visibility;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loaded = false;
                dialogLoading.show();
            }

            @Override
            public void doInBackground() {
                if(localInfoUtil.isLogin()) {
                    userName = localInfoUtil.getName();
                    visibility = View.INVISIBLE;
                    int index = 0;
                    int i = 1;
                    // 逐页累加收藏数量，直到取到空页
                    while(i > 0) {
                        final List<Collection1AllBean.DataBean> data = collectionRepository.getCollectionPage(i, 100);
                        if(!data.isEmpty()) {
                            index += data.size();
                            ++i;
                        } else {
                            // A negative value ends the loop.
                            i = -1;
                        }
                    }
                    collectionText = String.valueOf(index);
                    pointText = String.valueOf(pointUtil.getUserPoint());
                    User1AnalogDiskInfoBean analogDiskInfo = analogDiskRepository.getAnalogDiskInfo();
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
                // The labels are looked up on the host activity, not the fragment's view. If there
                // is no activity, nothing is updated.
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
                    // The defaults have already been written to the labels before the error toast
                    // shows.
                    if(!loaded) {
                        ToastUtil.INSTANCE.show(activity.getString(R.string.mina_error_user_data));
                    }
                    dialogLoading.dismiss();
                }
            }
        }, null, 2, null);
    }

    @Override
    public void onClick(View v) {
        // A null view leaves vID null, so every id check below is skipped and the code falls
        // through to the login branch.
        final Integer vID = v == null ? null : v.getId();
        if(vID != null && vID == R.id.ibtn_minaSetting) {
            getFragmentRequest().a((j.a.a.c_2) new SettingFragment());
            return;
        }
        if(vID != null && vID == R.id.tv_minaJumpFeedback) {
            getFragmentRequest().a((j.a.a.c_2) new f.f.b.a_2());
            return;
        }
        if(vID != null && vID == R.id.qriv_minaUserImage) {
            // The page event is posted before the activity starts, and the string in it names the
            // page to open.
            c_2.d().b(new UserActivity.PageEvent("UserLogin"));
            a(new Intent(C(), UserActivity.class));
            return;
        }
        if(vID != null && vID == R.id.tv_minaJumpCustomerService) {
            final Activity activity = getHostActivity();
            if(activity != null) new CustomerServiceDialog(activity).show("123456789");
            return;
        }
        if(vID != null && vID == R.id.tv_minaJumpCacheCleaner) {
            ToastUtil.INSTANCE.show(b(R.string.cache_cleaner_null_hint));
            return;
        }
        if(vID != null && vID == R.id.tv_minaJumpCheckIn) {
            a(new Intent(C(), CheckInActivity.class));
            return;
        }
        if(vID != null && vID == R.id.me_ys) {
            a(new Intent(v(), StartWebActivity.class)
                    .putExtra("url", "http://site.example/public/static/xy/ys.html")
                    .putExtra("share", "xxxx")
                    .putExtra("kf", "xxxx"));
            return;
        }
        if(vID != null && vID == R.id.me_yh) {
            a(new Intent(v(), StartWebActivity.class)
                    .putExtra("url", "http://site.example/public/static/xy/yhxys.html")
                    .putExtra("share", "xxxx")
                    .putExtra("kf", "xxxx"));
            return;
        }
        // The items above work without a login. The ones below require the user to be logged in.
        if(localInfoUtil.isLogin()) {
            if(v == null) {
                ToastUtil.INSTANCE.show(b(R.string.app_error_null));
            } else if(v.getId() == R.id.tv_minaJumpUserInfo) {
                c_2.d().b(new UserActivity.PageEvent("UserInfo"));
                a(new Intent(C(), UserActivity.class));
            } else if(v.getId() == R.id.tv_minaJumpUserMessage) {
                ToastUtil.INSTANCE.show(b(R.string.mina_user_message_hint));
            } else if(v.getId() == R.id.tv_minaJumpUserCollection) {
                c_2.d().b(new UserActivity.PageEvent("UserCollection"));
                a(new Intent(C(), UserActivity.class));
            } else if(v.getId() == R.id.tv_minaJumpUserHistoricalRecords) {
                c_2.d().b(new UserActivity.PageEvent("UserHistorical_records"));
                a(new Intent(C(), UserActivity.class));
            } else {
                ToastUtil.INSTANCE.show(b(R.string.app_error_null));
            }
        } else {
            ToastUtil.INSTANCE.show(b(R.string.app_error_no_login));
        }
    }

    @Override
    public void j0() {
        super.j0();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if(viewCache != null) viewCache.clear();
    }

    public HashMap viewCache;
}
