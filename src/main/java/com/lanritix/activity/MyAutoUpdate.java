/*
 * Checks the server for a newer build and installs it. onCreate reads the installed version name
 * and calls requestData, whose callback stores the server's version name and download URL and then
 * calls setData. When that URL is set and the names differ, Dialog asks the user and downFile
 * saves the APK on a worker thread. The worker posts back to the UI thread through the handler,
 * either to down, which hands the file to the package installer, or to downFailed. Otherwise the
 * Pgyer update manager does the check.
 */
package com.lanritix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Banben;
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

/**
 * 自动更新
 */
public class MyAutoUpdate extends ParentFragmentActivity {
	private HttpHelp httpHelp;
	private TitleTextFragment titleTextFragment;
	/**
	 * Installed version name, compared by plain string equality against versions, the server's
	 * version name.
	 */
	private String banben;
	private String versions;
	private String appurl;
	/**
	 * Not assigned in this class; handed as is to MD5Utils.Time for the signed request.
	 */
	private String Time;
	/**
	 * Built in the dialog's positive button before downFile runs, because downFile shows it at
	 * once; down and downFailed cancel it.
	 */
	public ProgressDialog pBar;
	private AppBean appBean;
	/**
	 * Created during activity construction on the main thread, so runnables posted from the
	 * download thread run on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_update);
		context = this;
		httpHelp = new HttpHelp(context);
		initView();
		// The response callback calls setData, so the update decision waits for the server reply.
		requestData();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("版本", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		Utils utils = new Utils();
		banben = utils.getVersionName(context);
	}

	@Override
	public void setData() {
		Utils utils = new Utils();
		banben = utils.getVersionName(context);
		// The own dialog needs a non-empty URL and any difference in version name. For example,
		// installed "1.2" and server "1.3" shows it, while equal names fall through to the Pgyer
		// check.
		if (!TextUtils.isEmpty(appurl) && !banben.equals(versions)) {
			Dialog();
		} else {
			String appId = "YOUR_PGYER_APP_ID";
			PgyUpdateManager.register(this, appId, new UpdateManagerListener() {
				@Override
				public void onUpdateAvailable(final String result) {
					// Turns the SDK's result string into an AppBean that supplies the release note
					// and download URL used below.
					final AppBean appBean = getAppBeanFromString(result);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("更新的内容:" + appBean.getReleaseNote());
					builder.setTitle("检测到有新版本，立即更新");
					// The dialog cannot be cancelled and offers only an update button.
					builder.setCancelable(false);
					builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startDownloadTask(MyAutoUpdate.this, appBean.getDownloadURL());
						}
					});
					builder.create().show();
				}

				@Override
				public void onNoUpdateAvailable() {
					Utils.newInstance().showToast(context, "已经是最新版本");
					// Closes the screen when the SDK reports nothing newer.
					finish();
				}
			});
		}
	}

	/**
	 * Unlike the Pgyer branch, this prompt shows no release notes, and the user may cancel.
	 */
	private void Dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("更新的内容:");
		builder.setTitle("检测到有新版本，立即更新");
		builder.setCancelable(false);
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pBar = new ProgressDialog(MyAutoUpdate.this);
				pBar.setTitle("版本更新");
				pBar.setMessage("下载资源中");
				pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				downFile(appurl);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Runs the HTTP GET on a new thread, since network calls are not allowed on the main thread.
	 * It streams the body over any earlier copy of files/apk/lanritix.apk.
	 */
	private void downFile(final String url) {
		pBar.show();
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						// This path must match the one update() passes to FileProvider.
						File file = new File(getFilesDir(), "apk/lanritix.apk");
						// Creates the apk folder on first use; if it already exists, nothing
						// changes.
						file.getParentFile().mkdirs();
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;

						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Called only after the stream is closed, so the installer reads a complete
					// file.
					down();


				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}
			}
		}.start();
	}

	/**
	 * Posts to the UI thread, because dialogs and startActivity must run there.
	 */
	private void down() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				pBar.cancel();
				update();
			}
		});
	}

	private void downFailed() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				pBar.cancel();
				Utils.newInstance().showToast(context, "下载失败");
			}
		});
	}

	private void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// getUriForFile needs a provider whose authority is the package name plus ".fileprovider"
		// and that covers this files-dir path. Otherwise it throws IllegalArgumentException.
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getFilesDir(), "apk/lanritix.apk")), "application/vnd.android.package-archive");
		// Lets the installer read the private file through the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		// The sign is the MD5 of "time=<t>&key=<API_KEY>" for the same time value, which lets the
		// server check the request.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.banben, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				// A TypeToken of a plain class gives the same type as Banben.class.
				Banben fromJson = gson.fromJson(result, new TypeToken<Banben>() {
				}.getType());

				versions = fromJson.getVerName();
				appurl = fromJson.getAppurl();

				// Called only after versions and appurl are set, because setData's check reads
				// both.
				setData();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}
