/*
 * Serves both account registration and password reset, chosen by a boolean that
 * Factory.newInstance stores in the fragment arguments and onCreateView reads back. In reset mode
 * onViewCreated relabels the screen, the verification request carries the flag, and submission
 * calls resetPassword instead of register. The send button runs SendVerificationCodeTask, which on
 * success keeps the button disabled and starts a 60-second countdown that turns it back on; the
 * start button runs SubmitRegistrationTask, which finishes the host activity once its success
 * dialog closes. The three tip dialogs are shared fragment fields created in onViewCreated, and
 * views come from an id cache cleared in onDestroyView.
 */
package app.user.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.ViewIds;
import app.base.BaseFragment;
import app.common.TopBarBackListener;
import app.finance.client.main.points.data.repository.AccountRepository;
import app.util.tip.ClickBinder;
import app.util.tip.TipDialogUtil;
import app.util.tip.ToastUtil;
import app.util.tip.Validator;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.VerificationCode1Bean;

import java.util.HashMap;

/**
 * 注册界面
 */
public final class RegisterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Fetched once at construction from the application singleton; both tasks of this fragment use
     * it.
     */
    private final AccountRepository accountService = MyApp.Companion.getInstance().getUserUtil().getAccountRepository();


    /**
     * Static holder whose newInstance builds a fragment with arguments; the login screen calls it
     * for its forgot-password link.
     */
    public static final Factory Companion = new Factory();
    /**
     * False means registration, true means password reset; set in onCreateView and read by the
     * layout, the click handling and the code request.
     */
    private boolean isForgetPassword;

    private QMUITipDialog dialogLoading;
    private QMUITipDialog dialogSuccess;
    private QMUITipDialog dialogFail;

    public static final class Factory {
        public RegisterFragment newInstance(boolean isForgetPassword) {
            Bundle args = new Bundle();
            // This key must match the one read in onCreateView, or the flag falls back to false.
            args.putBoolean("ForgetPassword", isForgetPassword);

            RegisterFragment fragment = new RegisterFragment();
            fragment.setArguments(args);

            return fragment;
        }

        /**
         * Private, so Companion is the only instance.
         */
        private Factory() {
        }
    }

    private final class SendVerificationCodeTask extends AsyncTask {
        private final EditText phoneInput;
        private final Button button;

        private boolean success;
        private String phone;
        /**
         * Holds the server message; starts as an empty string, which onPostExecute treats as
         * nothing to toast.
         */
        private String message = "";

        public SendVerificationCodeTask(EditText phoneInput, Button button) {
            this.phoneInput = phoneInput;
            this.button = button;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            success = false;

            dialogLoading.show();
            button.setEnabled(false);

            String phone = phoneInput.getText().toString();
            // Same eleven-character phone pattern as the login screen: 1, then 3, 4, 5 or 8, then
            // one character from the listed set, then eight digits.
            if (!Validator.INSTANCE.matches(phone, "^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$")) {
                throw sneakyThrow(new Exception(getString(R.string.user_edit_error_phone)));
            }

            this.phone = phone;
        }

        @Override
        public void doInBackground() {
            // isForgetPassword here is the fragment field, so the code is requested for the
            // screen's current mode.
            VerificationCode1Bean value = accountService.requestVerificationCode(phone, isForgetPassword);

            String flag = value.getData();
            // Boolean.parseBoolean accepts only "true" in any letter case: "TRUE" gives true,
            // while "1", "yes" or a null data field give false.
            success = flag != null ? Boolean.parseBoolean(flag) : false;

            String msg = value.getMsg();
            message = msg;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // onPreExecute showed the loading dialog and disabled the button before its check.
            dialogLoading.dismiss();
            button.setEnabled(true);

            if (e != null) {
                String message = e.getMessage();
                if (message != null) {
                    ToastUtil.INSTANCE.show(message);
                }
            }
        }

        @Override
        public void onPostExecute() {
            super.onPostExecute();

            Activity activity = getHostActivity();
            if (activity == null) {
                return;
            }

            // The server message is toasted whatever the outcome, as long as it is non-empty.
            if (message.length() > 0) {
                ToastUtil.INSTANCE.show(message);
            }

            if (success) {
                dialogSuccess.show();
                TipDialogUtil.INSTANCE.dismissAfter(dialogSuccess, 1500L, null);

                // The send button is left disabled here; the countdown's onFinish enables it after
                // 60 seconds.
                startCountdown(button);
            } else {
                dialogFail.show();
                TipDialogUtil.INSTANCE.dismissAfter(dialogFail, 1500L, null);

                // A failed request frees the button at once so the user can retry.
                button.setEnabled(true);
            }

            dialogLoading.dismiss();
        }
    }

    private final class SubmitRegistrationTask extends AsyncTask {
        /**
         * Captured at construction, so a task keeps the mode it was started in; it shadows the
         * fragment field of the same name.
         */
        private final boolean isForgetPassword;
        private final EditText phoneInput;
        private final EditText passwordInput;
        private final EditText verificationInput;
        private final View button;

        private boolean success;
        private String phone;
        private String password;
        private String verification;

        public SubmitRegistrationTask(boolean isForgetPassword, EditText phoneInput, EditText passwordInput, EditText verificationInput, View button) {
            this.isForgetPassword = isForgetPassword;
            this.phoneInput = phoneInput;
            this.passwordInput = passwordInput;
            this.verificationInput = verificationInput;
            this.button = button;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            success = false;

            dialogLoading.show();
            // button is the submit button; it stays disabled until onError or the dismissal
            // callback in scheduleEnable re-enables it.
            button.setEnabled(false);

            String phone = phoneInput.getText().toString();
            String password = passwordInput.getText().toString();
            String verification = verificationInput.getText().toString();

            // Checked in order phone, password, code, so only the first failing field's message is
            // raised.
            if (!Validator.INSTANCE.matches(phone, "^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$")) {
                throw sneakyThrow(new Exception(getString(R.string.user_edit_error_phone)));
            }

            if (!Validator.INSTANCE.matches(password, "\\w+$")) {
                throw sneakyThrow(new Exception(getString(R.string.user_edit_error_password)));
            }

            if (!Validator.INSTANCE.matches(verification, "\\w+$")) {
                throw sneakyThrow(new Exception(getString(R.string.user_edit_error_verification)));
            }

            // Stored only once all three checks pass.
            this.phone = phone;
            this.password = password;
            this.verification = verification;
        }

        @Override
        public void doInBackground() {
            try {
                if (isForgetPassword) {
                    // In reset mode the repository's boolean is the result; registration counts as
                    // success whenever register returns without throwing.
                    success = accountService.resetPassword(phone, password, verification);
                } else {
                    accountService.register(phone, password, verification);

                    success = true;
                }
            } catch (Exception e) {
                // A failed request leaves success false.
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // onPreExecute showed the loading dialog and disabled the button before its checks.
            dialogLoading.dismiss();
            button.setEnabled(true);

            if (e != null) {
                String message = e.getMessage();
                if (message != null) {
                    ToastUtil.INSTANCE.show(message);
                }
            }
        }

        @Override
        public void onPostExecute() {
            super.onPostExecute();

            // Without a host activity there is nowhere to show the dialogs, so the result is not
            // displayed.
            Activity activity = getHostActivity();
            if (activity == null) {
                return;
            }

            if (success) {
                dialogSuccess.show();
                scheduleEnable(dialogSuccess);
            } else {
                dialogFail.show();
                scheduleEnable(dialogFail);
            }

            dialogLoading.dismiss();
        }

        /**
         * Re-enables the submit button only after the dialog has been dismissed, 1500 ms later.
         * On success the host activity is then finished.
         */
        private void scheduleEnable(QMUITipDialog dialog) {
            TipDialogUtil.INSTANCE.dismissAfter(dialog, 1500L, new TipDialogUtil.DismissCallback() {
                @Override
                public void onDismiss() {
                    button.setEnabled(true);

                    if (success && getHostActivity() != null) {
                        // Success closes the whole activity, while the login screen instead leaves
                        // through its top bar back button.
                        getHostActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Each call builds a fresh task, so its success flag and message belong to that request only.
     */
    public final void sendVerificationCode(final EditText phoneInput, final Button button) {
        AsyncTask task = new SendVerificationCodeTask(phoneInput, button);

        TaskRunner.execute(task, null);
    }

    /**
     * The mode is passed explicitly and copied into the task.
     */
    public final void submitRegistration(final boolean isForgetPassword, final EditText phoneInput, final EditText passwordInput, final EditText verificationInput, final View view) {
        AsyncTask task = new SubmitRegistrationTask(isForgetPassword, phoneInput, passwordInput, verificationInput, view);

        TaskRunner.execute(task, null);
    }

    /**
     * Uses findCachedView, so it needs the fragment's view; INVISIBLE hides the login hint and
     * link while keeping their space. Registration mode changes nothing.
     */
    public final void applyForgetPasswordLayout() {
        if (isForgetPassword) {
            TextView hint = (TextView) findCachedView(ViewIds.tv_userRegisteredJumpLoginHint);
            hint.setVisibility(View.INVISIBLE);

            TextView login = (TextView) findCachedView(ViewIds.tv_userRegisteredJumpLogin);
            login.setVisibility(View.INVISIBLE);

            TextView title = (TextView) findCachedView(ViewIds.tv_userRegisteredTitle);
            title.setText(getString(R.string.user_forget_password_title));

            Button start = (QMUIRoundButton) findCachedView(ViewIds.btn_userRegisteredStart);
            start.setText(getString(R.string.user_forget_password_start));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_registered, container, false);

        Bundle args = this.getArguments();
        // Missing arguments, as with new RegisterFragment() from the login screen, mean
        // registration mode.
        this.isForgetPassword = args != null ? args.getBoolean("ForgetPassword") : false;

        // Four controls route to onClick; the send and start buttons lead to the two tasks.
        ClickBinder.INSTANCE.bind(view, new int[]{
                        R.id.ibtn_userRegisteredOut,
                        R.id.btn_userRegisteredSendVerification,
                        R.id.btn_userRegisteredStart,
                        R.id.tv_userRegisteredJumpLogin},
                RegisterFragment.this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // isForgetPassword has been read from the arguments in onCreateView and the view exists
        // now, so the reset layout can be applied here.
        applyForgetPasswordLayout();

        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        // Both tasks show these dialogs, so they exist only once the fragment has a host activity.
        dialogLoading = TipDialogUtil.INSTANCE.createLoadingDialog(activity);
        dialogSuccess = TipDialogUtil.INSTANCE.createSuccessDialog(activity);
        dialogFail = TipDialogUtil.INSTANCE.createFailDialog(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so findCachedView looks them up in any new view.
        clearViewCache();
    }

    @Override
    public void onClick(View v) {
        // A null view maps to 0, which matches no branch.
        int id = v != null ? v.getId() : 0;

        if (id == R.id.ibtn_userRegisteredOut) {
            new TopBarBackListener(this).onClick(v);
        } else if (id == R.id.btn_userRegisteredSendVerification) {
            EditText et_phone = (EditText) findCachedView(ViewIds.et_userRegisteredPhone);
            // The send button is fetched through the cache rather than taken from v; it is what
            // the task disables and the countdown relabels.
            Button btnSend = (Button) findCachedView(ViewIds.btn_userRegisteredSendVerification);
            sendVerificationCode(et_phone, btnSend);
        } else if (id == R.id.btn_userRegisteredStart) {
            EditText et_phone = (EditText) findCachedView(ViewIds.et_userRegisteredPhone);
            EditText et_password = (EditText) findCachedView(ViewIds.et_userRegisteredPassword);
            EditText et_verification = (EditText) findCachedView(ViewIds.et_userRegisteredVerification);
            QMUIRoundButton btnRegistered = (QMUIRoundButton) findCachedView(ViewIds.btn_userRegisteredStart);
            // The fragment's current mode decides whether this registers or resets.
            submitRegistration(isForgetPassword, et_phone, et_password, et_verification, btnRegistered);
        } else if (id == R.id.tv_userRegisteredJumpLogin) {
            getNavigator().start(new LoginFragment());
        }
    }

    public final void startCountdown(final Button button) {
        // 60000 ms in total with a tick every 1000 ms; the button stays disabled throughout.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }

                // Seconds left come from integer division, e.g. 45800 ms left shows the resend
                // label followed by (45).
                String text = String.format("%s(%s)", activity.getString(R.string.user_registered_verification_resend), millisUntilFinished / 1000L);
                button.setText(text);
            }

            @Override
            public void onFinish() {
                // Skips when detached, because the label string comes from the activity.
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }

                button.setText(activity.getString(R.string.user_registered_verification_resend));
                // After a successful request, this is where the send button is enabled again.
                button.setEnabled(true);
            }
        }.start();
    }

    /**
     * Id-to-view map, created lazily by findCachedView and emptied in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for an id, else looks it up in the fragment's root view and caches
     * the result; with no root view it returns null and caches nothing.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View contentView = getView();
            if (contentView == null) {
                return null;
            }
            view = contentView.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the throwable is thrown unchanged; the
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
