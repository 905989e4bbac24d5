/*
 * Shopping cart host: a title bar whose right action reads "编辑" and a content area that holds one
 * of two fragments. The address id from the launching intent is turned into a string and passed to
 * each new ShopCarFinishFragment. The title's right action swaps in a fresh fragment through
 * replaceFragment. showFragment instead hides both existing instances and shows a given one.
 */
package com.lanritix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.fragment.view.ShopCarEditFragment;
import com.lanritix.fragment.view.ShopCarFinishFragment;
import com.lanritix.http.HttpHelp;
import com.lanritix.work.R;

import java.io.Serializable;

public class ShopCarMainActivity extends ParentFragmentActivity implements
		TitleTextFragment.RightOnClikListener {
	private TitleTextFragment titleTextFragment;
	private String cargoddressid;
	private HttpHelp httpHelp;
	private Context context;
	private ShopCarEditFragment shopCarEditFragment;
	private ShopCarFinishFragment shopCarFinishFragment;
	private Serializable addressId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopcar_main_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		// The extra key is "argoddressid". When the extra is absent, addressId is null, and the
		// fragment later receives the string "null".
		addressId = getIntent().getSerializableExtra("argoddressid");
		Log.i("tostring", "" + addressId);
		initView();
		setData();
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("购物车", "编辑", "");
		addFragment(titleTextFragment, R.id.title_fragment_content);
		titleTextFragment.setRightOnClikListener(this);
		// 完成界面
		shopCarFinishFragment = new ShopCarFinishFragment()
				.newInstance("" + addressId);
		// The finish fragment is the one shown when the screen opens.
		replaceFragment(shopCarFinishFragment, R.id.shopCar_fragment_content);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {

	}

	@Override
	public void showFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Either fragment may not exist yet; shopCarEditFragment stays null until the right action
		// fires with a label other than "编辑".
		if (shopCarFinishFragment != null)
			ft.hide(shopCarFinishFragment);
		if (shopCarEditFragment != null)
			ft.hide(shopCarEditFragment);
		ft.show(fragment);
		// commitAllowingStateLoss lets the change go through even after the activity has saved its
		// state, at the cost that the change may be lost if that state is restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void rightOnClik(String label) {

		// "编辑" shows the finish fragment and any other label shows the edit fragment. Each call
		// builds a new instance, so nothing from the previous fragment carries over.
		if (label.equals("编辑")) {
			shopCarFinishFragment = new ShopCarFinishFragment()
					.newInstance("" + addressId);
			replaceFragment(shopCarFinishFragment,
					R.id.shopCar_fragment_content);
		} else {
			shopCarEditFragment = new ShopCarEditFragment();
			replaceFragment(shopCarEditFragment, R.id.shopCar_fragment_content);
		}

	}
}
