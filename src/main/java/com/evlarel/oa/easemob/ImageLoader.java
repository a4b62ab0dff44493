/*
 * Puts the avatar placeholder into an ImageView, then fetches the URL through App.queue and shows
 * the bitmap as a circle.
 */
package com.evlarel.oa.easemob;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.*;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.*;
import com.android.volley.toolbox.*;
import com.evlarel.oa.R;
import com.evlarel.oa.app.App;

public class ImageLoader {
	public static void loadCircle(final Context context, String url, final ImageView imageView) {
		imageView.setImageResource(R.drawable.avatar);
		if (TextUtils.isEmpty(url))
			return;
		App.queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), response);
				drawable.setCircular(true);
				imageView.setImageDrawable(drawable);
			}
		}, 0, 0, null, null));
	}
}
