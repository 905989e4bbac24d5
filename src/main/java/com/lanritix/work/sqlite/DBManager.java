/*
 * Wraps the shopcar table of a SQLite database opened through DatabaseHelper. It adds rows,
 * changes quantities, deletes by id or paramid, and reads rows back. The writable handle is opened
 * once in the constructor and kept in db. Most methods use that handle, and closeDB and deL close
 * it. Rows are matched either by item id or by the paramid column, so the id-based and
 * paramid-based methods come in pairs. query fills the shared list CacheData.persons rather than
 * returning a new one.
 */
package com.lanritix.work.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritix.work.base.CacheData;

import java.util.List;

public class DBManager {
	private DatabaseHelper helper;
	private SQLiteDatabase db;
	private Context context;
	public DBManager(Context context){
		helper = new DatabaseHelper(context);
//		因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0,
//		null);  所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里 	
		db = helper.getWritableDatabase();
	}

	/**
	 * Inserts one row; passing null for the first column lets SQLite assign the row key. The other
	 * eight values must follow the table's column order, with param before paramID. No duplicate
	 * check is made here, so callers can test with idquery or param first.
	 */
	public void add(String id,String name,int quantity,String price,String oldprice,String img,String param,String paramID){
		// If execSQL throws, setTransactionSuccessful is skipped, and endTransaction in finally
		// rolls the insert back before the exception propagates.
		db.beginTransaction();	//开始事务
		try {			
			db.execSQL("INSERT INTO shopcar VALUES(null,?, ?, ?, ?, ? , ?,?,?)", new Object[]{id,name,quantity,price,oldprice,img,param,paramID});
			db.setTransactionSuccessful();	//设置事务成功完成			
		} finally {
			db.endTransaction();	//结束事务
		}		
	}
	/**
	 * 按paramid更新shopcar表中的quantity字段
	 * @param param,quantity
	 */
	public void updateNum(String param,int quantity){   
		ContentValues cv = new ContentValues();
		cv.put("quantity", quantity);
		// Overwrites the quantity, not adding to it, on every row whose paramid matches; with no
		// match nothing changes.
		db.update("shopcar", cv, "paramid = ?", new String[]{param});
	}
	public void updateNumber(String id,int quantity){
		ContentValues cv = new ContentValues();
		cv.put("quantity", quantity);
		// Same as updateNum but matched on id, so every spec row of one item gets the same
		// quantity.
		db.update("shopcar", cv, "id = ?", new String[]{id});
	}
	/**
	 * 删除指定id的person信息
	 * @param id
	 */
	public void deletePerson(String id){		   
		// Removes every row with this id, including all of its paramid variants.
		db.delete("shopcar", "id = ?", new String[]{id});
	}
	/**
	 * 删除指定paramid的person信息
	 * @param paramId
	 */
	public void delPerson(String paramId){
		db.delete("shopcar", "paramid = ?", new String[]{paramId});
	}
	/**
	 * 查询shopcar表的所有信息,加入CacheData.persons
	 * @return
	 */
	public List<Person> query() {
		Cursor c = queryTheCursor();
		while (c.moveToNext()) {
			Person person = new Person();
			person.id = c.getString(c.getColumnIndex("id"));
			person.name = c.getString(c.getColumnIndex("name"));
			person.quantity = c.getInt(c.getColumnIndex("quantity"));
			person.price = c.getString(c.getColumnIndex("price"));
			person.oldprice = c.getString(c.getColumnIndex("oldprice"));
			person.img = c.getString(c.getColumnIndex("img"));
			// The paramid column goes into option_id; Person.paramID is left unset.
			person.option_id = c.getString(c.getColumnIndex("paramid"));
			person.param = c.getString(c.getColumnIndex("param"));
			// Appends to CacheData.persons without clearing it, so calling query twice lists each
			// row twice unless the caller empties the list first.
			CacheData.persons.add(person);
		}
		c.close();
		return CacheData.persons;
	}
	/**
	 * ID判断数据库中是否已存在该ID商品
	 */
	public boolean idquery(String id) {
		// Scans every row and stops at the first match; id must be non-null because equals is
		// called on it.
		boolean found = false;
		Cursor c = queryTheCursor();
		while (c.moveToNext()) {		
			int nameColumnIndex = c.getColumnIndex("id");
			String strValue = c.getString(nameColumnIndex);
			if(id.equals(strValue)){						
				found = true;
				break;
			}
		}		
		c.close();
		return found;
	}
	/**
	 * ID判断数据库中是否已存在该规格商品
	 */
	public boolean param(String param) {
		boolean found = false;
		Cursor c = queryTheCursor();
		while (c.moveToNext()) {		
			int nameColumnIndex = c.getColumnIndex("paramid");
			String strValue = c.getString(nameColumnIndex);
			// Null-aware comparison: a null param matches a row whose paramid is NULL.
			if(param == null ? strValue == null : param.equals(strValue)){						
				found = true;
				break;
			}
		}		
		c.close();
		return found;
	}
	/**
	 * 判断一共添加了多少商品
	 */
	public int Allnum() {
		int number = 0;
		Cursor c = queryTheCursor();
		while (c.moveToNext()){
			int nameColumnIndex = c.getColumnIndex("quantity");
			String strValue = c.getString(nameColumnIndex);
			// Sums quantity over all rows; for example, rows holding 2 and 3 give 5, and an empty
			// table gives 0.
			number += Integer.valueOf(strValue);
		}
		c.close();
		return number;
	}
	
	/**
	 * 查询shopcar表,返回Cursor
	 * @return
	 */
	public Cursor queryTheCursor() {
		return db.rawQuery("SELECT * FROM shopcar", null);
	}
	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		db.close();
	}
	// 根据商品id获取数量
	public int getNum(String id) {
		int num = 0;
		final String SELECT_QUANTITY = "Select quantity From shopcar Where id=?";
		// Takes the handle from the helper rather than from db; SQLiteOpenHelper reopens the
		// database if it has been closed.
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery(SELECT_QUANTITY, new String[] { id });
		// Only the first matching row is read; with no match the result stays 0.
		if (cursor.moveToNext()){
			num = cursor.getInt(0);
		}
		cursor.close();
		return num;
	}
	// 根据商品规格id获取数量
	public int getParamNum(String id) {
		int num = 0;
		final String SELECT_QUANTITY = "Select quantity From shopcar Where paramid=?";
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery(SELECT_QUANTITY, new String[] { id });
		if (cursor.moveToNext()){
			num = cursor.getInt(0);
		}
		cursor.close();
		return num;
	}
	/**
	 * 清空当前的所有购物车清单信息
	 */
	public void deL(){
		// Deletes all rows and then closes the handle, so later calls that use db on this instance
		// will fail.
		db.delete("shopcar", null, null);
		db.close();
	}

}
