package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.TypeBean;

/**
 * Category grid of the home screen and its order dialogs: one cell per TypeBean name, the checked
 * one marked. The screens change the beans and the list in place and call notifyDataSetChanged.
 */
public class TypeAdapter extends InfoListAdapter<TypeBean> {

    public TypeAdapter(Context context) {
        super(context, R.layout.item_type);
    }

    @Override
    protected void bind(View view, TypeBean mTypeBean, int position) {
        TextView nameView = view.findViewById(R.id.type_name_view);
        nameView.setText(mTypeBean.getName());
        nameView.setSelected(mTypeBean.isChecked());
        nameView.setTextColor(mTypeBean.isChecked() ? mContext.getResources().getColor(R.color.main_color) : Color.parseColor("#666666"));
    }
}
