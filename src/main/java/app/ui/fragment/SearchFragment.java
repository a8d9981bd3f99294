/*
 * Shows a search screen made of a top bar with a back button and title, and a text field whose
 * editor action starts a search task. onCreateView inflates the layout and onViewCreated creates
 * the loading dialog. onActivityCreated then wires the top bar and the input through
 * findCachedView, which works only once the layout exists. Each search shows the dialog, waits
 * 1500 ms on the worker, then dismisses the dialog and shows the no-result toast. An empty field
 * shows a different toast instead.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ViewIds;
import app.base.BaseFragment;
import app.common.TopBarBackListener;
import app.util.tip.TipDialogUtil;
import app.util.tip.ToastUtil;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;
import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;

/**
 * 搜索Fragment
 */
public final class SearchFragment extends BaseFragment {
    /**
     * Created in onViewCreated when a host activity exists; shown and dismissed by each search
     * task.
     */
    public QMUITipDialog loading;

    public final void initSearchInput() {
        final EditText et_searchContent = (EditText) findCachedView(ViewIds.et_searchContent);
        et_searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断输入框内容是否为空
                final boolean allowSearch = String.valueOf(v == null ? null : v.getText()).length() > 0;
                if (allowSearch) {
                    // 搜索任务
                    TaskRunner.execute(new AsyncTask() {
                        @Override
                        public void doInBackground() {
                            // Waits 1500 ms off the main thread. An interrupt is passed on
                            // unchanged through rethrowUnchecked.
                            try { Thread.sleep(1500); }
                            catch (InterruptedException e) { throw rethrowUnchecked(e); }
                        }

                        @Override
                        public void onPostExecute() {
                            super.onPostExecute();
                            // If the fragment has no host activity any more, both the dismissal
                            // and the toast are skipped.
                            if(SearchFragment.this.getHostActivity() == null) return;
                            loading.dismiss();
                            // 搜索结果为空
                            ToastUtil.INSTANCE.show(SearchFragment.this.getString(R.string.search_error_result_null));
                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            loading.show();
                        }
                    });
                } else {
                    ToastUtil.INSTANCE.show(getString(R.string.search_error_edit_null));
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopBar();
        initSearchInput();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Activity activity = getHostActivity();
        if (activity != null) loading = TipDialogUtil.INSTANCE.createLoadingDialog(activity);
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    public final void initTopBar() {
        final QMUITopBarLayout topBarLayout = (QMUITopBarLayout) findCachedView(ViewIds.qtbl_searchTopBar);
        topBarLayout.addLeftBackImageButton().setOnClickListener(new TopBarBackListener(this));
        topBarLayout.setTitle(getString(R.string.search_title));
    }

    public HashMap viewCache;
    /**
     * Lint suggests SparseArray for int keys; the map with boxed Integer keys is kept, and the
     * warning is silenced.
     */
    @SuppressWarnings("UseSparseArrays")
    public View findCachedView(int viewId) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) return null;
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed
        // there. The cast is erased at run time, and the original exception is thrown unwrapped.
        // The throw in front of the call never runs, but it tells the compiler that the catch
        // block ends there.
        throw (T) thrown;
    }
}
