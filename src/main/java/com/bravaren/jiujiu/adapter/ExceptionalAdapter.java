/*
 * Fills each tip-amount cell from a TypeBean through InfoListAdapter's bind. The adapter keeps no
 * selection of its own, so which cell looks checked follows the beans' checked flags each time the
 * list is redrawn.
 */
package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.TypeBean;

/**
 * The preset tip amounts of the tip screen: "<price>元" per TypeBean, the checked one marked.
 */
public class ExceptionalAdapter extends InfoListAdapter<TypeBean> {

    public ExceptionalAdapter(Context context) {
        super(context, R.layout.item_exceptional);
    }

    @Override
    protected void bind(View view, TypeBean mTypeBean, int position) {
        TextView priceView = view.findViewById(R.id.exceptional_price_view);
        priceView.setText(mTypeBean.getPrice() + "元");
        // Selected state and text colour are set in both cases, because InfoListAdapter hands back
        // recycled cells that may still show another item's look.
        priceView.setSelected(mTypeBean.isChecked());
        priceView.setTextColor(mTypeBean.isChecked() ? mContext.getResources().getColor(R.color.main_color) : Color.parseColor("#666666"));
    }
}
