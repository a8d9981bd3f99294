/*
 * Screen where the user writes feedback and sends it to the server. The submit button reads the
 * text box when clicked and hands the text to submit. submit refuses empty text; otherwise it runs
 * sendFeedback on a background thread through TaskRunner, then toasts the outcome on the main
 * thread.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;

import app.base.BaseFragment;
import app.common.TopBarBackListener;
import app.util.tip.ToastUtil;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;

/**
 * 意见反馈: sends the entered text to the server.
 */
public final class FeedbackFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMUITopBarLayout topBar = view.findViewById(R.id.qtbl_topBar);
        // Back pops this screen through BaseFragment.pop.
        topBar.addLeftBackImageButton().setOnClickListener(new TopBarBackListener(this));
        topBar.setTitle(R.string.feedback_title);

        EditText content = view.findViewById(R.id.et_feedbackContent);
        // The text is read at click time, so each tap sends whatever the box holds then, and
        // repeated taps send again.
        view.findViewById(R.id.btn_feedbackSubmit).setOnClickListener(v -> submit(content.getText().toString()));
    }

    /** Empty text shows an error; otherwise the text is sent and the result toasted. */
    private void submit(final String text) {
        // Only the empty string is refused; text made only of spaces is sent.
        if (text.isEmpty()) {
            ToastUtil.INSTANCE.show(R.string.feedback_error_empty);
            return;
        }
        TaskRunner.execute(new AsyncTask() {
            // Written on the background thread and read in onPostExecute, after the task has been
            // posted to the main thread.
            private boolean success;

            @Override
            public void doInBackground() {
                // sendFeedback catches its own errors and returns false, so a failure ends here as
                // success false rather than in onError.
                success = MyApp.Companion.getInstance().getUserUtil().getAccountRepository().sendFeedback(text);
            }

            @Override
            public void onPostExecute() {
                // ToastUtil shows the toast through the application, so the result still appears
                // if the user has left this screen.
                ToastUtil.INSTANCE.show(success ? R.string.feedback_success : R.string.list_error);
            }
        });
    }
}
