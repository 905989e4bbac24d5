/*
 * Holds one consigned product as Gson parses it, with price and sales count kept as the server's
 * strings.
 */
package com.lanritix.ywd.Entity;

/**
 * 悦店代销的商品 (daixiaoproduct)
 */
public class BodyShop {
    private String name;
    private String goods_price;
    private String img;
    private String salenum;

    public String getName() {
        return name;
    }
    public String getGoods_price() {
        return goods_price;
    }
    public String getImg() {
        return img;
    }
    public String getSalenum() {
        return salenum;
    }
}
