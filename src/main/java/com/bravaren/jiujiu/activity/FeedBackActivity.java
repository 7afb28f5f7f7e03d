/*
 * Collects feedback text and posts it with the stored token as request 47. The result comes back
 * through httpCallBack, where code 900 means success and clears the box. Any other code shows
 * returnStr as the message. Tapping the title bar's right text opens the feedback history, routed
 * through the inherited onClick.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 建议反馈
 */

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.content_view)
    EditText contentView;
    @BindView(R.id.submit_view)
    TextView submitView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle("建议反馈");
        mBaseTitle.setBgColor(R.color.orange);
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setRightText("历史反馈");
        mBaseTitle.setSildeTextColor(R.color.white);

        // emojiFilter is inherited from BaseActivity, and setFilters replaces any input filters
        // the layout declared.
        contentView.setFilters(new InputFilter[]{emojiFilter});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // tv_right is the title bar's right text set to "历史反馈" above; other ids only reach
            // super.onClick.
            case R.id.tv_right:
                startActivity(new Intent(FeedBackActivity.this, HistoryFeedbackActivity.class));
                break;
        }
    }

    @Override
    protected void initEvent() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackPost();
            }
        });
    }

    private void feedbackPost() {
        // Only fully empty text is rejected. The content is not trimmed, so whitespace-only text
        // is sent as typed.
        if (TextUtils.isEmpty(contentView.getText().toString())) {
            showToast("请输入您的建议与反馈");
        } else {
            showProgressDialog("");
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", SPHelper.getString(FeedBackActivity.this, "token"));
            map.put("content", contentView.getText().toString());
            // Id 47 is what httpCallBack matches to recognise this response.
            post(47, "https://app.service.example/app//Member/feedBack", map);
        }
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        // The dialog is dismissed before dispatch, so it closes for every request id and result.
        cancelProgressDialog();
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 47://反馈接口
                if (responseCode == 900) {
                    showToast("反馈成功");
                    contentView.setText("");
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }
}
