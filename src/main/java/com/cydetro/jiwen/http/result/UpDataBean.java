/*
 * Bean describing an app version update: file size, an int update status, a long creation time,
 * the numeric version and its display name, update notes and a download address. Accessors keep
 * the snake_case field names in their method names, such as getUpdate_status.
 */
package com.cydetro.jiwen.http.result;

public class UpDataBean {
	/**
	 * java.lang.String is the same type as the String used below; the full name changes nothing.
	 */
	private java.lang.String fileSize;
	private int update_status;
	/**
	 * Held as a long with no unit stated or converted; the value comes back exactly as set.
	 */
	private long create_time;
	/**
	 * Numeric version alongside the separate display string current_version_name; the two are not
	 * kept in sync, so each must be set on its own.
	 */
	private int current_version;
	private String update_content;
	private String current_version_name;
	private String version_update_address;

	public java.lang.String getFileSize() {
		return fileSize;
	}

	public void setFileSize(java.lang.String fileSize) {
		this.fileSize = fileSize;
	}

	public int getUpdate_status() {
		return update_status;
	}

	public void setUpdate_status(int update_status) {
		this.update_status = update_status;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public int getCurrent_version() {
		return current_version;
	}

	public void setCurrent_version(int current_version) {
		this.current_version = current_version;
	}

	public String getUpdate_content() {
		return update_content;
	}

	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}

	public String getCurrent_version_name() {
		return current_version_name;
	}

	public void setCurrent_version_name(String current_version_name) {
		this.current_version_name = current_version_name;
	}

	public String getVersion_update_address() {
		return version_update_address;
	}

	public void setVersion_update_address(String version_update_address) {
		this.version_update_address = version_update_address;
	}
}
