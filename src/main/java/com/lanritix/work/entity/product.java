package com.lanritix.work.entity;

/**
 * 商品详情，字段同 products
 */
public class product extends products {
}
