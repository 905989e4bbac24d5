package com.lanritix.work.web;

/**
 * 首页图标与五连图打开的活动页：同 PublicWeb（extra "title"、"url"）
 */
public class SaleWeb extends PublicWeb {
}
