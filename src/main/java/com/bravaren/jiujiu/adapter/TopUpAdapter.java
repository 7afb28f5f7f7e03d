/*
 * Binds each recharge cell from a TypeBean. A null value marks the appended free-amount cell,
 * which shows its key without the 元 suffix and hides the bonus line. Selection is drawn from the
 * checked flag on the whole cell and on both text colours.
 */
package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bravaren.jiujiu.bean.TypeBean;
import com.bravaren.jiujiu.R;

/**
 * Recharge packages of the top-up screen: "<key>元" with "送<value>元" under it. The last cell the
 * screen appends ("其他金额") has no value and shows its key alone.
 */
public class TopUpAdapter extends InfoListAdapter<TypeBean> {

    public TopUpAdapter(Context context) {
        super(context, R.layout.item_top_up);
    }

    @Override
    protected void bind(View view, TypeBean mTypeBean, int position) {
        View baseView = view.findViewById(R.id.top_up_base_view);
        TextView keyView = view.findViewById(R.id.top_up_key_view);
        TextView valueView = view.findViewById(R.id.top_up_value_view);
        // Only null counts as the free-amount cell; an empty value still shows the bonus line, as
        // 送元.
        if (mTypeBean.getValue() == null) {
            keyView.setText(mTypeBean.getKey());
            valueView.setVisibility(View.GONE);
        } else {
            // Example: key "100" and value "20" give "100元" above "送20元".
            keyView.setText(mTypeBean.getKey() + "元");
            valueView.setText("送" + mTypeBean.getValue() + "元");
            valueView.setVisibility(View.VISIBLE);
        }
        baseView.setSelected(mTypeBean.isChecked());
        int color = mTypeBean.isChecked() ? mContext.getResources().getColor(R.color.main_color) : Color.parseColor("#333333");
        keyView.setTextColor(color);
        valueView.setTextColor(color);
    }
}
