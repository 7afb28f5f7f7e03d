/*
 * Edits the user's nickname. The field starts with the stored nickname, and the confirm button
 * validates the trimmed text and posts it. A success reply (response code 900 for request id 5)
 * saves the new name locally and closes the screen. A clear button empties the field.
 */
package com.bravaren.jiujiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.view.BaseTitle;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UpdateNickNameActivity extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.nickname_view)
    EditText nicknameView;
    @BindView(R.id.view1)
    RelativeLayout view1;
    @BindView(R.id.sure_view)
    TextView sureView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_nick_name);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("修改昵称");
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);
        mBaseTitle.hidenBottomView();
        nicknameView.setText(SPHelper.getString(this, "nick_name"));
        // Puts the cursor after the prefilled name so typing continues from the end.
        nicknameView.setSelection(nicknameView.getText().length());
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Validation uses the trimmed text: an empty value shows a prompt, and more than 16 characters
     * is rejected (17 is rejected, 16 is accepted). The request is posted only when both checks
     * pass.
     */
    private void updateNickNamePost() {
        if (TextUtils.isEmpty(nicknameView.getText().toString().trim())) {
            showToast("请输入昵称");
        } else if (nicknameView.getText().toString().trim().length() > 16) {
            showToast("请输入16位以内的昵称");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", SPHelper.getString(this, "token"));
            map.put("nickname", nicknameView.getText().toString().trim());
            post(5, "https://app.service.example/app/Member/editNickname", map);
        }
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 5:
                if (responseCode == 900) {
                    // The saved name is read from the field again, trimmed as when it was sent,
                    // because the reply body is not parsed here.
                    SPHelper.setString(this, "nick_name", nicknameView.getText().toString().trim());
                    finish();
                } else {
                    // On failure the screen stays open and returnStr is shown as the message.
                    showToast(returnStr);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.sure_view, R.id.clear_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_view:
                updateNickNamePost();
                break;
            case R.id.clear_view:
                // Clearing only empties the field; nothing is sent until confirm is tapped.
                nicknameView.setText("");
                break;
        }
    }
}
