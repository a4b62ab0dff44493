/*
 * Manual run: starts OfficeServer, opens the app without a token, lets it work for about five
 * seconds, then prints the screen text.
 */
package com.evlarel.oa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// the start
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		AppTest.startOfficeServer();
		MainActivity activity = AppTest.start("");
		AppTest.await(() -> false);
		System.out.println(org.robolectric.Shadows.shadowOf(activity.getWindow().getDecorView()).innerText());
	}
}
