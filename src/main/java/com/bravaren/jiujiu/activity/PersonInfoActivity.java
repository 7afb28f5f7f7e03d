/*
 * Shows the user's avatar and nickname from SPHelper storage and lets the user replace the avatar
 * or open the nickname editor. Tapping the avatar row checks camera and storage permissions on API
 * 23 and up, then shows UpdateHeadDialog. The dialog's callback opens PictureSelector for camera
 * or gallery with request code 188. onActivityResult takes the chosen image, preferring the
 * compressed path, and uploadImg posts it as request 59. httpCallBack stores the returned avatar
 * under "head_iamge" and reloads it, while request 6 rewrites all cached profile keys; onResume
 * rereads the cache so values written elsewhere appear on return.
 */
package com.bravaren.jiujiu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.view.CircleImageView;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.LoginBean;
import com.bravaren.jiujiu.utils.GlideUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.UpdateHeadDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity implements UpdateHeadDialog.OnUpdateHeadItemClickListener {


    @BindView(R.id.head_view)
    CircleImageView headView;
    @BindView(R.id.update_head_view)
    RelativeLayout updateHeadView;
    @BindView(R.id.nickname_view)
    TextView nicknameView;
    @BindView(R.id.update_nick_name_view)
    RelativeLayout updateNickNameView;
    // 所有需要申请的权限
    private final List<String> permissionsList = new ArrayList<>();
    /**
     * Created once in initData with this activity as its item listener; the avatar row only shows
     * it, so initData must have run before any click.
     */
    private UpdateHeadDialog mUpdateHeadDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personinfo);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("个人信息");
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);
        // These three entries must match the three checkSelfPermission calls in onViewClicked,
        // because when any one is missing the whole list is requested together.
        permissionsList.add(Manifest.permission.CAMERA);
        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        mUpdateHeadDialog = new UpdateHeadDialog(PersonInfoActivity.this);
        mUpdateHeadDialog.setOnUpdateHeadItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rather than once in initData picks up cache values written
        // while another screen was in front.
        setInfo();
    }

    private void setInfo() {
        // The key spelling "head_iamge" must stay identical to the writes in httpCallBack, or a
        // new avatar will not be shown.
        GlideUtils.loadHeadImage(this, SPHelper.getString(this, "head_iamge"), headView);
        nicknameView.setText(SPHelper.getString(this, "nick_name"));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        // Runs for every request id, pairing with the showProgressDialog call in uploadImg.
        cancelProgressDialog();
        switch (requestId) {
            case 6:
                // Only 900 is handled as success; for any other code returnStr is shown as the
                // message text.
                if (responseCode == 900) {
                    LoginBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<LoginBean>() {
                    });
                    // A null parse result leaves every cached value unchanged.
                    if (mBean != null) {
                        SPHelper.setString(PersonInfoActivity.this, "id", mBean.getId());
                        SPHelper.setString(PersonInfoActivity.this, "nick_name", mBean.getNickname());
                        SPHelper.setString(PersonInfoActivity.this, "label", mBean.getLabel());
                        SPHelper.setString(PersonInfoActivity.this, "phone", mBean.getMobile());
                        SPHelper.setString(PersonInfoActivity.this, "head_iamge", mBean.getAvatar_url());
                        SPHelper.setString(PersonInfoActivity.this, "balance", mBean.getBalance());
                        SPHelper.setString(PersonInfoActivity.this, "points", mBean.getPoints());
                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 59:
                if (responseCode == 900) {
                    // For request 59 the whole returnStr body is stored as the new avatar value,
                    // then read back from storage so the view and the cache agree.
                    SPHelper.setString(PersonInfoActivity.this, "head_iamge", returnStr);
                    GlideUtils.loadHeadImage(this, SPHelper.getString(this, "head_iamge"), headView);
                    // PictureSelector's cache files are cleared only after a successful upload; on
                    // failure they are left in place.
                    PictureFileUtils.deleteCacheDirFile(PersonInfoActivity.this);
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


    @OnClick({R.id.update_head_view, R.id.update_nick_name_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_head_view:
                // Below API 23 permissions are granted at install time, so the dialog opens
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mUpdateHeadDialog.show();
                } else {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        mUpdateHeadDialog.show();
                    } else {
                        // If any of the three is missing, all three are requested with code 1001,
                        // and the dialog is not shown in this branch.
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1001);
                    }
                }
                break;
            case R.id.update_nick_name_view:
                startActivity(new Intent(PersonInfoActivity.this, UpdateNickNameActivity.class));
                break;
        }
    }

    @Override
    public void onUpdateHeadItemClick(boolean isTake) {
        if (isTake) {
            PictureSelector.create(PersonInfoActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)
                    .selectionMode(PictureConfig.SINGLE)//单选
                    .forResult(188);//结果回调onActivityResult
        } else {
            PictureSelector.create(PersonInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .compress(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(188);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Only the first entry is read because both pickers use single selection; the
                    // compressed copy is uploaded when one was made, otherwise the original path.
                    boolean isCompressed = images.get(0).isCompressed();
                    if (isCompressed) {
                        uploadImg(images.get(0).getCompressPath());
                    } else {
                        uploadImg(images.get(0).getPath());
                    }
                    break;
            }
        }
    }

    /**
     * Sends the stored token as a form field and the image under the key "file"; request id 59
     * routes the reply to the avatar branch of httpCallBack.
     */
    private void uploadImg(String filePath) {
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        Map<String, File> files = new HashMap<>();
        files.put("file", new File(filePath));
        postImage(59, "https://app.demo-server.example/app/Member/editAvatar", map, files);
    }
}
