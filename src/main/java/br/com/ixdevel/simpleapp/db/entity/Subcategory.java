/*
 * Holds one subcategory row read from the database, its id, name and url, fixed at construction
 * with no setters.
 */
package br.com.ixdevel.simpleapp.db.entity;

public class Subcategory {
	private long id;
	private String name;
	private String url;

	public Subcategory(long id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
