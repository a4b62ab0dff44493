/*
 * Lists the user's chat conversations with the partner's avatar, name, last-message time, content
 * and an unread badge, and opens ChatActivity for the tapped row. The list comes from a GET
 * request sent with MainActivity.TOKEN each time the fragment resumes. Gson parses the reply, and
 * the list is shown only on status 200. Once registered, a message listener passes each incoming
 * message to the notifier and, when an activity is in the foreground, posts a reload through the
 * fragment's Handler. Unread counts come from the chat client's conversations, looked up by the
 * row's for_userid.
 */
package com.evlarel.oa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.evlarel.oa.app.App;
import com.evlarel.oa.easemob.AppHelper;
import com.evlarel.oa.easemob.EaseHelper;
import com.evlarel.oa.easemob.ImageLoader;
import com.evlarel.oa.easemob.TimeUtil;

import java.util.List;

public class MessageFragment extends Fragment {
	private MainActivity mActivity;
	private ListView mListView;
	/**
	 * Created with the fragment, so runnables posted to it run on the thread that constructed the
	 * fragment.
	 */
	private Handler handler = new Handler();


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (MainActivity) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = View.inflate(App.context, R.layout.frag_msg, null);
		mListView = view.findViewById(R.id.mListView);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Added on each resume and removed only in onDestroy, so it stays active while the
		// fragment is paused.
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}

	EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			//收到消息
			for (EMMessage message : messages) {
				AppHelper.getInstance().getNotifier().onNewMsg(message);
			}
			if (EaseHelper.getInstance().hasForegroundActivies()) {
				// Posting queues the reload on the handler's thread instead of running it inside
				// the listener callback.
				handler.postDelayed(refreshRunnable, 0);
			}
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageRead(List<EMMessage> messages) {
		} 

		@Override
		public void onMessageDelivered(List<EMMessage> message) {
		} 

		@Override
		public void onMessageChanged(EMMessage message, Object change) {

		} 
	};

	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			getData();
		}
	};


	private void getData() {
		// Nothing is requested while TOKEN is empty.
		if (!MainActivity.TOKEN.equals("")) {
			StringRequest stringRequest = new StringRequest("https://office.example/app.php/Api/hx_get_message?user_id=" + MainActivity.TOKEN, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.e("---->", response);
					MsgData msgData = new Gson().fromJson(response, MsgData.class);
					// Other statuses and request errors leave the current list unchanged.
					if (msgData.getStatus() == 200){
						mListView.setAdapter(new MsgAdapter(msgData.getData()));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});
			App.queue.add(stringRequest);
		}
	}

	private class MsgAdapter extends BaseAdapter {
		private List<MsgData.DataBean> mDatas;

		public MsgAdapter(List<MsgData.DataBean> mDatas) {
			this.mDatas = mDatas;
		}

		@Override
		public int getCount() {
			// A reply without a data list shows zero rows.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row whose item has no for_user always gets a freshly inflated view, which is
			// returned below with no data bound.
			if (convertView == null || mDatas.get(position).getFor_user() == null) {
				convertView = View.inflate(mActivity, R.layout.other_msg_list_item, null);
				holder = new ViewHolder();
				holder.iv_head = convertView.findViewById(R.id.iv_head);
				holder.tv_name = convertView.findViewById(R.id.tv_name);
				holder.tv_time = convertView.findViewById(R.id.tv_time);
				holder.tv_content = convertView.findViewById(R.id.tv_content);
				holder.tv_unread = convertView.findViewById(R.id.iv_weidu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final MsgData.DataBean item = mDatas.get(position);
			if (item.getFor_user()==null)
				return convertView;

			String imageUrl = item.getFor_user().getIcon() == null ? "" : item.getFor_user().getIcon();
			ImageLoader.loadCircle(mActivity, imageUrl, holder.iv_head);
			holder.tv_name.setText(item.getFor_user().getName());

			if (item.getCreatetime() != null && !item.getCreatetime().equals("")) {
				// The server time is in seconds; appending "000" turns it into milliseconds, so
				// "1700000000" becomes 1700000000000. A value that is not numeric throws
				// NumberFormatException.
				holder.tv_time.setText(TimeUtil.getChatTime(Long.parseLong(item.getCreatetime() + "000")));
			}

			holder.tv_content.setText(item.getContent());

			int unreadNum = 0;  //记录未读消息个数
			final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(item.getFor_userid());
			// A missing conversation counts as zero unread messages.
			if (conversation != null) {
				if (conversation.getUnreadMsgCount() != 0) {
					unreadNum = conversation.getUnreadMsgCount();
				}
			}
			//如果有未读消息
			if (unreadNum > 0) {
				holder.tv_unread.setVisibility(View.VISIBLE);
				// Large counts are capped in the badge text: 150 shows "99+" and 7 shows "7"; a
				// count of zero hides the badge.
				if (unreadNum > 99) {
					holder.tv_unread.setText("99+");
				} else {
					holder.tv_unread.setText("" + unreadNum);
				}
			} else {
				holder.tv_unread.setVisibility(View.GONE);
			}

			// Passed to ChatActivity as "iconArr", with the to_user icon first and the for_user
			// icon second.
			final String iconArr[] = {
					item.getTo_user_icon(),
					item.getFor_user().getIcon()
			};

			// The captured final item lets the click use the data from this bind, even after the
			// row is recycled.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.startActivity(new Intent(mActivity, ChatActivity.class)
							.putExtra("userId", item.getFor_userid())
							.putExtra("title", item.getFor_user().getName())
							.putExtra("iconArr", iconArr));
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private ImageView iv_head;
			private TextView tv_name;
			private TextView tv_time;
			private TextView tv_content;
			private TextView tv_unread;
		}
	}


}
