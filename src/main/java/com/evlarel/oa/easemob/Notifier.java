/*
 * Posts a notification for a received chat text, titled with the sender id and showing the text
 * body; it needs App.context to be set.
 */
package com.evlarel.oa.easemob;

import android.app.*;
import android.os.Build;

import com.evlarel.oa.app.App;
import com.hyphenate.chat.*;

public class Notifier {

	public void onNewMsg(EMMessage message) {
		NotificationManager manager = App.context.getSystemService(NotificationManager.class);
		Notification.Builder builder = new Notification.Builder(App.context);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("message");
		}
		// Tagging by sender with id 0 makes each sender's new message replace that sender's
		// previous notification.
		manager.notify(message.getFrom(), 0, builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(message.getFrom())
				.setContentText(((EMTextMessageBody) message.getBody()).getMessage()).build());
	}
}
