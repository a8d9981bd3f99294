/*
 * Shows market quotes in three four-column grids, one per group key, each with its own adapter
 * over that group's list in quotationGroups. initLists must run first: it pairs each list with an
 * adapter and makes pull-to-refresh call loadData. loadData fetches all quotes off the main thread
 * and sorts them by type into fresh lists, then copies them into the adapters' lists and redraws
 * the grids. onResume starts a refresh while any group is still empty, and tapping an item opens
 * its detail by code.
 */
package app.quotation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.huhaicf.yjw.plat.R
import com.valnerix.yjw.simulatedfinancialplatform.adapter.quotation.QuotationAdapter
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1Bean
import app.base.BaseFragment
import app.data.repo.AnalogDiskRepo
import app.util.tip.task.AsyncTask
import app.util.tip.task.TaskRunner
import app.util.tip.ToastUtil
import kotlinx.android.synthetic.main.fragment_quotation.*

class QuotationFragment : BaseFragment() {
    private val repository: AnalogDiskRepo =
        MyApp.instance.userUtil.analogDiskRepository

    //quotationGroups::key [国际期货,股指期货,国内期货]
    private val quotationGroups = mapOf(
        "国际期货" to arrayListOf<Quotation1Bean.DataBean>(),
        "股指期货" to arrayListOf<Quotation1Bean.DataBean>(),
        "国内期货" to arrayListOf<Quotation1Bean.DataBean>()
    )

    // Filled in map order, so index 0 serves the first key's list, 1 the second and 2 the third;
    // the three grids depend on that order.
    private val adapters =
        arrayListOf<QuotationAdapter>()

    private fun initLists() {
        srl_quotationListLoad
            .setOnRefreshListener {
                loadData()
            }
        // Clearing first means a repeat call builds a fresh set of three adapters instead of
        // adding more to the old ones.
        adapters.clear()
        for (entry in quotationGroups) {
            entry.value.clear()
            adapters.add(QuotationAdapter(entry.value))
        }
        // The grids below use adapters 0 to 2, so having fewer than three stops here with an
        // exception.
        if (adapters.size < 3) throw Exception()
        activity?.apply {
            rl_quotationGJQHList.run {
                layoutManager = GridLayoutManager(this@apply, 4)
            }
            rl_quotationGJQHList.adapter =
                adapters[0]

            rl_quotationGZQHList.run {
                layoutManager = GridLayoutManager(this@apply, 4)
            }
            rl_quotationGZQHList.adapter =
                adapters[1]
            rl_quotationGNQHList.run {
                layoutManager = GridLayoutManager(this@apply, 4)
            }
            rl_quotationGNQHList.adapter =
                adapters[2]
            adapters.forEach {
                // One listener is shared by all three grids; the item is read from the tapped
                // adapter's own data at the given position.
                it.setOnItemClickListener { adapter, _, position ->
                    navigateToDetail(adapter.data[position] as Quotation1Bean.DataBean)
                }
            }
        }

    }

    private fun loadData() {
        TaskRunner.execute(object : AsyncTask() {

            // Written in doInBackground and read in onPostExecute; it is reset at the start of
            // each run so that an empty load is not reported as success.
            var hasData = false

            // Filled on the background thread, then put into the adapters' lists in onPostExecute.
            val loaded = quotationGroups.mapValues { arrayListOf<Quotation1Bean.DataBean>() }

            override fun onPreExecute() {
                super.onPreExecute()
                hasData = false
            }

            override fun doInBackground() {
                val list = repository.queryByType("")
                if (list.isNotEmpty()) {
                    for (bean in list) {
                        // Beans whose type matches no group key are dropped, since the lookup
                        // yields null; for example, a bean typed with the second key ends up in
                        // adapters[1]'s list.
                        loaded[bean.type]?.add(bean)
                    }
                    hasData = true
                }
            }

            override fun onPostExecute() {
                super.onPostExecute()
                // Skipped once the fragment's view is gone (e.g. another tab was chosen meanwhile).
                hostActivity?.run {
                    if (hasData) {
                        for (entry in quotationGroups) {
                            // The lists are refilled in place rather than replaced, because each
                            // adapter holds a reference to its list and a new list would never
                            // reach the grids.
                            entry.value.clear()
                            entry.value.addAll(loaded.getValue(entry.key))
                        }
                        adapters.forEach {
                            it.notifyDataSetChanged()
                        }
                    } else {
                        //请求失败处理 或者数据为空
                        ToastUtil.show(getString(R.string.list_error_no_data))
                    }

                    // Ends the refresh state, passing whether data arrived.
                    srl_quotationListLoad
                        .finishRefresh(hasData)
                }
            }
        })
    }

    private fun navigateToDetail(bean: Quotation1Bean.DataBean) {
        navigator.start(
            FragmentRequest.forCode(bean.code)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_quotation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLists()
    }

    override fun onResume() {
        super.onResume()
        for (entry in quotationGroups) {
            // One empty group is enough to reload every group, so the loop stops at the first one
            // it finds.
            if (entry.value.isEmpty()) {
                srl_quotationListLoad.autoRefresh()
                break
            }
        }
    }

    override fun onDestroyView() {
        //TODO here use onDestroy or onDestroyView?
        super.onDestroyView()
    }
}
