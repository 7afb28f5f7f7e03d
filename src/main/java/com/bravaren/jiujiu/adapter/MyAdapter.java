package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.MyBean;

import java.util.List;

/**
 * Menu rows of the "my" screen: an icon and a name per MyBean.
 */
public class MyAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyBean> mList;

    public MyAdapter(Context context) {
        mContext = context;
    }

    public void setInfoList(List<MyBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my, parent, false);
        }
        ImageView iconView = convertView.findViewById(R.id.my_icon_view);
        TextView nameView = convertView.findViewById(R.id.my_name_view);
        MyBean mMyBean = mList.get(position);
        iconView.setImageResource(mMyBean.getImageResource());
        nameView.setText(mMyBean.getName());
        return convertView;
    }
}
