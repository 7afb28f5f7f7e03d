// Stand-in for codbking's OnSureLisener (sic): told the picked date when the sure button is pressed.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {

    void onSure(Date date);
}
