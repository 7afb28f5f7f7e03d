package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravaren.jiujiu.bean.TypeBean;
import com.bravaren.jiujiu.R;

import java.util.List;

/**
 * Recharge packages of the top-up screen: "<key>元" with "送<value>元" under it. The last cell the
 * screen appends ("其他金额") has no value and shows its key alone.
 */
public class TopUpAdapter extends BaseAdapter {
    private Context mContext;
    private List<TypeBean> mList;

    public TopUpAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_top_up, parent, false);
        }
        View baseView = convertView.findViewById(R.id.top_up_base_view);
        TextView keyView = convertView.findViewById(R.id.top_up_key_view);
        TextView valueView = convertView.findViewById(R.id.top_up_value_view);
        TypeBean mTypeBean = mList.get(position);
        if (mTypeBean.getValue() == null) {
            keyView.setText(mTypeBean.getKey());
            valueView.setVisibility(View.GONE);
        } else {
            keyView.setText(mTypeBean.getKey() + "元");
            valueView.setText("送" + mTypeBean.getValue() + "元");
            valueView.setVisibility(View.VISIBLE);
        }
        baseView.setSelected(mTypeBean.isChecked());
        int color = mTypeBean.isChecked() ? mContext.getResources().getColor(R.color.main_color) : Color.parseColor("#333333");
        keyView.setTextColor(color);
        valueView.setTextColor(color);
        return convertView;
    }
}
