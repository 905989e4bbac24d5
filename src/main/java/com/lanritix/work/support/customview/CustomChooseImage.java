/*
 * Handles getting a picture by camera or gallery and cropping it, with all output files under
 * files/pic. fPath and fPathCrop are state shared across calls: imageCamera gives fPath a fresh
 * name, and imageCrop gives fPathCrop one. A crop with fromCamera therefore uses the photo from
 * the latest imageCamera, and showImage or getfPathCrop sees only the latest crop. Files reach the
 * camera and crop apps as content URIs with read/write grants.
 */
package com.lanritix.work.support.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照或从相册选图片。showDialog 的两个选项：拍照 requestCode 1，相册 2；
 * 调用者在 onActivityResult 里用 imageCrop 裁剪 (requestCode 3)，再 showImage / getfPathCrop。
 * 图片文件放在 files/pic，经 FileProvider (包名.fileprovider，res/xml/file_paths.xml) 交给相机和裁剪程序。
 */
public class CustomChooseImage {
	private Context context;
	private Activity activity;
	private boolean square;// 裁剪成正方形 (头像)
	private File dir;
	private String fPath;// 拍照保存的路径
	private String fPathCrop;// 裁剪后保存的路径

	public CustomChooseImage(Context context, Activity activity) {
		this(context, activity, false);
	}

	public CustomChooseImage(Context context, Activity activity, boolean square) {
		this.context = context;
		this.activity = activity;
		this.square = square;
		dir = new File(context.getFilesDir(), "pic");
		// Creates the folder on first use; if it already exists, nothing changes.
		dir.mkdirs();
		// Both paths get names up front, so the getters return a usable path even before any
		// capture or crop.
		fPath = newFile("camera");
		fPathCrop = newFile("crop");
	}

	private String newFile(String name) {
		// The millisecond timestamp keeps names apart, e.g. crop<millis>.jpg, so a new capture or
		// crop does not overwrite an older file.
		return new File(dir, name + System.currentTimeMillis() + ".jpg").getPath();
	}

	private Uri uriOf(String path) {
		// getUriForFile throws IllegalArgumentException if the path lies outside the folders the
		// provider exposes, so files must stay under dir.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
	}

	public void showDialog() {
		new AlertDialog.Builder(context).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 is the camera item; any other index starts the gallery pick.
						if (which == 0) {
							imageCamera(activity, 1);
						} else {
							// The picked image comes back as a content URI in the result data. The
							// caller passes that URI to imageCrop with fromCamera false.
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							activity.startActivityForResult(intent, 2);
						}
					}
				}).show();
	}

	/** 打开相机，照片存到新的 fPath */
	public void imageCamera(Activity activity, int requestCode) {
		// A new file for every shot, so imageCrop with fromCamera picks up this photo and not an
		// earlier one.
		fPath = newFile("camera");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(fPath));
		// Without the write grant the camera app cannot store the photo through the provider URI.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 裁剪 uri 的图片 (fromCamera 时裁剪刚拍的 fPath)，结果存到 fPathCrop */
	public Intent imageCrop(Uri uri, Activity activity, boolean fromCamera) {
		// For camera results the given uri is replaced by the file just written at fPath.
		if (fromCamera) {
			uri = uriOf(fPath);
		}
		// A new target for every crop. If the crop is cancelled, the file never exists and
		// showImage decodes null.
		fPathCrop = newFile("crop");
		Uri out = uriOf(fPathCrop);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Square mode fixes a 1:1 ratio and a 300x300 output; otherwise the crop app decides both.
		if (square) {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
		}
		// Asks for the result written to the EXTRA_OUTPUT file instead of a bitmap inside the
		// result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		// With the output URI also in ClipData, the grant flags below apply to it as well as to
		// the data URI, so the crop app can write it.
		intent.setClipData(ClipData.newRawUri("output", out));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Only built here; the caller starts it with its own request code.
		return intent;
	}

	public void showImage(ImageView view, Intent data) {
		// When no crop file exists, decodeFile returns null and the view keeps its current image.
		Bitmap bitmap = BitmapFactory.decodeFile(fPathCrop);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	/** 按 inSampleSize 缩小读取图片 */
	public Bitmap getSmallBitmap(String path, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A value of 2 halves each side, which is a quarter of the pixels; values below 1 act as
		// 1.
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 把缩小后的图片存回 fPath */
	public void saveBitmap(Bitmap bitmap) {
		try {
			// Overwrites the camera file at fPath, so a later crop from the camera or getfPath
			// sees the JPEG re-encoded at quality 90.
			FileOutputStream out = new FileOutputStream(fPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getfPath() {
		return fPath;
	}

	public String getfPathCrop() {
		return fPathCrop;
	}
}
