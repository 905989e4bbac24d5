package com.lanritix.model.shopping;

/**
 * 店铺（StoreHomeActivity 只声明此类型的字段）
 */
public class ShopStore {
}
