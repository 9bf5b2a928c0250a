/*
 * Reads every category row, in id order, into a list of Category objects through a database handle
 * the caller supplies.
 */
package br.com.ixdevel.simpleapp.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.ixdevel.simpleapp.db.entity.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDAO {
	private SQLiteDatabase database;

	private CategoryDAO(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Builds a fresh wrapper on every call; nothing is cached or shared between instances.
	 */
	public static CategoryDAO getInstance(SQLiteDatabase database) {
		return new CategoryDAO(database);
	}

	public List<Category> selectAll() {
		List<Category> list = new ArrayList<Category>();
		Cursor cursor = database.rawQuery("SELECT id, name FROM category ORDER BY id", null);

		while (cursor.moveToNext()) {
			// Column indexes follow the SELECT order, 0 for id and 1 for name; an empty table
			// gives an empty list.
			list.add(new Category(cursor.getLong(0), cursor.getString(1)));
		}

		cursor.close();
		return list;
	}
}
