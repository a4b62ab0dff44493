/*
 * Publishes the application context and one shared Volley queue as static fields for helpers such
 * as ImageLoader and Notifier.
 */
package com.evlarel.oa.app;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class App extends Application {
	public static Context context;
	public static RequestQueue queue;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		queue = Volley.newRequestQueue(this);
	}
}
