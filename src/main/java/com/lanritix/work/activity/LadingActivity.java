/*
 * Shows the login and registration pages in a two-page ViewPager, with two radio buttons acting as
 * tabs. Tapping a button moves the pager, and the page-change listener restyles both buttons, so
 * the styling follows the pager however the page changed. An int "type" extra of 1 opens on the
 * registration page. The close icon finishes the screen, and pressing back twice within two
 * seconds exits the whole app.
 */
package com.lanritix.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lanritix.work.R;
import com.lanritix.work.base.CacheData;
import com.lanritix.work.fragment.Lading.LoginFragment;
import com.lanritix.work.fragment.Lading.RegisteFragment;
import com.lanritix.work.fragment.common.ParentFragmentActivity;

import java.util.ArrayList;

public class LadingActivity extends ParentFragmentActivity {
    private RadioGroup grounp;
    private RadioButton loginTxt, registerTxt;
    private ImageView edit;
    private ViewPager pager;
    private ArrayList<Fragment> list;
    private LoginFragment loginFragment;
    private RegisteFragment registeFragment;
    /**
     * Read from the "type" extra with a default of 0; only 1 changes the start page.
     */
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lading);
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // initView must run before setData, because setData moves the pager that initView builds
        // and listens to.
        initView();
        setData();
    }

    @Override
    public void initView() {
        edit = (ImageView) findViewById(R.id.lading_edit);
        loginTxt = (RadioButton) findViewById(R.id.lading_login);
        registerTxt = (RadioButton) findViewById(R.id.lading_register);
        grounp = (RadioGroup) findViewById(R.id.lading_group);
        pager = (ViewPager) findViewById(R.id.lading_viewpager);
        edit.setOnClickListener(this);
        loginTxt.setOnClickListener(this);
        registerTxt.setOnClickListener(this);
        grounp.setOnClickListener(this);
        list = new ArrayList<>();
        loginFragment = new LoginFragment();
        registeFragment = new RegisteFragment();
        // The list order fixes the page indexes: 0 is login and 1 is register, matching onClick
        // and onPageSelected.
        list.add(loginFragment);
        list.add(registeFragment);
        LadingAdapter adapter = new LadingAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Index 0 highlights the login button and index 1 the register button, each
                // swapping text color and background with the other.
                switch (index) {
                    case 0:
                        loginTxt.setTextColor(getResources().getColor(R.color.white));
                        registerTxt
                                .setTextColor(getResources().getColor(R.color.zise));
                        loginTxt.setBackgroundResource(R.drawable.zhijiao_zi);
                        registerTxt.setBackgroundResource(R.drawable.zhijiao_white);
                        break;
                    case 1:
                        registerTxt.setTextColor(getResources()
                                .getColor(R.color.white));
                        loginTxt.setTextColor(getResources().getColor(R.color.zise));
                        registerTxt.setBackgroundResource(R.drawable.zhijiao_zi);
                        loginTxt.setBackgroundResource(R.drawable.zhijiao_white);
                        break;
                    default:
                        break;
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lading_edit:// 关闭
                finish();
                break;
            case R.id.lading_login:// 登陆点击
                pager.setCurrentItem(0);
                break;
            case R.id.lading_register:// 注册点击
                pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData() {
        if (type == 1) {
            // Moving from page 0 to page 1 here fires onPageSelected, so the register button is
            // styled as well.
            pager.setCurrentItem(1);
        }

    }

    @Override
    public void requestData(boolean isShow) {

    }

    /**
     * Serves the fragments from list by position, with a count equal to the list size of 2.
     */
    class LadingAdapter extends FragmentStatePagerAdapter {

        public LadingAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }


    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
     * been none.
     */
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 用户按下了返回键
            // Example: a first press at 10000 ms gives 10000 > 2000, so it shows the toast and
            // stores 10000; a press at 11500 ms gives 1500 and exits.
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
        // Keys other than back are reported as handled without reaching the superclass.
        return true;
    }

    @Override
    public void showFragment(Fragment fragment) {

    }


}
