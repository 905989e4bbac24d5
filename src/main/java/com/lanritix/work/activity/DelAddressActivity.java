/*
 * Form for editing an address, with contact name, phone, area, street row and detail fields. The
 * title bar's right action checks the required fields and, if they pass, calls requestData.
 */
package com.lanritix.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.utils.Utils;

/**
 * 编辑地址
 */
public class DelAddressActivity extends ParentFragmentActivity {
    private EditText nameEdt,phoneEdt,rowEdt,detailEdt;
    private LinearLayout line;
    private View background;
    private Button btn;
    private TextView area;
    private TitleBackFragment titleBackFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deladdress);

        initView();
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "编辑地址", "", "");
        addTitleFragment(titleBackFragment);

        nameEdt = (EditText) findViewById(R.id.deladdress_name);
        phoneEdt = (EditText) findViewById(R.id.deladdress_phone);
        area = (TextView) findViewById(R.id.deladdress_area);
        rowEdt = (EditText) findViewById(R.id.deladdress_row);
        detailEdt = (EditText) findViewById(R.id.deladdress_detail);

        line = (LinearLayout) findViewById(R.id.deladdress_area_layout);
        background = findViewById(R.id.deladdress_popBackground);
        btn = (Button) findViewById(R.id.deladdress_btn);

        titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
            @Override
            public void onClikLeft() {

            }

            @Override
            public void onClikRight() {
                // Checks run in the order name, phone, area, detail; the first empty one shows its
                // toast and stops, so one tap gives at most one message, and rowEdt is not
                // checked.
                if(TextUtils.isEmpty(nameEdt.getText().toString())){
                    Utils.showToast(context,"联系人不能为空");
                }else if(TextUtils.isEmpty(phoneEdt.getText().toString())){
                    Utils.showToast(context,"手机号不能为空");
                }else if(TextUtils.isEmpty(area.getText().toString())){
                    Utils.showToast(context,"请选择区域地址");
                }else if(TextUtils.isEmpty(detailEdt.getText().toString())){
                    Utils.showToast(context,"请完善详细地址，以便送货快速到达");
                }else {
                    requestData(true);
                }
            }

            @Override
            public void onClikMiddle() {

            }
        });
        btn.setOnClickListener(this);
    }

    @Override
    public void setData() {

    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void requestData(boolean isShow) {

    }


}
