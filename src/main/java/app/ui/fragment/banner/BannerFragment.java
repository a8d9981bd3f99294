/*
 * Fetches a list of banners over the network, shows their images and titles in a Banner widget,
 * and opens BannerContentActivity with the URL of the tapped banner. Three parallel lists hold the
 * data: bannerData for click URLs, and bannerImages and bannerTitles as handed to the widget, each
 * entry at the same index in all three. onResume fetches only while bannerData is empty and
 * otherwise restarts the widget with the lists it already has. The request callback parses the
 * body in convertResponse, keeps the result on the callback object, and copies it into the
 * fragment's lists in onSuccess.
 */
package app.ui.fragment.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huhaicf.yjw.plat.R;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.BannerBean;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.BannerContentActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;

import app.ViewIds;
import app.base.BaseFragment;
import app.core.JsonParser;
import app.util.tip.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class BannerFragment extends BaseFragment {
    /**
     * Index i of each list describes the same banner; OnBannerClick relies on this to turn a
     * position into a URL.
     */
    public final ArrayList<BannerBean.DataBean> bannerData = new ArrayList<>();
    public final ArrayList<String> bannerImages = new ArrayList<>();
    public final ArrayList<String> bannerTitles = new ArrayList<>();

    public final void setupBanner() {
        Banner banner = (Banner) this.getCachedView(ViewIds.ban_bannerImage);
        banner.setBannerStyle(5);
        banner.setImageLoader(new BannerFragment.BannerImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public final void OnBannerClick(int position) {
                // position indexes bannerData, which onSuccess fills in the same order as the
                // images given to the widget; tapping the second image reads bannerData.get(1).
                String url = BannerFragment.this.bannerData.get(position).getUrl();
                // Posted as sticky so EventBus keeps the message and hands it to
                // BannerContentActivity when it subscribes, which happens only after the
                // startActivity below.
                EventBus.getDefault().postSticky(new BannerContentActivity.UrlMessage(url));
                BannerFragment fragment = BannerFragment.this;
                Activity activity = fragment.getHostActivity();
                fragment.startActivity(new Intent(activity, BannerContentActivity.class));
            }
        });
    }

    public final void startBanner() {
        Banner banner = (Banner) this.getCachedView(ViewIds.ban_bannerImage);

        // The widget is given the fragment's own lists, so they must already be filled when start
        // is called.
        banner.setImages(this.bannerImages).setBannerTitles(this.bannerTitles);
        banner.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list means no fetch has brought banners yet; once one has, resuming only
        // restarts the widget with the stored lists.
        if (this.bannerData.isEmpty()) {
            this.loadBanners("wh", "");
        } else {
            this.startBanner();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only configures the widget; images reach it later through startBanner.
        this.setupBanner();
    }

    public final void loadBanners(String type, String date) {
        BannerBean.post(type, date, new StringCallback() {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // Cleared before the request runs; convertResponse sets it only when the body has
                // a non-empty data list.
                this.hasData = false;
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The lists are rebuilt here, on the main thread that reads them.
                if (this.hasData) {
                    // The lists are replaced only when new banners arrived; an empty or unparsable
                    // response leaves the previous ones in place.
                    BannerFragment.this.bannerData.clear();
                    BannerFragment.this.bannerData.addAll(this.banners);
                    BannerFragment.this.bannerImages.clear();
                    BannerFragment.this.bannerTitles.clear();

                    for (BannerBean.DataBean data : BannerFragment.this.bannerData) {
                        BannerFragment.this.bannerImages.add(data.getImg());
                        BannerFragment.this.bannerTitles.add(data.getTitle());
                    }
                }

                // Skipped once the fragment has no host activity, because startBanner and
                // getString both need an attached fragment with a view.
                if (null != BannerFragment.this.getHostActivity()) {
                    if (this.hasData) {
                        BannerFragment.this.startBanner();
                    } else {
                        ToastUtil.INSTANCE.show(BannerFragment.this.getString(R.string.banner_error));
                    }
                }

            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // Runs before onSuccess and only stores the parsed list on the callback; the
                // fragment's lists are left for onSuccess to change.
                BannerBean bean = JsonParser.parse(response, BannerBean.class);
                Collection banners = bean != null ? bean.getData() : null;
                if (banners != null && (!banners.isEmpty())) {
                    this.banners = banners;
                    this.hasData = true;
                }

                // The String returned here is what onSuccess receives in response; the callback
                // ignores it and reads banners instead.
                return super.convertResponse(response);
            }

            // Set once the response carried banners to show.
            public boolean hasData;
            // The banners of this response, kept for onSuccess.
            public Collection banners;
        });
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

    public HashMap viewCache;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed; clearing them makes getCachedView
        // look up fresh views after the view is recreated.
        this.clearViewCache();
    }

    public static final  class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is whatever the widget was given through setImages, here the image strings from
            // bannerImages, and Glide loads it into the view made by createImageView.
            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            // Each banner page gets a rounded-corner image view instead of a plain ImageView.
            QMUIRadiusImageView imageView = new QMUIRadiusImageView(context);
            imageView.setCornerRadius(5);
            return imageView;
        }
    }
}
