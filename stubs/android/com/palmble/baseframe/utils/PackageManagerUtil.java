// Stand-in for the palmble base library's PackageManagerUtil: asks the package manager whether an app is installed.
package com.palmble.baseframe.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerUtil {

    public static boolean isHave(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
