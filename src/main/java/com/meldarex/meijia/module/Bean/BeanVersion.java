/*
 * Holds version data: a numeric code, a name, a file field and a list of log lines, all behind
 * plain setters and getters.
 */
package com.meldarex.meijia.module.Bean;

import java.util.List;

/**
 * Unlike the beans around it, this class does not implement Serializable.
 */
public class BeanVersion {

	private int VersionCode;// 版本号
	private String VersionName;// 版本名称
	private String file;// 下载地址
	private List<String> log;

	public void setVersionCode(int VersionCode) {
		this.VersionCode = VersionCode;
	}

	public void setVersionName(String VersionName) {
		this.VersionName = VersionName;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setLog(List<String> log) {
		this.log = log;
	}

	public int getVersionCode() {
		return VersionCode;
	}

	public String getVersionName() {
		return VersionName;
	}

	public String getFile() {
		return file;
	}

	public List<String> getLog() {
		return log;
	}
}
