/*
 * Three read-only strings with getters only. Nothing in the class sets or checks them, including
 * an empty appurl.
 */
package com.lanritix.model.base;

/**
 * 版本信息：verName 最新版本号，appurl 新版下载地址（空则没有新版），content 更新内容
 */
public class Banben {
	private String verName;
	private String appurl;
	private String content;

	public String getVerName() {
		return verName;
	}
	public String getAppurl() {
		return appurl;
	}
	public String getContent() {
		return content;
	}
}
