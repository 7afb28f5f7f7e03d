/*
 * Text chip that toggles when tapped. setChecked keeps the flag, the view's selected state and the
 * text colour in step. The click handler flips the flag and then passes the new state, the index
 * given through setIndex and the current text to the listener.
 */
package com.bravaren.jiujiu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bravaren.jiujiu.R;

/**
 * A tag chip (e.g. "+苹果") in a FlowViewGroup. A tap flips its checked state and tells the
 * ItemHairListener the new state, the chip's index and its text.
 */
public class TopicTypeItem extends TextView {
    private boolean isChecked = false;
    private int mIndex;
    private ItemHairListener mItemHairListener;

    public TopicTypeItem(Context context) {
        super(context);
        // 10 dp converted to pixels; at density 2 this is 20 pixels on each side and 10 above and
        // below.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER);
        setTextSize(13);
        setBackgroundResource(R.drawable.own_check_bg);
        // Calling setChecked, rather than relying on the field default, makes the colour and the
        // selected state start unchecked too.
        setChecked(false);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!isChecked);
                if (mItemHairListener != null) {
                    mItemHairListener.onCheckedChanged(isChecked, mIndex, getText().toString());
                }
            }
        });
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        setSelected(checked);
        setTextColor(checked ? getContext().getResources().getColor(R.color.main_color) : Color.parseColor("#666666"));
    }

    public void setItemHairListener(ItemHairListener listener) {
        mItemHairListener = listener;
    }

    public interface ItemHairListener {
        void onCheckedChanged(boolean isChecked, int index, String text);
    }
}
