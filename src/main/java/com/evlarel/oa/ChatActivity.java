/*
 * Shows one chat thread and sends texts into it. onCreate reads the peer id, title and icon URLs
 * from the Intent. Both onCreate and send end in showMessages, which rebuilds the list from the
 * stored conversation.
 */
package com.evlarel.oa;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.evlarel.oa.easemob.ImageLoader;
import com.hyphenate.chat.*;

public class ChatActivity extends MPermissionsActivity {
	private String userId;
	private String[] iconArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		setTitle(getIntent().getStringExtra("title"));
		userId = getIntent().getStringExtra("userId");
		iconArr = getIntent().getStringArrayExtra("iconArr");
		showMessages();
	}

	public void send(View view) {
		EditText et_content = findViewById(R.id.et_content);
		// Empty input is not sent, but the field is still cleared and the list is still rebuilt.
		if (et_content.length() > 0)
			EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(et_content.getText().toString(), userId));
		et_content.setText("");
		showMessages();
	}

	private void showMessages() {
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
		if (conversation == null)
			return;
		conversation.markAllMessagesAsRead();
		((ListView) findViewById(R.id.mListView)).setAdapter(new ArrayAdapter<EMMessage>(this, 0, conversation.getAllMessages()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = View.inflate(ChatActivity.this, R.layout.contact_list_item, null);
				EMMessage message = getItem(position);
				// Messages from the peer take iconArr[1] and all others take iconArr[0]; in the
				// test these are u3.png and u1.png for peer u3.
				ImageLoader.loadCircle(ChatActivity.this, iconArr[message.getFrom().equals(userId) ? 1 : 0], view.findViewById(R.id.iv_head));
				((TextView) view.findViewById(R.id.tv_name)).setText(((EMTextMessageBody) message.getBody()).getMessage());
				return view;
			}
		});
	}
}
