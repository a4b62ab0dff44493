// Stand-in: Easemob chat SDK
package com.hyphenate.chat;

import java.util.*;

/**
 * Keeps messages only in an in-memory list, not in the SDK's local store.
 */
public class EMConversation {
	final List<EMMessage> messages = new ArrayList<>();
	int unread;

	public int getUnreadMsgCount() { return unread; }
	public List<EMMessage> getAllMessages() { return messages; }
	public void markAllMessagesAsRead() { unread = 0; }
}
