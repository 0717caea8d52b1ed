/*
 * Holds the application Context and a signed-in flag as static state for the user centre. It
 * starts UcActivity with a goto_view extra of 0 for login or 1 for home. setContext must run
 * first, because every other call uses the stored context.
 */
package com.alnenex.uc.sdk;

import android.content.Context;
import android.content.Intent;

import com.alnenex.uc.UcActivity;
import com.alnenex.uc.dao.UserInfoDao;

/**
 * The game's way into the user centre. The program hands it its Context once with setContext.
 */
public class UCSDK {
	/** This game's id and key on the platform (placeholders). */
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";

	private static Context context;
	private static boolean login;

	public static void setContext(Context context) {
		// Keeping the application context means the static field never holds an Activity.
		UCSDK.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	/** Called each time the user centre shows a signed-in user. */
	public static void setIsLogin() {
		login = true;
	}

	/** True once the user centre has shown a signed-in user who is still stored. */
	public static boolean isLogin() {
		// The flag is never cleared here, so a sign-out shows only through the stored user
		// disappearing.
		return login && autoLogin();
	}

	/** True when a signed-in user is stored, so the user centre can open on its home. */
	public static boolean autoLogin() {
		return new UserInfoDao(context).hasUser();
	}

	public static void openUC() {
		open(1);
	}

	public static void openLogin() {
		open(0);
	}

	private static void open(int view) {
		Intent intent = new Intent(context, UcActivity.class);
		intent.putExtra("goto_view", view);
		// The context is not an Activity, so starting an activity from it needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
