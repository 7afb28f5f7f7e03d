/*
 * Shows the member's profile header, the coupon and address counts, and links to the account
 * screens. Each refresh fires three POSTs tagged with request ids 6, 12 and 20. A refresh runs
 * from initData, from onResume, and when the fragment is shown again. httpCallBack routes each
 * answer back by that id. The profile answer is cached in SPHelper and then drawn by setInfo,
 * while the coupon and address answers only set a count. initEvent registers this fragment as the
 * click listener that onClick relies on.
 */
package com.bravaren.jiujiu.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.fasterxml.jackson.core.type.TypeReference
import com.palmble.baseframe.utils.SPHelper
import com.bravaren.jiujiu.R
import com.bravaren.jiujiu.activity.AddressActivity
import com.bravaren.jiujiu.activity.CouponsActivity
import com.bravaren.jiujiu.activity.FeedBackActivity
import com.bravaren.jiujiu.activity.IntegralActivity
import com.bravaren.jiujiu.activity.PersonInfoActivity
import com.bravaren.jiujiu.activity.SettingActivity
import com.bravaren.jiujiu.activity.TopUpActivity
import com.bravaren.jiujiu.activity.YaoQingActivity
import com.bravaren.jiujiu.base.BaseFragment
import com.bravaren.jiujiu.bean.AddressBean
import com.bravaren.jiujiu.bean.ConponsBean
import com.bravaren.jiujiu.bean.LoginBean
import com.bravaren.jiujiu.utils.GlideUtils
import com.bravaren.jiujiu.utils.jsckson.JsonUtil
import com.bravaren.jiujiu.utils.setOnclickListener
import kotlinx.android.synthetic.main.fragment_mine.*

//我的
class MineFragment :BaseFragment(){
    // Matches the clicked view by identity against the synthetic view properties; a view not
    // listed here falls through and does nothing.
    override fun onClick(view: View?) {
        when(view){
            head_view-> startActivity(Intent(context,PersonInfoActivity::class.java))
            tvRecharge-> startActivity(Intent(context,TopUpActivity::class.java))
            llCoupon-> startActivity(Intent(context,CouponsActivity::class.java))
            llPoint-> startActivity(Intent(context,IntegralActivity::class.java))
            llAddress-> startActivity(Intent(context,AddressActivity::class.java))
            llYaoqing-> startActivity(Intent(context,YaoQingActivity::class.java))
            llFeedBack-> startActivity(Intent(context,FeedBackActivity::class.java))
            llSetup-> startActivity(Intent(context,SettingActivity::class.java))
        }
    }

    override fun initEvent() {
        // Registers this fragment as click handler for exactly the eight views that onClick
        // matches; a view added there must be added here too.
        arrayOf<View>(head_view,tvRecharge,llCoupon,llPoint,llAddress,llYaoqing,llFeedBack,llSetup).setOnclickListener(this)
    }

    override fun initData() {
        userInfoPost()
        getCouponListPost()
        getListPost()
    }

    // A fragment switched with hide/show does not get onResume, so this branch is what refreshes
    // it when it becomes visible again.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {//不隐藏
            userInfoPost()
            getCouponListPost()
            getListPost()
        }
    }

    // Each answer simply overwrites the shown values, so after repeated refreshes the latest
    // response is what stays on screen.
    override fun onResume() {
        super.onResume()
        userInfoPost()
        getCouponListPost()
        getListPost()
    }

    override fun initView(inflater: LayoutInflater?): View {
        return inflater?.inflate(R.layout.fragment_mine, null)!!
    }

    //获取用户信息
    private fun userInfoPost(){
        val map = java.util.HashMap<String, String>()
        map["token"] = SPHelper.getString(context, "token")
        // The ids passed to post (6 here, 12 and 20 below) are the keys httpCallBack uses to pick
        // the parser, so they must stay in step with its branches.
        post(6, "https://app.example/app/Member/memberInfo", map)

    }
    //获取优惠券列表
    private fun getCouponListPost() {
        val map = java.util.HashMap<String, String>()
        map["token"] = SPHelper.getString(context, "token")
        map["type"] = "1"
        post(12, "https://app.example/app/Coupon/getCouponAll", map)
    }
    //获取地址列表
    private fun getListPost() {
        val map = java.util.HashMap<String, String>()
        map["token"] = SPHelper.getString(context, "token")
        map["tag"] = "0"
        post(20, "https://app.example/app/Address/index", map)
    }
    //http回调结果接收区
    override fun httpCallBack(requestId: Int, responseCode: Int, returnStr: String?, msg: String?) {
        super.httpCallBack(requestId, responseCode, returnStr, msg)
        // The views are gone after onDestroyView, so answers arriving after it are dropped.
        if (view == null) return
        // Only responseCode 900 is parsed. For id 6 any other code shows returnStr as a toast,
        // while for ids 12 and 20 it is ignored and the old counts stay.
        when (requestId) {
            6 -> {
                if (responseCode == 900) {
                    val mBean = JsonUtil.fromJson<LoginBean>(
                        returnStr,
                        object : TypeReference<LoginBean>() {

                        })
                    if (mBean != null) {
                        // Caches the profile under fixed SPHelper keys, including the key spelled
                        // head_iamge, before the views are filled.
                        SPHelper.setString(context, "id", mBean.id)
                        SPHelper.setString(context, "nick_name", mBean.nickname)
                        SPHelper.setString(context, "label", mBean.label)
                        SPHelper.setString(context, "phone", mBean.mobile)
                        SPHelper.setString(context, "head_iamge", mBean.avatar_url)
                        SPHelper.setString(context, "balance", mBean.balance)
                        // Only a marker is stored for the pay password, 已设置 when one is present
                        // and otherwise an empty string, so the password value itself is not
                        // cached.
                        SPHelper.setString(context, "cipher", if (mBean.pay_password.isNullOrEmpty()) "" else "已设置")
                        SPHelper.setString(context, "points", mBean.points)
                        setInfo(mBean)
                    }
                }else{
                    showToast(returnStr)
                }
            }
            12 -> {
                if (responseCode == 900) {
                    val mConponsBeanList = JsonUtil.fromJson<List<ConponsBean>>(
                        returnStr, object : TypeReference<List<ConponsBean>>() {
                        }
                    )
                    // Only the number of coupons is used, so an empty list shows 0.
                    tvCoupon.text = mConponsBeanList.size.toString()
                }
            }
            20 -> {
                if (responseCode == 900) {
                    val mAddressBeanList = JsonUtil.fromJson<List<AddressBean>>(
                        returnStr, object : TypeReference<List<AddressBean>>() {
                        }
                    )
                    // Likewise only the address count is shown; for example, three entries give 3.
                    tvAddrsessNum.text = mAddressBeanList.size.toString()
                }
            }
        }
    }
    // Fills the header from a parsed LoginBean and is called only from the id-6 branch, after the
    // values are cached.
    private fun setInfo(mBean: LoginBean) {
        GlideUtils.loadHeadImage(context,mBean.avatar_url,head_view)
        tvName.text = mBean.nickname
        tvID.text = "ID:"+mBean.id
        tvMoney.text = mBean.balance
        tvPoint.text = mBean.points
        // An empty label hides the view, and a non-empty one sets its text and shows it again, so
        // a cleared label disappears on the next refresh.
        if(mBean.label.isEmpty()){
            tvLable.visibility = View.GONE
        }else{
            tvLable.text = mBean.label
            tvLable.visibility = View.VISIBLE
        }
    }

}
