/*
 * Eagerly built process singleton that hands out one shared Notifier.
 */
package com.evlarel.oa.easemob;

public class AppHelper {
	private static final AppHelper instance = new AppHelper();
	private final Notifier notifier = new Notifier();

	public static AppHelper getInstance() {
		return instance;
	}

	public Notifier getNotifier() {
		return notifier;
	}
}
