// Stand-in for the Kotlin Android Extensions' generated kotlinx.android.synthetic.main.fragment_quotation: the views of layout fragment_quotation as Fragment properties.
package kotlinx.android.synthetic.main.fragment_quotation

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.huhaicf.yjw.plat.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Fragment.srl_quotationListLoad: SmartRefreshLayout
    get() = view!!.findViewById(R.id.srl_quotationListLoad)!!

val Fragment.rl_quotationGJQHList: RecyclerView
    get() = view!!.findViewById(R.id.rl_quotationGJQHList)!!

val Fragment.rl_quotationGZQHList: RecyclerView
    get() = view!!.findViewById(R.id.rl_quotationGZQHList)!!

val Fragment.rl_quotationGNQHList: RecyclerView
    get() = view!!.findViewById(R.id.rl_quotationGNQHList)!!
