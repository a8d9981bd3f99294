/*
 * Keeps the logged-in user's collected articles on the server: it lists them page by page, finds
 * one by title, adds and removes them. Each method posts through AccountRepository.request with
 * the token from loginState, so it acts for whoever is logged in at call time. Failures never
 * escape; each method returns its own sign for one: an empty list, "0", null or false.
 */
package app.platform.core.feature.storage.repository.user;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Collection1AllBean;

import java.util.ArrayList;
import java.util.List;

import app.data.user.UserLoginState;
import app.finance.client.main.points.data.repository.AccountRepository;

/**
 * The logged-in user's collections on the server, found by article title. Synchronous calls.
 */
public class CollectionRepository {
    /**
     * Passed to AccountRepository.request for the server address.
     */
    private final Context context;
    private final UserLoginState loginState;

    public CollectionRepository(Context context, UserLoginState loginState) {
        this.context = context;
        this.loginState = loginState;
    }

    /** Page 1 is the first; an empty list when the page is empty or the call failed. */
    public List<Collection1AllBean.DataBean> getCollections(int page, int size) {
        try {
            // page and size are sent as decimal text: page 2 and size 10 go out as "2" and "10".
            List<Collection1AllBean.DataBean> list = AccountRepository.request(context, loginState,
                    "collection/list", Collection1AllBean.class,
                    "page", String.valueOf(page), "size", String.valueOf(size)).getData();
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            // a failed call reads as an empty page
        }
        return new ArrayList<>();
    }

    public boolean isCollected(String title) {
        // Makes a server call each time. A failed call also gives "0", so a network error reads as
        // not collected.
        return !"0".equals(getCollectionId(title));
    }

    /** The collection's id, "0" when the title is not collected. */
    public String getCollectionId(String title) {
        try {
            // data is read as a string, so a numeric id comes back as its decimal text.
            return AccountRepository.request(context, loginState, "collection/find", JsonObject.class,
                    "title", title).get("data").getAsString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Gives the new collection's id, or null when it failed. The callers pass "" for author and
     * tag, which the server does not keep.
     */
    public String addCollection(String title, String url, String time, String image, String author, String tag) {
        try {
            // Only title, url, time and image are posted, and the reply's data is the new id. A
            // reply without data also ends in null.
            return AccountRepository.request(context, loginState, "collection/add", JsonObject.class,
                    "title", title, "url", url, "time", time, "image", image).get("data").getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean removeCollection(String id) {
        try {
            // Success means the call did not throw; an id the server refuses gives false.
            AccountRepository.request(context, loginState, "collection/remove", JsonObject.class, "id", id);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
