/*
 * Holds the merchant number, app id and API key as constants; AppRegister registers with the app
 * id.
 */
package gallarel;

public class Constants {

	// 商户号
	public static final String MCH_ID = "YOUR_MCH_ID";
	// appid
	public static final String APP_ID = "YOUR_APP_ID";
	// api_key
	public static final String API_KEY = "YOUR_API_KEY";

}
