/*
 * Holds one row of a points check-in list, with its title, points, hint and done flag; getItemType
 * returns type, one of the companion constants.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.points

import com.chad.library.adapter.base.entity.MultiItemEntity

data class CheckInBean(
    val title: String, //名称
    val points: Int,  //积分
    val hint: String, //要求提示
    var status:Boolean, //签到状态
    val type: Int = 0 //类型
) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }

    companion object {
        const val CHECK_IN = 0 //每日签到
        const val CHECK_IN_END = 1 //本月结束
    }
}
