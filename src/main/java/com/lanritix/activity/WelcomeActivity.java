/*
 * Serves as the launch screen: it starts push and analytics, loads the saved user, then asks the
 * server for the latest version before deciding where to go. requestData fills versions, appurl
 * and content and calls setData, which compares them with the installed version name. It then
 * either offers the server APK (Dialog, then downFile, then down or downFailed, then update) or
 * falls back to the Pgyer update check. When no update applies or a step fails, initView plays the
 * logo animation and, after the delay, opens GuideActivity or HomeActivity and finishes. Several
 * fields are shared state, each written by one step and read by a later one.
 */
package com.lanritix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Banben;
import com.lanritix.model.base.DeviceInfoVo;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WelcomeActivity extends ParentFragmentActivity{
	private LinearLayout logoBgPic ;
	private AnimationSet animationSet;
	private Handler handler = new Handler();
	private Context context;
	private HttpHelp httpHelp;
	private TagAliasCallback callback;
	private Intent intent;
	private UserData userData;
	/**
	 * type and BanbenNum take the phone model and SDK from DeviceInfoVo, status is sent as qudaoID
	 * ("1" on first launch, "2" when a Pgyer update is accepted), and banben holds the installed
	 * version name once setData has run.
	 */
	private String type,BanbenNum,Time,status,phone,pwd,banben;
	/**
	 * Filled from the server's Banben reply in requestData; setData reads versions and appurl, and
	 * Dialog shows content and downloads appurl.
	 */
	private String versions,appurl,content;
	public ProgressDialog pBar;
	private AppBean appBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
	    context =this;
	    httpHelp=new HttpHelp(context);
		JPushInterface.setDebugMode(true); 
		JPushInterface.init(this);
	    StatConfig.setDebugEnable(true);
	    StatService.trackCustomEvent(this, "onCreate", "");
	    userData=UserData.newInstance();
	    // Replaces the instance from the line above with the stored user, whose ID becomes the
	    // push alias on the next line.
	    userData=UserData.saveGetUserData(context);
		JPushInterface.setAlias(context,userData.getID(),callback);	
		// Nothing else moves the screen forward: every later step starts from this request's
		// success or failure callback.
		requestData();
	}

	@Override
	public void initView(){
		logoBgPic = (LinearLayout) findViewById(R.id.logo);
		animationSet = (AnimationSet) AnimationUtils.loadAnimation(this,R.anim.alpha);
		logoBgPic.startAnimation(animationSet);
		/** 启动延时1.5秒 */
		new Handler().postDelayed(new Runnable() {
			@Override
				public void run() {
				// A guide state of 0, which is also the default when nothing was saved, counts as
				// first launch: the device is reported and the guide opens instead of the home
				// screen.
				if(getSaveGuideState() == 0){
					DeviceInfoVo xinxi=new DeviceInfoVo();
					type=xinxi.getPhoneModel();
					BanbenNum=xinxi.getSysSdk();
					status="1";
					// banben is set only in setData, so on the request-failure path it is still
					// null and is sent as the text "null".
					sendDeviceInfo(); 
					intent=new Intent(context, GuideActivity.class);
				}else{
					if(!TextUtils.isEmpty(userData.getPassword())&&!TextUtils.isEmpty(userData.getUsername())&&!TextUtils.isEmpty(userData.getID())){
						intent=new Intent(context, HomeActivity.class);
						
					}else{
						intent=new Intent(context, HomeActivity.class);
					}
				}
				startActivity(intent);
				// Finishing removes the splash from the back stack, so Back from the next screen
				// does not come back here.
				finish();
			}
		}, 1500);
	}
	/**
	 * Posts device details without waiting: both callbacks are empty, so success and failure are
	 * both ignored.
	 */
	private void sendDeviceInfo() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("os",BanbenNum);
		params.addBodyParameter("phonebrand",type);
		params.addBodyParameter("version","Android  "+banben);
		params.addBodyParameter("qudaoID",status);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The signature is the MD5 of "time=<t>&key=<API_KEY>", the same scheme requestData uses.
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.userphone, params, false, new HttpHelp.HttpHelpCallBack() {
			public void onSuccess(String result) {}
			@Override
			public void onFailure(HttpException arg0, String errMsg) {}
		});
	}
	@Override
	public void setData(){
		Utils utils=new Utils();
		banben=utils.getVersionName(context);
			// The server update wins when it gives a non-empty URL and its version name is not
			// exactly equal to the installed one. This is a string test, not an ordering:
			// installed "1.0.3" against server "1.0.4" shows the dialog, and so does an older
			// server name. A null server name also counts as different.
			if(!TextUtils.isEmpty(appurl) && !banben.equals(versions)){ 
				Dialog();
			}else{
				String appId = "YOUR_PGYER_APP_ID";//填写蒲公英上应用的appkry
				// Fallback check. An available update shows a dialog that cannot be cancelled and
				// whose only button downloads; no update shows a toast and continues to initView.
				PgyUpdateManager.register(this,appId,
						new UpdateManagerListener() {
							@Override
							public void onUpdateAvailable(String result) {
								final AppBean appbean = getAppBeanFromString(result);
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage ("更新的内容:"+appbean.getReleaseNote());
								builder.setTitle("检测到有新版本，立即更新");
								builder.setCancelable(false); 
								builder.setPositiveButton("更新",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												// Reports the device with channel "2" before the
												// download starts.
												status="2";
												sendDeviceInfo(); 
												startDownloadTask(WelcomeActivity.this,appbean.getDownloadURL());    //申请下载

											}
										});
								builder.create().show();
							}
						    @Override
						    public void onNoUpdateAvailable() {
						    	Utils.newInstance().showToast(context, "已经是最新版本");
						    	initView();
						    }
						});
			}
	}
	/**
	 * The dialog cannot be cancelled and has only the update button, so the user cannot skip the
	 * server update from here.
	 */
	private void Dialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage ("更新的内容:"+content);
		builder.setTitle("检测到有新版本，立即更新");
		builder.setCancelable(false); 
		builder.setPositiveButton("更新",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// pBar is created here, shown by downFile and cancelled by down or
						// downFailed on the main thread.
						pBar = new ProgressDialog(WelcomeActivity.this);
						pBar.setTitle("版本更新");
						pBar.setMessage("下载资源中");
						pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						downFile(appurl);
					}
				});
		builder.create().show();
	}
	/**
	 * @descriptrion：获取保存的引导页状态
	 * @return int 返回保存的状态，默认0
	 */
	private int getSaveGuideState() {
		// Returns the stored int, or 0 if none is saved; any nonzero value sends the user past the
		// guide.
		return Utils.newInstance().getSaveData(context, "saveGuideStateFile").getInt("saveGuideStateData", 0);
	}
	@Override
	public void onClick(View v) {}

	@Override
	public void showFragment(Fragment fragment) {}
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	protected void onPause(){
		super.onPause();
		JPushInterface.onPause(this);
	}
	protected void onDestroy(){
		super.onDestroy();
		JPushInterface.onKillProcess(this); 
	}
    /**
     * Runs the GET on a new thread so the network call stays off the main thread. It streams the
     * body into files/apk/lanritix.apk, replacing any earlier copy, then hands back to the main
     * thread through down. Either caught exception goes to downFailed instead.
     */
    private void downFile(final String url) {      
        pBar.show();      
        new Thread () {      
            public void run () {      
                HttpClient client = new DefaultHttpClient();      
                HttpGet get = new HttpGet (url);      
                HttpResponse response;      
                try {      
                    response = client.execute (get);      
                    HttpEntity entity = response.getEntity();      
                    long length = entity.getContentLength ();      
                    InputStream is = entity.getContent();      
                    FileOutputStream fileOutputStream = null;     
                    if (is != null) {      
                        File file = new File (getFilesDir (), "apk/lanritix.apk");     
                        // Creates the apk directory under the app's files directory; opening the
                        // output stream fails if that parent does not exist.
                        file.getParentFile().mkdirs();
                        fileOutputStream = new FileOutputStream(file);      
                        byte[] buf = new byte [1024];      
                        int ch = - 1;      
                        int count = 0;      
                        // read returns -1 at end of stream, and only ch bytes are written because
                        // the last chunk can be partial. For example, 2500 bytes arrive as 1024,
                        // 1024 and 452.
                        while ((ch = is.read (buf)) != - 1) {                
                            fileOutputStream.write(buf, 0, ch);      
                            count += ch;      
                        }      
                    }      
                    fileOutputStream.flush();      
                    if(fileOutputStream !=null){      
                        fileOutputStream.close();      
                    }      
                    down();
                    
                } catch (ClientProtocolException e) {      
                    e.printStackTrace();      
                    downFailed();
                } catch (IOException e) {      
                    e.printStackTrace();      
                    downFailed();
                }      
            }      
        }.start ();      

    }      
    private void down() {      
         // handler was created with the activity on the main thread, so the dialog and the install
         // intent are handled there and not on the download thread.
         handler.post(new Runnable() {      
             public void run() {      
                 pBar.cancel ();     
                 update();      
             }      
         });      
    }      
    private void downFailed() {
         handler.post(new Runnable() {
             public void run() {
                 pBar.cancel ();
                 Utils.newInstance().showToast(context, "下载失败");
                 // After a failed download the normal splash routing continues.
                 initView();
             }
         });
    }
    private void update () {      
        Intent intent = new Intent(Intent.ACTION_VIEW);      
        // The file is shared through a FileProvider content URI whose authority is the package
        // name plus ".fileprovider", and the path matches the one downFile wrote. The read grant
        // on the next line lets the installer open the app-private file.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getFilesDir(), "apk/lanritix.apk")),      
                "application/vnd.android.package-archive");      
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }      

	@Override
	public void requestData() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.banben, params, false, new HttpHelp.HttpHelpCallBack() {
			public void onSuccess(String result) {
				Gson gson=GsonHelp.newInstance();
				// Parses the reply into Banben, whose version name, URL and release text are
				// copied into fields for setData.
				Banben fromJson = gson.fromJson(result, new TypeToken<Banben>() {}.getType());
				versions=fromJson.getVerName();
				appurl=fromJson.getAppurl();
				content=fromJson.getContent();
				setData();
			}
			@Override
			public void onFailure(HttpException arg0, String errMsg) {
				// With no version information, the update check is skipped and the usual routing
				// runs.
				initView();
			}
		});
	}
}
