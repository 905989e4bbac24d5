/*
 * Plays one of two rotation animations from resources on an ImageView and leaves the view at the
 * end position.
 */
package com.lanritix.utils;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanritix.work.R;

/** 
 * : 基础Widget的动画集合
*/
public class CustomAnimation {
	
	private Activity activity;
	
	/**
	 * These are instance fields, yet still compile-time constants, so they can serve as case
	 * labels below.
	 */
	public final int DIRECTION_DOWNTOUP=0;
	public final int DIRECTION_UPTODOWN=1;
	
	public CustomAnimation(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * A null view is ignored, and only the two direction constants pick an animation.
	 */
	public void setImageDirection(ImageView iv, int type) {
		if(iv!=null) {
			Animation anim = null;
			switch (type) {
				case DIRECTION_DOWNTOUP:
					anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_up);
					break;
				case DIRECTION_UPTODOWN:
					anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_down);
					break;
				default:
					break;
			}
			anim.setFillAfter(true);//动画之后不返回原位置
			iv.startAnimation(anim);
		}
	}
}
