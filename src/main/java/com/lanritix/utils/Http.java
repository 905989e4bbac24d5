/*
 * Sends one HTTP request through a new Apache DefaultHttpClient and returns the response body as a
 * string. A GET uses url as the full address, while a POST appends url to Const.URL and
 * form-encodes param in UTF-8. Every exception is printed and swallowed, so callers get null for a
 * failed request, an unknown requestType or an unreadable body.
 */
package com.lanritix.utils;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/** 
 * : Http连接请求
*/
public class Http {
	
	/**
	 * Blocks until the response arrives, so on Android it must run off the main thread.
	 */
	public static String send(int requestType, String url, List<NameValuePair> param) {
		
		String result = null;
		HttpClient client = new DefaultHttpClient();
		
		String baseUrl = null;
		HttpEntity httpEntity = null;
		
		HttpGet httpGet = null;
		HttpPost httpPost = null;
		
		HttpResponse hRsp = null;
		
		switch(requestType){
			case Const.GET:
				httpGet = new HttpGet(url);
				try {
					hRsp = client.execute(httpGet);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case Const.POST:
				// For example, url "x" becomes Const.URL followed by x; passing a full address
				// here would repeat the prefix.
				baseUrl = Const.URL+url;
				httpPost = new HttpPost(baseUrl);
				try {
					// A null param sends a POST with no body.
					if(param!=null){
						httpEntity = new UrlEncodedFormEntity(param, "UTF-8");
						httpPost.setEntity(httpEntity);
					}
					hRsp=client.execute(httpPost);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		
		// 请求失败时没有响应，直接返回null
		if (hRsp == null) {
			return result;
		}
		
		try {
			// Reads the whole entity into a string, which consumes the response content.
			result = EntityUtils.toString(hRsp.getEntity());
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
