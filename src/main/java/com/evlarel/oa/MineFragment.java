/*
 * Web page 'mine' whose file inputs open the system content picker. onShowFileChooser keeps the
 * page's callback and asks for storage permission, and permissionSuccess with FILE starts the
 * picker. onActivityResult then hands back the chosen Uri, or null on cancel or missing data.
 */
package com.evlarel.oa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.*;

public class MineFragment extends WebFragment {
	private static final int FILE = 2;
	private ValueCallback<Uri[]> filePathCallback;

	public MineFragment() {
		super("mine");
		chromeClient = new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				MineFragment.this.filePathCallback = filePathCallback;
				mActivity.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, FILE);
				// Returning true promises the WebView an answer, so the callback must be invoked
				// once before another chooser can open.
				return true;
			}
		};
	}

	public void permissionSuccess(int requestCode) {
		if (requestCode == FILE)
			mActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), FILE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILE && filePathCallback != null) {
			filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? new Uri[]{data.getData()} : null);
			filePathCallback = null;
		}
	}
}
