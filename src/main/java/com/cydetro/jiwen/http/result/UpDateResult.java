/*
 * Update check result built through constructors only: the one-argument form sets just the update
 * flag string and leaves the other strings null and constraint false. The seven-argument form
 * fills every field.
 */
package com.cydetro.jiwen.http.result;

public class UpDateResult {
	/***是否有更新**/
	private String update;

	private String new_version;

	private String apk_file_url;

	private String update_log;

	/**
	 * Primitive boolean, so with the one-argument constructor it is false rather than unset.
	 */
	private boolean constraint;
	private String target_size;

	private String new_md5;
	public UpDateResult(String update) {
		this.update = update;
	}

	public UpDateResult(String update, String new_version, String apk_file_url, String update_log, String target_size, boolean constraint, String new_md5) {
		this.update = update;
		this.new_version = new_version;
		this.apk_file_url = apk_file_url;
		this.update_log = update_log;
		this.target_size = target_size;
		this.constraint = constraint;
		this.new_md5 = new_md5;
	}

	/**
	 * Each value is wrapped in single quotes, the boolean constraint included, and a null field
	 * prints as 'null', for example update='1', new_version='null'.
	 */
	@Override
	public String toString() {
		return "UpDateResult{" +
				"update='" + update + '\'' +
				", new_version='" + new_version + '\'' +
				", apk_file_url='" + apk_file_url + '\'' +
				", update_log='" + update_log + '\'' +
				", target_size='" + target_size + '\'' +
				", new_md5='" + new_md5 + '\'' +
				", constraint='" + constraint + '\'' +
				'}';
	}
}
