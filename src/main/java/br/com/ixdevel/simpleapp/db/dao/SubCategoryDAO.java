/*
 * Loads the subcategories that belong to one category, ordered by id, each with its id, name and
 * url.
 */
package br.com.ixdevel.simpleapp.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.ixdevel.simpleapp.db.entity.Subcategory;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryDAO {
	private SQLiteDatabase database;

	private SubCategoryDAO(SQLiteDatabase database) {
		this.database = database;
	}

	public static SubCategoryDAO getInstance(SQLiteDatabase database) {
		return new SubCategoryDAO(database);
	}

	public List<Subcategory> selectAll(long categoryId) {
		List<Subcategory> list = new ArrayList<Subcategory>();
		// The category id is bound to the placeholder as a text argument rather than pasted into
		// the SQL; an id with no rows gives an empty list.
		Cursor cursor = database.rawQuery(
				"SELECT id, name, url FROM subcategory WHERE category_id = ? ORDER BY id",
				new String[] { String.valueOf(categoryId) });

		while (cursor.moveToNext()) {
			list.add(new Subcategory(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
		}

		cursor.close();
		return list;
	}
}
