/*
 * Shows a banner page for a URL handed over by a sticky EventBus UrlMessage. onCreate sets the
 * blank layout. onStart registers, so a message posted earlier is delivered at once. onMessage
 * puts a BannerWebFragment for that URL into the container, and onStop unregisters.
 */
package com.valnerix.yjw.simulatedfinancialplatform.ui.activity;

import android.os.Bundle;

import com.huhaicf.yjw.plat.R;

import app.finance.platform.ui.base.BaseActivity;
import app.ui.fragment.banner.BannerWebFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class BannerContentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
    }

    @Subscribe(sticky = true)
    public final void onMessage(UrlMessage message) {
        showFragment(R.id.fl_blankFragments, BannerWebFragment.Companion.newInstance(message.getUrl()));
        // Removing the sticky event stops it from being redelivered at the next onStart, which
        // would otherwise show the fragment again.
        EventBus.getDefault().removeStickyEvent(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** Sticky event carrying the URL of the banner page to show. */
    public static final class UrlMessage {
        public final String url;

        public UrlMessage(String url) {
            this.url = url;
        }

        public final String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object o) {
            // The same reference counts as equal. Otherwise the other object must be a UrlMessage
            // with an equal url, where a null url matches a null url.
            if (this != o) {
                return (o instanceof UrlMessage) && Objects.equals(this.url, ((UrlMessage) o).url);
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null url hashes to 0, which keeps hashCode consistent with equals.
            return this.url != null ? this.url.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Message(url=" + this.url + ")";
        }
    }
}
