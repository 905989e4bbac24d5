/*
 * Lets the signed-in user change their nickname and avatar. The stored UserData supplies the
 * avatar shown at start, the title bar's right button submits the nickname, and tapping the image
 * opens the CustomChooseImage picker. Picked images go through onActivityResult to a crop step,
 * and a successful crop uploads the avatar at once through requestData. requestData sends either
 * the cropped file or the nickname, depending on picPath. On a success reply it saves the returned
 * nickname and avatar back into UserData.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.work.support.circleimage.CircleImageView;
import com.lanritix.work.support.customview.CustomChooseImage;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;

import java.io.File;

public class FixNameActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private EditText name;
	private CircleImageView img;
	private UserData userData;
	private CustomChooseImage customChooseImage;
	/**
	 * Set only by a successful crop and cleared again by a successful upload. Whether it is null
	 * decides which field requestData sends.
	 */
	private String picPath = null;// 裁剪后的图片路径
	private String avatar;

	private Result data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fix_name);
		userData = UserData.saveGetUserData(context);
		customChooseImage = new CustomChooseImage(context, this, true);
		initView();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "修改资料",
				"完成", "");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
			@Override
			public void onClikRight() {
				// An empty nickname is stopped here with a toast, but a name made only of spaces
				// passes.
				if (name.getText().toString().isEmpty()) {
					Utils.showToast(context, "昵称不能为空");
				} else {
					requestData(true);
				}
			}

			@Override
			public void onClikMiddle() {

			}

			@Override
			public void onClikLeft() {

			}

		});

		name = (EditText) findViewById(R.id.set_name);
		img = (CircleImageView) findViewById(R.id.fix_img);
		BitmapUtils bitmautils = new BitmapUtils(context);
		// Loads the saved avatar URL. On failure the default my_heard image is shown, and a null
		// bitmap on completion leaves the view unchanged.
		bitmautils.display(img, userData.getAvatar(),
				new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap mbitmap,
							BitmapDisplayConfig config, BitmapLoadFrom arg4) {
						if (mbitmap != null) {
							container.setImageBitmap(mbitmap);
						}

					}

					@Override
					public void onLoadFailed(ImageView container, String arg1,
							Drawable arg2) {
						container.setImageResource(R.mipmap.my_heard);
					}

				});
		img.setOnClickListener(this);
	}

	@Override
	public void setData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fix_img:
			customChooseImage.showDialog();

			break;

		}
	}

	@Override
	public void requestData(boolean isShow) {
		// Sends either the nickname or the avatar file, never both. While a cropped image is
		// pending, the nickname text is not sent.
		if (picPath == null) {
			params.addBodyParameter("nickname", name.getText().toString());
		} else {
			File file = new File(picPath);
			params.addBodyParameter("avatar", file);
		}
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.fixname, params, isShow, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}

						// On code 1 the stored user is rewritten with the nickname and avatar from
						// the reply, keeping the existing customer id and phone.
						if (data.getCode() == 1) {
							picPath = null;// 头像已上传，之后“完成”提交昵称
							UserData.savaUserDatum(context, userData
									.getCustomer_id(), data.getCustomer()
									.getNickname(), userData.getPhone(), data
									.getCustomer().getAvatar());

							new DialogTypeOne(context, "修改成功", "确定",
									new DialogTypeOne.DialogListener() {
										@Override
										public void okClick() {
											finish();
										}

										@Override
										public void dissmiss() {
										}
									});
						}
						setData();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 1 crops the file at customChooseImage's stored path, but only if that file
		// exists. Request 2 crops the Uri from the returned Intent. Both send the cropped result
		// back as request 3.
		case 1:

			String path = customChooseImage.getfPath();
			File imageFile = new File(path);
			if (imageFile.exists()) {
				Intent intent = customChooseImage.imageCrop(null, this, true);
				startActivityForResult(intent, 3);
			}

			break;
		case 2:
			if (data != null) {
				Uri uri = data.getData();
				Intent intent2 = customChooseImage.imageCrop(uri, this,
						false);
				startActivityForResult(intent2, 3);

			}
			break;

		case 3:
			// A cancelled or failed crop leaves picPath as it was and uploads nothing.
			if (resultCode != RESULT_OK) {
				break;
			}
			customChooseImage.showImage(img, data);

			picPath = customChooseImage.getfPathCrop();

			// The avatar is uploaded as soon as the crop succeeds, without waiting for the title
			// button.
			requestData(true);
			break;
		default:
			break;
		}
		// Every request code, including unhandled ones, is still passed to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
