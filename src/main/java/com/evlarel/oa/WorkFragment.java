/*
 * Web page 'work' that handles geolocation prompts and a login call from page script. A prompt
 * stores its origin and callback and asks for fine location, which permissionSuccess with LOCATION
 * then grants. login stores the id as the token, sets MainActivity.TOKEN and signs in to chat.
 */
package com.evlarel.oa;

import android.Manifest;
import android.webkit.*;

public class WorkFragment extends WebFragment {
	private static final int LOCATION = 1;
	private String origin;
	private GeolocationPermissions.Callback callback;

	public WorkFragment() {
		super("work");
		chromeClient = new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				WorkFragment.this.origin = origin;
				WorkFragment.this.callback = callback;
				mActivity.requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION);
			}
		};
	}

	@JavascriptInterface
	public void login(String userId) {
		SharedPreferenceUtil.getInstance(mActivity).putString("token", userId);
		MainActivity.TOKEN = userId;
		MainActivity.loginEasemob(userId, "YOUR_EASEMOB_PASSWORD");
	}

	public void permissionSuccess(int requestCode) {
		// true allows the origin, and false means the grant is not remembered.
		if (requestCode == LOCATION && callback != null)
			callback.invoke(origin, true, false);
	}
}
