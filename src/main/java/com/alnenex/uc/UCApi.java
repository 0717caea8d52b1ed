/*
 * Looks up avatar images under the app's files directory. For the gender defaults it falls back to
 * bundled drawables.
 */
package com.alnenex.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.utils.Util;

import java.io.File;

/**
 * The signed-in user's avatar files and the default avatars.
 */
public class UCApi {

	/**
	 * The saved avatar (files/uc/avatar/120.png, else its 50-pixel copy), or null when none is
	 * saved.
	 */
	public String getUserAvatarPath(Context context) {
		// Checks 120.png before 50.png, so the larger file wins when both exist.
		for (String name : new String[] { "120.png", "50.png" }) {
			File file = new File(context.getFilesDir().getPath() + "/uc/avatar/", name);
			if (file.isFile()) {
				return file.getPath();
			}
		}
		return null;
	}

	/**
	 * The default avatar for the gender (0 female, else male): the saved default image, else the
	 * bundled one.
	 */
	public static Bitmap getDefaultAvatar(int gender, Context context) {
		// Any gender other than 0, such as 1 or -1, picks the boy image.
		String name = gender == 0 ? "girl.png" : "boy.png";
		Bitmap saved = Util.loadBmpFromPngFile(context.getFilesDir().getPath()
				+ "/uc/avatar/default/" + name);
		// The bundled drawable is used whenever no saved default could be loaded.
		return saved != null ? saved : BitmapFactory.decodeResource(context.getResources(),
				gender == 0 ? R.drawable.uc_avatar_girl : R.drawable.uc_avatar_boy);
	}
}
