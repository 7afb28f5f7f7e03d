// Stand-in for versionchecklib's v2 ForceUpdateListener: told when the user declines an update that is forced.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
