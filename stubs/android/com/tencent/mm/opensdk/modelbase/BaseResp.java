// Stand-in for the WeChat open SDK's BaseResp: WeChat's answer (errCode 0 = success, -2 = cancelled).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
