/*
 * Looks up DBCityBean rows in express.db through a KJDB handle that the constructor opens at
 * version 1, with an upgrade listener that does nothing. The two name lookups build a LIKE clause
 * from the escaped name and take the first row found. close only drops the handle, so no query
 * method may run after it.
 */
package com.meldarex.meijia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meldarex.meijia.module.Bean.DBCityBean;

import java.util.List;

import org.kymjs.kjframe.KJDB;

public class CityDBHelper{

	private KJDB db ;
	private static final String DBNAME = "express.db";
	
	public CityDBHelper(Context context) {
		super();
		init(context);
	}

	private void init(Context context){
		db = KJDB.create(context, null, DBNAME,false, 1, new KJDB.DbUpdateListener() {
			
			@Override
			public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
				
			}
		});
	}
	
	@SuppressWarnings("unused")
	public KJDB getKJDB(){
		if(null!=db){
			return db;
		}else{
			return null;
		}
	}
	
	/**
	 * 查询所有物流公司数据
	 * @return
	 */
	public List<DBCityBean> getCityAll(){
		List<DBCityBean> temp = db.findAll(DBCityBean.class);
		return temp;
	}
	
	/**
	 * 根据物流公司名字获取物流公司信息
	 * @param name
	 * @return
	 */
	public DBCityBean getCity(String name){
		DBCityBean city = null;
		// The % on each side matches the name anywhere in company_name, so "ab" finds "xaby". With
		// several matches the first row wins, and no match returns null.
		String where =" company_name like '%"+escapeSql(name)+"%'";
		List<DBCityBean> list = db.findAllByWhere(DBCityBean.class, where);
		if(list.size()>0)
			city = list.get(0);
		return city;
	}
	
	/**
	 * 根据物流公司名字获取物流公司Id
	 * @param name
	 * @return
	 */
	public int getCityId(String name){
		DBCityBean city = null;
		String where =" company_name like '%"+escapeSql(name)+"%'";
		List<DBCityBean> list = db.findAllByWhere(DBCityBean.class, where);
		if(list.size()>0)
			city = list.get(0);
		// 0 is returned when no row matches.
		int code = 0;
		if(null!=city)
			code =  city.get_id();
		
		return code;
	}

	// 转义单引号，避免名字中的引号破坏查询语句
	private static String escapeSql(String value){
		// Doubling each quote keeps the name inside the literal, so a'b becomes a''b.
		// String.valueOf turns a null name into the text "null".
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		 db = null;
	}
}
