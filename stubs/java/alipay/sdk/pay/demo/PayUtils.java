// Stand-in for the Alipay demo's order helpers (not rebuilt), as imported under this package.
package alipay.sdk.pay.demo;

public class PayUtils extends com.alipay.sdk.pay.demo.PayDemoActivity {
}
