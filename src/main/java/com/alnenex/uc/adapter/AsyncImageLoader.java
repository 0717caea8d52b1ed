/*
 * Turns an avatar value into a Bitmap through a per-instance cache. Cached values come back at
 * once and preset numbers are decoded from resources. Addresses are fetched on a new thread, whose
 * result is cached and posted to the callback. show wraps this for list rows, tagging the view so
 * a late download lands only on the row still asking for it.
 */
package com.alnenex.uc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alnenex.uc.domain.User;
import com.alnenex.uc.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads avatars: a preset number ("1".."4") is one of Util.mImageIds, an uploaded image's address
 * is downloaded off the UI thread and handed to the callback on the UI thread. Loaded images are
 * kept for the next request.
 */
public class AsyncImageLoader {

	public interface ImageCallback {
		void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

	private final Context context;
	/**
	 * Guarded by synchronized blocks, because download threads write to it while the UI thread
	 * reads.
	 */
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * The image at once when it is a preset or already loaded, else null: a download then starts
	 * and the callback gets its result. Values that are neither ("0", "null") give null.
	 */
	public Bitmap loadDrawable(User user, final String imageUrl, int kind,
			final ImageCallback callback) {
		synchronized (cache) {
			if (cache.containsKey(imageUrl)) {
				return cache.get(imageUrl);
			}
		}
		if (imageUrl == null) {
			return null;
		}
		if (!Util.isUrl(imageUrl)) {
			// "3" gives 3 and mImageIds[2]. "0", "null" or any value that is not all digits gives
			// 0, and then null.
			int preset = imageUrl.matches("\\d+") ? Integer.parseInt(imageUrl) : 0;
			if (preset < 1 || preset > Util.mImageIds.length) {
				return null;
			}
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					Util.mImageIds[preset - 1]);
			synchronized (cache) {
				cache.put(imageUrl, bitmap);
			}
			return bitmap;
		}
		new Thread() {
			public void run() {
				try {
					final Bitmap bitmap = Util.getImage(imageUrl);
					synchronized (cache) {
						cache.put(imageUrl, bitmap);
					}
					handler.post(new Runnable() {
						public void run() {
							callback.imageLoaded(bitmap, imageUrl);
						}
					});
				} catch (Exception e) {
					// On failure nothing is cached and the callback never runs, so the row keeps
					// its placeholder.
					Util.debug("AsyncImageLoader", "no image at " + imageUrl);
				}
			}
		}.start();
		return null;
	}

	/**
	 * Shows the image in a list row, the placeholder until it is there. The view is tagged with
	 * the address, so a recycled row does not take another row's image.
	 */
	public void show(final ImageView view, String url, Bitmap placeholder) {
		view.setTag(url);
		Bitmap bitmap = loadDrawable(null, url, 0, new ImageCallback() {
			public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
				// If the row was recycled for another address in the meantime, its tag no longer
				// matches and the image is dropped.
				if (imageDrawable != null && imageUrl.equals(view.getTag())) {
					view.setImageBitmap(imageDrawable);
				}
			}
		});
		view.setImageBitmap(bitmap != null ? bitmap : placeholder);
	}
}
