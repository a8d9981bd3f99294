package com.vallavo.activity;

import android.os.Bundle;

import com.huhaicf.yjw.plat.R;

import app.preset.ui.fragment.BlankFragment;

import app.platform.core.feature.base.BaseActivity;

public final class SpecialTopicActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout first, because addFragment needs fl_blankFragments to exist before it can
        // place BlankFragment in it.
        setContentView(R.layout.activity_blank);
        addFragment(R.id.fl_blankFragments, new BlankFragment());
    }
}
