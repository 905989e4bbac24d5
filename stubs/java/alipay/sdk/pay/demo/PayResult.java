// Stand-in for the Alipay demo's PayResult (not rebuilt), as imported under this package.
package alipay.sdk.pay.demo;

public class PayResult extends com.alipay.sdk.pay.demo.PayResult {
	public PayResult(String raw) {
		super(raw);
	}
}
