/*
 * Lets the user enter a new delivery address and post it to the server. setData parses the
 * province/city/region tree from the bundled citys.txt asset. Tapping a level copies that level's
 * names and ids into ListData/ListId and opens AddInfo for a result, and onActivityResult stores
 * the chosen id, name and list position. The positions ProvinceNo, CityNo and RegionNo index into
 * allData, so a level can only be opened after its parent is chosen, and choosing a parent resets
 * the levels below it to -1. The submit button checks the fields, then requestData posts
 * everything with a time-based signature.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.citys.City;
import com.lanritix.work.citys.Province;
import com.lanritix.work.citys.Region;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.GsonHelp;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.wheelview.AddInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends ParentFragmentActivity {

    private TitleBackFragment titleBackFragment;
    private EditText nameEdt, phoneEdt,rowEdt;
    private TextView area,city,region;
    private EditText detailEdt;
    private Button btn;
    private CheckBox no,yes;
    private View background;
    private LinearLayout line;
    /**
     * Parsed address tree: each Province holds its cities and each city its regions, reached
     * through the No position fields.
     */
    private List<Province> allData;

    /**
     * Scratch lists reused for every picker launch, with names and ids at matching indices,
     * rebuilt before each startActivityForResult.
     */
    private ArrayList<String> ListData;
    private ArrayList<String> ListId;

    private Result data;
    private UserData userData;

    private String txtData; //获得json串

    /**
     * Id and name of each chosen level as returned by AddInfo; they are posted as they are and are
     * null until chosen or after a parent level changes.
     */
    private String ProvinceId;
    private String ProvinceName;
    private String CityId;
    private String CityName;
    private String RegionId;
    private String RegionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        userData = UserData.saveGetUserData(context);
        initView();
        setData();
    }

    /**
     * List positions of the chosen levels, where -1 means not chosen; submit refuses while any is
     * -1. Example: picking the third province sets ProvinceNo to 2, and the city picker then lists
     * allData.get(2).getCity().
     */
    private int ProvinceNo = -1,CityNo = -1,RegionNo = -1;
    /**
     * Default-address flag posted as isDefault: 1 after the yes box is tapped, 0 initially or
     * after the no box.
     */
    private int type = 0;

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("","新增地址","","");
        addTitleFragment(titleBackFragment);
        ListData = new ArrayList<String>();
        ListId = new ArrayList<String>();

        nameEdt = (EditText)findViewById(R.id.addaddress_name);
        phoneEdt = (EditText)findViewById(R.id.addaddress_phone);
        area = (TextView)findViewById(R.id.addaddress_area);
        city = (TextView)findViewById(R.id.addaddress_city);
        region = (TextView)findViewById(R.id.addaddress_region);
        detailEdt = (EditText)findViewById(R.id.addaddress_detail);
        line = (LinearLayout)findViewById(R.id.addaddress_area_layout);
        btn = (Button)findViewById(R.id.addaddress_btn);
        no = (CheckBox)findViewById(R.id.addaddress_no);
        yes = (CheckBox)findViewById(R.id.addaddress_yes);
        background = findViewById(R.id.addaddress_popBackground);

        // All taps go through onClick, which switches on the view id.
        no.setOnClickListener(this);
        yes.setOnClickListener(this);
        btn.setOnClickListener(this);
        area.setOnClickListener(this);
        city.setOnClickListener(this);
        region.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addaddress_area://省
                // The two lists are filled in pairs, so checking both sizes before clearing keeps
                // names and ids aligned.
                if(ListData.size() > 0 && ListId.size() > 0){
                    ListData.clear();
                    ListId.clear();
                }
                // allData is filled by setData, which onCreate calls right after initView, before
                // any tap can arrive.
                for(int i = 0; i < allData.size();i ++){
                    ListData.add(allData.get(i).getName());
                    ListId.add(allData.get(i).getId());
                }
                intent = new Intent(context, AddInfo.class);
                intent.putExtra("data",ListData);
                intent.putExtra("id",ListId);
                // The same value is the request code that onActivityResult switches on to tell
                // which level came back.
                intent.putExtra("code",1005);
                startActivityForResult(intent,1005);
                break;
            case R.id.addaddress_city://市
                // The city list is taken from the chosen province's position, so without one there
                // is nothing to index.
                if(ProvinceNo < 0){
                    dialog("请先选择省份");
                    break;
                }
                if(ListData.size() > 0 && ListId.size() > 0){
                    ListData.clear();
                    ListId.clear();
                }
                for(int i = 0; i < allData.get(ProvinceNo).getCity().size();i ++){
                    ListData.add(allData.get(ProvinceNo).getCity().get(i).getName());
                    ListId.add(allData.get(ProvinceNo).getCity().get(i).getId());
                }
                intent = new Intent(context, AddInfo.class);
                intent.putExtra("data",ListData);
                intent.putExtra("id",ListId);
                intent.putExtra("code",1006);
                startActivityForResult(intent, 1006);
                break;
            case R.id.addaddress_region://区
                if(CityNo < 0){
                    dialog("请先选择城市");
                    break;
                }
                if(ListData.size() > 0 && ListId.size() > 0){
                    ListData.clear();
                    ListId.clear();
                }
                try{
                    for(int i = 0; i < allData.get(ProvinceNo).getCity().get(CityNo).getRegion().size();i ++){
                        ListData.add(allData.get(ProvinceNo).getCity().get(CityNo).getRegion().get(i).getName());
                        ListId.add(allData.get(ProvinceNo).getCity().get(CityNo).getRegion().get(i).getId());
                    }
                    intent = new Intent(context, AddInfo.class);
                    intent.putExtra("data", ListData);
                    intent.putExtra("id", ListId);
                    intent.putExtra("code", 1007);
                    startActivityForResult(intent, 1007);
                }catch (NullPointerException e){
                    // the city has no regions: treat the region as chosen
                    if(RegionNo <= 0){
                        // Setting RegionNo to 0 lets the submit check pass; RegionId and
                        // RegionName stay null and are posted that way.
                        RegionNo = 0;
                        dialog("没有城市了");
                    }
                }
                break;
            // The two check boxes act as a radio pair: type records the choice and check() redraws
            // both.
            case R.id.addaddress_yes:
                type = 1;
                check();
                break;
            case R.id.addaddress_no:
                type = 0;
                check();
                break;
            case R.id.addaddress_btn:
                if(TextUtils.isEmpty(nameEdt.getText().toString())){
                    dialog("联系人不能为空");
                    break;
                }
                if(TextUtils.isEmpty(phoneEdt.getText().toString())){
                    dialog("手机号不能为空");
                    break;
                }
                // Position -1 means the level was never chosen or was reset when a parent level
                // changed.
                if(ProvinceNo == -1 || RegionNo == -1 || CityNo == -1){
                    dialog("请完善省市区地址");
                    break;
                }
                if(TextUtils.isEmpty(detailEdt.getText().toString())){
                    dialog("请完善详细地址");
                    break;
                }
                requestData(true);
                break;
        }
    }

    @Override
    public void setData() {
        try {
            // Reads the whole bundled JSON asset; on IOException the error is only printed and
            // txtData stays unset.
            txtData = Utils.getFromAssets(this, "citys.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = GsonHelp.newInstance();
        // TypeToken keeps the generic List<Province> type, so Gson builds Province objects rather
        // than maps.
        allData = gson.fromJson(txtData, new TypeToken<List<Province>>() {
        }.getType());
    }

    @Override
    public void requestData(boolean isShow) {
        // params, httpHelp, gson, Time and context are not declared here and come from
        // ParentFragmentActivity.
        params.addBodyParameter("userID",userData.getCustomer_id());
        params.addBodyParameter("provinceID",ProvinceId);
        params.addBodyParameter("province",ProvinceName);
        params.addBodyParameter("cityID",CityId);
        params.addBodyParameter("city",CityName);
        params.addBodyParameter("regionID",RegionId);
        params.addBodyParameter("region",RegionName);
        params.addBodyParameter("address",detailEdt.getText().toString());
        params.addBodyParameter("receiver",nameEdt.getText().toString());
        params.addBodyParameter("mobile",phoneEdt.getText().toString());
        params.addBodyParameter("isDefault",String.valueOf(type));
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The sign is the MD5 of "time=<t>&key=<API_KEY>", with t computed the same way as the
        // time field above.
        params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY)); //加密

        httpHelp.doRequest(HttpHelp.Addaddress, params, true, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag",result);
                try{
                    // A body Gson cannot parse ends the callback without any message, and so does
                    // a null result.
                    data = gson.fromJson(result, Result.class);
                }catch (Exception e){
                    return;
                }
                if (data == null) {
                    return;
                }
                // Codes 1002 and 9999 only show an error dialog and leave the form open for
                // another submit; code 1 shows a success dialog whose confirm closes this screen.
                if(data.getCode() == 1002){
                    dialog("请检查资料是否填写完整");
                }
                if(data.getCode() == 9999){
                    dialog("未知错误");
                }
                if(data.getCode() == 1){
                    new DialogTypeOne(context,"地址添加成功", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void okClick() {
                            dissmiss();
                            finish();
                        }

                        @Override
                        public void dissmiss() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String errMsg) {

            }
        });
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    /**
     * Shows a one-button message dialog whose confirm just dismisses it; onClick uses it for every
     * validation prompt.
     */
    public void dialog(String title){
        new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
            @Override
            public void okClick() {
                dissmiss();
            }

            @Override
            public void dissmiss() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode ,Intent data){
        // resultCode is not checked. Any reply carrying an Intent is applied, while a null Intent
        // leaves the current selection unchanged.
        switch (requestCode){
            case 1005://省
                if(data != null){
                    ProvinceId = data.getStringExtra("id");
                    ProvinceName = data.getStringExtra("name");
                    // position indexes the list sent to AddInfo, which was built in allData order,
                    // so it can index allData directly.
                    ProvinceNo = data.getIntExtra("position", 0);
                    area.setText(ProvinceName);
                    Log.e("ProvinceNo==", "" + ProvinceNo);
                    CityNo = RegionNo = -1; // 换了省份：市和区要重选
                    CityId = CityName = RegionId = RegionName = null;
                    city.setText("");
                    region.setText("");
                }
                break;
            case 1006://市
                if(data != null){
                    CityId = data.getStringExtra("id");
                    CityName = data.getStringExtra("name");
                    // Example: picking the first city of province 2 sets CityNo to 0, and the
                    // region picker reads allData.get(2).getCity().get(0).getRegion().
                    CityNo = data.getIntExtra("position", 0);
                    city.setText(CityName);
                    Log.e("CityNo==", "" + CityNo);
                    RegionNo = -1; // 换了城市：区要重选
                    RegionId = RegionName = null;
                    region.setText("");
                }
                break;
            case 1007://区
                if(data != null){
                    RegionId = data.getStringExtra("id");
                    RegionName = data.getStringExtra("name");
                    RegionNo = data.getIntExtra("position", 0);
                    region.setText(RegionName);
                    Log.e("CityNo==", "" + CityNo);
                }
                break;
        }
    }


    /**
     * Mirrors type onto the two boxes so that one of them shows as checked; any other type value
     * leaves both boxes as they are.
     */
    private void check(){
        switch (type){
            case 0:
                no.setChecked(true);
                yes.setChecked(false);
                break;
            case 1:
                no.setChecked(false);
                yes.setChecked(true);
                break;
        }
    }
}
