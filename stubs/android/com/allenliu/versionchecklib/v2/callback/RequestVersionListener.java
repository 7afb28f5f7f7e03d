// Stand-in for versionchecklib's v2 RequestVersionListener: gets the version request's body and answers what to show.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {

    /** The response body; returns the dialog to show, or null for none. */
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
