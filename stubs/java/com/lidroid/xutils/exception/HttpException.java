// Stand-in for xUtils 2 (not served): a request that failed (IO error or a non-2xx answer).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
