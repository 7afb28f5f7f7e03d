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
 * The top row of service kinds on the home screen (帮我买 … 帮我寄): the name, and under the
 * checked one a line.
 */
public class FirstTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<TypeBean> mList;

    public FirstTypeAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_first_type, parent, false);
        }
        TextView nameView = convertView.findViewById(R.id.first_type_name_view);
        View lineView = convertView.findViewById(R.id.first_type_line_view);
        TypeBean mTypeBean = mList.get(position);
        nameView.setText(mTypeBean.getName());
        if (mTypeBean.isChecked()) {
            nameView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            lineView.setVisibility(View.VISIBLE);
        } else {
            nameView.setTextColor(Color.parseColor("#333333"));
            lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
