package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.TypeBean;

/**
 * The top row of service kinds on the home screen (帮我买 … 帮我寄): the name, and under the
 * checked one a line.
 */
public class FirstTypeAdapter extends InfoListAdapter<TypeBean> {

    public FirstTypeAdapter(Context context) {
        super(context, R.layout.item_first_type);
    }

    @Override
    protected void bind(View view, TypeBean mTypeBean, int position) {
        TextView nameView = view.findViewById(R.id.first_type_name_view);
        View lineView = view.findViewById(R.id.first_type_line_view);
        nameView.setText(mTypeBean.getName());
        if (mTypeBean.isChecked()) {
            nameView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            lineView.setVisibility(View.VISIBLE);
        } else {
            nameView.setTextColor(Color.parseColor("#333333"));
            lineView.setVisibility(View.INVISIBLE);
        }
    }
}
