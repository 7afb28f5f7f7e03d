// Stand-in for codbking's OnChangeLisener (sic): told the date each time the picker changes.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {

    void onChanged(Date date);
}
