/*
 * Lets the user supply four verification photos, shows any the server already holds, and uploads
 * each new capture right away. On start, requestInfo loads the server record; non-empty image
 * names are shown in img1 to img4 and mark their slot as done. A camera button starts a capture
 * with request code 1 to 4. onActivityResult shrinks and saves that photo, shows it, stores its
 * path in picPath1 to picPath4, and calls the upload method for that slot. Each upload response
 * sets that slot's flag (one to four) to whether the server reported success. The next button
 * closes the screen with a result only when all four flags are true.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.StorageData;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.work.support.customview.CustomChooseImage;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;
import com.lanritix.ywd.Activity.IntroduceActivity;
import com.lanritix.ywd.Activity.ShowImgActivity;
import com.lanritix.ywd.Activity.ShowPicActivity;
import com.lanritix.ywd.Entity.ApproveInfo;

import java.io.File;
import java.util.ArrayList;

public class CertifyedInfoActivity extends ParentFragmentActivity{
	private TitleTextFragment titleTextFragment;
	private TextView personText, cardText, studentText,otherText;
	private ImageView personImg, cardImg, studentImg,img1,img2,img3,img4,otherImg;
	private Button nextBtn;
	/**
	 * Server record from requestInfo; it stays null until that request succeeds, which is why
	 * onClick checks it before reading image names.
	 */
	private ApproveInfo fromJson;
	private CustomChooseImage customChooseImage;
	private HttpHelp httpHelp;
	/**
	 * One list is reused by every thumbnail click and cleared first each time, so it holds exactly
	 * one image when passed to a viewer.
	 */
	ArrayList<String> BannerList=new ArrayList<String>();
	private LinearLayout chakan;
	/**
	 * Local file of the latest capture for slots 1 to 4, set in onActivityResult; null means the
	 * slot has no local photo this session.
	 */
	private String picPath1,picPath2,picPath3,picPath4,Time;
	private Intent intent1;
	private UserData userData;
	/**
	 * A slot counts as done if the server already had its image or its last upload returned
	 * "success"; a failed upload response resets it to false.
	 */
	private boolean one=false,two=false,three=false,four=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certifyed_info_layout);
		context = this;
		// userData supplies the userID sent with every request in this screen.
		userData=UserData.saveGetUserData(context);
		httpHelp=new HttpHelp(context);
		customChooseImage = new CustomChooseImage(this, this);
		initView();
		// requestInfo runs after initView because its callback draws into img1 to img4, which
		// initView looks up.
		requestInfo();
	}
	
	/**
	 * Each request sends userID, a time value and a sign, which is the MD5 value of
	 * "time=<time>&key=<API_KEY>" built from the same MD5Utils.Time call as the time parameter.
	 */
	private void requestInfo() {
		RequestParams params = new RequestParams();//额外的参数列表
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.ApproveInfo, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gh = GsonHelp.newInstance();
				fromJson = gh.fromJson(result, new TypeToken<ApproveInfo>() {}.getType());	
				BitmapUtils bitmautils = BitmapHelp.newInstance(context);
						// Server fields map to slots as Img10 to 1, Img12 to 2, Img9 to 3 and
						// Img11 to 4; onClick uses the same mapping for its server fallback.
						if(!TextUtils.isEmpty(fromJson.getImg10())){
							one=true;
							bitmautils.display(img1, HttpHelp.ApproveImg
									+ fromJson.getImg10());
						}else{
							one=false;
						}
						if(!TextUtils.isEmpty(fromJson.getImg12())){
							bitmautils.display(img2, HttpHelp.ApproveImg
									+ fromJson.getImg12());
							two=true;
						}else{
							two=false;
						}
						if(!TextUtils.isEmpty(fromJson.getImg9())){
							three=true;
							bitmautils.display(img3, HttpHelp.ApproveImg
									+ fromJson.getImg9());
						}else{
							three=false;
						}
						if(!TextUtils.isEmpty(fromJson.getImg11())){
							four=true;
							bitmautils.display(img4, HttpHelp.ApproveImg
									+ fromJson.getImg11());
						}else{
							four=false;
						}
				
			}

			// A failed request leaves every flag false, so the next button rejects until all four
			// photos are uploaded this session.
			@Override
			public void onFailure(HttpException arg0, String errMsg) {
				
			}
		});
	}
	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("照片信息", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		
		personText = (TextView) findViewById(R.id.certifyed_info_person_text);
		cardText = (TextView) findViewById(R.id.certifyed_info_card_text);
		studentText = (TextView) findViewById(R.id.certifyed_info_student_text);
		otherText = (TextView) findViewById(R.id.certifyed_info_student_text4);
		personImg = (ImageView) findViewById(R.id.certifyed_info_person_img);
		cardImg = (ImageView) findViewById(R.id.certifyed_info_card_img);
		studentImg = (ImageView) findViewById(R.id.certifyed_info_student_img);
		otherImg = (ImageView) findViewById(R.id.certifyed_info_student_img4);
		nextBtn = (Button) findViewById(R.id.certifyed_info_next_btn);
		img1=(ImageView) findViewById(R.id.renzheng_img1);
		img2=(ImageView) findViewById(R.id.renzheng_img2);
		img3=(ImageView) findViewById(R.id.renzheng_img3);
		img4=(ImageView) findViewById(R.id.renzheng_img4);
		chakan=(LinearLayout)findViewById(R.id.ren_chakan);
		// img1 to img4 open a preview, the four camera image views start a capture, and ren_chakan
		// opens IntroduceActivity.
		chakan.setOnClickListener(this);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		personImg.setOnClickListener(this);
		cardImg.setOnClickListener(this);
		studentImg.setOnClickListener(this);
		otherImg.setOnClickListener(this);
		personText.setOnClickListener(this);
		
	}
	
	@Override
	@SuppressLint("NewApi") 
	public void onClick(View v) {
		Intent intent = null;
		// User data is read again on each click, so later requests use the current stored user.
		userData=UserData.saveGetUserData(context);
		switch (v.getId()) {
		// Preview order is the same for every slot: a local capture goes to ShowImgActivity under
		// "bitmap", else a server image URL goes to ShowPicActivity under "list", else a toast
		// asks the user to take a photo.
		case R.id.renzheng_img2://查看图片
			BannerList.clear(); 
			if(picPath2 !=null){
				BannerList.add(picPath2);
				intent = new Intent(context,
						ShowImgActivity.class);
				intent.putExtra("bitmap", BannerList);
			} else if(fromJson != null && fromJson.getImg12()!=null){
				BannerList.add(HttpHelp.ApproveImg+fromJson.getImg12());
				intent = new Intent(context,
						ShowPicActivity.class);
				intent.putExtra("list", BannerList);
			}else{
				Utils.newInstance().showToast(context, "点击照相机拍照");
			}
			break;
		//拍照
		case R.id.certifyed_info_person_img:
			// The request code passed here is the slot number that onActivityResult switches on,
			// so code 1 fills img1, picPath1 and the idCardImg upload.
			customChooseImage.imageCamera(this, 1);
			break;
		case R.id.certifyed_info_card_img:
			customChooseImage.imageCamera(this, 2);
			break;
		case R.id.renzheng_img3:
			BannerList.clear();
			if(picPath3==null){
				if(fromJson != null && fromJson.getImg9()!=null){
					BannerList.add(HttpHelp.ApproveImg+fromJson.getImg9());
					intent = new Intent(context,
							ShowPicActivity.class);
					intent.putExtra("list", BannerList);
				}else{
					Utils.newInstance().showToast(context, "点击照相机拍照");
				}
			}else{
				BannerList.add(picPath3);
				intent = new Intent(context,
						ShowImgActivity.class);
				intent.putExtra("bitmap", BannerList);
			}
			break;
		case R.id.certifyed_info_student_img:
			customChooseImage.imageCamera(this, 3);
			break;
		case R.id.renzheng_img4:
			BannerList.clear();
			if(picPath4 != null){
				BannerList.add(picPath4);
				intent = new Intent(context,
						ShowImgActivity.class);
				intent.putExtra("bitmap", BannerList);
			} else if(fromJson != null && fromJson.getImg11()!=null){
				BannerList.add(HttpHelp.ApproveImg+fromJson.getImg11());
				intent = new Intent(context,
						ShowPicActivity.class);
				intent.putExtra("list", BannerList);
			}else{
				Utils.newInstance().showToast(context, "点击照相机拍照");
			}
			break;
		case R.id.certifyed_info_student_img4:
			customChooseImage.imageCamera(this, 4);
			break;
		case R.id.renzheng_img1://查看图片
			BannerList.clear(); 
			if(picPath1 !=null){
				BannerList.add(picPath1);
				intent = new Intent(context,
						ShowImgActivity.class);
				intent.putExtra("bitmap", BannerList);
			} else if(fromJson != null && fromJson.getImg10()!=null){
				BannerList.add(HttpHelp.ApproveImg+fromJson.getImg10());
				intent = new Intent(context,
						ShowPicActivity.class);
				intent.putExtra("list", BannerList);
			}else{
				Utils.newInstance().showToast(context, "点击照相机拍照");
			}
			break;
		case R.id.ren_chakan:
			Intent intent4=new Intent(context,IntroduceActivity.class);
			startActivity(intent4);
			break;
		case R.id.certifyed_info_next_btn:
			// Only a true value in every one of the four flags lets the screen finish; one missing
			// slot leaves it open and shows a toast.
			if(one&&two&&three&&four){
				Utils.newInstance().showToast(context,
						"图片信息提交成功");
				intent1=new Intent();
				intent1.putExtra("status", "已提交");
				StorageData.STATUS="OK";
				// The caller receives result code 3 with "status" in the extra; StorageData.STATUS
				// is also set to "OK" for other screens to read.
				this.setResult(3, intent1);
				this.finish();
				
			}else{
				Utils.newInstance().showToast(context,
						"请将所有图片提交");
			}
			
			
			break;
		}
		// Only the preview branches set intent; capture, intro and submit cases leave it null, so
		// nothing more starts here.
		if (intent != null)
			startActivity(intent);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; a file at the chooser's path is what marks a usable capture,
		// and without one nothing changes.
		String path = customChooseImage.getfPath();
		File file = new File(path);
		if (file.exists()) {
			switch (requestCode) {
			case 1:
				// Slot 1 passes 5 to getSmallBitmap while slots 2 to 4 pass 4; the shrunk bitmap
				// is saved before its path is stored, so the stored file is the one uploaded.
				Bitmap personBitmap = customChooseImage.getSmallBitmap(customChooseImage.getfPath(),5);
				customChooseImage.saveBitmap(personBitmap);
				picPath1 = customChooseImage.getfPath();
				img1.setImageBitmap(personBitmap);
				// Each slot starts its own upload right after capture, so a photo is sent without
				// pressing next.
				requestData();
				break;
			case 2:
				Bitmap cardBitmap = customChooseImage.getSmallBitmap(customChooseImage.getfPath(),4);
				customChooseImage.saveBitmap(cardBitmap);
				picPath2 = customChooseImage.getfPath();
				img2.setImageBitmap(cardBitmap);
				requestIdCardBackImg();
				break;
			case 3:
				Bitmap studentBitmap = customChooseImage.getSmallBitmap(customChooseImage.getfPath(),4);
				customChooseImage.saveBitmap(studentBitmap);
				picPath3 = customChooseImage.getfPath();
				img3.setImageBitmap(studentBitmap);
				requestPersonalImg();
				break;
			case 4:
				Bitmap otherBitmap = customChooseImage.getSmallBitmap(customChooseImage.getfPath(),4);
				customChooseImage.saveBitmap(otherBitmap);
				picPath4 = customChooseImage.getfPath();
				img4.setImageBitmap(otherBitmap);
				requestSchoolImg();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void setData() {
		
		
	}

	@Override
	public void requestData() {
		// Uploads the slot 1 photo from picPath1 as idCardImg to HttpHelp.Img1; it is called only
		// from onActivityResult after picPath1 is set, so the File is never built from null.
		RequestParams params = new RequestParams();//额外的参数列表
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("idCardImg", new File(picPath1));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.Img1, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.i("result", result);
				Gson gh = GsonHelp.newInstance();
				CartData fromJson = gh.fromJson(result, new TypeToken<CartData>() {}.getType());
				
				String status = fromJson.getStatus();
				// Only a status of exactly "success" counts; any other value, or none, keeps the
				// slot marked as not done.
				if("success".equals(status)){
					one=true;
					Utils.newInstance().showToast(context, "正面身份证图片提交成功");
				}else{
					Utils.newInstance().showToast(context, "提交失败");
					one=false;
				}
				
			}

			@Override
			public void onFailure(HttpException arg0, String errMsg) {
				
			}
		});
		
	}

	@Override
	public void showFragment(Fragment fragment) {
		
		
	}
	/**
	 * Uploads the slot 2 photo from picPath2 as idCardImg2 to HttpHelp.Img2 and sets two from the
	 * response status.
	 */
	private void requestIdCardBackImg() {
		RequestParams params = new RequestParams();//额外的参数列表
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("idCardImg2", new File(picPath2));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.Img2, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.i("result", result);
				Gson gh = GsonHelp.newInstance();
				CartData fromJson = gh.fromJson(result, new TypeToken<CartData>() {}.getType());
	
				String status = fromJson.getStatus();
				if("success".equals(status)){
					two=true;
					Utils.newInstance().showToast(context, "身份证反面图片提交成功");
				}else{
					Utils.newInstance().showToast(context, "提交失败");
					two=false;
				}
				
			}
		
			@Override
			public void onFailure(HttpException arg0, String errMsg) {
				
			}
		});
		
	}
	 /**
	  * Uploads the slot 3 photo from picPath3 as personalImg to HttpHelp.Imgbb and sets three from
	  * the response status.
	  */
	 private void requestPersonalImg() {
			RequestParams params = new RequestParams();//额外的参数列表
			params.addBodyParameter("userID", userData.getID());
			params.addBodyParameter("personalImg", new File(picPath3));
			params.addBodyParameter("time", MD5Utils.Time(Time));
			params.addBodyParameter("sign",
					MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
			httpHelp.doRequest(HttpHelp.Imgbb, params, true, new HttpHelp.HttpHelpCallBack() {
				
				@Override
				public void onSuccess(String result) {
					Log.i("result", result);
					Gson gh = GsonHelp.newInstance();
					CartData fromJson = gh.fromJson(result, new TypeToken<CartData>() {}.getType());
					
					String status = fromJson.getStatus();
					if("success".equals(status)){
						three=true;
						Utils.newInstance().showToast(context, "本人靓照提交成功");
					}else{
						three=false;
						Utils.newInstance().showToast(context, "提交失败");
					}
					
				}

				@Override
				public void onFailure(HttpException arg0, String errMsg) {
					
				}
			});
			
		}
	 /**
	  * Uploads the slot 4 photo from picPath4 as schoolImg to HttpHelp.Imgaa and sets four from
	  * the response status.
	  */
	 private void requestSchoolImg() {
			RequestParams params = new RequestParams();//额外的参数列表
			params.addBodyParameter("userID", userData.getID());
			params.addBodyParameter("schoolImg", new File(picPath4));
			params.addBodyParameter("time", MD5Utils.Time(Time));
			params.addBodyParameter("sign",
					MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
			httpHelp.doRequest(HttpHelp.Imgaa, params, true, new HttpHelp.HttpHelpCallBack() {
				
				@Override
				public void onSuccess(String result) {
					Log.i("result", result);
					Gson gh = GsonHelp.newInstance();
					CartData fromJson = gh.fromJson(result, new TypeToken<CartData>() {}.getType());
					
					String status = fromJson.getStatus();
					if("success".equals(status)){
						four=true;
						Utils.newInstance().showToast(context, "学生证照片提交成功");
					}else{
						four=false;
						Utils.newInstance().showToast(context, "提交失败");
					}
					
				}

				@Override
				public void onFailure(HttpException arg0, String errMsg) {
					
				}
			});
			
		}
}
