/*
 * Immutable pair of a category's database id and name, set once in the constructor with no
 * setters.
 */
package br.com.ixdevel.simpleapp.db.entity;

public class Category {
	private long id;
	private String name;

	public Category(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
