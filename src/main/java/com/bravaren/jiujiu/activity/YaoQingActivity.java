/*
 * Shows the invite-with-rewards screen: at start it styles the title bar and posts the saved token
 * to fetch the user's invite totals, then writes them into getView. Clicks open the face-to-face
 * invite screen or the rules page, or share an invite link to WEIXIN or WEIXIN_CIRCLE. The link
 * carries the saved user id as recommend_id. Results of those shares come back through
 * onActivityResult, which passes them on to UMShareAPI.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.LoginBean;
import com.bravaren.jiujiu.utils.AppUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class YaoQingActivity extends BaseActivity {
    @BindView(R.id.view1)
    LinearLayout view1;
    @BindView(R.id.weixin_view)
    LinearLayout weixinView;
    @BindView(R.id.pyq_view)
    LinearLayout pyqView;
    @BindView(R.id.face_to_face_view)
    LinearLayout faceToFaceView;
    @BindView(R.id.get_view)
    TextView getView;
    @BindView(R.id.view2)
    LinearLayout view2;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yaoqing);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        // Makes the title bar transparent with a white back icon and white title.
        mBaseTitle.setTitle("邀请有奖");
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setBgColor(R.color.transparent);
        mBaseTitle.setTitleColor(R.color.white);
        getNumRequest();
    }

    private void getNumRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        // Request ID 53 ties this POST to its case in httpCallBack; the token is the one stored
        // under "token" by SPHelper.
        post(53, "https://app.errand.example/app/Member/sharenum", map);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        // The base class sees every response first; the progress dialog is then closed whatever
        // the request ID.
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        cancelProgressDialog();
        switch (requestId) {
            case 53:
                // Only responseCode 900 is parsed as a LoginBean; any other code shows returnStr
                // as a toast.
                if (responseCode == 900) {
                    LoginBean mLoginBean = JsonUtil.fromJson(returnStr, new TypeReference<LoginBean>() {
                    });
                    // When fromJson yields null, the label keeps its previous text.
                    if (mLoginBean != null) {
                        // For example, money 20 and count 3 give "-优惠券共20元,邀请3位获得奖励-".
                        getView.setText("-优惠券共"+mLoginBean.getMoney()+"元,邀请"+mLoginBean.getCount()+"位获得奖励-");
                    }
                } else {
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

    /**
     * rules_view has no field but is still wired here; the share link is built on every click,
     * even for the two cases that do not use it.
     */
    @OnClick({R.id.face_to_face_view, R.id.rules_view, R.id.weixin_view, R.id.pyq_view})
    public void onViewClicked(View view) {
        // The saved id is appended as-is to recommend_id, and both roles are fixed to member.
        String url = "http://app.errand.example/app/Sharerider/index.html?recommend_id=" + SPHelper.getString(this, "id") + "&recommend_role=member&recommended_role=member";
        switch (view.getId()) {
            case R.id.face_to_face_view:
                startActivity(new Intent(this, FaceToFaceActivity.class));
                break;
            case R.id.rules_view:
                // The rules page is the shared web view activity, opened with the extra mark set
                // to "yaoqing".
                startActivity(new Intent(this, TextNomalWebViewActivity.class).putExtra("mark", "yaoqing"));
                break;
            case R.id.weixin_view:
                // The two share cases differ only in the SHARE_MEDIA target; the title, text and
                // link are the same.
                AppUtils.share(this, SHARE_MEDIA.WEIXIN, "亲，送你跑腿优惠券，首次下单低至2元！", "同城急送---九久跑腿跑腿就是这么快", url);
                break;
            case R.id.pyq_view:
                AppUtils.share(this, SHARE_MEDIA.WEIXIN_CIRCLE, "亲，送你跑腿优惠券，首次下单低至2元！", "同城急送---九久跑腿跑腿就是这么快", url);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish shares started in onViewClicked, since
        // those flows return to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
