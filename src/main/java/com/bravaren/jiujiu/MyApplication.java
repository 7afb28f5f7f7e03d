package com.bravaren.jiujiu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bravaren.jiujiu.activity.LoginActivity;
import com.bravaren.jiujiu.third.AddSuccess;
import com.palmble.baseframe.utils.SPHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;
import com.umeng.message.UmengMessageHandler;
import com.yanzhenjie.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: keeps the instance for static access, turns the message red dot on when a push
 * message arrives, and returns to login when the session ends.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * 消息红点: "1" when a message has arrived that the message center has not shown yet
     */
    public static String hongdian = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NoHttp.initialize(this);
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                hongdian = "1";
                EventBus.getDefault().post(new AddSuccess());
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * 登录失效或退出：清除会话，回到登录页
     */
    public void backToLogin() {
        SPHelper.setString(this, "token", "");
        SPHelper.setString(this, "equipment_id", "");
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
