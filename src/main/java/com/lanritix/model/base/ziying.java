package com.lanritix.model.base;

/**
 * 自营商品，字段同 tejia
 */
public class ziying extends tejia {
}
