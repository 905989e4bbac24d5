/*
 * Shows one photo from a local file, the first path in the "bitmap" string list extra, and
 * finishes when the image is tapped.
 */
package com.lanritix.ywd.Activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.lanritix.work.R;

/**
 * 显示刚拍的照片：extra "bitmap" 是本地文件路径的列表 (调用者放一张)；点图片关闭
 */
public class ShowImgActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimg_layout);
        ImageView img = (ImageView) findViewById(R.id.showimg_img);
        // Only element 0 is read: a missing extra throws a NullPointerException, and an empty list
        // throws an IndexOutOfBoundsException. A file that can't be decoded leaves the view
        // without a bitmap.
        img.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringArrayListExtra("bitmap").get(0)));
        img.setOnClickListener(v -> finish());
    }
}
