/*
 * Binds home news items to rows with a thumbnail, a title, a publish time and a collection toggle
 * button. Each bind asks CollectionRepository on a background task, keyed by the item title,
 * whether to show the button as selected. A tap runs toggleCollection, which removes an existing
 * collection or adds a new one on a background task. While it runs, the shared loading dialog made
 * in onCreateDefViewHolder is shown and the button is disabled.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.HomeNewsBean;

import app.platform.core.common.time.DateUtils;
import app.data.user.UserLoginState;
import app.platform.core.feature.storage.repository.user.CollectionRepository;
import app.util.tip.TipDialogUtil;
import app.util.tip.ToastUtil;
import app.util.tip.task.AsyncTask;
import app.util.tip.task.TaskRunner;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class HomeNewsAdapter extends BaseQuickAdapter<HomeNewsBean.DataBean.ListBean, BaseViewHolder> {
    public final UserLoginState loginHelper = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
    public final CollectionRepository collectionStore = MyApp.Companion.getInstance().getUserUtil().getCollectionRepository();

    /**
     * This is replaced each time a view holder is created, so every row's toggle shows and
     * dismisses whichever dialog was made last. It stays null until the first holder exists.
     */
    public QMUITipDialog dialogLoading;

    static {
        new Companion(null);
    }

    public HomeNewsAdapter(List<? extends HomeNewsBean.DataBean.ListBean> data) {
        super(R.layout.list_item_home_news, (List<HomeNewsBean.DataBean.ListBean>) data);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int viewType1 = viewType;
        TipDialogUtil tipDialogUtil = TipDialogUtil.INSTANCE;
        Context mContext = this.mContext;
        // The dialog is built from mContext before the holder is made. toggleCollection needs it
        // to be non-null when it calls show and dismiss.
        this.dialogLoading = tipDialogUtil.createLoadingDialog(mContext);
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType1);
        return holder;
    }

    @Override
    public void convert(final BaseViewHolder helper, final HomeNewsBean.DataBean.ListBean item) {
        Glide.with(this.mContext)
                .load(item.getExtra().getThumbnail_pic())
                .placeholder(R.drawable.ic_image_wait)
                .error(R.drawable.ic_image_error)
                .into((ImageView) helper.getView(R.id.qriv_newsImage));

        helper.setText(R.id.tv_newsTitle, item.getTitle())
                .setText(R.id.tv_newsTime, DateUtils.INSTANCE.formatDate(item.getExtra().getPublished_at()));

        // 收藏按钮布局
        final ImageButton collectionView = helper.getView(R.id.ibtn_newsCollection);
        // The state is refreshed on every bind because a recycled button still carries the
        // selected state of the item it showed before.
        this.refreshCollectionState(collectionView, item);
        // A new listener is set on every bind so that a tap acts on the item now shown, not on the
        // one the row was first bound to.
        collectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HomeNewsAdapter.performToggleCollection(HomeNewsAdapter.this, collectionView, item);
            }
        });
    }

    /**
     * The button is tagged with its item before the login check. That way even a logged-out bind
     * makes any lookup still running for the row's old item drop its result. When logged out, the
     * button is cleared at once. When logged in, isCollected runs in the background with the title
     * as the key, so two items with the same title share one state.
     */
    public final void refreshCollectionState(final View collectionView, final HomeNewsBean.DataBean.ListBean data) {
        boolean isLoggedIn = this.loginHelper.isLoggedIn();
        // The row view may be bound to another item before the lookup returns.
        collectionView.setTag(data);
        if (isLoggedIn) {
            TaskRunner.execute(new AsyncTask() {
                public boolean collected;

                @Override
                public void doInBackground() {
                    CollectionRepository store = HomeNewsAdapter.resolveCollectionStore(HomeNewsAdapter.this);
                    String title = data.getTitle();
                    this.collected = store.isCollected(title);
                }

                @Override
                public void onPostExecute() {
                    super.onPostExecute();
                    boolean selected = this.collected;
                    // This is a reference check: the result is applied only if the button is still
                    // tagged with this exact item, not with a later one bound to the same row.
                    if (collectionView.getTag() == data) collectionView.setSelected(selected);
                }

                @Override
                public void onCancelled() {
                    super.onCancelled();
                    this.collected = false;
                }
            });
        } else {
            collectionView.setSelected(false);
        }
    }

    /**
     * When logged out, only a toast is shown. Otherwise getCollectionId decides the direction: any
     * id other than "0" is removed, and "0" leads to addCollection, whose non-null result counts
     * as success. The button's selected state changes only on success, and a failure is reported
     * by a toast. In both cases the dialog is dismissed and the button re-enabled.
     */
    public final void toggleCollection(final View collectionView, final HomeNewsBean.DataBean.ListBean data) {
        boolean isLoggedIn = this.loginHelper.isLoggedIn();
        if (!isLoggedIn) {
            String message = this.mContext.getString(R.string.app_error_no_login);
            ToastUtil.INSTANCE.show(message);

        } else {
            TaskRunner.execute(new AsyncTask() {
                public boolean success;
                public boolean selected;

                @Override
                public void onPostExecute() {
                    super.onPostExecute();
                    if (success) {
                        collectionView.setSelected(this.selected);
                    } else {
                        Context context = HomeNewsAdapter.resolveContext(HomeNewsAdapter.this);
                        String message = context.getString(R.string.app_error_operating);
                        ToastUtil.INSTANCE.show(message);

                    }

                    QMUITipDialog loadingDialog = HomeNewsAdapter.resolveDialogLoading(HomeNewsAdapter.this);
                    loadingDialog.dismiss();
                    collectionView.setEnabled(true);
                }

                @Override
                public void doInBackground() {
                    CollectionRepository store = HomeNewsAdapter.resolveCollectionStore(HomeNewsAdapter.this);
                    String title = data.getTitle();
                    String collectionId = store.getCollectionId(title);
                    // "0" 表示尚未收藏
                    boolean notCollected = "0".equals(collectionId);
                    if (!notCollected) {
                        CollectionRepository repository = HomeNewsAdapter.resolveCollectionStore(HomeNewsAdapter.this);
                        boolean removed = repository.removeCollection(collectionId);
                        this.success = removed;
                        this.selected = false;
                    } else {
                        // The collection stores the title, the topic URL, the publish time already
                        // formatted as text, and the thumbnail. The last two arguments are passed
                        // empty.
                        this.success = HomeNewsAdapter.resolveCollectionStore(HomeNewsAdapter.this).addCollection(
                                data.getTitle(),
                                data.getExtra().getTopic_url(),
                                DateUtils.INSTANCE.formatDate(data.getExtra().getPublished_at()),
                                data.getExtra().getThumbnail_pic(),
                                "", ""
                        ) != null;
                        this.selected = true;
                    }

                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // Both flags are reset so that a background step that stops early reports
                    // failure. Disabling the button blocks a second toggle on the same row until
                    // onPostExecute enables it again.
                    this.success = false;
                    this.selected = false;
                    collectionView.setEnabled(false);
                    QMUITipDialog loadingDialog = HomeNewsAdapter.resolveDialogLoading(HomeNewsAdapter.this);
                    loadingDialog.show();
                }
            });
        }
    }

    /**
     * These static accessors give the anonymous tasks and the click listener the adapter's fields
     * and context, reached through the adapter passed in.
     */
    public static final CollectionRepository resolveCollectionStore(HomeNewsAdapter adapter) {
        return adapter.collectionStore;
    }

    public static final QMUITipDialog resolveDialogLoading(HomeNewsAdapter adapter) {
        QMUITipDialog dialog = adapter.dialogLoading;
        return dialog;
    }

    public static final Context resolveContext(HomeNewsAdapter adapter) {
        return adapter.mContext;
    }

    public static final void performToggleCollection(HomeNewsAdapter adapter, View view, HomeNewsBean.DataBean.ListBean bean) {
        adapter.toggleCollection(view, bean);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
