// Stand-in for the WeChat open SDK's WXAPIFactory: WeChat pay is a billing service that answers unpaid (cancelled) unless test code sets WXAPIFactory.paid.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * sendReq of a PayReq returns true and, as WeChat does, starts the app's
 * "<package>.wxapi.WXPayEntryActivity"; there handleIntent(getIntent(), handler) gives the handler
 * a PayResp with errCode -2 (the user cancelled), or 0 when paid is set.
 */
public class WXAPIFactory {
    /**
     * Set only by test code: true makes WeChat pay answer paid.
     */
    public static volatile boolean paid;

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static class Api implements IWXAPI {
        private final Context mContext;

        Api(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                String pkg = mContext.getPackageName();
                mContext.startActivity(new Intent()
                        .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERR_CODE, paid ? 0 : -2)
                        .putExtra(EXTRA_EXT_DATA, ((PayReq) req).extData));
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
