/*
 * Formats a millisecond timestamp as HH:mm for today, as '昨天 ' (yesterday) plus HH:mm for
 * yesterday, and otherwise as the full date and time.
 */
package com.evlarel.oa.easemob;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;

public class TimeUtil {

	public static String getChatTime(long time) {
		String hourMinute = new SimpleDateFormat("HH:mm").format(time);
		if (DateUtils.isToday(time))
			return hourMinute;
		if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS))
			return "昨天 " + hourMinute;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
	}
}
