/*
 * Links a top bar's back button to BaseFragment.pop on the fragment given at construction, so the
 * button goes back one screen or, on the root, finishes the activity.
 */
package app.common;

import android.view.View;

import app.base.BaseFragment;

/**
 * Click listener for a top bar's back button: pops the given fragment.
 */
public class TopBarBackListener implements View.OnClickListener {
    private final BaseFragment fragment;

    public TopBarBackListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pop();
    }
}
