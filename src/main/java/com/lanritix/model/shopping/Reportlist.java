/*
 * One review held as read-only strings. score is text, so showing a star count such as 4 needs
 * parsing, and the class enforces no range.
 */
package com.lanritix.model.shopping;

/**
 * 一条商品评价：score 为 0 到 5 星
 */
public class Reportlist {
	private String nicheng;
	private String content;
	private String score;
	private String addTime;
	private String img;

	public String getNicheng() {
		return nicheng;
	}
	public String getContent() {
		return content;
	}
	public String getScore() {
		return score;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getImg() {
		return img;
	}
}
