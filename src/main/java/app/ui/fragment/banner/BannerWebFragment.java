/*
 * Shows one banner's HTML content in a WebView under a top bar, inside a pull-to-refresh layout.
 * The content URL arrives in the arguments under the key "BannerUrl", written by
 * Companion.newInstance and read back in onCreateView. A refresh calls loadContent, which posts
 * the URL, decodes the returned data into content and loads it into the WebView; onFinish then
 * ends the refresh as a success or a failure. onResume starts a refresh only while content is
 * still empty, and the refresh listener is attached only when a URL was supplied.
 */
package app.ui.fragment.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huhaicf.yjw.plat.R;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.BannerContentBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import app.ViewIds;
import app.base.BaseFragment;
import app.core.JsonParser;
import app.core.Logger;
import app.common.TopBarBackListener;
import app.util.tip.TextDecoder;
import app.util.tip.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public final class BannerWebFragment extends BaseFragment {
    /**
     * title and url are set in onCreateView; content stays empty until a response carries data.
     */
    public String title = "";
    public String url = "";
    public String content = "";

    public final void setupTopBar() {
        ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_webTop)).addLeftBackImageButton().setOnClickListener(new TopBarBackListener(this));
        ((QMUITopBarLayout) this.getCachedView(ViewIds.qtbl_webTop)).setTitle(this.title);
    }

    public final void loadContent() {
        BannerContentBean.post(this.url, new StringCallback() {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // convertResponse sets this only after decoding non-empty data, so a failed or
                // empty response keeps it false.
                this.hasContent = false;
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Both branches touch views or resources, which need the fragment to still be
                // attached.
                if (null != BannerWebFragment.this.getHostActivity()) {
                    if (this.hasContent) {
                        // Data without an encoding is read as a URL, so '%' and '#' go as escapes.
                        ((WebView) BannerWebFragment.this.getCachedView(ViewIds.wv_webContent)).loadData(BannerWebFragment.this.content.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                    } else {
                        ToastUtil.INSTANCE.show(BannerWebFragment.this.getString(R.string.web_content_error));
                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != BannerWebFragment.this.getHostActivity()) {
                    ((SmartRefreshLayout) BannerWebFragment.this.getCachedView(ViewIds.srl_webLoad)).finishRefresh(this.hasContent);
                }

            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                BannerContentBean bean = JsonParser.parse(response, BannerContentBean.class);
                if (null != bean) {
                    String data = bean.getData();
                    if (null != data && data.length() > 0) {
                        // content is written on the fragment before onSuccess runs, so onSuccess
                        // can read it; a later onResume then sees non-empty content and skips the
                        // refresh.
                        BannerWebFragment.this.content = TextDecoder.INSTANCE.decode(data);
                        this.hasContent = true;
                    }
                }

                return super.convertResponse(response);
            }

            // Set once the response carried content to show.
            public boolean hasContent;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empty content means nothing has loaded yet; autoRefresh starts the layout's refresh,
        // which reaches loadContent only through the listener set in onViewCreated.
        if (this.content.length() == 0) {
            ((SmartRefreshLayout) this.getCachedView(ViewIds.srl_webLoad)).autoRefresh();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_top_web, container, false);
        // Set before onViewCreated, where setupTopBar reads it.
        this.title = "详细内容";
        Bundle arguments = this.getArguments();
        String bannerUrl;
        // A missing bundle or key leaves url empty, which onViewCreated treats as nothing to load.
        if (arguments == null || (bannerUrl = arguments.getString("BannerUrl")) == null) {
            bannerUrl = "";
        }

        this.url = bannerUrl;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupTopBar();
        // With no URL no refresh listener is set, so the autoRefresh in onResume loads nothing and
        // only the log line records it.
        if (this.url.length() > 0) {
            ((SmartRefreshLayout) this.getCachedView(ViewIds.srl_webLoad)).setOnRefreshListener(new OnRefreshListener() {
                @Override
                public final void onRefresh(RefreshLayout refreshLayout) {
                    BannerWebFragment.this.loadContent();
                }
            });
        } else {
            Logger.log(BannerWebFragment.class.getName() + "\t无法正确获取值来初始化");
        }

    }

    static  {
        // Callers reach the factory as BannerWebFragment.Companion.newInstance(url).
        Companion = new BannerWebFragment.Companion();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    // Looks a view up once and keeps it until clearViewCache() is called.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Keys are boxed ints; an id that was not found is stored as null and searched again on
        // the next call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public static final  class Companion {
        public final BannerWebFragment newInstance(String url) {
            Bundle arguments = new Bundle();
            // The key has to match the one read in onCreateView, or the fragment starts with an
            // empty url.
            arguments.putString("BannerUrl", url);
            BannerWebFragment fragment = new BannerWebFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public Companion() {
        }
    }


    public HashMap viewCache;
    public static final BannerWebFragment.Companion Companion;

}
