/*
 * ORMLite entity for table tb_searchrecord that stores one search record string per row. Extending
 * BaseDaoEnabled lets an instance create or update itself once its DAO is set.
 */
package com.seltatro.qianjiang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_searchrecord")
public class SearchSpDataClass extends BaseDaoEnabled<SearchSpDataClass, Integer> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The database assigns this id on insert, and no accessor exposes it.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String record;

	public String getRecord() {
		return record;
	}
	public void setRecord(String record) {
		this.record = record;
	}
	
	
	
}
