package com.evlarel.oa.easemob;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {

	public static String getChatTime(long time) {
		Calendar day = Calendar.getInstance();
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		String hourMinute = new SimpleDateFormat("HH:mm").format(time);
		if (time >= day.getTimeInMillis())
			return hourMinute;
		day.add(Calendar.DATE, -1);
		if (time >= day.getTimeInMillis())
			return "昨天 " + hourMinute;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
	}
}
