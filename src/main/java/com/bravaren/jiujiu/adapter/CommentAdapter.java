/*
 * Fills each item_comment cell from a TypeBean through InfoListAdapter: the name is shown, and a
 * checked tag is marked selected and tinted with main_color while an unchecked one is grey.
 */
package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.TypeBean;

/**
 * The praise tags of the comment screen: one cell per TypeBean name, the checked ones marked.
 */
public class CommentAdapter extends InfoListAdapter<TypeBean> {

    public CommentAdapter(Context context) {
        super(context, R.layout.item_comment);
    }

    @Override
    protected void bind(View view, TypeBean mTypeBean, int position) {
        TextView nameView = view.findViewById(R.id.comment_name_view);
        nameView.setText(mTypeBean.getName());
        nameView.setSelected(mTypeBean.isChecked());
        // Selection and colour both come from isChecked, so rebinding a cell after its checked
        // state changes updates both.
        nameView.setTextColor(mTypeBean.isChecked() ? mContext.getResources().getColor(R.color.main_color) : Color.parseColor("#999999"));
    }
}
