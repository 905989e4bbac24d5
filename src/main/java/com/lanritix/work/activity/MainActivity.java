/*
 * Hosts the app's four bottom tabs (home, categories, cart and my center), swapping a fresh
 * fragment into one container for each. textViews and textId are parallel arrays in that tab
 * order, and onClick, setData and transferMsg keep exactly one tab selected to match the fragment
 * shown. An int "type" extra of 2 or 3 opens on the cart or my-center tab. Results for request
 * codes 1001 and 1002 are forwarded to those fragments, and pressing back twice within two seconds
 * exits the app.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritix.work.R;
import com.lanritix.work.base.CacheData;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.listener.IBtnCallListener;
import com.lanritix.work.fragment.main.ClassifyFragment;
import com.lanritix.work.fragment.main.HomeFragment;
import com.lanritix.work.fragment.main.MyCenterFragment;
import com.lanritix.work.fragment.main.ShopCarFragment;

import java.util.ArrayList;

public class MainActivity extends ParentFragmentActivity implements
        IBtnCallListener {
    private TextView home, frnlei, buycar, my;
    /**
     * View ids in the same order as textViews, so index i pairs an id with its tab.
     */
    private int[] textId;
    private HomeFragment homeFragment;
    private ClassifyFragment classifyFragment;
    private MyCenterFragment myFragment;
    private ShopCarFragment shopcarFragment;
    private TextView[] textViews;
    private int type;
    private ViewPager pager;
    private ArrayList<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        initView();
        // A type of 0, the default, keeps the home tab that initView sets up; setData acts only on
        // 2 and 3.
        if (type != 0) {
            setData();
        }

    }

    @Override
    public void initView() {
        home = (TextView) findViewById(R.id.main_home);
        frnlei = (TextView) findViewById(R.id.main_fenlei);
        buycar = (TextView) findViewById(R.id.main_buycar);
        my = (TextView) findViewById(R.id.main_my);
        textId = new int[]{R.id.main_home, R.id.main_fenlei,
                R.id.main_buycar, R.id.main_my};
        textViews = new TextView[]{home, frnlei, buycar, my};
        home.setOnClickListener(this);
        frnlei.setOnClickListener(this);
        buycar.setOnClickListener(this);
        my.setOnClickListener(this);
        homeFragment = new HomeFragment();
        // Home is the fragment shown first, and its tab is marked selected to match.
        addReplaceFragment(homeFragment, R.id.main_fragment_content);
        textViews[0].setSelected(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home:
                // Each tap creates a new fragment instance, even for the tab already shown, and
                // the field then refers to the newest one.
                homeFragment = new HomeFragment();
                addReplaceFragment(homeFragment, R.id.main_fragment_content);
                break;
            case R.id.main_fenlei:
                classifyFragment = new ClassifyFragment();
                addReplaceFragment(classifyFragment, R.id.main_fragment_content);
                break;
            case R.id.main_buycar:
                shopcarFragment = new ShopCarFragment();
                addReplaceFragment(shopcarFragment, R.id.main_fragment_content);
                break;
            case R.id.main_my:
                myFragment = new MyCenterFragment();
                addReplaceFragment(myFragment, R.id.main_fragment_content);
                break;

            default:
                break;
        }
        // Marks the tapped tab selected and clears the rest. For example, a tap on main_buycar
        // matches textId[2], so only the cart tab stays selected; only these four views use this
        // listener, so one always matches.
        for (int i = 0; i < textViews.length; i++) {
            if (v.getId() == textId[i]) {
                textViews[i].setSelected(true);
            } else {
                textViews[i].setSelected(false);
            }
        }
    }


    @Override
    public void setData() {
        // Indexes follow textViews: 2 selects the cart tab and 3 the my-center tab; any other
        // value changes nothing.
        switch (type) {
            case 2:
                textViews[0].setSelected(false);
                textViews[1].setSelected(false);
                textViews[2].setSelected(true);
                textViews[3].setSelected(false);
                shopcarFragment = new ShopCarFragment();
                addReplaceFragment(shopcarFragment, R.id.main_fragment_content);
                break;
            case 3:
                textViews[0].setSelected(false);
                textViews[1].setSelected(false);
                textViews[2].setSelected(false);
                textViews[3].setSelected(true);
                myFragment = new MyCenterFragment();
                addReplaceFragment(myFragment, R.id.main_fragment_content);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData(boolean isShow) {

    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code to the fragment field last assigned, 1001 to my
        // center and 1002 to the cart, before the superclass call. The matching field must already
        // hold an instance, which is set when that tab is shown.
        switch (requestCode) {
            case 1001:
                myFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 1002:
                shopcarFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 用户按下了返回键
            // Example: presses at 5000 and 6200 ms exit, because 1200 is within the 2000 ms
            // window; presses at 5000 and 7500 ms give 2500 and only show the toast twice.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), resources.getString(R.string.toast_show_exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                CacheData cache = new CacheData();
                cache.exitClient(context);
                System.exit(0);//退出程序
            }
        }
        // Keys other than back fall through to the superclass handler.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Code 1 switches to the categories tab, selecting index 1 and showing a new ClassifyFragment;
     * other codes are ignored.
     */
    @Override
    public void transferMsg(int code) {
        switch (code) {
            case 1:
                textViews[0].setSelected(false);
                textViews[1].setSelected(true);
                textViews[2].setSelected(false);
                textViews[3].setSelected(false);
                classifyFragment = new ClassifyFragment();
                addReplaceFragment(classifyFragment, R.id.main_fragment_content);
                break;

            default:
                break;
        }
    }
}
