package com.bravaren.jiujiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.CityBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * City list of the city picker, in the order given (sorted by initial). A row shows its initial
 * as a header when it is the first city with that initial, so list positions stay those of the
 * list and the side bar can jump with setSelection. Tapping a city hands it back the way the
 * picker's search result does (Bundle "SearchCityName", "chooseCityId" on the EventBus) and
 * closes the picker.
 */
public class PersonnelMyCustomerListAdapter extends InfoListAdapter<CityBean> {

    public PersonnelMyCustomerListAdapter(Context context, List<CityBean> list) {
        super(context, R.layout.item_personnel_my_customer_list);
        mList = list;
    }

    public void editData(List<CityBean> list) {
        setInfoList(list);
    }

    @Override
    protected void bind(View view, final CityBean mCityBean, int position) {
        TextView letterView = view.findViewById(R.id.city_letter_view);
        TextView nameView = view.findViewById(R.id.city_name_view);
        String first = mCityBean.getFirst() == null ? "" : mCityBean.getFirst();
        String previousFirst = position == 0 ? null : mList.get(position - 1).getFirst();
        if (position == 0 || !first.equalsIgnoreCase(previousFirst)) {
            letterView.setText(first.toUpperCase());
            letterView.setVisibility(View.VISIBLE);
        } else {
            letterView.setVisibility(View.GONE);
        }
        nameView.setText(mCityBean.getShortname());
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("SearchCityName", mCityBean.getShortname());
                bundle.putString("chooseCityId", mCityBean.getId());
                EventBus.getDefault().post(bundle);
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }
}
