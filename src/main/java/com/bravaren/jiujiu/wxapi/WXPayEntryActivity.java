/*
 * Receives WeChat payment results. The SDK handler parses the launching intent and calls onResp,
 * which toasts the outcome and may open the order list and close the order screens. This activity
 * then finishes for every response type.
 */
package com.bravaren.jiujiu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bravaren.jiujiu.activity.MyOrderActivity;
import com.bravaren.jiujiu.activity.OrderFormActivity;
import com.bravaren.jiujiu.activity.WNBOrderActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信把支付结果交给这里。按错误码提示 支付成功 / 支付取消 / 支付失败；
 * 下单的支付（AppUtils.weixinPay 的 isOrder，随 extData 带回）如订单页的 paySuccess：打开订单列表，关闭订单页。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 reads as success, -2 as cancel, and any other value as failure.
            Toast.makeText(this, resp.errCode == 0 ? "支付成功" : resp.errCode == -2 ? "支付取消" : "支付失败",
                    Toast.LENGTH_SHORT).show();
            // extData equal to "true" alone decides this branch, whatever errCode is. The static
            // mInstance fields are checked for null because either order screen may not be open.
            if ("true".equals(((PayResp) resp).extData)) {
                startActivity(new Intent(this, MyOrderActivity.class));
                if (WNBOrderActivity.mInstance != null) {
                    WNBOrderActivity.mInstance.finish();
                }
                if (OrderFormActivity.mInstance != null) {
                    OrderFormActivity.mInstance.finish();
                }
            }
        }
        finish();
    }
}
