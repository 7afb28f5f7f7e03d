// Stand-in for NoHttp's RequestMethod: the HTTP methods a request can use.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST
}
