/*
 * Shows a new LotteryDrawFragment in the blank layout's container each time onCreate runs, with no
 * other logic of its own.
 */
package com.valnerix.yjw.simulatedfinancialplatform.ui.activity;

import android.os.Bundle;

import com.huhaicf.yjw.plat.R;

import app.finance.platform.ui.base.BaseActivity;
import app.points.ui.LotteryDrawFragment;

public final class LotteryDrawActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        showFragment(R.id.fl_blankFragments, new LotteryDrawFragment());
    }
}
