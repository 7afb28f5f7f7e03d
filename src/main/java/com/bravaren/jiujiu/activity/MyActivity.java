/*
 * Shows the signed-in user's profile screen: a header with avatar, nickname, account, label and
 * balance sits above a list of eight menu entries, each of which opens another screen. The header
 * is filled only from values kept in SPHelper, so cached data shows at once. Each onResume posts
 * the stored token to the member-info endpoint as request 6, and a reply with code 900 overwrites
 * those stored values and redraws the header through setInfo. initEvent needs initData to have run
 * first, because the header views it wires up are only looked up there.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.view.CircleImageView;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.MyAdapter;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.LoginBean;
import com.bravaren.jiujiu.bean.MyBean;
import com.bravaren.jiujiu.utils.GlideUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivity extends BaseActivity {

	/**
	 * Bound by ButterKnife; the header layout is added as its first row, so menu rows start at
	 * position 1.
	 */
	@BindView(R.id.listview)
	ListView listview;
	/**
	 * The header views below are not bound by ButterKnife, because they live in the separately
	 * inflated header layout; they stay null until initData looks them up.
	 */
	ImageView closeView;
	CircleImageView headView;
	TextView nicknameView;
	TextView phoneView;
	RelativeLayout baseSignView;
	TextView balanceView;
	TextView topUpView;
	TextView signView;
	/**
	 * nameArray and imgaeArray are paired by index, and the loop runs over nameArray.length, so
	 * the image array must be at least as long. Their order must match the switch in initEvent,
	 * where list position i + 1 opens entry i.
	 */
	private String[] nameArray = new String[]{"订单管理", "账单", "邀请有奖", "我的优惠券", "我的积分", "我的地址", "建议反馈", "设置"};
	private int[] imgaeArray = new int[]{R.mipmap.order, R.mipmap.order, R.mipmap.yaoqing, R.mipmap.youhuijuan, R.mipmap.jifen, R.mipmap.dizhi, R.mipmap.message, R.mipmap.setting};
	private MyAdapter mMyAdapter;
	/**
	 * Static handle to the live instance, set in initView and cleared in onDestroy.
	 */
	public static MyActivity mInstance;


	@Override
	protected void initView() {
		setContentView(R.layout.activity_my);
		ButterKnife.bind(this);
		mInstance = this;

	}

	@Override
	protected void initData() {
		View view_head = LayoutInflater.from(MyActivity.this).inflate(R.layout.layout_my_header, null);
		closeView = view_head.findViewById(R.id.close_view);
		headView = view_head.findViewById(R.id.head_view);
		nicknameView = view_head.findViewById(R.id.nickname_view);
		phoneView = view_head.findViewById(R.id.phone_view);
		baseSignView = view_head.findViewById(R.id.base_sign_view);
		signView = view_head.findViewById(R.id.sign_view);
		balanceView = view_head.findViewById(R.id.balance_view);
		topUpView = view_head.findViewById(R.id.top_up_view);

		// The header becomes list position 0, which shifts every menu row down by one.
		listview.addHeaderView(view_head);

		mMyAdapter = new MyAdapter(MyActivity.this);
		listview.setAdapter(mMyAdapter);

		List<MyBean> mList = new ArrayList<>();

		// Builds one MyBean per menu entry, e.g. index 0 gives 订单管理 with R.mipmap.order.
		for (int i = 0; i < nameArray.length; i++) {
			MyBean mMyBean = new MyBean();
			mMyBean.setName(nameArray[i]);
			mMyBean.setImageResource(imgaeArray[i]);
			mList.add(mMyBean);
		}
		mMyAdapter.setInfoList(mList);
		// Fills the header from cached values before the network reply arrives.
		setInfo();
	}

	private void userInfoPost() {
		Map<String, String> map = new HashMap<>();
		map.put("token", SPHelper.getString(MyActivity.this, "token"));
		// Request id 6 is the one handled in httpCallBack.
		post(6, "https://api.example/app/Member/memberInfo", map);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so changes made on other screens appear when the user
		// returns.
		userInfoPost();
	}

	@Override
	protected void initEvent() {
		closeView.setOnClickListener(this);
		headView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		topUpView.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the header view
				switch (position) {
					// Position n opens the screen for nameArray[n - 1]; e.g. 1 is 订单管理 and 8 is
					// 设置.
					case 1:
						startActivity(new Intent(MyActivity.this, MyOrderActivity.class));
						break;
					case 2:
						startActivity(new Intent(MyActivity.this, MyBillActivity.class));
						break;
					case 3:
						startActivity(new Intent(MyActivity.this, YaoQingActivity.class));
						break;
					case 4:
						startActivity(new Intent(MyActivity.this, CouponsActivity.class));
						break;
					case 5:
						startActivity(new Intent(MyActivity.this, IntegralActivity.class));
						break;
					case 6:
						startActivity(new Intent(MyActivity.this, AddressActivity.class));
						break;
					case 7:
						startActivity(new Intent(MyActivity.this, FeedBackActivity.class));
						break;
					case 8:
						startActivity(new Intent(MyActivity.this, SettingActivity.class));
						break;
					default:
						break;
				}
			}
		});
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.close_view:
				finish();
				break;
			// Tapping the avatar or the nickname opens the same profile screen.
			case R.id.head_view:
				startActivity(new Intent(MyActivity.this, PersonInfoActivity.class));
				break;
			case R.id.nickname_view:
				startActivity(new Intent(MyActivity.this, PersonInfoActivity.class));
				break;

			case R.id.top_up_view:
				startActivity(new Intent(MyActivity.this, TopUpActivity.class));
				break;

			default:
				break;
		}
	}


	@Override
	public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
		super.httpCallBack(requestId, responseCode, returnStr, msg);
		// The progress dialog is dismissed for every request id, not just 6.
		cancelProgressDialog();
		switch (requestId) {
			case 6:
				// Only 900 counts as success; for any other code the raw returnStr is shown as a
				// toast.
				if (responseCode == 900) {
					LoginBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<LoginBean>() {
					});
					if (mBean != null) {
						SPHelper.setString(MyActivity.this, "id", mBean.getId());
						SPHelper.setString(MyActivity.this, "nick_name", mBean.getNickname());
						SPHelper.setString(MyActivity.this, "label", mBean.getLabel());
						SPHelper.setString(MyActivity.this, "phone", mBean.getMobile());
						SPHelper.setString(MyActivity.this, "head_iamge", mBean.getAvatar_url());
						SPHelper.setString(MyActivity.this, "balance", mBean.getBalance());
						// Only whether a pay password exists is stored: "已设置" when it is set,
						// otherwise an empty string.
						SPHelper.setString(MyActivity.this, "cipher", TextUtils.isEmpty(mBean.getPay_password()) ? "" : "已设置");
						SPHelper.setString(MyActivity.this, "points", mBean.getPoints());
						setInfo();
					}
				} else {
					showToast(returnStr);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Reads everything from SPHelper rather than from a bean, so the same method serves both the
	 * cached and the fresh data; the label row is hidden when no label is stored.
	 */
	private void setInfo() {
		GlideUtils.loadHeadImage(MyActivity.this, SPHelper.getString(MyActivity.this, "head_iamge"), headView);
		nicknameView.setText(SPHelper.getString(MyActivity.this, "nick_name"));
		phoneView.setText("账号：" + SPHelper.getString(MyActivity.this, "phone"));
		if (!TextUtils.isEmpty(SPHelper.getString(MyActivity.this, "label"))) {
			signView.setText(SPHelper.getString(MyActivity.this, "label"));
			baseSignView.setVisibility(View.VISIBLE);
		} else {
			baseSignView.setVisibility(View.GONE);
		}
		balanceView.setText(SPHelper.getString(MyActivity.this, "balance"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static handle so other code sees null once this screen is gone.
		mInstance = null;
	}

}
