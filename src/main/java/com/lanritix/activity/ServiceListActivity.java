/*
 * Service selection screen with three tiles. fenqi opens Join, zhanghu opens PayToActivity with a
 * url fetched from the server, and chaxun only shows a notice that the service is not yet
 * available. On creation it loads the stored user and adds a help action to the title bar. It then
 * posts to HttpHelp.huifuurl and keeps the returned url in a field for the zhanghu tap. A user
 * whose status is not the string "4" gets a non-cancelable dialog, both on entry and on tapping
 * zhanghu, offering to go to CertifyedCommitActivity or to leave the screen.
 */
package com.lanritix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Count;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.PayToActivity;
import com.lanritix.work.R;

public class ServiceListActivity extends ParentFragmentActivity {
	private HttpHelp httpHelp;
	private LinearLayout fenqi, zhanghu, chaxun;
	private UserData userData;
	private TitleTextFragment titleTextFragment;
	private String Time;
	/**
	 * Holds this activity, so the anonymous listeners can build intents and dialogs without
	 * reaching for the outer this.
	 */
	private Context context;
	/**
	 * Stays null until the huifuurl reply arrives, and is reset to null if that reply parses to
	 * null.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_list_gridview_adapter);
		context = this;
		httpHelp = new HttpHelp(context);
		// The user must be loaded before initView, because initView reads its status right away.
		userData = UserData.saveGetUserData(context);
		initView();
		requestData();
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance(
				"选择服务项目", "帮助", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		titleTextFragment.setRightOnClikListener(new TitleTextFragment.RightOnClikListener() {

			@Override
			public void rightOnClik(String label) {
				// The help action opens EventActivity with a fixed page address in the "url"
				// extra.
				Intent intent = new Intent(context, EventActivity.class);
				intent.putExtra("url", "http://service.example/help/xianjinfenqi");
				startActivity(intent);
			}
		});
		fenqi = (LinearLayout) findViewById(R.id.fenqi);
		zhanghu = (LinearLayout) findViewById(R.id.zhanghu);
		chaxun = (LinearLayout) findViewById(R.id.chaxun);
		fenqi.setOnClickListener(this);
		zhanghu.setOnClickListener(this);
		chaxun.setOnClickListener(this);
		// Calling equals on the literal means a null status does not throw; it simply counts as
		// not "4", so the dialog appears.
		if (!"4".equals(userData.getStatus())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("未认证会员暂时无法申请现金分期");
			builder.setTitle("温馨提示");
			// The dialog is not cancelable, so back or an outside tap cannot dismiss it and one of
			// the two buttons must be chosen.
			builder.setCancelable(false);
			builder.setNegativeButton("前往认证",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Going to certification does not finish this screen, so it is still
							// on the back stack behind the certification screen.
							Intent intent = new Intent(context,
									CertifyedCommitActivity.class);
							startActivity(intent);
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							// Cancel closes both the dialog and this screen.
							finish();
						}
					});
			builder.create().show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fenqi:
			// This tile opens Join without any status check.
			Intent intent = new Intent(context, Join.class);
			startActivity(intent);
			break;
		case R.id.zhanghu:
			if (!"4".equals(userData.getStatus())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("未认证会员暂时无法申请现金分期");
				builder.setTitle("温馨提示");
				builder.setCancelable(false);
				builder.setNegativeButton("前往认证",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(context,
										CertifyedCommitActivity.class);
								startActivity(intent);
							}
						});
				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								finish();
							}
						});
				builder.create().show();
			} else {
				// If tapped before the reply arrives, url is still null and that null is what
				// PayToActivity receives.
				Intent intent2 = new Intent(context,PayToActivity.class);
				intent2.putExtra("url", url);
				startActivity(intent2);
			}
			break;
		case R.id.chaxun:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("此项服务服务暂未开通");
			builder.setTitle("温馨提示");
			builder.setCancelable(false);
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
						}
			});
			builder.create().show();
			break;
		default:
			break;
		}
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		// The user id is sent as a body parameter, but the sign covers only time and the API key.
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.huifuurl, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						// When the body cannot be mapped, Gson may return null here, and the else
						// branch then resets url.
						Count fromJson = gson.fromJson(result,
								new TypeToken<Count>() {
								}.getType());
						System.err.println(result);
						if (fromJson != null) {
							url = fromJson.getUrl();
							System.err.println(url);
						}else {
							url = null;
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {

					}
				});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}
