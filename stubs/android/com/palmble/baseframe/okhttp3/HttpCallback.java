// Stand-in for the palmble base library's HttpCallback: receives the answer of an HttpManager request.
package com.palmble.baseframe.okhttp3;

public interface HttpCallback {

    /**
     * @param requestId  the id given to doPOST/doGET
     * @param returnCode the envelope's code (900 = success), or HttpManager.NETWORK_ERROR / PARSE_ERROR
     * @param returnStr  code 900: the envelope's data as text; otherwise the message
     * @param msg        the envelope's message
     */
    void httpCallBack(int requestId, int returnCode, String returnStr, String msg);
}
