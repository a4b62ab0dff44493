/*
 * Holds the parsed contacts answer: a status, the signed-in user's name and icon, and each
 * friend's id and profile. The fields have only getters, and their names match the JSON keys that
 * OfficeServer sends.
 */
package com.evlarel.oa;

import java.util.List;

public class ContactData {
	private int status;
	private UserBean user;
	private List<DataBean> data;

	public int getStatus() {
		return status;
	}

	public UserBean getUser() {
		return user;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class UserBean {
		private String name;
		private String icon;

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}
	}

	public static class DataBean {
		private String friendid;
		private UserBean friend;

		public String getFriendid() {
			return friendid;
		}

		public UserBean getFriend() {
			return friend;
		}
	}
}
