/*
 * Shows a settings screen with three tappable entries and a top bar whose back button is wired to
 * TopBarBackListener. One click listener serves all three entries: unless the shared login state
 * reports a logged-in user, any tap only shows a toast. For a logged-in user, the tapped view's id
 * chooses between opening UserInfoFragment, opening RegisterFragment built with true, or logging
 * out. Views are found through a per-fragment cache that is filled lazily once the view exists and
 * emptied when the view is destroyed.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;

import app.ViewIds;
import app.base.BaseFragment;
import app.common.TopBarBackListener;
import app.user.account.RegisterFragment;
import app.ui.fragment.user.UserInfoFragment;
import app.data.user.UserLoginState;
import app.util.tip.ClickBinder;
import app.util.tip.ToastUtil;

import java.util.HashMap;

public final class SettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from the application singleton when the fragment is built; onClick asks it for
     * isLoggedIn on each tap and calls logout on it.
     */
    public final UserLoginState userInfo = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();

    public final void setupTopBar() {
        ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_topBar)).addLeftBackImageButton().setOnClickListener(new TopBarBackListener(this));
        ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_topBar)).setTitle(this.getString(R.string.setting_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // All three ids share this listener, so onClick has to branch on view.getId(); an id bound
        // here without a branch there does nothing when tapped.
        ClickBinder.INSTANCE.bind(view, new int[]{R.id.tv_settingJumpUserInfo, R.id.tv_settingJumpUserUpdatePassword, R.id.tv_settingUserLoginOut}, this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, not in onCreateView, because getCachedView needs getView(), which is still
        // null until onCreateView has returned.
        this.setupTopBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views of the destroyed hierarchy; kept, they would be handed out again after
        // the view is recreated, instead of the new ones.
        this.clearViewCache();
    }

    @Override
    public void onClick(View view) {
        if (!this.userInfo.isLoggedIn()) {
            ToastUtil.INSTANCE.show(this.getString(R.string.app_error_no_login));
        } else {
            // A null view gives a null id, which falls through every branch below without action.
            Integer viewId = view != null ? view.getId() : null;
            if (viewId == null || viewId != R.id.tv_settingJumpUserInfo) {
                if (viewId == null || viewId != R.id.tv_settingJumpUserUpdatePassword) {
                    if (viewId != null && viewId == R.id.tv_settingUserLoginOut) {
                        // logout reports its outcome as a boolean; the screen stays open either
                        // way and only the toast text differs.
                        if (this.userInfo.logout()) {
                            ToastUtil.INSTANCE.show(this.getString(R.string.setting_user_login_out_success));
                        } else {
                            ToastUtil.INSTANCE.show(this.getString(R.string.setting_error_user_login_out));
                        }
                    }
                } else {
                    // The password entry reuses RegisterFragment, created through its Companion
                    // with the argument true.
                    this.getNavigator().start(RegisterFragment.Companion.newInstance(true));
                }
            } else {
                this.getNavigator().start(new UserInfoFragment());
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    // Looks a view up once and keeps it until clearViewCache() is called.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Keys are boxed ints. A lookup that found nothing stores null, and the null check below
        // makes the next call search the view tree again.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }


    public HashMap viewCache;
}
