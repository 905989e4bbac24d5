// Billing stand-ins: WeChat's prepay call answers without a prepay_id, so nothing is paid.
package shopserver;

import static shopserver.StubServer.on;

class Billing {
	static void register() {
		on("/pay/unifiedorder", p -> "<xml><return_code>FAIL</return_code><return_msg>NOTPAID</return_msg></xml>");
	}
}
