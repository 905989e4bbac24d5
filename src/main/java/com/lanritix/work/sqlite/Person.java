/*
 * Holds one shopping cart entry as written to or read from the shopcar table, and is Serializable
 * so instances can be serialized whole. The fields are public and are also wrapped by getters and
 * setters. The spec id lives in option_id, which DBManager.query fills; paramID is a separate
 * field that only setParamID sets. The no-argument constructor leaves quantity at 1.
 */
package com.lanritix.work.sqlite;

import android.content.Context;

import java.io.Serializable;

public class Person implements Serializable {
	
	private static final long serialVersionUID = 1L;
	// 名称
	public String name;
	
	// id

	public String id;

	// 数量
	public int quantity = 1;
	//老价格
	public String oldprice;
	//价格
	public String price;
	//商品的图片
	public String img;
	//商品的规格id
	public String paramID;
	//商品规格名称
	public String param;
	//商店id
	public int shopid;

	//商品规格id
	public String option_id;
	
	
	private Context context;
	
	public Person() {
	}


	
	
	/**
	 * The last argument fills option_id, not paramID, and param comes before it, matching the
	 * order DBManager.add uses for its last two values.
	 */
	public Person(String id,String name, int quantity, String price,String oldprice,String img,String param,String option_id) {
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.price = price;
		this.oldprice = oldprice;
		this.img = img;
		this.option_id = option_id;
		this.param = param;
	}
	public String getOption_id() {
		return option_id;
	}
	public void setOption_id(String option_id) {
		this.option_id = option_id;
	}
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public int getQuantity() {
		return quantity;
	}


	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}


	public String getOldprice() {
		return oldprice;
	}


	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}


	public String getName() {
		return name;
	}




	public void setName(String name) {
		this.name = name;
	}




	public String getPrice() {
		return price;
	}




	public void setPrice(String price) {
		this.price = price;
	}




	public String getImg() {
		return img;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getParamID() {
		return paramID;
	}

	public void setParamID(String paramID) {
		this.paramID = paramID;
	}

	public void setImg(String img) {
		this.img = img;
	}




	/**
	 * Changes quantity in memory only; the table changes only through DBManager.updateNum or
	 * updateNumber.
	 */
	public void plus() {
		++quantity;
	}
}
