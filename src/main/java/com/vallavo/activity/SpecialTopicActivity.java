package com.vallavo.activity;

import android.os.Bundle;

import com.huhaicf.yjw.plat.R;

import app.preset.ui.fragment.BlankFragment;

import app.finance.platform.ui.base.BaseActivity;

public final class SpecialTopicActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout first, because showFragment needs fl_blankFragments to exist before it can
        // place BlankFragment in it.
        setContentView(R.layout.activity_blank);
        showFragment(R.id.fl_blankFragments, new BlankFragment());
    }
}
