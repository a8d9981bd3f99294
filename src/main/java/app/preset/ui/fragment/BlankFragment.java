package app.preset.ui.fragment;

import app.base.BaseFragment;

/**
 * An empty fragment.
 */
public final class BlankFragment extends BaseFragment {
}
