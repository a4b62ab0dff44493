/*
 * Counts resumed activities: MPermissionsActivity adds one on resume and removes one on pause, so
 * a positive count means one of them is in front.
 */
package com.evlarel.oa.easemob;

public class EaseHelper {
	private static final EaseHelper instance = new EaseHelper();
	private int resumedActivities;

	public static EaseHelper getInstance() {
		return instance;
	}

	public void onActivityResumed(boolean resumed) {
		resumedActivities += resumed ? 1 : -1;
	}

	public boolean hasForegroundActivies() {
		return resumedActivities > 0;
	}
}
