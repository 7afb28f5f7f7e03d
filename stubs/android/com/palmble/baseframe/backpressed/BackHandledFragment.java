// Stand-in for the palmble base library's BackHandledFragment: a support Fragment that may handle the back key.
package com.palmble.baseframe.backpressed;

import android.support.v4.app.Fragment;

public abstract class BackHandledFragment extends Fragment {

    /**
     * @return true when the fragment handled the back press
     */
    public abstract boolean onBackPressed();
}
