/*
 * Runs the phone-and-password login screen: four bound controls report to onClick, and the start
 * button builds a LoginTask that checks both fields, calls AccountRepository.login, then shows a
 * success or fail tip dialog. The three tip dialogs are fragment fields created in onViewCreated
 * and shared by every task, so a login must not be submitted before then. Views come from
 * findCachedView, whose map onDestroyView clears. After a successful login the task resets
 * PointManager data and, once the success dialog closes, clicks the top bar back button itself.
 */
package app.user.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.ViewIds;
import app.base.BaseFragment;
import app.common.TopBarBackListener;
import app.points.PointManager;
import app.finance.client.main.points.data.repository.AccountRepository;
import app.util.tip.ClickBinder;
import app.util.tip.TipDialogUtil;
import app.util.tip.ToastUtil;
import app.util.tip.Validator;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;

import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;

import java.util.HashMap;

/**
 * 登录界面
 */
public final class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Fetched once, when the fragment is constructed, from the application singleton's user
     * utility; every LoginTask of this fragment uses this one repository.
     */
    private final AccountRepository accountService = MyApp.Companion.getInstance().getUserUtil().getAccountRepository();

    private QMUITipDialog dialogLoading;
    private QMUITipDialog dialogSuccess;
    private QMUITipDialog dialogFail;

    private final class LoginTask extends AsyncTask {
        private final View view;
        private final EditText phoneInput;
        private final EditText passwordInput;

        /**
         * Result flag read by onPostExecute and by the dismissal callback; only a login call that
         * returns without throwing sets it true.
         */
        private boolean success;
        private String phone;
        private String password;

        public LoginTask(View view, EditText phoneInput, EditText passwordInput) {
            this.view = view;
            this.phoneInput = phoneInput;
            this.passwordInput = passwordInput;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Reset first so a flag from an earlier run can't carry into this one.
            success = false;

            dialogLoading.show();

            // view is the clicked start button; it stays disabled until onError or the dialog
            // dismissal re-enables it, so no second submission can start meanwhile.
            view.setEnabled(false);

            String phone = phoneInput.getText().toString();
            String password = passwordInput.getText().toString();

            // The phone must be eleven characters: a leading 1, then 3, 4, 5 or 8, then one
            // character from the listed set, then exactly eight digits; e.g. 13812345678 passes,
            // 12812345678 fails at the second digit.
            if (!Validator.INSTANCE.matches(phone, "^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$")) {
                // The exception carries the localized error text, which is the message onError
                // toasts.
                throw sneakyThrow(new Exception(getString(R.string.user_edit_error_phone)));
            }

            if (!Validator.INSTANCE.matches(password, "\\w+$")) {
                throw sneakyThrow(new Exception(getString(R.string.user_edit_error_password)));
            }

            // Copied into fields only after both checks pass; doInBackground reads these, not the
            // EditTexts.
            this.phone = phone;
            this.password = password;
        }

        @Override
        public void doInBackground() {
            try {
                accountService.login(phone, password);

                success = true;
            } catch (Exception e) {
                // A failed login leaves success false.
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // onPreExecute showed the loading dialog and disabled the button before its checks.
            dialogLoading.dismiss();
            view.setEnabled(true);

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

            // The dialogs and PointManager need a live activity, so a detached fragment skips the
            // result handling.
            Activity activity = getHostActivity();
            if (activity == null) {
                return;
            }

            if (success) {
                new PointManager(activity).resetData();

                dialogSuccess.show();
                scheduleReset(dialogSuccess);
            } else {
                dialogFail.show();
                scheduleReset(dialogFail);
            }

            dialogLoading.dismiss();
        }

        /**
         * Shared by both outcomes: after 1500 ms the dialog is dismissed and the callback
         * re-enables the button; only a successful run then leaves the screen.
         */
        private void scheduleReset(QMUITipDialog dialog) {
            TipDialogUtil.INSTANCE.dismissAfter(dialog, 1500L, new TipDialogUtil.DismissCallback() {
                @Override
                public void onDismiss() {
                    view.setEnabled(true);

                    if (success && getHostActivity() != null) {
                        // On success this taps the top bar back button in code, so the screen
                        // closes the same way a user tap would. A screen already left has no
                        // button any more.
                        ImageButton btnOut = (ImageButton) findCachedView(ViewIds.ibtn_userLoginOut);
                        btnOut.callOnClick();
                    }
                }
            });
        }
    }

    public final void submitLogin(final EditText phoneInput, final EditText passwordInput, final View view) {
        // A new task per submission, so its success flag and captured inputs belong to this
        // attempt only.
        AsyncTask task = new LoginTask(view, phoneInput, passwordInput);

        TaskRunner.execute(task, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);

        // All four controls report to this fragment's onClick, which branches on the clicked
        // view's id.
        ClickBinder.INSTANCE.bind(view, new int[]{
                        R.id.ibtn_userLoginOut,
                        R.id.btn_userLoginStart,
                        R.id.tv_userLoginJumpRegistered,
                        R.id.tv_userLoginJumpForgetPassword},
                LoginFragment.this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        // LoginTask shows and dismisses these three dialogs, so they exist only once the fragment
        // has a host activity.
        dialogLoading = TipDialogUtil.INSTANCE.createLoadingDialog(activity);
        dialogSuccess = TipDialogUtil.INSTANCE.createSuccessDialog(activity);
        dialogFail = TipDialogUtil.INSTANCE.createFailDialog(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them makes findCachedView look
        // them up again in a new view.
        clearViewCache();
    }

    @Override
    public void onClick(View v) {
        int id = v != null ? v.getId() : 0;

        if (id == R.id.ibtn_userLoginOut) {
            new TopBarBackListener(this).onClick(v);
        } else if (id == R.id.btn_userLoginStart) {
            EditText et_phone = (EditText) findCachedView(ViewIds.et_userLoginPhone);
            EditText et_password = (EditText) findCachedView(ViewIds.et_userLoginPassword);
            // The clicked start button itself is passed on as the view the task disables.
            submitLogin(et_phone, et_password, v);
        } else if (id == R.id.tv_userLoginJumpRegistered) {
            getNavigator().start(new RegisterFragment());
        } else if (id == R.id.tv_userLoginJumpForgetPassword) {
            // The forgot-password link reuses RegisterFragment with its reset flag set through the
            // factory; the registration link above starts one without arguments, which reads as
            // false.
            RegisterFragment fragment = RegisterFragment.Companion.newInstance(true);
            getNavigator().start(fragment);
        }
    }

    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for an id, else looks it up in the fragment's root view and caches
     * it; with no root view it returns null and caches nothing.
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
        // Type erasure makes the cast to T unchecked at runtime, so the given throwable is thrown
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
