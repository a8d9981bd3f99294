/*
 * Picks which user page to show from an EventBus sticky event rather than from Intent extras. A
 * caller posts a PageEvent and starts this activity. When onStart registers, EventBus hands the
 * waiting event to onPageEvent, which places the matching fragment and then removes the event.
 * Registration lasts only from onStart to onStop, so events are taken only while the activity is
 * started.
 */
package com.valnerix.yjw.simulatedfinancialplatform.ui.activity;

import android.os.Bundle;

import com.huhaicf.yjw.plat.R;

import app.base.BaseFragment;
import app.finance.platform.ui.base.BaseActivity;
import app.ui.fragment.user.UserInfoFragment;
import app.user.account.BrowsingHistoryFragment;
import app.user.account.LoginFragment;
import app.user.account.UserCollectionFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the user page named by a sticky PageEvent: login, user info, collections or history.
 */
public final class UserActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPageEvent later fills the fl_blankFragments container inside this layout. Until an
        // event arrives, the screen stays empty.
        setContentView(R.layout.activity_blank);
    }

    /** Sticky, so the event posted before this activity started reaches it in onStart. */
    @Subscribe(sticky = true)
    public final void onPageEvent(PageEvent event) {
        BaseFragment fragment = null;
        // An unknown page name leaves fragment null, so nothing is shown, but the event is still
        // removed below.
        switch (event.getPage()) {
            case "UserLogin":
                fragment = new LoginFragment();
                break;
            case "UserInfo":
                fragment = new UserInfoFragment();
                break;
            case "UserCollection":
                fragment = new UserCollectionFragment();
                break;
            case "UserHistorical_records":
                fragment = new BrowsingHistoryFragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            showFragment(R.id.fl_blankFragments, fragment);
        }
        // Removed after use, so a later registration does not show the same page again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart. A sticky event posted while stopped waits and is
        // delivered on the next onStart.
        EventBus.getDefault().unregister(this);
    }

    /** Sticky event naming the user page to show. */
    public static final class PageEvent {
        /**
         * Matched exactly against the four case labels, e.g. "UserInfo" opens UserInfoFragment.
         * Any other text shows nothing.
         */
        private final String page;

        public PageEvent(String page) {
            this.page = page;
        }

        public String getPage() {
            return page;
        }
    }
}
