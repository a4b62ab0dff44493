// Stand-in: Easemob chat SDK
package com.hyphenate.chat;

public class EMMessage {
	private final String from, to;
	private final EMTextMessageBody body;

	EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		body = new EMTextMessageBody(text);
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content);
	}

	public String getFrom() { return from; }
	public String getTo() { return to; }
	/**
	 * Returns the text body type, where the SDK returns the general EMMessageBody.
	 */
	public EMTextMessageBody getBody() { return body; }
}
