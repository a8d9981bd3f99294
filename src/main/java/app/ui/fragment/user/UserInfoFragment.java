/*
 * Screen that shows the stored user's name and phone, read from UserLoginState once when the view
 * is built, with a back button that pops it.
 */
package app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;

import app.base.BaseFragment;
import app.common.TopBarBackListener;
import app.data.user.UserLoginState;

/**
 * Shows the logged-in user's name and phone.
 */
public final class UserInfoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMUITopBarLayout topBar = view.findViewById(R.id.qtbl_topBar);
        topBar.addLeftBackImageButton().setOnClickListener(new TopBarBackListener(this));
        topBar.setTitle(R.string.user_info_title);

        // Values are read from SharedPreferences as they are when the view is created, so a later
        // login or logout shows only after the view is built again. A missing value is null, which
        // TextView shows as empty text.
        UserLoginState loginState = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
        ((TextView) view.findViewById(R.id.tv_userInfoName)).setText(loginState.getName());
        ((TextView) view.findViewById(R.id.tv_userInfoPhone)).setText(loginState.getPhone());
    }
}
