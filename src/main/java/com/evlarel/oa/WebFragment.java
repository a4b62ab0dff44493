/*
 * Base for tabs that each show one office web page. Subclasses pass the page name and may set
 * chromeClient in their constructor for onCreateView to install. Back presses walk the WebView
 * history before finishing the activity.
 */
package com.evlarel.oa;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.webkit.*;

public abstract class WebFragment extends Fragment {
	MainActivity mActivity;
	WebChromeClient chromeClient;
	private final String page;
	private WebView webView;

	WebFragment(String page) {
		this.page = page;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (MainActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(mActivity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(chromeClient);
		webView.addJavascriptInterface(this, "android");
		// TOKEN is read each time the view is created, so pages built after login use the new id.
		webView.loadUrl("https://office.example/app.php/Index/" + page + "?user_id=" + MainActivity.TOKEN);
		return webView;
	}

	public void onBackPressed() {
		if (webView.canGoBack())
			webView.goBack();
		else
			mActivity.finish();
	}
}
