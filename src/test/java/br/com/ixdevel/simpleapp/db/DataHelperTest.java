/*
 * Checks against the app's database that a new DataHelper starts from empty tables, discarding
 * rows an earlier helper wrote, and that after close, openDataBase followed by
 * createTable("insert") gives a writable database holding three categories.
 */
package br.com.ixdevel.simpleapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import br.com.ixdevel.simpleapp.db.dao.CategoryDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void eachStartDropsAndRecreatesTheTables() {
		DataHelper first = new DataHelper(context);
		// The row only marks a leftover; any row would do, since the second helper must show none.
		first.getWritableDatabase().execSQL("INSERT INTO category (id, name) VALUES (9, 'Old')");
		first.close();

		DataHelper second = new DataHelper(context);
		assertTrue(CategoryDAO.getInstance(second.getWritableDatabase()).selectAll().isEmpty());
	}

	@Test
	public void openDataBaseOpensTheSameDatabaseReadWrite() throws Exception {
		DataHelper helper = new DataHelper(context);
		helper.close();

		helper.openDataBase();
		helper.createTable("insert");
		assertEquals(3, CategoryDAO.getInstance(helper.getWritableDatabase()).selectAll().size());
	}
}
