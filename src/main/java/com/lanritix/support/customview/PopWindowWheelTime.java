/*
 * Two linked pickers choose a place from REGIONS, where each string holds a province followed by
 * its cities, separated by commas. The constructor fills the province picker from the first field
 * of each entry, and every province change rebuilds the city picker from the remaining fields. The
 * confirm button writes the two names joined into areaText and closes the window. backgroundView
 * shows with the window and is hidden in onDismiss.
 */
package com.lanritix.support.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritix.work.R;

import java.util.Arrays;

/**
 * 选择省、市，“确定”后把“省市”写入 areaText
 */
public class PopWindowWheelTime implements PopupWindow.OnDismissListener, View.OnClickListener {
	/**
	 * Each entry needs a comma and at least one city after the province, or the substring or the
	 * city picker setup below fails.
	 */
	private static final String[] REGIONS = { "北京市,东城区,西城区,朝阳区,海淀区", "天津市,和平区,河西区,南开区",
			"上海市,黄浦区,徐汇区,浦东新区", "重庆市,渝中区,江北区,沙坪坝区", "河北省,石家庄市,唐山市,保定市", "山西省,太原市,大同市",
			"内蒙古自治区,呼和浩特市,包头市", "辽宁省,沈阳市,大连市", "吉林省,长春市,吉林市", "黑龙江省,哈尔滨市,齐齐哈尔市",
			"江苏省,南京市,苏州市,无锡市", "浙江省,杭州市,宁波市,温州市", "安徽省,合肥市,芜湖市", "福建省,福州市,厦门市,泉州市",
			"江西省,南昌市,九江市", "山东省,济南市,青岛市,烟台市", "河南省,郑州市,洛阳市", "湖北省,武汉市,宜昌市",
			"湖南省,长沙市,株洲市", "广东省,广州市,深圳市,东莞市", "广西壮族自治区,南宁市,桂林市", "海南省,海口市,三亚市",
			"四川省,成都市,绵阳市", "贵州省,贵阳市,遵义市", "云南省,昆明市,曲靖市", "西藏自治区,拉萨市", "陕西省,西安市,宝鸡市",
			"甘肃省,兰州市,天水市", "青海省,西宁市", "宁夏回族自治区,银川市", "新疆维吾尔自治区,乌鲁木齐市", "台湾省,台北市",
			"香港特别行政区,香港岛", "澳门特别行政区,澳门半岛" };
	private TextView areaText;
	private View backgroundView;
	private PopupWindow popupWindow;
	private NumberPicker provincePicker, cityPicker;
	private String[] provinces = new String[REGIONS.length], cities;

	public PopWindowWheelTime(TextView areaText, View backgroundView, Context context, Activity activity) {
		this.areaText = areaText;
		this.backgroundView = backgroundView;
		View view = activity.getLayoutInflater().inflate(R.layout.pop_region_layout, null);
		provincePicker = (NumberPicker) view.findViewById(R.id.pop_region_province);
		cityPicker = (NumberPicker) view.findViewById(R.id.pop_region_city);
		view.findViewById(R.id.pop_region_ok).setOnClickListener(this);
		for (int i = 0; i < REGIONS.length; i++) {
			// Takes the text up to the first comma, for example 北京市 from the first entry.
			provinces[i] = REGIONS[i].substring(0, REGIONS[i].indexOf(','));
		}
		provincePicker.setMinValue(0);
		provincePicker.setMaxValue(provinces.length - 1);
		provincePicker.setDisplayedValues(provinces);
		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setCities(newVal);
			}
		});
		// Fills the city picker for the first province, so it is populated before any change event
		// arrives.
		setCities(0);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(this);
	}

	private void setCities(int province) {
		String[] parts = REGIONS[province].split(",");
		cities = Arrays.copyOfRange(parts, 1, parts.length);
		// Clearing the old labels first stops the picker from indexing the previous, possibly
		// shorter array while the range changes. For example, moving from 上海市's three cities to
		// 北京市's four would otherwise index past the old array.
		cityPicker.setDisplayedValues(null);
		cityPicker.setMinValue(0);
		cityPicker.setMaxValue(cities.length - 1);
		cityPicker.setDisplayedValues(cities);
	}

	/** 在屏幕底部显示，背景变暗 */
	public void showAsDropDown(View parent) {
		// The window is shown at the bottom of the screen, and parent only supplies the window
		// token.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		backgroundView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDismiss() {
		backgroundView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Both pickers are read by index. For example, province index 0 and city index 2 give
		// 北京市朝阳区.
		areaText.setText(provinces[provincePicker.getValue()] + cities[cityPicker.getValue()]);
		popupWindow.dismiss();
	}
}
