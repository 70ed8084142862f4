/*
 * Holds the settings for one upload to object storage, namely the endpoint, stsServer, bucket
 * name, callback URL and target dir, plus a dynamicId. It is a plain mutable bean whose fields
 * stay null or zero until their setters run. Serializable lets the whole object be passed as a
 * single extra.
 */
package com.netease.nim.uikit.common.upload.model;

import java.io.Serializable;

public class OssUploadInfoModel implements Serializable {
	private String endpoint;
	private String stsServer;
	private String bucketName;
	private String callBackUrl;
	private String dir;

	/**
	 * A primitive, so an unset dynamicId reads as 0, never null.
	 */
	private long dynamicId;

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setStsServer(String stsServer) {
		this.stsServer = stsServer;
	}

	public String getStsServer() {
		return stsServer;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getDir() {
		return dir;
	}

	public long getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(long dynamicId) {
		this.dynamicId = dynamicId;
	}
}
