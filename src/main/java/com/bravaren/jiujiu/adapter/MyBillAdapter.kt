/*
 * Fills each bill row with the amount prefixed by ¥, the type name and the formatted creation
 * time.
 */
package com.bravaren.jiujiu.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.palmble.baseframe.utils.TimeUtil
import com.bravaren.jiujiu.R
import com.bravaren.jiujiu.bean.BillBean

class MyBillAdapter(layoutResId: Int, data: List<BillBean.ListBean.BeanList>) : BaseQuickAdapter<BillBean.ListBean.BeanList, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: BillBean.ListBean.BeanList?) {
        helper?.setText(R.id.price_view_view, "¥"+item?.money.toString())
        helper?.setText(R.id.type_view, item?.type_name)
        // create_time is scaled by 1000 before formatting, so 1600 becomes 1600000; the !! throws
        // when the item or its create_time is null.
        helper?.setText(R.id.date_view, TimeUtil.format(item?.create_time!!*1000,"yyyy-MM-dd HH:mm"))
    }
}
