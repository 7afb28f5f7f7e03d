/*
 * Binds each menu row from a MyBean, setting the icon and the name on every bind so a recycled row
 * never keeps another entry's content.
 */
package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.MyBean;

/**
 * Menu rows of the "my" screen: an icon and a name per MyBean.
 */
public class MyAdapter extends InfoListAdapter<MyBean> {

    public MyAdapter(Context context) {
        super(context, R.layout.item_my);
    }

    @Override
    protected void bind(View view, MyBean mMyBean, int position) {
        ImageView iconView = view.findViewById(R.id.my_icon_view);
        TextView nameView = view.findViewById(R.id.my_name_view);
        // The image resource is an int id handed straight to setImageResource.
        iconView.setImageResource(mMyBean.getImageResource());
        nameView.setText(mMyBean.getName());
    }
}
