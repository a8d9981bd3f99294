/*
 * Reads quotes and the logged-in user's simulated holdings from the server and sends sell orders
 * for them. Every method goes through AccountRepository.request, which posts the form with the
 * token from loginState, so the server sees the user stored at call time. Any exception, whether a
 * network error or a refusal carrying the server's msg, is caught here. Callers learn of a failure
 * only from a null result or an empty list, never from an exception.
 */
package app.data.repo;

import android.content.Context;

import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1Bean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1HoldBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1SellAllBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1SellBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.User1AnalogDiskInfoBean;

import java.util.ArrayList;
import java.util.List;

import app.data.user.UserLoginState;
import app.finance.client.main.points.data.repository.AccountRepository;

/**
 * Quotes and the logged-in user's simulated account on the server. Synchronous calls; a failed
 * call gives null or an empty list.
 */
public class AnalogDiskRepo {
    /**
     * Used by AccountRepository.request to read the server_url string.
     */
    private final Context context;
    /**
     * Shared with the other repositories in UserUtil; its token is read afresh on every call.
     */
    private final UserLoginState loginState;

    public AnalogDiskRepo(Context context, UserLoginState loginState) {
        this.context = context;
        this.loginState = loginState;
    }

    public User1AnalogDiskInfoBean getAnalogDiskInfo() {
        try {
            // Posts only the token, as no form fields are given.
            return AccountRepository.request(context, loginState, "disk/info", User1AnalogDiskInfoBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** type is 国际期货, 股指期货, 国内期货 or "" for all. */
    public List<Quotation1Bean.DataBean> queryByType(String type) {
        try {
            // request posts a null type as "", so a null type asks for the same list as "". The
            // call blocks, so it runs off the main thread.
            List<Quotation1Bean.DataBean> list = AccountRepository.request(context, loginState,
                    "quote/list", Quotation1Bean.class, "type", type).getData();
            // A reply without data also gives an empty list, so callers need not check for null.
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            // a failed call reads as no quotes
        }
        return new ArrayList<>();
    }

    /** page is "1" for the first page. */
    public List<Quotation1HoldBean.DataBean> queryHoldings(String page) {
        try {
            // page goes into the form as given; nothing checks that it is a number.
            List<Quotation1HoldBean.DataBean> list = AccountRepository.request(context, loginState,
                    "disk/holdings", Quotation1HoldBean.class, "page", page).getData();
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            // a failed call reads as an empty page
        }
        return new ArrayList<>();
    }

    public Quotation1SellBean requestSellOut(String id) {
        try {
            // id is the holding to sell. A failure gives null, so a null result does not tell a
            // refusal from a network error.
            return AccountRepository.request(context, loginState, "disk/sell", Quotation1SellBean.class, "id", id);
        } catch (Exception e) {
            return null;
        }
    }

    public Quotation1SellAllBean requestSellAll() {
        try {
            // Sends no fields besides the token.
            return AccountRepository.request(context, loginState, "disk/sellAll", Quotation1SellAllBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
