/*
 * Lists the user's bill entries for a chosen period and shows their total. getBillList builds a
 * GET URL from the stored token and time_type, adding the two date fields when time_type is 4, and
 * sends it under request code 68. responseListener parses a successful reply into BillBean and
 * refills billList, the list the adapter was built with. The preset buttons, the search button and
 * pull-to-refresh all end in getBillList. Only the search path reads the two date fields, which
 * the date dialogs fill in.
 */
package com.bravaren.jiujiu.activity

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log

import com.codbking.widget.DatePickDialog
import com.codbking.widget.OnSureLisener
import com.codbking.widget.bean.DateType
import com.google.gson.Gson
import com.palmble.baseframe.utils.SPHelper
import com.scwang.smartrefresh.header.MaterialHeader
import com.bravaren.jiujiu.R
import com.bravaren.jiujiu.adapter.MyBillAdapter
import com.bravaren.jiujiu.base.BaseActivity
import com.bravaren.jiujiu.bean.BillBean
import com.bravaren.jiujiu.utils.SystemUtils
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.rest.Response
import com.yanzhenjie.nohttp.rest.SimpleResponseListener
import kotlinx.android.synthetic.main.activity_my_bill.*

import java.util.Date

class MyBillActivity : BaseActivity() {

    /**
     * Assigned in initView. onSucceed uses it, so a reply must not be handled before initView has
     * run.
     */
    lateinit var myBillAdapter: MyBillAdapter
    //默认为今天
    var time_type = 1
    private var gson: Gson? = null
    /**
     * Shared with myBillAdapter from initView. Each successful reply clears and refills it in
     * place, then notifies the adapter.
     */
    private var billList: MutableList<BillBean.ListBean.BeanList> = mutableListOf()
    var context: Activity? = null

    override fun initData() {
        getBillList()
    }

    private fun getBillList() {
        // For example, time_type 2 gives getIncomeList?token=, then the stored token, then
        // &time_type=2, with no date parameters. Only time_type 4 adds start_time and end_time,
        // taken as the text of the two date fields.
        var builder = StringBuilder()
        builder.append("https://app.example/app/v1.Member/getIncomeList?token=")
                .append(SPHelper.getString(this, "token"))
                .append("&time_type=")
                .append(time_type)
        //自定义日期查询
        if (time_type == 4) {
            builder.append("&start_time=")
                    .append(tvStartTime.text)
                    .append("&end_time=")
                    .append(tvEndTime.text)
        }
        val stringRequest = NoHttp.createStringRequest(builder.toString())
        // 68 is the code onSucceed matches on; a reply under any other code is ignored.
        request(68, stringRequest, responseListener)
    }

    override fun initEvent() {
        tv_left.setOnClickListener {
            finish()
        }
        //设置刷新样式
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        // Refreshing reuses the current time_type, so a custom range is queried again with
        // whatever dates are still in the fields.
        refreshLayout.setOnRefreshListener {
            //获取账单列表
            getBillList()
        }
        // Only pull-to-refresh is used; onFinish checks these flags before finishing either
        // animation.
        refreshLayout.setEnableLoadMore(false)
        tvToday.setOnClickListener {
            clearAll()
            tvToday.setTextColor(resources.getColor(R.color.sunset_orange))
            //日期类型：1今日，2近一周，3本月，4自定义日期
            time_type = 1
            // The request goes out before the date fields are cleared. time_type 1 never reads
            // them, so the order does not change the URL.
            getBillList()
            tvStartTime.text = ""
            tvEndTime.text = ""
        }
        tvWeek.setOnClickListener {
            clearAll()
            tvWeek.setTextColor(resources.getColor(R.color.sunset_orange))
            time_type = 2
            getBillList()
            tvStartTime.text = ""
            tvEndTime.text = ""
        }
        tvMonth.setOnClickListener {
            clearAll()
            tvMonth.setTextColor(resources.getColor(R.color.sunset_orange))
            time_type = 3
            getBillList()
            tvStartTime.text = ""
            tvEndTime.text = ""
        }
        tvStartTime.setOnClickListener {
            // Picking a date only writes it into the start field as yyyy-MM-dd; nothing is queried
            // until the search button is pressed.
            val dialogYearMonthDay = DatePickDialog(this)
            //设置上下年分限制
            dialogYearMonthDay.setYearLimt(5)
            //设置标题
            dialogYearMonthDay.setTitle("选择时间")
            //设置类型
            dialogYearMonthDay.setType(DateType.TYPE_YMD)
            //设置消息体的显示格式，日期格式
            dialogYearMonthDay.setMessageFormat("yyyy-MM-dd")
            //设置选择回调
            dialogYearMonthDay.setOnChangeLisener(null)
            //设置点击确定按钮回调
            dialogYearMonthDay.setOnSureLisener(object : OnSureLisener {
                override fun onSure(date: Date?) {
                    val stringTime: String = SystemUtils.formatTimeNot(date!!.time, "yyyy-MM-dd");
                    tvStartTime.text = "${stringTime}"
                }
            })
            dialogYearMonthDay.show()
        }
        tvEndTime.setOnClickListener {
            // Same dialog setup as the start field, but the chosen date goes into tvEndTime.
            val dialogYearMonthDay = DatePickDialog(this)
            //设置上下年分限制
            dialogYearMonthDay.setYearLimt(5)
            //设置标题
            dialogYearMonthDay.setTitle("选择时间")
            //设置类型
            dialogYearMonthDay.setType(DateType.TYPE_YMD)
            //设置消息体的显示格式，日期格式
            dialogYearMonthDay.setMessageFormat("yyyy-MM-dd")
            //设置选择回调
            dialogYearMonthDay.setOnChangeLisener(null)
            //设置点击确定按钮回调
            dialogYearMonthDay.setOnSureLisener(object : OnSureLisener {
                override fun onSure(date: Date?) {
                    val stringTime: String = SystemUtils.formatTimeNot(date!!.time, "yyyy-MM-dd");
                    tvEndTime.text = "${stringTime}"
                }
            })
            dialogYearMonthDay.show()
        }
        tvSerach.setOnClickListener {
            // Both ends must be filled. All presets are unhighlighted, since none applies to a
            // custom range.
            if (tvStartTime.text.isNotEmpty() && tvEndTime.text.isNotEmpty()) {
                clearAll()
                time_type = 4
                getBillList()
            } else {
                showToast("请选择时间范围")
            }
        }
    }

    private fun clearAll() {
        // Resets the three preset labels to the default color; each caller then highlights the one
        // it selected, if any.
        tvToday.setTextColor(resources.getColor(R.color.color_4d))
        tvWeek.setTextColor(resources.getColor(R.color.color_4d))
        tvMonth.setTextColor(resources.getColor(R.color.color_4d))
    }

    private val responseListener = object : SimpleResponseListener<String>() {
        // Paired with onFinish, which hides the dialog and stops any refresh animation whether the
        // request succeeded or failed.
        override fun onStart(what: Int) {
            showProgressDialog("")
        }

        override fun onFailed(what: Int, response: Response<String>?) {
            super.onFailed(what, response)
        }

        override fun onFinish(what: Int) {
            cancelProgressDialog()
            if (refreshLayout.isEnableLoadMore)
                refreshLayout.finishLoadMore()
            if (refreshLayout.isEnableRefresh)
                refreshLayout.finishRefresh()
        }

        override fun onSucceed(what: Int, response: Response<String>?) {
            Log.e("tag", "账单 = " + response?.get());
            if (gson == null) gson = Gson()
            when (what) {
                68 -> {
                    // Only a reply whose code is 1 is parsed; for any other code the list and
                    // total stay as they were.
                    if (SystemUtils.getCode(response?.get()) == 1) {
                        val bean = gson?.fromJson(response?.get(), BillBean::class.java)
                        tvMoney.setText("消费金额:${bean?.data?.money}")
                        billList.clear()
                        billList.addAll(bean!!.data.list)
                        myBillAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun initView() {
        // The layout is set here, so the synthetic view references used in initEvent and
        // getBillList resolve only after this runs.
        setContentView(R.layout.activity_my_bill)
        context = this
        myBillAdapter = MyBillAdapter(R.layout.item_bill, billList)
        recList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recList.adapter = myBillAdapter

    }
}
