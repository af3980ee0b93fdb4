/*
 * Holds account settings, region and project for the speech service, and derives its addresses.
 * The five-argument constructor builds the service and token endpoints from the region; the
 * seven-argument one stores them as passed.
 */
package com.evlelix.group.common.rasr.bean;

public class UserInfo {
	private String domainName;

	private String password;

	private String projectId;

	// wss://sis-ext.{regionid}.myhuaweicloud.com
	private String serviceEndpoint;

	private String serviceRegion;

	// https://iam.{regionid}.myhuaweicloud.com
	private String tokenEndpoint;

	private String userName;

	public UserInfo(String userName, String password, String domainName,
			String serviceRegion, String projectId, String serviceEndpoint,
			String tokenEndpoint) {
		super();
		this.userName = userName;
		this.password = password;
		this.domainName = domainName;
		this.serviceRegion = serviceRegion;
		this.projectId = projectId;
		this.serviceEndpoint = serviceEndpoint;
		this.tokenEndpoint = tokenEndpoint;
	}

	public UserInfo(String userName, String password, String domainName,
			String serviceRegion, String projectId) {
		super();
		this.userName = userName;
		this.password = password;
		this.domainName = domainName;
		this.serviceRegion = serviceRegion;
		this.projectId = projectId;
		// Both endpoints are built by placing serviceRegion between fixed host parts, so a null
		// region puts the literal text null into each address.
		this.serviceEndpoint = "wss://sis-ext." + serviceRegion + ".myhuaweicloud.com";
		this.tokenEndpoint = "https://iam." + serviceRegion + ".myhuaweicloud.com";
	}

	public String getDomainName() {
		return domainName;
	}

	public String getPassword() {
		return password;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getServiceEndpoint() {
		return serviceEndpoint;
	}

	public String getServiceRegion() {
		return serviceRegion;
	}

	public String getTokenEndpoint() {
		return tokenEndpoint;
	}

	/**
	 * Builds the address from serviceRegion and projectId on every call and never reads
	 * serviceEndpoint, so an endpoint passed to the seven-argument constructor has no effect here.
	 */
	public String getUrl() {
		return "wss://sis-ext." + serviceRegion + ".myhuaweicloud.com/v1/" + projectId + "/asr/short-audio";
	}

	public String getUserName() {
		return userName;
	}
}
