/*
 * Binds the detail rows of an order. getView reuses or inflates one row layout and writes the key
 * and value text. It then lets setPicture fill or hide each of the two picture slots; if either
 * slot got a URL, the picture block replaces the value text. A tap on a picture reaches whatever
 * OnItemClickListener is set at tap time, not the one set at bind time.
 */
package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.OrderSonBean;
import com.bravaren.jiujiu.utils.GlideUtils;

import java.util.List;

/**
 * The detail lines of an order: "key" and "value" per OrderSonBean. A line with pictures (the
 * parcel photos, pic and pic1) shows them instead of a value; tapping a picture hands its URL to
 * the OnItemClickListener.
 */
public class OrderDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderSonBean> mList;
    /**
     * May stay null; picture taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public OrderDetailAdapter(Context context) {
        mContext = context;
    }

    public void setInfoList(List<OrderSonBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail, parent, false);
        }
        TextView keyView = convertView.findViewById(R.id.order_detail_key_view);
        TextView valueView = convertView.findViewById(R.id.order_detail_value_view);
        View picBaseView = convertView.findViewById(R.id.order_detail_pic_base_view);
        ImageView picView = convertView.findViewById(R.id.order_detail_pic_view);
        ImageView pic1View = convertView.findViewById(R.id.order_detail_pic1_view);
        OrderSonBean mOrderSonBean = mList.get(position);
        keyView.setText(mOrderSonBean.getKey());
        valueView.setText(mOrderSonBean.getValue());
        // Both slots are filled before the visibility decision, so each slot's own visibility is
        // reset on every bind of a recycled row.
        boolean hasPic = setPicture(picView, mOrderSonBean.getPic());
        boolean hasPic1 = setPicture(pic1View, mOrderSonBean.getPic1());
        // Example: pic set and pic1 empty shows the block with only the first image and hides the
        // value; both empty shows the value text and hides the block.
        if (hasPic || hasPic1) {
            picBaseView.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.GONE);
        } else {
            picBaseView.setVisibility(View.GONE);
            valueView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Shows the picture at url in the view, or hides the view when there is none.
     */
    private boolean setPicture(ImageView imageView, final String url) {
        // An empty or null URL also clears the listener, so a recycled row does not keep opening
        // the previous item's picture.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
            return false;
        }
        imageView.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(mContext, url, imageView);
        // The listener captures this bind's url and reads mOnItemClickListener only when tapped,
        // so a listener set after binding still gets the event.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemViewClick(url);
                }
            }
        });
        return true;
    }

    public interface OnItemClickListener {
        void onItemViewClick(String url);
    }
}
