package com.lanritix.adapter;

/**
 * 首页菜单表格的适配器：HomeActivity 只声明了这个字段，没有创建它，菜单用的是布局里的按钮
 */
public class HomeMenuGridViewAdp {
}
