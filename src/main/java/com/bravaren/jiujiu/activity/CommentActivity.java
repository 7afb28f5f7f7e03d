/*
 * Collects a rating for one order and sends it to the server. The screen shows five tags in a
 * grid, a text box and a rating bar, and initData reads the order number from the "order_no"
 * intent extra. Tapping a tag toggles its checked flag and relights the five star icons to match
 * how many tags are checked. The value sent as the rating comes only from the rating bar. Pressing
 * the confirm view posts the token, text, star value and order number as request 46, and
 * httpCallBack closes the screen when that request returns code 900.
 */
package com.bravaren.jiujiu.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.CommentAdapter;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.TypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.gridview1)
    GridView gridview1;
    @BindView(R.id.content_view)
    EditText contentView;
    @BindView(R.id.view1)
    ImageView view1;
    @BindView(R.id.view2)
    ImageView view2;
    @BindView(R.id.view3)
    ImageView view3;
    @BindView(R.id.view4)
    ImageView view4;
    @BindView(R.id.view5)
    ImageView view5;
    @BindView(R.id.sure_view)
    TextView sureView;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    private CommentAdapter mCommentAdapter;
    private String order_no;
    /**
     * Tag labels for the grid. initData makes one unchecked TypeBean per entry, so the grid has
     * five items and the checked count in initEvent ranges from 0 to 5, which matches the six
     * switch cases.
     */
    private String[] typeArray = {"服务热情", "额外付出", "准时专业", "安全送达", "耐心服务"};
    /**
     * The click handler flips flags on these beans in place and then asks the adapter to redraw.
     */
    private List<TypeBean> mTypeBeanList = new ArrayList<>();
    /**
     * The value sent as "starts". It starts at 5 to match the bar's initial display and is
     * overwritten on each rating change.
     */
    private float star = 5;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // setFilters replaces the whole filter array, so emojiFilter becomes the only filter on
        // the text box.
        contentView.setFilters(new InputFilter[]{emojiFilter});
        rbStar.setStar(star);
        // Keeps star in step with the bar; if the user never touches the bar, the default 5 is
        // submitted.
        rbStar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                CommentActivity.this.star = ratingCount;
            }
        });
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("发布评价");
        mBaseTitle.setBgColor(R.color.white);
        mBaseTitle.setTitleColor(R.color.black_normal);
        // Null if the caller left out the extra; the value goes unchanged into the request map.
        order_no = getIntent().getStringExtra("order_no");
        mCommentAdapter = new CommentAdapter(this);
        gridview1.setAdapter(mCommentAdapter);
        for (int i = 0; i < typeArray.length; i++) {
            TypeBean mTypeBean = new TypeBean();
            mTypeBean.setChecked(false);
            mTypeBean.setName(typeArray[i]);
            mTypeBeanList.add(mTypeBean);
        }
        mCommentAdapter.setInfoList(mTypeBeanList);
    }

    @Override
    protected void initEvent() {
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTypeBeanList.get(position).isChecked()) {
                    mTypeBeanList.get(position).setChecked(false);
                } else {
                    mTypeBeanList.get(position).setChecked(true);
                }
                mCommentAdapter.notifyDataSetChanged();
                // Recounts every checked tag instead of keeping a running total, so the count
                // stays right in whatever order tags are toggled. Example: with positions 0 and 3
                // checked, i = 2, so view1 and view2 get the lit icon and view3 to view5 get the
                // empty one.
                int i = 0;
                for (int j = 0; j < mTypeBeanList.size(); j++) {
                    if (mTypeBeanList.get(j).isChecked()) {
                        i++;
                    }
                }
                // One lit star per selected tag
                switch (i) {
                    // Every case sets all five icons, so no icon keeps the state left by an
                    // earlier count.
                    case 0:
                        view1.setBackgroundResource(R.mipmap.null_xingxing);
                        view2.setBackgroundResource(R.mipmap.null_xingxing);
                        view3.setBackgroundResource(R.mipmap.null_xingxing);
                        view4.setBackgroundResource(R.mipmap.null_xingxing);
                        view5.setBackgroundResource(R.mipmap.null_xingxing);
                        break;
                    case 1:
                        view1.setBackgroundResource(R.mipmap.xingxing);
                        view2.setBackgroundResource(R.mipmap.null_xingxing);
                        view3.setBackgroundResource(R.mipmap.null_xingxing);
                        view4.setBackgroundResource(R.mipmap.null_xingxing);
                        view5.setBackgroundResource(R.mipmap.null_xingxing);
                        break;
                    case 2:
                        view1.setBackgroundResource(R.mipmap.xingxing);
                        view2.setBackgroundResource(R.mipmap.xingxing);
                        view3.setBackgroundResource(R.mipmap.null_xingxing);
                        view4.setBackgroundResource(R.mipmap.null_xingxing);
                        view5.setBackgroundResource(R.mipmap.null_xingxing);
                        break;
                    case 3:
                        view1.setBackgroundResource(R.mipmap.xingxing);
                        view2.setBackgroundResource(R.mipmap.xingxing);
                        view3.setBackgroundResource(R.mipmap.xingxing);
                        view4.setBackgroundResource(R.mipmap.null_xingxing);
                        view5.setBackgroundResource(R.mipmap.null_xingxing);
                        break;
                    case 4:
                        view1.setBackgroundResource(R.mipmap.xingxing);
                        view2.setBackgroundResource(R.mipmap.xingxing);
                        view3.setBackgroundResource(R.mipmap.xingxing);
                        view4.setBackgroundResource(R.mipmap.xingxing);
                        view5.setBackgroundResource(R.mipmap.null_xingxing);
                        break;
                    case 5:
                        view1.setBackgroundResource(R.mipmap.xingxing);
                        view2.setBackgroundResource(R.mipmap.xingxing);
                        view3.setBackgroundResource(R.mipmap.xingxing);
                        view4.setBackgroundResource(R.mipmap.xingxing);
                        view5.setBackgroundResource(R.mipmap.xingxing);
                        break;
                }
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCommentRequest();
            }
        });
    }
    /**
     * star is turned into text by string concatenation, so a rating of 4.5 is sent as "4.5" and
     * the default 5 as "5.0".
     */
    private void setCommentRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("content", contentView.getText().toString());
        map.put("starts", star + "");
        map.put("order_no", order_no);
        // Request id 46 must match the case in httpCallBack, because that id is how the response
        // is routed back here.
        post(46, "https://api.delivery.example/app/Member/comment", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String errorStr) {
        super.httpCallBack(requestId, responseCode, returnStr, errorStr);
        switch (requestId) {
            case 46:
                // Only code 900 shows the success toast and closes the screen. Any other code
                // shows the raw response text as a toast.
                if (responseCode == 900) {
                    showToast("评价成功");
                    finish();
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after the base onCreate has run. The Unbinder returned here and in initView
        // is not kept, so this class never clears the bindings.
        ButterKnife.bind(this);
    }
}
