/*
 * Shows the user's name and point total above a list of everyday point tasks, plus a button that
 * opens PointsExchangeFragment. The list is one ArrayList shared with the adapter: refreshTaskList
 * empties and refills that same instance from PointManager, then tells the adapter to redraw. Each
 * call of onSupportVisible rewrites both labels, falling back to string resources when nobody is
 * logged in, and reloads the tasks. The exchange button navigates only for a logged-in user and
 * otherwise shows a toast.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.adapter.TaskPointEverydayTaskAdapter;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointEverydayTaskBean;

import app.ViewIds;
import app.base.BaseFragment;
import app.points.PointManager;
import app.points.ui.PointsExchangeFragment;
import app.data.user.UserLoginState;
import app.util.tip.ClickBinder;
import app.util.tip.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class TaskFragment extends BaseFragment implements View.OnClickListener {
    public final UserLoginState userInfo = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
    public final PointManager pointRepository = MyApp.Companion.getInstance().getPointManager();
    /**
     * The adapter holds this list, so it has to be changed in place and never replaced by another
     * instance.
     */
    public final ArrayList<PointEverydayTaskBean> taskList = new ArrayList<>();
    public final TaskPointEverydayTaskAdapter taskAdapter;

    public final void setupRecyclerView() {
        // Needs getView() to be set, which is why it runs from onActivityCreated; called from
        // onCreateView, getCachedView would return null and setAdapter would throw a
        // NullPointerException.
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(ViewIds.rv_taskPointTaskList);
        recyclerView.setAdapter(this.taskAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    }

    public final void refreshTaskList() {
        this.taskList.clear();
        // Clearing first keeps tasks from piling up across calls; notifyDataSetChanged is needed
        // because the adapter is not told about the individual removals and additions.
        this.taskList.addAll(this.pointRepository.loadEverydayTasks());
        this.taskAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        ClickBinder.INSTANCE.bind(view, new int[]{R.id.ibtn_taskJumpPointExchange}, this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setupRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Defaults for a logged-out user; both are replaced only when isLoggedIn is true.
        String userName = this.getString(R.string.task_user_name);
        String userPoint = this.getString(R.string.s_num);
        if (this.userInfo.isLoggedIn()) {
            userName = this.userInfo.getName();
            // The point total is turned into text with String.valueOf before it reaches setText.
            userPoint = String.valueOf(this.pointRepository.getUserPoint());
        }

        TextView textView = (TextView) this.getCachedView(ViewIds.tv_taskUserName);
        textView.setText(userName);
        textView = (TextView) this.getCachedView(ViewIds.tv_taskUserPoint);
        textView.setText(userPoint);
        // Runs on each call after the labels are set, so the list shows the latest
        // loadEverydayTasks result whenever onSupportVisible fires.
        this.refreshTaskList();
    }

    @Override
    public void onClick(View view) {
        if (this.userInfo.isLoggedIn()) {
            Integer viewId = view != null ? view.getId() : null;
            // Only one button is bound, yet the id is still compared; a null view leaves viewId
            // null and nothing happens.
            if (viewId != null && viewId == R.id.ibtn_taskJumpPointExchange) {
                this.getNavigator().start(new PointsExchangeFragment());
            }
        } else {
            // This overload of show takes the string resource id directly, unlike the getString
            // call used in SettingFragment.
            ToastUtil.INSTANCE.show(R.string.app_error_no_login);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

        // Keys are boxed ints; a null stored for an id that was not found is looked up again on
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

    public HashMap viewCache;


    {
        // Instance initializers run in textual order after the field initializers above them, so
        // taskList already exists when the adapter is given it.
        this.taskAdapter = new TaskPointEverydayTaskAdapter(this.taskList);
    }
}
