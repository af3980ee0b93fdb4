/*
 * Pairs a section ID with its title to describe a user's home-page section subscription.
 */
package com.elvator.group.entity;

public class UserSectionSubscribeInIndex {

	
	private int fid;
	private String title;
	
	
	/**
	 * Leaves fid at 0 and title null.
	 */
	public UserSectionSubscribeInIndex( ) {
		super();
		
	}
	public int getFid() {
		return fid;
	}
	public String getTitle() {
		return title;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public UserSectionSubscribeInIndex(int fid, String title) {
		super();
		this.fid = fid;
		this.title = title;
	}
	
}
