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
 * The preset tip amounts of the tip screen: "<price>元" per TypeBean, the checked one marked.
 */
public class ExceptionalAdapter extends BaseAdapter {
    private Context mContext;
    private List<TypeBean> mList;

    public ExceptionalAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exceptional, parent, false);
        }
        TextView priceView = convertView.findViewById(R.id.exceptional_price_view);
        TypeBean mTypeBean = mList.get(position);
        priceView.setText(mTypeBean.getPrice() + "元");
        priceView.setSelected(mTypeBean.isChecked());
        priceView.setTextColor(mTypeBean.isChecked() ? mContext.getResources().getColor(R.color.main_color) : Color.parseColor("#666666"));
        return convertView;
    }
}
