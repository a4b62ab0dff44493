// Stand-in: Easemob chat SDK
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.*;

public class EMChatManager {
	private final Map<String, EMConversation> conversations = new HashMap<>();
	private final Set<EMMessageListener> listeners = new LinkedHashSet<>();

	/**
	 * Empty here, whereas the SDK loads saved conversations into memory.
	 */
	public void loadAllConversations() {}
	public void addMessageListener(EMMessageListener listener) { listeners.add(listener); }
	public void removeMessageListener(EMMessageListener listener) { listeners.remove(listener); }
	public EMConversation getConversation(String id) { return conversations.get(id); }
	/**
	 * Only appends the message locally, while the SDK also sends it to the server.
	 */
	public void sendMessage(EMMessage message) { conversation(message.getTo()).messages.add(message); }

	// the chat server delivers a text to the current user
	public void receive(String from, String text) {
		EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), text);
		conversation(from).messages.add(message);
		conversation(from).unread++;
		for (EMMessageListener listener : listeners)
			listener.onMessageReceived(Collections.singletonList(message));
	}

	private EMConversation conversation(String id) {
		return conversations.computeIfAbsent(id, key -> new EMConversation());
	}
}
