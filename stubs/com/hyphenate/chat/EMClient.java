// Stand-in for the Easemob chat SDK: a chat in memory
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
	private static final EMClient instance = new EMClient();
	private final EMChatManager chatManager = new EMChatManager();
	private String currentUser;

	public static EMClient getInstance() { return instance; }
	public String getCurrentUser() { return currentUser; }
	public EMChatManager chatManager() { return chatManager; }

	/**
	 * Succeeds at once on this thread and ignores the password, unlike the SDK's server login.
	 */
	public void login(String userName, String password, EMCallBack callback) {
		currentUser = userName;
		callback.onSuccess();
	}
}
