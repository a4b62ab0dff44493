/*
 * Holds the parsed messages answer: a status and, per conversation peer, its id and profile, the
 * signed-in user's icon, and the latest text with its time. The time is kept as a string, which
 * OfficeServer sends in Unix seconds.
 */
package com.evlarel.oa;

import java.util.List;

public class MsgData {
	private int status;
	private List<DataBean> data;

	public int getStatus() {
		return status;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String for_userid;
		private ContactData.UserBean for_user;
		private String to_user_icon;
		private String content;
		private String createtime;

		public String getFor_userid() {
			return for_userid;
		}

		public ContactData.UserBean getFor_user() {
			return for_user;
		}

		public String getTo_user_icon() {
			return to_user_icon;
		}

		public String getContent() {
			return content;
		}

		public String getCreatetime() {
			return createtime;
		}
	}
}
