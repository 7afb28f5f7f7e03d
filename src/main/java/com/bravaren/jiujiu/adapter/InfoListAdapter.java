/*
 * Base for the single-layout list adapters: a subclass passes its row layout id and implements
 * bind. getView inflates that layout only when no recycled row is offered, then calls bind with
 * the item at that position. The list is held by reference, so callers either replace it with
 * setInfoList or change it in place and call notifyDataSetChanged themselves.
 */
package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list or grid adapter over the caller's list: one row layout, filled by bind for each item.
 */
public abstract class InfoListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    private final int layoutId;

    protected InfoListAdapter(Context context, int layoutId) {
        mContext = context;
        this.layoutId = layoutId;
    }

    public void setInfoList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    protected abstract void bind(View view, T item, int position);

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so nothing is drawn before the first
        // setInfoList.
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
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        bind(convertView, mList.get(position), position);
        return convertView;
    }
}
