/*
 * Shows a QR code for an invite link built from the stored user id and lets the user save it as an
 * image. initData sets up the title bar and starts MyAsyncTask. The task encodes the link into a
 * bitmap off the UI thread, then stores it in qrCodeBitmap and shows it. The save click reads that
 * shared field, so saving does nothing until the task has finished with a non-null bitmap.
 */
package com.bravaren.jiujiu.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.utils.AppUtils;
import com.bravaren.jiujiu.utils.EncodingHandler;

/**
 * Description 面对面
 */

public class FaceToFaceActivity extends BaseActivity {

    @BindView(R.id.qr_code_view)
    ImageView qrCodeView;
    @BindView(R.id.keep_view)
    RelativeLayout keepView;

    private Bitmap qrCodeBitmap;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_face_to_face);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setTitle("我的邀请码");
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setBgColor(R.color.transparent);
        mBaseTitle.setTitleColor(R.color.white);
        // The stored id goes into recommend_id, and both roles are fixed to member.
        String url = "http://app.service.example/app/Sharerider/index.html?recommend_id=" + SPHelper.getString(FaceToFaceActivity.this, "id") + "&recommend_role=member&recommended_role=member";
        new MyAsyncTask().execute(url);
    }

    @Override
    protected void initEvent() {
        keepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while the task is still running, or if encoding failed and
                // left the bitmap null.
                if (qrCodeBitmap != null) {
                    String imageName = "share.jpg";
                    String path = AppUtils.keepImageToLocal(getApplicationContext(), imageName, qrCodeBitmap);
                    // An empty path from keepImageToLocal is treated as a failed save.
                    if (!TextUtils.isEmpty(path)) {
                        showToast("保存成功");
                    } else {
                        showToast("保存失败");
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds again after super.onCreate; binding repeats the same id lookups and only
        // reassigns the two fields.
        ButterKnife.bind(this);
    }

    class MyAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String url = strings[0];
            Bitmap bitmap = null;
            try {
                // A WriterException is logged and swallowed, so the task returns null instead of a
                // bitmap.
                bitmap = EncodingHandler.createQRCode(FaceToFaceActivity.this, url, 1000);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // This runs on the UI thread, so the field and the image view are written there. A
            // null bitmap clears the image and keeps the save click inert.
            qrCodeBitmap = bitmap;
            qrCodeView.setImageBitmap(bitmap);
        }
    }

}
