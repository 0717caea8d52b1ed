/*
 * Static helpers for the user centre, sharing no state apart from constant patterns and the preset
 * avatar table. They cover debug logging, the version lookup, and checks for emails and avatar
 * paths. They also make date text, round, scale, save, download and convert avatar bitmaps, give
 * MD5 hex digests, and read a reply that may be gzip-compressed into bytes. Saved files go under
 * getFilesDir plus a dir that starts with "/".
 */
package com.alnenex.uc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import com.alnenex.fishtouch.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Helpers of the user centre: logging, dates, avatar files and images, and reading replies.
 */
public class Util {

	/** The preset avatars; a stored avatar "n" is mImageIds[n - 1]. */
	public static Integer[] mImageIds = { R.drawable.uc_avatar_1, R.drawable.uc_avatar_2,
			R.drawable.uc_avatar_3, R.drawable.uc_avatar_4 };

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern NUMBER = Pattern.compile("^\\d+$");
	/** Date at characters 0-9, time at 12-16. */
	private static final String DATE_LINE = "yyyy-MM-dd  HH:mm";

	public static void debug(String tag, String msg) {
		// String.valueOf turns a null message into "null", so Log.d is never given null.
		Log.d(tag, String.valueOf(msg));
	}

	public static String getAppVersionName(Context context) {
		try {
			// Any lookup failure yields an empty string instead of an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	/**
	 * True for an uploaded image's path, relative or full; false for a preset number, "", null or
	 * "null".
	 */
	public static boolean isUrl(String s) {
		// A string of digits only, such as "3", counts as a preset number. Any other non-empty
		// text except "null" counts as a path, so "/uc/a.png" and "a3" are both true.
		return s != null && s.length() > 0 && !s.equals("null") && !NUMBER.matcher(s).matches();
	}

	/**
	 * The unix time (seconds) as "yyyy-MM-dd  HH:mm".
	 */
	public static String getDateLine(long seconds) {
		// The seconds are scaled to milliseconds and formatted in the default time zone. A new
		// formatter is made on every call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat(DATE_LINE).format(new Date(seconds * 1000));
	}

	/**
	 * "Today" or "yesterday" for such a date (yyyy-MM-dd), else the date itself.
	 */
	public static String getDate(String date, Context context) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long now = System.currentTimeMillis();
		// The comparison is on exact text, so the input must use the same yyyy-MM-dd form.
		// Yesterday is taken as exactly 24 hours before now.
		if (date.equals(day.format(new Date(now)))) {
			return context.getString(R.string.user_fresh_today);
		}
		if (date.equals(day.format(new Date(now - 24L * 3600 * 1000)))) {
			return context.getString(R.string.user_fresh_yesterday);
		}
		return date;
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The corner radius is an eighth of the shorter side, so an 80x60 bitmap gets 7.5.
		float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
		canvas.drawRoundRect(rect, radius, radius, paint);
		// SRC_IN keeps the source bitmap only where the rounded rectangle was drawn, so the
		// corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * The image in that file, or null when there is none.
	 */
	public static Bitmap loadBmpFromPngFile(String path) {
		// A missing path or a directory gives null without any attempt to decode.
		return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
	}

	/**
	 * Writes the bitmap as PNG to files/dir/fileName; dir may end in "/" or not.
	 */
	public static void saveImage(String fileName, Bitmap bmp, Context ctx, String dir)
			throws IOException {
		File folder = new File(ctx.getFilesDir().getPath() + dir);
		// mkdirs creates missing parents and does nothing when the folder exists; its result is
		// not checked.
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, fileName));
		try {
			// PNG is lossless, so the quality argument has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Writes the 50-pixel avatar, 50.png, to files/dir.
	 */
	public static void saveSmallImage(Bitmap bmp, Context ctx, String dir) throws IOException {
		// The bitmap is scaled to 50x50 whatever its shape, with filtering.
		saveImage("50.png", Bitmap.createScaledBitmap(bmp, 50, 50, true), ctx, dir);
	}

	public static void saveFriendAvatar(int friendId, Bitmap bmp, Context ctx) throws IOException {
		saveImage(friendId + ".png", bmp, ctx, "/uc/avatar/friend/");
	}

	public static void delDir(String path) {
		File file = new File(path);
		// listFiles is null for a plain file or a missing path, which ends the recursion there.
		// Children go first because a directory must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delDir(child.getPath());
			}
		}
		file.delete();
	}

	/**
	 * Creates files/uc/avatar with its default and cache folders.
	 */
	public static void mkDir(Context ctx) {
		String avatar = ctx.getFilesDir().getPath() + "/uc/avatar/";
		new File(avatar + "default").mkdirs();
		new File(avatar + "cache").mkdirs();
	}

	/**
	 * Downloads the image at that address.
	 */
	public static Bitmap getImage(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			// decodeStream returns null when the body is not an image.
			return BitmapFactory.decodeStream(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// The drawable's own bitmap is returned, not a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, so each side is clamped to at least 1 and
		// such a drawable is drawn into a 1x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				// Each digest byte becomes two lowercase hex digits, a byte of -1 giving "ff", so
				// the result is always 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this is reached only on an
			// unexpected failure.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the whole body, inflating it when it is gzip and passing it on as it is otherwise.
	 */
	public static byte[] readGzip(InputStream in) throws IOException {
		InputStream body = new BufferedInputStream(in);
		// Marking before the two-byte peek lets reset put both bytes back, so neither the gzip
		// reader nor the plain copy loses the start of the body.
		body.mark(2);
		int b1 = body.read();
		int b2 = body.read();
		body.reset();
		// 0x1f 0x8b is the gzip magic number. A body shorter than two bytes reads -1 here and is
		// copied as it is.
		if (b1 == 0x1f && b2 == 0x8b) {
			body = new GZIPInputStream(body);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = body.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		// Closing the outer stream also closes the caller's stream.
		body.close();
		return out.toByteArray();
	}

	public static void setBold(TextView textView) {
		textView.getPaint().setFakeBoldText(true);
	}
}
