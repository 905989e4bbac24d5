// Stand-in for xUtils 2 (not served): the answer of a request, its body in result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
