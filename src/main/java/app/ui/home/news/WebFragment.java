/*
 * Shows one news article, fetched by its URL, in a web view under a top bar with a back button.
 * The URL comes in as a fragment argument. onResume calls autoRefresh while no content is held,
 * and the refresh listener runs loadContent. convertResponse decodes the returned text into the
 * content field on the worker thread, and onSuccess then hands it to showContent. Because content
 * lives on the fragment, a rebuilt view shows it again without another request.
 */
package app.ui.home.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huhaicf.yjw.plat.R;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.HomeNewsContentBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.ViewIds;
import app.base.BaseFragment;
import app.core.JsonParser;
import app.core.Logger;
import app.util.tip.TextDecoder;
import app.util.tip.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public final class WebFragment extends BaseFragment {

    public static final Factory factory = new Factory();

    public static final class Factory {

        /**
         * Stores the URL under HomeNewsUrl, the key onCreateView reads, and later sends it
         * unchanged with the content request.
         */
        public final WebFragment newInstance(String url) {
            Bundle argument = new Bundle();
            argument.putString("HomeNewsUrl", url);

            WebFragment fragment = new WebFragment();
            fragment.setArguments(argument);
            return fragment;
        }
    }


    /*
    * locals
    */
    public String topTitle;
    public String url;
    public HashMap<Integer, View> viewCache;
    /**
     * Non-empty once an article is decoded. That stops onResume from fetching again and lets
     * onViewCreated show the article again.
     */
    public String content = "";

    /**
     * 初始化顶部栏，并实现监听
     */
    public final void setupTopBar() {
        ((QMUITopBarLayout) findCachedView(ViewIds.qtbl_webTop)).addLeftBackImageButton()
                .setOnClickListener(v -> pop());

        ((QMUITopBarLayout) findCachedView(ViewIds.qtbl_webTop)).setTitle(topTitle);
    }

    /**
     * 加载内容
     */
    public final void loadContent() {

        // Each load uses a fresh callback, so hasContent starts false for every request and is
        // reset again in onStart.
        HomeNewsContentBean.post(url, new StringCallback() {

            public boolean hasContent;

            @Override
            public void onStart(Request<String, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);

                hasContent = false;
            }

            @Override
            public void onSuccess(Response<String> response) {

                if (WebFragment.this.getHostActivity() != null) {

                    if (hasContent) {
                        showContent();

                    } else {
                        ToastUtil.INSTANCE.show("无法获取内容,请稍后再试或者尝试重新登录");
                    }
                }
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {

                HomeNewsContentBean data = JsonParser.parse(response, HomeNewsContentBean.class);

                if (data != null) {
                    String encodedContent = data.getData();

                    // A null or empty data string leaves content as it was and hasContent false,
                    // so the user sees the message to retry or log in again.
                    if (encodedContent != null && encodedContent.length() > 0) {

                        WebFragment.this.content = TextDecoder.INSTANCE.decode(encodedContent);

                        hasContent = true;
                    }
                }

                return super.convertResponse(response);
            }

            @Override
            public void onError(Response<String> response) {

                super.onError(response);

                ToastUtil.INSTANCE.show(R.string.list_error);
            }

            @Override
            public void onFinish() {

                super.onFinish();

                // Stops the spinner whatever the outcome and marks it failed when nothing was
                // decoded. This is skipped once the host activity is gone.
                if (WebFragment.this.getHostActivity() != null) {
                    ((SmartRefreshLayout) WebFragment.this.findCachedView(ViewIds.srl_webLoad)).finishRefresh(hasContent);
                }
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.include_top_web, container, false);

        topTitle = getString(R.string.web_content_title);
        Bundle arguments = getArguments();
        String argumentUrl = arguments != null ? arguments.getString("HomeNewsUrl") : null;
        url = argumentUrl != null ? argumentUrl : "";

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTopBar();

        // Without a URL no refresh listener is set, so the autoRefresh in onResume never reaches
        // loadContent.
        if (url.length() > 0) {
            ((SmartRefreshLayout) findCachedView(ViewIds.srl_webLoad)).setOnRefreshListener(it -> loadContent());
        } else {
            Logger.log(WebFragment.class.getName() + "\t无法正确获取值来初始化");
        }

        // A view made again over content already loaded shows that content without a new fetch.
        if (content.length() > 0) {
            showContent();
        }
    }

    /**
     * Puts content into the web view. Data without an encoding is read as a URL, so '%' and '#'
     * go as escapes.
     */
    private void showContent() {
        ((WebView) findCachedView(ViewIds.wv_webContent)).loadData(
                content.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only while no article is held; autoRefresh shows the spinner and fires the listener
        // set in onViewCreated.
        if (content.length() == 0) {
            ((SmartRefreshLayout) findCachedView(ViewIds.srl_webLoad)).autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
