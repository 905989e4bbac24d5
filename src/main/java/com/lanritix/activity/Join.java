/*
 * Builds a cash installment screen. The user picks an amount from a six-cell grid, a term from a
 * popup and an annual rate stepped through a fixed table. Each change recomputes the monthly
 * payment and daily interest shown on screen. onCreate sets StorageData.MONTH to 12 before
 * initView, whose Info call fills the defaults, so figures appear before any tap. Info, the grid
 * listener, the popup callback and both rate buttons repeat one formula over reality, digit and
 * the shared term. Submitting checks term, amount and reason, then posts a signed form and closes
 * on a reply that is not failed.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.StoreMenuGridViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Size;
import com.lanritix.model.base.StorageData;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.WeixinChek;
import com.lanritix.model.shopping.CartData;
import com.lanritix.support.customview.BabyPopWindow;
import com.lanritix.support.customview.RateWindow;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Join extends ParentFragmentActivity {

	private Button Next;
	private TextView add, less, month, litxt, lendMoney, AllMoney, lirun, daylixi, paymonth;
	private Context context;
	private GridView menuGridView;
	private Integer money, serviceMoney;
	private StoreMenuGridViewAdp storeMenuGridViewAdp;
	private TitleTextFragment titleTextFragment;
	/**
	 * position indexes Strings and profit (13 entries, 0..12), and its start of 12 matches digit =
	 * 0.20, the last profit value. reality is the base of every interest figure, while money is
	 * what goes out as apply_amount.
	 */
	private int lastposition, num, position = 12, reality = 500;
	private EditText reson;
	private UserData userData;
	private View backgroundView, view, xuxian;
	private BabyPopWindow popWindow;
	private RateWindow RateWindow;
	private HttpHelp httpHelp;

	List<Size> dataList = new ArrayList<Size>();
	List<WeixinChek> colorList = new ArrayList<WeixinChek>();
	List<View> list = new ArrayList<View>();
	private String Time;
	/**
	 * Each label is the monthly percent of the matching profit entry: 0.08 / 12 = 0.00667, shown
	 * as 0.67, and 0.20 / 12 gives 1.67.
	 */
	private String[] Strings = { "0.67", "0.75", "0.83", "0.92", "1.00", "1.08", "1.17", "1.25", "1.33", "1.42", "1.50",
			"1.58", "1.67" };
	/**
	 * Annual rates chosen by position; digit stays equal to profit[position] through every rate
	 * button press.
	 */
	private Double[] profit = { 0.08, 0.09, 0.10, 0.11, 0.12, 0.13, 0.14, 0.15, 0.16, 0.17, 0.18, 0.19, 0.20 };
	private double digit = 0.20, accrual;
	private Double paymoney, allaccrual;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		// Must be set before initView, because Info divides by this Integer and unboxing a null
		// would throw NullPointerException.
		StorageData.MONTH = 12;
		initView();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// peekDecorView can return null, so the keyboard is only hidden when a decor view exists.
		view = getWindow().peekDecorView();
		switch (v.getId()) {
		case R.id.join_month:
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			popWindow.showAsDropDown(v);
			break;
		case R.id.join_ok:
			// Checks stop at the first missing value, and the form is posted only when term,
			// amount and a non-empty reason are all present.
			if (StorageData.MONTH == null) {
				Utils.newInstance().showToast(context, "请选择分期期数");
			} else if (money == null) {
				Utils.newInstance().showToast(context, "请选择分期金额");
			} else if (TextUtils.isEmpty(reson.getText().toString())) {
				Utils.newInstance().showToast(context, "分期理由不能为空");
			} else {
				requestData();
			}
			break;
		case R.id.join_add:
			// At the top index nothing is recomputed; only a toast is shown.
			if (position == 12) {
				Utils.newInstance().showToast(context, "已经是最大利率");
				accrual = 20;
			} else {
				position++;
				litxt.setText(Strings[position]);
				digit = profit[position];
				// Same formula as Info, rerun with the new digit and the current
				// StorageData.MONTH.
				allaccrual = reality * (digit / 12) * StorageData.MONTH;
				paymoney = (reality + allaccrual) / StorageData.MONTH;
				DecimalFormat fmt = new DecimalFormat("0.##");
				String reslut = fmt.format(paymoney);
				paymonth.setText("￥" + reslut);
				// Daily interest is one month's interest spread over 30 days.
				String day = fmt.format(reality * (digit / 12) / 30);
				daylixi.setText(day);
			}
			break;
		case R.id.join_less:
			// At index 0 the rate stays at 0.08 and only a toast is shown.
			if (position == 0) {
				Utils.newInstance().showToast(context, "已经是最小利率");
				accrual = 8;
			} else {
				position--;
				litxt.setText(Strings[position]);
				digit = profit[position];
				allaccrual = reality * (digit / 12) * StorageData.MONTH;
				paymoney = (reality + allaccrual) / StorageData.MONTH;
				DecimalFormat fmt = new DecimalFormat("0.##");
				String reslut = fmt.format(paymoney);
				paymonth.setText("￥" + reslut);
				String day = fmt.format(reality * (digit / 12) / 30);
				daylixi.setText(day);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("现金分期", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		month = (TextView) findViewById(R.id.join_month);
		backgroundView = findViewById(R.id.popbobyground);
		Next = (Button) findViewById(R.id.join_ok);
		lendMoney = (TextView) findViewById(R.id.join_useMoney);
		AllMoney = (TextView) findViewById(R.id.join_reallyMoney);
		reson = (EditText) findViewById(R.id.join_Option);
		litxt = (TextView) findViewById(R.id.join_lixi);
		add = (TextView) findViewById(R.id.join_add);
		less = (TextView) findViewById(R.id.join_less);
		daylixi = (TextView) findViewById(R.id.join_daylixi);
		paymonth = (TextView) findViewById(R.id.join_paymoney);

		add.setOnClickListener(this);
		less.setOnClickListener(this);
		Next.setOnClickListener(this);
		month.setOnClickListener(this);
		Info();
		popWindow = new BabyPopWindow(month, backgroundView, context, (Activity) context);
		menuGridView = (GridView) findViewById(R.id.store_gridview);
		storeMenuGridViewAdp = new StoreMenuGridViewAdp(context, 6);
		menuGridView.setAdapter(storeMenuGridViewAdp);
		menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// position here is the tapped cell, not the rate index field it shadows.
				storeMenuGridViewAdp.setSeclection(position);
				storeMenuGridViewAdp.notifyDataSetInvalidated();
				lastposition = position;
				// Each of the six cells sets money and reality. Any other position leaves both
				// unchanged but still reruns the figures below.
				if (position == 0) {
					money = 500;
					reality = 550;
					// The fee is 6% of money truncated to int, for example 2000 * 0.06 = 120.
					serviceMoney = (int) (money * 0.06);
					lendMoney.setText("￥" + reality);
					AllMoney.setText("￥520（扣除服务费用" + serviceMoney + "元）");
				}
				if (position == 1) {
					money = 1000;
					reality = 1100;
					serviceMoney = (int) (money * 0.06);
					lendMoney.setText("￥" + reality);
					AllMoney.setText("￥1040（扣除服务费用" + serviceMoney + "元）");
				}
				if (position == 2) {
					money = 1500;
					reality = 1600;
					serviceMoney = (int) (money * 0.06);
					lendMoney.setText("￥" + reality);
					AllMoney.setText("￥1510（扣除服务费用" + serviceMoney + "元）");
				}
				if (position == 3) {
					money = 2000;
					reality = 2150;
					serviceMoney = (int) (money * 0.06);
					lendMoney.setText("￥" + reality);
					AllMoney.setText("￥2030（扣除服务费用" + serviceMoney + "元）");
				}
				if (position == 4) {
					money = 3000;
					reality = 3200;
					serviceMoney = (int) (money * 0.06);
					lendMoney.setText("￥" + reality);
					AllMoney.setText("￥3020（扣除服务费用" + serviceMoney + "元）");
				}
				if (position == 5) {
					money = 3500;
					reality = 3750;
					serviceMoney = (int) (money * 0.06);
					lendMoney.setText("￥" + reality);
					AllMoney.setText("￥3540（扣除服务费用" + serviceMoney + "元）");
				}
				// Recomputed after every tap so the payment follows the new reality with the
				// current rate and term.
				allaccrual = reality * (digit / 12) * StorageData.MONTH;
				paymoney = (reality + allaccrual) / StorageData.MONTH;
				DecimalFormat fmt = new DecimalFormat("0.##");
				String reslut = fmt.format(paymoney);
				paymonth.setText("￥" + reslut);
				String day = fmt.format(reality * (digit / 12) / 30);
				daylixi.setText(day);
			}
		});

		// Fired by the popup; recomputes from whatever StorageData.MONTH now holds, using the
		// current reality and digit.
		popWindow.setBabypopCallBack2Listener(new BabyPopWindow.BabyPopCallBack2() {
			@Override
			public void CallBack2() {
				allaccrual = reality * (digit / 12) * StorageData.MONTH;
				paymoney = (reality + allaccrual) / StorageData.MONTH;
				DecimalFormat fmt = new DecimalFormat("0.##");
				String reslut = fmt.format(paymoney);
				String day = fmt.format(reality * (digit / 12) / 30);
				paymonth.setText("￥" + reslut);
				daylixi.setText(day);
			}
		});
	}

	/**
	 * Loads the first cell's values (money 500, reality 550, fee 30) so the screen shows figures
	 * before any tap.
	 */
	private void Info() {// 初始化
		money = 500;
		serviceMoney = (int) (money * 0.06);
		lendMoney.setText("￥550");
		AllMoney.setText("￥520（扣除服务费用" + serviceMoney + "元）");
		reality = 550;
		// With reality 550, digit 0.20 and MONTH 12, interest is 110 and the monthly payment is
		// (550 + 110) / 12 = 55. Daily interest is 550 * (0.20 / 12) / 30 ≈ 0.3056, which 0.##
		// formats as 0.31.
		allaccrual = reality * (digit / 12) * StorageData.MONTH;
		paymoney = (reality + allaccrual) / StorageData.MONTH;
		DecimalFormat fmt = new DecimalFormat("0.##");
		String reslut = fmt.format(paymoney);
		paymonth.setText("￥" + reslut);
		String day = fmt.format(reality * (digit / 12) / 30);
		daylixi.setText(day);
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {
		// Sends money as apply_amount and reality as apply_amount2, together with the term and the
		// annual rate digit.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("apply_amount", String.valueOf(money));
		params.addBodyParameter("number", "" + StorageData.MONTH);
		params.addBodyParameter("rate", "" + digit);
		params.addBodyParameter("mobilepwd", "");
		params.addBodyParameter("xuexinnumber", "");
		params.addBodyParameter("remark", reson.getText().toString());
		params.addBodyParameter("apply_amount2", "" + reality);
		// sign is the MD5 of the time value joined with API_KEY, built from the same
		// MD5Utils.Time(Time) expression that fills the time field.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.cash, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {
				}.getType());
				String status = fromJson.getStatus();
				// Only a status of exactly failed keeps the screen open. Any other status, null
				// included, shows the success toast and finishes the activity.
				if ("failed".equals(status)) {
					Utils.newInstance().showToast(context, "请勿重复提交信息");
				} else {
					Utils.newInstance().showToast(context, "信息已提交，请耐心等待审核");
					finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String errMsg) {

			}
		});
	}
}
