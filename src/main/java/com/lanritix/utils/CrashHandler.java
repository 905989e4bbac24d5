/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it writes the
 * stack trace to a timestamped log file on external storage, then shows a dialog in which every
 * button or dismissal exits the app. getInstance gives the single shared instance, and init must
 * run before any crash because it sets the application and context that device lookup, the dialog
 * and exiting all use.
 */
package com.lanritix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanritix.app.MyApplication;
import com.lanritix.model.base.DeviceInfoVo;
import com.lanritix.work.utils.DateUtil;
import com.lanritix.work.support.customview.CustomDialog;
import com.lanritix.work.support.customview.CustomDialog.DialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Date;

/** 
 * : 异常捕获工具
*/
public class CrashHandler implements UncaughtExceptionHandler{  
    private MyApplication app;  
    private Context context;
    /**
     * The handler installed before init; it is reached only when handleException returns false.
     */
    private UncaughtExceptionHandler sysDefaultHandler;  
    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static CrashHandler uniqueInstance = null;
    
    CustomDialog customDialog;
	      
    /**
     * Private so that instances come only from getInstance.
     */
    private CrashHandler() {  
            
    }  
      
    public static CrashHandler getInstance() {  
        if(uniqueInstance==null){
        	uniqueInstance = new CrashHandler();
        }
        return uniqueInstance;  
    }  
      
    /**
     * The application context is cast to MyApplication, so the context's application must be a
     * MyApplication or the cast throws ClassCastException.
     */
    public void init(Context context) {  
        this.app = (MyApplication) context.getApplicationContext();  
        this.context = context;
        // Read before replacing it so the earlier handler can still be delegated to.
        sysDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();  
        Thread.setDefaultUncaughtExceptionHandler(this);  
    }  
      
    /** 
     * 未捕获异常时保存错误信息，并提示用户应用即将关闭
     */  
    public void uncaughtException(Thread thread, Throwable ex) {  
        // handleException returns false only for a null throwable, so the earlier handler runs
        // only in that case; the dialog below is started either way.
        if (!handleException(ex) && sysDefaultHandler != null) {  
            /* 如果用户不处理,那么系统错误处理 */  
        	sysDefaultHandler.uncaughtException(thread, ex);  
        }       
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				// A new thread has no Looper; prepare gives it one so the dialog created on it can
				// post and receive messages.
				Looper.prepare();
				
				// All three listener callbacks call exitClient, so any user response ends the app.
				customDialog = new CustomDialog(context, "应用遭遇不可修复异常，即将关闭，请重新打开", "", "", false, new DialogListener(){

					@Override
					public void cancelClick() {
						app.exitClient(app.getApplicationContext());
					}

					@Override
					public void okClick() {
						app.exitClient(app.getApplicationContext());
					}
					@Override
					public void dissmiss() {
						app.exitClient(app.getApplicationContext());
					}
				});
				
				// Runs this thread's message loop and blocks until the app exits, which keeps the
				// dialog responsive.
				Looper.loop();
			}
		}).start();  
    }  
      
    /** 
     * 自定义错误处理,收集错误信息  
     */  
    private boolean handleException(Throwable ex) {  
        if (ex == null) {  
            return false;  
        }
        //收集错误信息
        String errorMsg = collectExceptionInfoWithPrintWriter(ex);
        //收集设备信息
        DeviceInfoVo infoVo = collectDeviceInfo();
        infoVo.setErrorMsg(errorMsg);
        
        if(infoVo!=null && errorMsg!=null) {
        	// Only the error message reaches the file; the device fields are collected but not
        	// written.
        	saveCrashInfo2File(infoVo);
        }
        return true;  
    }
    
    /**
     * Builds a compact trace: the exception message, then one class:file:line:method entry per
     * frame, e.g. Foo:Foo.java:12:bar, with no newline between the message and the first frame.
     */
    private String collectExceptionInfo(Throwable ex){
		
		StackTraceElement[] st = ex.getStackTrace();
		
		int len = st.length;
		StringBuffer sb  = new StringBuffer();
		
		sb.append("Exception:").append(ex.getMessage());
		
		for(int i=0; i<len; i++) {
			sb.append(st[i].getClassName())
			  .append(":")
			  .append(st[i].getFileName())
			  .append(":")
			  .append(st[i].getLineNumber())
			  .append(":")
			  .append(st[i].getMethodName())
			  .append("\n");
		}
		
		return sb.toString();
	}
    
    /**
     * Renders the full printStackTrace output, including any causes, into a string; a null
     * throwable gives null.
     */
    private String collectExceptionInfoWithPrintWriter(Throwable t){
		
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		
		if(t==null){
			printWriter.close();
			return null;
		}
		
		try{
			t.printStackTrace(printWriter);
			return result.toString();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			// The finally block runs after the string has been taken inside the try, so the
			// returned text is already complete.
			printWriter.close();
		}
		return printWriter.toString();
	}
  
    /** 
     * 收集设备参数信息  
     */  
    public DeviceInfoVo collectDeviceInfo() {  
    	// Stays null if the package lookup throws NameNotFoundException, because it is assigned
    	// only after that lookup succeeds.
    	DeviceInfoVo infoVo = null;
        try {  
            PackageManager pm = app.getPackageManager();  
            PackageInfo pi = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);  
            if (pi != null) {  
                String versionName = pi.versionName == null ? "null" : pi.versionName;  
                String versionCode = pi.versionCode + "";  
            }  
            
            // Every field below comes from TelephonyManager; on Android, reading the device ID and
            // line number needs the phone-state permission.
            TelephonyManager tm=(TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            
            infoVo = new DeviceInfoVo();
            
            infoVo.setImei(tm.getDeviceId());
            infoVo.setLine1Number(tm.getLine1Number());
            infoVo.setNetworkType(tm.getNetworkType());
            infoVo.setPhoneType(tm.getPhoneType());
        } catch (NameNotFoundException e) {  
        }
        return infoVo;  
    }
    
    /** 
     * 保存错误信息到文件中  
     *   
     * @param infoVo
     * @return  返回文件名称,出错时返回null
     */  
    public String saveCrashInfo2File(DeviceInfoVo infoVo) {  
        try {  
            // The yyyyMMddHHmmss pattern yields 14 digits, so names look like error_ plus 14
            // digits plus .log; two crashes in the same second share a name and the later write
            // replaces the file.
            String time = DateUtil.getInstance().getFormat(new Date(), "yyyyMMddHHmmss");  
            String fileName = "error_"+time + ".log";  
            // When storage is not mounted nothing is written, yet the file name is still returned.
            if (Environment.getExternalStorageState().equals(  
                    Environment.MEDIA_MOUNTED)) {  
            	
            	// mkdirs also creates any missing parent folders.
            	File dir = new File(MyApplication.INFO_PATH);
    			if(!dir.exists()){
    				dir.mkdirs();
    			}
            	
                // The name is joined to INFO_PATH with no separator added, so the file lands
                // inside that directory only if the path ends with one.
                FileOutputStream fos = new FileOutputStream( MyApplication.INFO_PATH + fileName);  
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                fos.write(infoVo.getErrorMsg().getBytes());  
                fos.close();  
            }  
            return fileName;  
        } catch (Exception e) {  
            // Any failure, including a null error message, is logged here and leads to a null
            // return.
            Log.e("errorLog", "an error occured while writing file...", e);  
        }  
        return null;  
    }  
}
