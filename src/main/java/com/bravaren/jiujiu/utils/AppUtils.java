/*
 * Gathers static helpers used across screens: reading the version name, starting a WeChat payment
 * from server JSON, sharing a web link through the share library, writing a bitmap to a JPEG file,
 * dialing, a one-second double-click guard, and joining order address parts. The only shared state
 * is lastClickTime, one value for every caller in the process.
 */
package com.bravaren.jiujiu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravaren.jiujiu.MyApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * App-wide helpers: version name, WeChat pay, sharing a link, saving a picture, the dialer,
 * double-click guard and the order address text.
 */
public class AppUtils {
    /**
     * Starts at 0, so the first call passes; one field serves all callers, so a click on one
     * button blocks a click on another within the same second.
     */
    private static long lastClickTime;

    /**
     * 当前应用的版本名，取不到时为 ""
     */
    public static String getAppVersionName() {
        Context context = MyApplication.getContext();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 调起微信支付。payJson 为服务器返回的支付参数
     * {appid, partnerid, prepayid, package, noncestr, timestamp, sign}；
     * isOrder（下单时为 true）放在 extData 里（"true"/"false"），随支付结果回到 WXPayEntryActivity
     */
    public static void weixinPay(Activity activity, String payJson, boolean isOrder) {
        try {
            // If any of the seven keys is missing, getString throws a JSONException, which ends in
            // the failure toast without sending a request.
            JSONObject json = new JSONObject(payJson);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            req.extData = String.valueOf(isOrder);
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            // The app id comes from the server JSON and is registered on the API before the
            // request is sent.
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "微信支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享链接（标题、描述、地址）到微信好友或朋友圈，结果以提示显示
     */
    public static void share(final Activity activity, SHARE_MEDIA platform, String title, String text, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
            }
        }).share();
    }

    /**
     * 把图片存为应用图片目录下的 fileName（JPEG），返回路径，失败返回 null
     */
    public static String keepImageToLocal(Context context, String fileName, Bitmap bitmap) {
        // FileOutputStream throws if the folder is missing, so the directories are created before
        // the file is opened.
        FileTools.createDirectories(context);
        File file = new File(FileTools.getImageDir(context), fileName);
        // try-with-resources closes the stream on every path, including the early return; an
        // existing file of that name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality, and a false result from compress returns
            // null just as an exception does.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void callPhone(Context context, String phone) {
        AtyUtils.callPhone(context, phone);
    }

    /**
     * 一秒内的再次点击返回 true（忽略）
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Example: clicks at T, T+600 and T+1100 ms: T+600 returns true and leaves lastClickTime
        // at T, so T+1100 returns false.
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 下单地址："地址$详细地址 门牌号"（没有门牌号时不带空格；与常用地址 address$complete_address 的写法相同）
     */
    public static String getAddress(String address, String detailAddress, String addressNo) {
        // Null parts become empty, e.g. ("Mall", null, "301") gives "Mall$ 301" and ("Mall", "Gate
        // 2", "") gives "Mall$Gate 2"; the order list splits on "$" and shows only the first part.
        String text = (address == null ? "" : address) + "$" + (detailAddress == null ? "" : detailAddress);
        return TextUtils.isEmpty(addressNo) ? text : text + " " + addressNo;
    }
}
