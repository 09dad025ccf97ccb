/*
 * Holds the string properties of a request to add a portal item, set and read through plain
 * getters and setters with no validation.
 */
package com.esri.arcgis.discovery.admin.security.portal;

/**
 * A request used to add Item.
 */
public class AddItemRequest {

	/**
	 * Every field stays null until its setter is called, so a caller reading one must allow for
	 * null.
	 */
	private String url = null;
	private String title = null;
	private String type = null;
	private String tags = null;
	private String description = null;
	private String keywords = null;
	private String extent = null;
	private String portalFolder = null;
	private String text = null;
	
	
	public String getText() {
		return text;
	}
	/**
	 * The text, portalFolder and keywords setters return void, so they can't sit in a setter chain
	 * and must be called as separate statements.
	 */
	public void setText(String text) {
		this.text = text;
	}
	public String getPortalFolder() {
		return portalFolder;
	}
	public void setPortalFolder(String portalFolder) {
		this.portalFolder = portalFolder;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getURL() {
		return url;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * Returns this so calls can chain, e.g. new AddItemRequest().setTitle(t).setType(y); the URL,
	 * title, type, tags and extent setters do the same.
	 */
	public AddItemRequest setDescription(String desciption) {
		this.description = desciption;
		return this;
	}
	public AddItemRequest setURL(String url) {
		this.url = url;
		return this;
	}
	public String getTitle() {
		return title;
	}
	public AddItemRequest setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getType() {
		return type;
	}
	public AddItemRequest setType(String type) {
		this.type = type;
		return this;
	}
	public String getTags() {
		return tags;
	}
	public AddItemRequest setTags(String tags) {
		this.tags = tags;
		return this;
	}
	public String getExtent() {
		return extent;
	}
	public AddItemRequest setExtent(String extent) {
		this.extent = extent;
		return this;
	}
}
