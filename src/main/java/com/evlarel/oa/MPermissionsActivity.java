/*
 * Base activity that reports its resumed state to EaseHelper and routes runtime permission
 * requests to one hook, permissionSuccess, which subclasses override. The hook runs at once when
 * every permission is already held, or after the system dialog when all were granted.
 */
package com.evlarel.oa;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.evlarel.oa.easemob.EaseHelper;

public class MPermissionsActivity extends FragmentActivity {

	@Override
	protected void onResume() {
		super.onResume();
		EaseHelper.getInstance().onActivityResumed(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EaseHelper.getInstance().onActivityResumed(false);
	}

	public void requestPermission(String[] permissions, int requestCode) {
		for (String permission : permissions)
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(permissions, requestCode);
				return;
			}
		permissionSuccess(requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int result : grantResults)
			if (result != PackageManager.PERMISSION_GRANTED)
				return;
		// An empty result, as from a cancelled request, gets through the loop, so it is rejected
		// here.
		if (grantResults.length > 0)
			permissionSuccess(requestCode);
	}

	public void permissionSuccess(int requestCode) {
	}
}
