package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.TypeBean;

import java.util.List;

/**
 * Category grid of the home screen and its order dialogs: one cell per TypeBean name, the checked
 * one marked. The screens change the beans and the list in place and call notifyDataSetChanged.
 */
public class TypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<TypeBean> mList;

    public TypeAdapter(Context context) {
        mContext = context;
    }

    public void setInfoList(List<TypeBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_type, parent, false);
        }
        TextView nameView = convertView.findViewById(R.id.type_name_view);
        TypeBean mTypeBean = mList.get(position);
        nameView.setText(mTypeBean.getName());
        nameView.setSelected(mTypeBean.isChecked());
        nameView.setTextColor(mTypeBean.isChecked() ? mContext.getResources().getColor(R.color.main_color) : Color.parseColor("#666666"));
        return convertView;
    }
}
