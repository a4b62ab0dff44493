/*
 * Robolectric tests that drive MainActivity and ChatActivity against OfficeServer and the
 * in-memory chat client, collecting results into strings that are compared whole. The server
 * starts once per class, and start stores a token and launches the app. tab switches tabs and
 * returns the page view, while rows and tapSecond read a list and open a chat. await polls with
 * real sleeps so that Volley image loads can finish.
 */
package com.evlarel.oa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.evlarel.oa.easemob.TimeUtil;
import com.hyphenate.chat.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	final EMChatManager chat = EMClient.getInstance().chatManager();
	final List<String> got = new ArrayList<>();
	Activity activity;
	Intent chatIntent;

	@BeforeClass
	public static void startOfficeServer() throws Exception {
		office.OfficeServer.start();
	}

	/**
	 * Polls up to 100 times, 50 ms apart, idling the main looper each round, and returns the last
	 * state instead of failing.
	 */
	static boolean await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
		return done.getAsBoolean();
	}

	/**
	 * The token is saved before launch so that MainActivity reads it; the second test relies on
	 * this to become chat user u1.
	 */
	static MainActivity start(String token) {
		SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString("token", token);
		return Robolectric.buildActivity(MainActivity.class, RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evlarel.oa")).setup().get();
	}

	<T extends View> T tab(int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		ViewGroup frame = activity.findViewById(R.id.layFrame);
		return (T) frame.getChildAt(frame.getChildCount() - 1);
	}

	static String rows(ListView list) throws Exception {
		// Waits until at least two rows exist and the first avatar has been replaced by the loaded
		// circular bitmap.
		assertTrue(await(() -> list.getChildCount() > 1 && ((ImageView) list.getChildAt(0).findViewById(R.id.iv_head)).getDrawable() instanceof RoundedBitmapDrawable));
		RoundedBitmapDrawable head = (RoundedBitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.iv_head)).getDrawable();
		assertTrue(head.isCircular());
		// The result is the avatar's corner pixel as an int, followed by the list's visible text.
		return head.getBitmap().getPixel(0, 0) + shadowOf(list).innerText();
	}

	String tapSecond(ListView list) {
		list.getChildAt(1).performClick();
		chatIntent = shadowOf(activity).getNextStartedActivity();
		return chatIntent.getStringExtra("userId") + chatIntent.getStringExtra("title") + Arrays.toString(chatIntent.getStringArrayExtra("iconArr")).replace("https://office.example/icon/", "");
	}

	@Test
	public void startShowsWorkPageThatLocatesAndLogsInThenMinePagePicksFilesAndGoesBack() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
		activity = start("");
		WebView page = tab(R.id.main_work);
		got.add(shadowOf(activity.getWindow().getDecorView()).innerText() + ((Checkable) activity.findViewById(R.id.main_work)).isChecked());
		// Permissions were granted up front, so the prompt is answered at once and records
		// 'otrue'.
		shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("o", (origin, allow, retain) -> got.add(origin + allow));
		((WorkFragment) shadowOf(page).getJavascriptInterface("android")).login("u1");
		got.add(SharedPreferenceUtil.getInstance(activity).getString("token") + MainActivity.TOKEN + EMClient.getInstance().getCurrentUser());
		WebView mine = tab(R.id.main_mine);
		for (Intent data : new Intent[]{new Intent().setData(Uri.parse("content://f")), null}) {
			shadowOf(mine).getWebChromeClient().onShowFileChooser(mine, uris -> got.add(Arrays.toString(uris)), null);
			shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		}
		shadowOf(mine).pushEntryToHistory("1");
		shadowOf(mine).pushEntryToHistory("2");
		// With history entries present, the first press goes back without finishing; the second
		// press finishes the activity.
		activity.onBackPressed();
		got.add(activity.isFinishing() + shadowOf(mine).getLastLoadedUrl());
		activity.onBackPressed();
		assertEquals("[工作 消息 通讯录 我的 OAtrue, otrue, u1u1u1, [content://f], null, falsehttps://office.example/app.php/Index/mine?user_id=u1] true", got + " " + activity.isFinishing());
	}

	@Test
	public void contactsAndMessagesOpenTheChatThatSendsTexts() throws Exception {
		activity = start("u1");
		for (int i = 0; i < 100; i++)
			chat.receive("u3", "报表");
		ListView list = tab(R.id.main_contact);
		assertEquals("-12345273李四 王五 u3王五[u1.png, u3.png]", rows(list) + " " + tapSecond(list));
		ListView messages = tab(R.id.main_msg);
		// Going back to the contacts tab yields the message list again as the frame's last child,
		// so the earlier page is reused rather than rebuilt.
		assertEquals("-12345273李四 好的 2025-12-16 02:00 王五 报表已发 2025-12-15 01:00 99+ u3王五[u1.png, u3.png]true", rows(messages) + " " + tapSecond(messages) + (tab(R.id.main_contact) == messages));
		long now = ShadowSystem.currentTimeMillis();
		assertEquals("昨天 " + TimeUtil.getChatTime(now), TimeUtil.getChatTime(now - 86400000));
		ListAdapter shown = messages.getAdapter();
		int threads = Thread.activeCount();
		chat.receive("u2", "开会");
		Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification("u2", 0);
		// A new text refreshes the shown message list with a new adapter and leaves no extra
		// thread running.
		assertEquals("u2 开会 true 0", posted.extras.get(Notification.EXTRA_TITLE) + " " + posted.extras.get(Notification.EXTRA_TEXT) + " " + await(() -> messages.getAdapter() != shown)
				+ " " + (Thread.activeCount() - threads));
		activity = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
		// The empty third text is not sent, so the thread holds 100 received plus 2 sent, or 102
		// rows, the last being '二' from u1 to u3. Opening the chat reset the unread count to 0.
		for (String text : new String[]{"一", "二", ""}) {
			((EditText) activity.findViewById(R.id.et_content)).setText(text);
			activity.findViewById(R.id.btn_send).performClick();
		}
		list = activity.findViewById(R.id.mListView);
		EMMessage last = (EMMessage) list.getItemAtPosition(101);
		assertEquals("王五 0 102 二u1u3 -291840报表", activity.getTitle() + " " + chat.getConversation("u3").getUnreadMsgCount() + " " + list.getCount() + " "
				+ ((EMTextMessageBody) last.getBody()).getMessage() + last.getFrom() + last.getTo() + " " + rows(list).substring(0, 9));
	}
}
