package app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huhaicf.yjw.plat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.MainActivity;

import org.junit.Test;

import java.util.List;

import app.finance.client.main.points.data.repository.AccountRepository;

/** Jobs 12 (quotes) and 13 (holdings) on the 模拟操盘 tab. */
public class TradingJobsTest extends AppTestBase {

    static AccountRepository accounts() {
        return MyApp.Companion.getInstance().getUserUtil().getAccountRepository();
    }

    /** Registers the phone on the server with the code it sent back. */
    static void register(String phone, String password) throws Exception {
        accounts().register(phone, password, accounts().requestVerificationCode(phone, false).getMsg().replaceAll("\\D", ""));
    }

    static void signUp(String phone) throws Exception {
        register(phone, "pw1234");
        accounts().login(phone, "pw1234");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void quotesShowThreeGroupsRisesAndFallsAndOpenHoldings() {
        MainActivity activity = launch(MainActivity.class);
        tapTab(activity, 2);
        RecyclerView international = activity.findViewById(R.id.rl_quotationGJQHList);
        RecyclerView index = activity.findViewById(R.id.rl_quotationGZQHList);
        RecyclerView domestic = activity.findViewById(R.id.rl_quotationGNQHList);
        waitFor("quotes", () -> international.getChildCount() == 3 && index.getChildCount() == 3 && domestic.getChildCount() == 3);
        assertTrue(screen(activity).containsAll(List.of("国际期货", "美原油", "+1.58%", "股指期货", "恒指期货", "国内期货", "豆粕")));
        assertEquals("恒指期货", text(index.getChildAt(0), R.id.tv_quotationName));
        View rise = international.getChildAt(0), fall = international.getChildAt(1);
        assertTrue(rise.findViewById(R.id.tv_quotationZD).isSelected() && rise.findViewById(R.id.tv_quotationZDF).isSelected());
        assertFalse(fall.findViewById(R.id.tv_quotationZD).isSelected() || fall.findViewById(R.id.tv_quotationZDF).isSelected());

        rise.performClick();
        waitFor("holdings", () -> screen(activity).contains("全部平仓"));
        waitForToast("暂无数据");
        activity.findViewById(R.id.topLeft).performClick();
        waitForToast("请先登录");
    }

    @Test
    public void holdingsPageBySellOneAndSellAll() throws Exception {
        signUp("14712130013");
        MainActivity activity = launch(MainActivity.class);
        tapTab(activity, 2);
        RecyclerView grid = activity.findViewById(R.id.rl_quotationGJQHList);
        waitFor("quotes", () -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        waitFor("holdings", () -> screen(activity).contains("全部平仓"));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        SmartRefreshLayout load = activity.findViewById(R.id.srl_listLoad);
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("78.50", text(list.getChildAt(0), R.id.tv_quotationBuyPrice));
        assertEquals("买涨", text(list.getChildAt(0), R.id.tv_quotationHoldBuyType));
        assertEquals("买跌", text(list.getChildAt(1), R.id.tv_quotationHoldBuyType));

        waitFor("refreshed", () -> load.getState() == RefreshState.None);
        load.autoLoadMore();
        waitFor("page 2 after page 1", () -> list.getAdapter().getItemCount() == 12 && "78.50".equals(text(list.getChildAt(0), R.id.tv_quotationBuyPrice)));
        waitFor("loaded", () -> load.getState() == RefreshState.None);
        load.autoRefresh();
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);

        waitFor("row", () -> "78.50".equals(text(list.getChildAt(0), R.id.tv_quotationBuyPrice)));
        list.getChildAt(0).findViewById(R.id.tv_quotationSellOut).performClick();
        waitFor("sold one", () -> list.getAdapter().getItemCount() == 9);
        waitFor("rows move up", () -> "2350.00".equals(text(list.getChildAt(0), R.id.tv_quotationBuyPrice)));

        activity.findViewById(R.id.topLeft).performClick();
        waitFor("sold all", () -> list.getAdapter().getItemCount() == 0);
        waitForToast("暂无数据");
        assertEquals(0, list.getChildCount());
    }
}
