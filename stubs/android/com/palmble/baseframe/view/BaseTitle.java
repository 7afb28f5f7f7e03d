// Stand-in for the palmble base library's BaseTitle: a title bar (back button ll_left/iv_left, tv_title, tv_right, bottom line).
package com.palmble.baseframe.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravaren.jiujiu.R;

/**
 * Colour, icon, image and string arguments are resource ids. Clicks arrive with the ids
 * R.id.ll_left (left button) and R.id.tv_right (right text).
 */
public class BaseTitle extends RelativeLayout {
    private LinearLayout mLeftView;
    private ImageView mLeftIcon;
    private TextView mTitleView;
    private TextView mRightView;
    private View mBottomView;

    public BaseTitle(Context context) {
        this(context, null);
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.palmble_base_title, this, true);
        mLeftView = findViewById(R.id.ll_left);
        mLeftIcon = findViewById(R.id.iv_left);
        mTitleView = findViewById(R.id.tv_title);
        mRightView = findViewById(R.id.tv_right);
        mBottomView = findViewById(R.id.v_base_title_bottom);
    }

    public void setTitle(int stringRes) {
        mTitleView.setText(stringRes);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitleColor(int colorRes) {
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Colour of the side (right) text.
     */
    public void setSildeTextColor(int colorRes) {
        mRightView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setBgImage(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftIcon(int iconRes) {
        mLeftIcon.setImageResource(iconRes);
    }

    public void setRightText(String text) {
        mRightView.setText(text);
        mRightView.setVisibility(VISIBLE);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    /**
     * Hides the line under the bar.
     */
    public void hidenBottomView() {
        mBottomView.setVisibility(GONE);
    }
}
