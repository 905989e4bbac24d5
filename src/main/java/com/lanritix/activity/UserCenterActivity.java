/*
 * Shows the signed-in user's account center. onCreate loads the saved UserData, binds every
 * clickable view to the single onClick switch, and starts network requests for the cart count and
 * the user's details. The detail response is parsed into the Display field fromJson, which fills
 * in the nickname, balances, points and store status, and which the points rows read later. Every
 * request posts a timestamp and its MD5 sign through HttpHelp. A nickname edit, a daily sign-in or
 * a flagged return from the order screen calls requestUserDetail again to refresh the view. Avatar
 * changes run through onActivityResult: a camera or gallery result is cropped (request 3), and the
 * cropped file is then shown and uploaded.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleBackFragment;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Count;
import com.lanritix.model.base.StorageData;
import com.lanritix.model.base.UserData;
import com.lanritix.model.login.Display;
import com.lanritix.model.shopping.CartData;
import com.lanritix.work.support.circleimage.CircleImageView;
import com.lanritix.work.support.customview.CustomChooseImage;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;
import com.lanritix.ywd.Activity.BoundActivity;
import com.lanritix.ywd.Activity.WealthActivity;

import java.io.File;
import java.math.BigDecimal;

/**
 * Acts as the click listener for all of its rows, and handles the picker and crop results in
 * onActivityResult.
 */
public class UserCenterActivity extends ParentFragmentActivity {
	private Context context;
	/**
	 * Time is handed to MD5Utils.Time for each request. picPath is set only after a successful
	 * crop and is read by uploadHeadIcon.
	 */
	private String Time, userNameStr, userId, picPath;
	private CustomChooseImage customChooseImage;
	/**
	 * Loaded once in onCreate. Its ID goes into every request, and its status decides which rows
	 * are visible and whether the bills row opens.
	 */
	private UserData userData;
	private LinearLayout couponLayout, orderLayout, medalLayout,
			serviceLayout, cellectLayout, addressLayout, footLayout,
			myintegral, shop, applyLayout, xianjin, passmanage, yueqianbao,weichu;
	private ImageView Setting, back, message;
	private TextView hongbao, jifen, yue,number;
	private TextView userNameText, yedstatus, userstatus, userNamexinxi;
	private CircleImageView userIcon;
	private Button exitBtn;
	private TitleBackFragment titleBackFragment;
	private RelativeLayout shopping, Buttonintegral;
	private BitmapUtils bitmapUtils;
	/**
	 * Holds the latest detail response. It stays null until the first detail request succeeds,
	 * which is why both points cases test it before use.
	 */
	private Display fromJson;
	private HttpHelp httpHelp;
	private ImageView userNameFixImg;
	private RelativeLayout nameFix;
	private EditText editText;
	private LinearLayout integral;
	private View weichuView, hongbaoView, serviceView;
	/**
	 * Filled by the nickname dialog just before requestData runs, which sends it as the "nicheng"
	 * field.
	 */
	private String nicheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		// Must come before initView, because initView reads the status and ID and starts requests
		// that use the ID.
		userData = UserData.saveGetUserData(context);
		// Owns the camera and gallery picker. The file paths it records are read back in
		// onActivityResult when the crop starts and when it finishes.
		customChooseImage = new CustomChooseImage(context, this, true);
		initView();
		setData();
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		shopping = (RelativeLayout) findViewById(R.id.Center_shop);
		number = (TextView) findViewById(R.id.Center_number);
		Setting = (ImageView) findViewById(R.id.Center_set);
		back = (ImageView) findViewById(R.id.Center_back);
		hongbao = (TextView) findViewById(R.id.hongbaoge);
		yue = (TextView) findViewById(R.id.yue);
		jifen = (TextView) findViewById(R.id.jifen);
		yedstatus = (TextView) findViewById(R.id.ywd_statu);
		Buttonintegral = (RelativeLayout) findViewById(R.id.usercenter_signIn_layout);
		userstatus = (TextView) findViewById(R.id.user_status);
		integral = (LinearLayout) findViewById(R.id.myintegral);
		userNamexinxi = (TextView) findViewById(R.id.userName_phone);
		userNameText = (TextView) findViewById(R.id.userName_text);
		exitBtn = (Button) findViewById(R.id.usercenter_exitbtn);
		yueqianbao = (LinearLayout)findViewById(R.id.usercenter_money_layout);
		passmanage = (LinearLayout) findViewById(R.id.password_manage);
		weichu = (LinearLayout) findViewById(R.id.usercenter_weichu_layout);
		couponLayout = (LinearLayout) findViewById(R.id.usercenter_coupons_layout);
		orderLayout = (LinearLayout) findViewById(R.id.usercenter_order_layout);
		medalLayout = (LinearLayout) findViewById(R.id.usercenter_medal_layout);
		serviceLayout = (LinearLayout) findViewById(R.id.usercenter_service_layout);
		cellectLayout = (LinearLayout) findViewById(R.id.usercenter_collect_layout);
		footLayout = (LinearLayout) findViewById(R.id.usercenter_foot_layout);
		addressLayout = (LinearLayout) findViewById(R.id.usercenter_address_layout);
		userIcon = (CircleImageView) findViewById(R.id.fragment_usercenter_icon);
		myintegral = (LinearLayout) findViewById(R.id.usercenter_jifen_layout);
		shop = (LinearLayout) findViewById(R.id.usercenter_shop);
		applyLayout = (LinearLayout) findViewById(R.id.usercenter_apply);
		xianjin = (LinearLayout) findViewById(R.id.usercenter_xian_jin);
		weichuView = findViewById(R.id.weichu_view);
		hongbaoView = findViewById(R.id.hongbao_view);
		serviceView = findViewById(R.id.service_view);

		xianjin.setOnClickListener(this);
		shop.setOnClickListener(this);
		shopping.setOnClickListener(this);
		Setting.setOnClickListener(this);
		back.setOnClickListener(this);
		applyLayout.setOnClickListener(this);
		Buttonintegral.setOnClickListener(this);
		myintegral.setOnClickListener(this);
		userNameText.setOnClickListener(this);
		passmanage.setOnClickListener(this);
		yueqianbao.setOnClickListener(this);
		weichu.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		medalLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		cellectLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		footLayout.setOnClickListener(this);
		exitBtn.setOnClickListener(this);
		integral.setOnClickListener(this);
		userIcon.setOnClickListener(this);
		
		requestDataNumber();//联网获取购物车图标上显示的数量
		
		Log.i("状态值", userData.getStatus() + "");
		// Writing "4".equals means a null status takes the ordinary-member branch. Status "4"
		// shows the bills, service and bind rows and hides the certify row. Any other status does
		// the reverse and labels the user as an ordinary member.
		if (!"4".equals(userData.getStatus())) {
			weichu.setVisibility(View.GONE);
			serviceLayout.setVisibility(View.GONE);
			footLayout.setVisibility(View.GONE);
			medalLayout.setVisibility(View.VISIBLE);
			serviceView.setVisibility(View.GONE);
			userstatus.setText("普通会员");
		} else {
			weichu.setVisibility(View.VISIBLE);
			serviceLayout.setVisibility(View.VISIBLE);
			footLayout.setVisibility(View.VISIBLE);
			medalLayout.setVisibility(View.GONE);
			hongbaoView.setVisibility(View.GONE);
			userstatus.setText("认证会员");
		}
		// Details are requested only when a saved ID exists. With an empty ID, the user is asked
		// to log in again and the detail fields keep their layout defaults.
		if (!userData.getID().isEmpty()) {
			requestUserDetail();
		} else {
			Utils.newInstance().showToast(context, "请重新登录");
		}
	}

	// 联网请求数据
	public void requestUserDetail() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		Log.i("userCenterUserID", userData.getID());
		// The same formatted time is sent as "time" and signed as "time=<t>&key=<API_KEY>". The
		// userID is not part of the signed string.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.userdetail, params, false,
				new HttpHelp.HttpHelpCallBack() {

					@SuppressLint("NewApi")
					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						fromJson = gson.fromJson(result,
								new TypeToken<Display>() {
								}.getType());
						Log.i("fromJson", "" + fromJson);
						Log.i("fromJson2222", fromJson.getHeaderimg()+"");
						// Nickname display: an empty name shows "昵称:无"; a name longer than 15
						// characters is cut to its first 15, so a 20-character name shows
						// characters 0 to 14; any other name is shown whole.
						if (fromJson.getNicheng().isEmpty()) {
							userNameText.setText("昵称:无");
							userNamexinxi.setText(fromJson.getUsername());
						} else if (fromJson.getNicheng().length() > 15) {
							userNameText.setText("昵称:"
									+ fromJson.getNicheng().substring(0, 15));
						} else {
							userNameText.setText("昵称:" + fromJson.getNicheng());
							userNamexinxi.setText(fromJson.getUsername());
						}
						// A missing credit shows "￥0" and not "￥null".
						if(fromJson.getCredit()==null){
							hongbao.setText("￥0");
						}else{
							hongbao.setText("￥" + fromJson.getCredit());
						}
						if (fromJson.getCreditamount() == null) {
							yue.setText("￥0");
						} else {
							// The amount string is parsed as a double, then rounded half-up to two
							// places. For example, "3.5" shows as ￥3.50 and "7.126" as ￥7.13.
							BigDecimal reslut = new BigDecimal(
									Double.valueOf(fromJson.getCreditamount())
											.doubleValue()).setScale(2,
									BigDecimal.ROUND_HALF_UP);
							yue.setText("￥" + reslut);
						}
						if (fromJson.getBounds() == null) {
							jifen.setText("0");
						} else {
							jifen.setText(fromJson.getBounds());
						}
						// An isyuedian value of "1" marks the store as opened here and also makes
						// the store row visible further down.
						if (fromJson.getIsyuedian().equals("1")) {
							yedstatus.setText("已开启");
						} else {
							yedstatus.setText("未开启");
						}

						// 没有额度时按 0 处理
						if (fromJson.getCredit() == null
								|| Double.valueOf(fromJson.getCredit()) <= 600.0) {
							// The apply-for-more-credit row shows only when the credit is missing
							// or at most 600 and the status is "4". For example, credit "600" with
							// status "4" shows it, while "600.01" hides it for any status.
							if (!"4".equals(userData.getStatus())) {
								applyLayout.setVisibility(View.GONE);
							} else {
								applyLayout.setVisibility(View.VISIBLE);
							}
						} else {
							applyLayout.setVisibility(View.GONE);
						}
						
						BitmapUtils bitmautils = BitmapHelp.newInstance(context);
						// Loads the avatar from the returned headerimg URL through the shared
						// BitmapUtils from BitmapHelp.
						bitmautils.display(userIcon, fromJson.getHeaderimg());
						
						if (fromJson.getIsyuedian().equals("1")) {
							shop.setVisibility(View.VISIBLE);
						} else {
							shop.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String errMsg) {
					}

				});
	}

	@Override
	public void onClick(View item) {
		Intent intent;
		switch (item.getId()) {
		case R.id.password_manage://密码管理界面
			intent = new Intent(this, PasswordList.class);
			startActivity(intent);
			break;
		case R.id.Center_back://返回
			finish();
			break;
		case R.id.Center_shop://购物车
			intent = new Intent(context, ShopCarMainActivity.class);
			startActivity(intent);
			break;
		case R.id.Center_set://设置
			intent = new Intent(context, SetAcitivity.class);
			startActivity(intent);
			break;
		case R.id.fragment_usercenter_icon://头像设置
			customChooseImage.showDialog();
			break;
		case R.id.userName_text://昵称
			Dialog();
			break;
		case R.id.usercenter_money_layout:
			// Only status "4" may open the unbilled detail screen. Every other status gets a toast
			// asking the user to become a certified member first.
			if(userData.getStatus().equals("4")){
				intent = new Intent(this, UnbillsDetailActivity.class);
				startActivity(intent);
			}else{
				Utils.newInstance().showToast(context, "请先成为认证会员");
			}
			break;
		case R.id.myintegral://积分
			// Skips the click until the details have arrived. Once they have, it passes the points
			// string as the "Integral" extra and closes this screen, so coming back means a fresh
			// onCreate and a new request.
			if (fromJson == null) {
				break;
			}
			intent = new Intent(this, IntegralActivity.class);
			intent.putExtra("Integral", fromJson.getBounds());
			startActivity(intent);
			finish();
			break;
		case R.id.usercenter_signIn_layout://签到领花币
			requestSignIn();
			break;
		case R.id.usercenter_order_layout://订单
			intent = new Intent(this, UserCenterOrderActivity.class);
			// Request code 1023 matches the onActivityResult case that refreshes the details when
			// the order screen returns status "yes".
			startActivityForResult(intent, 1023);
			break;
		case R.id.usercenter_collect_layout://我的收藏
			intent = new Intent(this, UserCenterCollectActivity.class);
			startActivity(intent);
			break;
		//收货地址
		case R.id.usercenter_address_layout:
			intent = new Intent(this, UserCenterAddressActivity.class);
			startActivity(intent);
			break;
		case R.id.usercenter_service_layout:
			intent = new Intent(this, billsListActicity.class);
			startActivity(intent);
			break;
		//未出
		case R.id.usercenter_weichu_layout:
			intent = new Intent(this, UnbillsDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.usercenter_xian_jin:
			intent = new Intent(this, ServiceListActivity.class);
			startActivity(intent);
			break;
		//认证会员
		case R.id.usercenter_medal_layout:
			intent = new Intent(this, CertifyedCommitActivity.class);
			startActivity(intent);
			break;
		//我的红包
		case R.id.usercenter_coupons_layout:
			intent = new Intent(this, UserCenterFootActivity.class);
			startActivity(intent);
			break;
		//绑定会员
		case R.id.usercenter_foot_layout:
			intent = new Intent(this, BoundActivity.class);
			startActivity(intent);
			break;
		//积分
		case R.id.usercenter_jifen_layout:
			// Same behaviour as the other points row: nothing happens until fromJson is set.
			if (fromJson == null) {
				break;
			}
			intent = new Intent(this, IntegralActivity.class);
			intent.putExtra("Integral", fromJson.getBounds());
			startActivity(intent);
			finish();
			break;
		case R.id.usercenter_shop:
			intent = new Intent(this, WealthActivity.class);
			startActivity(intent);
			break;
		//申请额度提升
		case R.id.usercenter_apply:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("申请额度提升");
			builder.setMessage("*提额功能暂时只适用于广东省，其他地区正在陆续开放中，尽请期待！");
			// The dialog can't be dismissed by tapping outside or pressing back; only its two
			// buttons close it.
			builder.setCancelable(false);

			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							RequestParams params = new RequestParams();
							params.addBodyParameter("userID",
									userData.getID());
							// The emergency and parent contact fields are sent as empty strings;
							// only the ID and the signed time carry values.
							params.addBodyParameter("emergency", "");
							params.addBodyParameter("emergencycall", "");
							params.addBodyParameter("parent", "");
							params.addBodyParameter("parentcall", "");
							params.addBodyParameter("time",
									MD5Utils.Time(Time));
							params.addBodyParameter("sign",
									MD5Utils.getMd5Value("time="
											+ MD5Utils.Time(Time) + "&key="
											+ MD5Utils.API_KEY));
							httpHelp.doRequest(HttpHelp.apply, params, true,
									new HttpHelp.HttpHelpCallBack() {

										@Override
										public void onSuccess(String result) {
											Gson gson = GsonHelp.newInstance();
											// This local CartData shadows the Display field of the
											// same name, so the apply result leaves the stored
											// details untouched.
											CartData fromJson = gson
													.fromJson(
															result,
															new TypeToken<CartData>() {
															}.getType());

											String status = fromJson
													.getStatus();
											// Only a status of exactly "success" confirms the
											// application and closes the screen. Any other status,
											// null included, shows the duplicate-submission toast.
											if ("success".equals(status)) {
												Utils.newInstance()
														.showToast(
																context,
																"申请成功，审核期限为30天！！");
												finish();
											} else {
												Utils.newInstance()
														.showToast(
																context,
																"请勿重复提交申请");
											}

										}

										@Override
										public void onFailure(
												HttpException arg0,
												String errMsg) {
										}
									});
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			break;
		//退出登录
		case R.id.usercenter_exitbtn:

			// Logout overwrites the saved user and address records with empty strings, reloads the
			// user data, and clears the shared StorageData statics. It then opens the landing
			// screen and finishes this one so the user can't navigate back to it.
			UserData.saveUserData(context, "", "", "", "");
			UserData.savaAddressID(context, "", "", "","");
			UserData.saveGetUserData(context);
			StorageData.ADDRESS = null;
			StorageData.FRIEND_MOBILE = null;
			StorageData.PARENT_PHONE = null;
			StorageData.STATUS = null;
			
			intent = new Intent(this, com.lanritix.work.LandingActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	// 联网请求数据，点击立即获取5枚花币的接口
	private void requestSignIn() {
		// Claims the daily sign-in coins with the same signed-time pattern as the other requests.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.daybounds, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						CartData fromJson = gson.fromJson(result,
								new TypeToken<CartData>() {
								}.getType());

						String status = fromJson.getStatus();
						// "failed" means the coins were already claimed today. Any other status
						// counts as a grant and refreshes the details so the points figure
						// updates.
						if ("failed".equals(status)) {
							Utils.newInstance().showToast(context, "已获取，请明天再来");
						} else {
							Utils.newInstance().showToast(context, "获取5枚花币");
							requestUserDetail();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String errMsg) {

					}
				});
	}

	// 昵称的编辑框设置
	private void Dialog() {
		// This local editText shadows the field. It is final so the button listener can read its
		// text.
		final EditText editText = new EditText(this);
		editText.setHint("请输入新的昵称");
		new AlertDialog.Builder(this)
				.setTitle("编辑昵称")
				.setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Whatever was typed, including an empty string, is stored in nicheng and
						// sent; the text isn't checked here.
						nicheng = editText.getText().toString();
						Log.i("nicheng=", nicheng);
						requestData();
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void requestData() {
		Log.i("sadada=", "fwqfweqfas");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("nicheng", nicheng);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		Log.i("nicheng=", nicheng);
		httpHelp.doRequest(HttpHelp.nicheng, params, false,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						CartData fromJson = gson.fromJson(result,
								new TypeToken<CartData>() {
								}.getType());

						String status = fromJson.getStatus();
						if ("failed".equals(status)) {
							Utils.newInstance().showToast(context, "修改失败");
						} else {
							Utils.newInstance().showToast(context, "修改成功");
							requestUserDetail();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String errMsg) {

					}
				});
	}

	// 联网上传修改后的头像
	public void uploadHeadIcon() {
		// picPath must already hold the cropped file. Only the successful crop case in
		// onActivityResult sets it before calling this.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		// The cropped image is added as a file body parameter alongside the ID and the signed
		// time.
		params.addBodyParameter("headerimg", new File(picPath));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.headIconUrl, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						CartData fromJson = gson.fromJson(result,
								new TypeToken<CartData>() {
								}.getType());
						// The response is only logged. The new avatar was already drawn locally
						// from the crop result before the upload started.
						Log.i("fromJson", "" + fromJson);

					}

					@Override
					public void onFailure(HttpException arg0, String errMsg) {

					}
				});
	}

	@Override
	public void setData() {

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is a camera capture, 2 is a gallery pick, 3 is a finished crop, and
		// 1023 is a return from the order screen.
		switch (requestCode) {
		case 1:// 拍照返回，裁剪拍下的图片
			String path = customChooseImage.getfPath();
			File file = new File(path);
			// The crop starts only when a photo file exists at the path the picker recorded;
			// otherwise nothing happens.
			if (file.exists()) {
				Intent intent = customChooseImage
						.imageCrop(null, this, true);
				startActivityForResult(intent, 3);
			}
			break;
		case 2:// 相册返回，裁剪选中的图片
			// A gallery return with no data starts no crop.
			if (data != null) {
				Uri uri = data.getData();
				Intent intent = customChooseImage.imageCrop(uri,
						this, false);
				startActivityForResult(intent, 3);
			}
			break;
		case 3:// 裁剪完成，显示并上传
			// A cancelled or failed crop stops here, so picPath keeps its old value and nothing is
			// uploaded.
			if (resultCode != RESULT_OK) {
				break;
			}
			customChooseImage.showImage(userIcon, data);
			picPath = customChooseImage.getfPathCrop();
			uploadHeadIcon();
			break;
		case 1023:
			// Refreshes the details only when the order screen sent back a "status" extra of
			// "yes"; a null intent or any other value changes nothing.
			if(data!=null){
				String status = data.getStringExtra("status");
				if("yes".equals(status)){
					requestUserDetail();
				}
			}
			break;
		default:
			break;
		}
		// The superclass still sees every result, after this switch has handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fetches the number shown on the cart icon.
	 */
	public void requestDataNumber() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.Number, params, true,
				new HttpHelp.HttpHelpCallBack() {
					// The field shares its name with the Count type. Count.class below still names
					// the type, because a class literal can only take a type name.
					private Count Count;

					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						Count = gson.fromJson(result, Count.class);
						
						String count = Count.getCount();
						// A missing count shows "0" on the cart badge instead of an empty text.
						if (count == null) {
							number.setText("0");
						} else {
							number.setText(Count.getCount());
						}
						
					}

					@Override
					public void onFailure(HttpException arg0, String errMsg) {

					}
				});
	}

}
