package com.alnenex.uc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnenex.fishtouch.R;
import com.alnenex.game.config.GameInfoConfig;
import com.alnenex.uc.dao.FreshDao;
import com.alnenex.uc.dao.FriendReqDao;
import com.alnenex.uc.dao.MessageDao;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.utils.Util;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * User center activity: login, registration, forgotten-password and
 * result-handling logic, plus helpers for saving data and showing dialogs.
 */
public class UcActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	private ViewGroup loginLayout;
	private EditText loginAccountEditText;
	private EditText loginPwdEditText;

	private ViewGroup regLayout;
	private EditText regAccountEditText;
	private EditText regPwdEditText;
	private EditText regNameEditText;

	private EditText forgetEditText;

	private JSONObject holder;
	private int gender;
	private User user;
	private ServiceBean service;
	private Dialog dialog = null;
	private static final int VERSION = 26;
	private ViewGroup ucLayout;
	private ViewGroup imageLayout;

	private int status = 0;
	
	private HashMap<String, Object> map = null;
	private Integer[] mImageIds = Util.mImageIds;

	public void login() {

		service = new ServiceBean(this);
		user = new User();

		if (TextUtils.isEmpty(loginAccountEditText.getText().toString())
				|| TextUtils.isEmpty(loginPwdEditText.getText().toString())) {
			mMakeTextToast(getString(R.string.login));
		} else {
			if (Util.isEmail(loginAccountEditText.getText().toString())) {
				mMakeDialog(getString(R.string.later),
						getString(R.string.logining));
				// Network work runs off the UI thread. Results return through the shared holder
				// and map fields and message 22. On failure only the dialog is dismissed and no
				// message is posted.
				new Thread() {
					public void run() {
						try {
							user.setName(loginAccountEditText.getText()
									.toString().trim());
							user.setPwd(loginPwdEditText.getText().toString()
									.trim());
							holder = service.createLoginSendJson(user);
							map = service.getLoginStatus(holder);
							Util.debug("UserServiceTest", "1status=" + status);
							mSendHandler(22);
						} catch (Exception e) {
							mDisDialog();
						}
					}

				}.start();
			} else {
				mMakeTextToast(getString(R.string.email_error));
			}
		}
	}

	private RadioButton regRadBoy;
	private TextView regUserBirthButton;

	public void reg() {
		user = new User();
		if (regRadBoy.isChecked()) {
			gender = 1;
		} else {
			gender = 0;
		}
		user.setGender(gender);

		if (TextUtils.isEmpty(regAccountEditText.getText().toString())
				|| TextUtils.isEmpty(regPwdEditText.getText().toString())
				|| TextUtils.isEmpty(regNameEditText.getText().toString())) {
			mMakeTextToast(getString(R.string.all_null));
		} else {
			if (Util.isEmail(regAccountEditText.getText().toString().trim())) {
				user.setUserName(regAccountEditText.getText().toString().trim());
				user.setPwd(regPwdEditText.getText().toString().trim());
				user.setName(regNameEditText.getText().toString().trim());

				String birth = regUserBirthButton.getText().toString().trim();
				// The birthday text must be at least eight characters, with one-character
				// separators at indexes 4 and 7; "1990-05-12" is sent as "19900512". Shorter text
				// throws before any request starts.
				user.setBirthday(birth.substring(0, 4)
						+ birth.substring(5, 7) + birth.substring(8));

				service = new ServiceBean(this);
				mMakeDialog(getString(R.string.later),
						getString(R.string.register));

				new Thread() {
					public void run() {
						try {
							holder = service.createSendRegJson(user);
							map = service.getReg(holder);
							mSendHandler(21);
						} catch (Exception e) {
							e.printStackTrace();
							mDisDialog();
						}
					}
				}.start();

			} else {
				mMakeTextToast(getString(R.string.username_email));
			}
		}
	}

	/**
	 * With a stored user, the saved credentials are used for an automatic login, and the result is
	 * handled by message 23. No progress dialog is shown, and a failure posts nothing.
	 */
	public void firstLogin() {
		UserInfoDao userInfoDao = new UserInfoDao(this);
		service = new ServiceBean(this);
		user = userInfoDao.find();
		if (user != null) {
			new Thread() {
				public void run() {
					try {
						holder = service.createSendLoginJson(user);
						map = service.getStatus(holder);
						mSendHandler(23);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

		} else {
			regLayout.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.GONE);
			setSensor();
		}
	}

	public void forget() {
		service = new ServiceBean(this);
		user = new User();

		if (TextUtils.isEmpty(forgetEditText.getText().toString())) {
			mMakeTextToast(getString(R.string.find_account));
		} else {
			if (Util.isEmail(forgetEditText.getText().toString().trim())) {
				mMakeDialog(getString(R.string.later),
						getString(R.string.request));
				new Thread() {
					public void run() {
						try {

							user.setName(forgetEditText.getText().toString()
									.trim());
							holder = service.createForgetJson(user);
							// The result is an int code, not a map. handlerForget handles it
							// through message 24.
							status = service.getForgetStatus(holder);
							mSendHandler(24);
						} catch (Exception e) {
							mDisDialog();
						}
					}

				}.start();
			} else {
				mMakeTextToast(getString(R.string.email_error));
			}
		}
	}

	public void handlerReg() {
		if (map != null) {
			status = (Integer) map.get("status");
			Util.debug("UserServiceTest", "status=" + status);
			if (status == 100) {
				Util.debug("UserServiceTest", (String) map.get("key"));
				user.setKey((String) map.get("key"));
				int userid = Integer.parseInt((String) map.get("id"));
				user.setId(userid);
				user.setUserName((String) map.get("username"));
				user.setName((String) map.get("name"));
				user.setLevel(1);
				user.setScore(0);
				user.setNextscore(10);
				// The local record keeps the birthday as it was displayed, not the compact form
				// sent to the server.
				user.setBirthday(regUserBirthButton.getText().toString().trim());
				UserInfoDao dao = new UserInfoDao(this);
				// Both branches clear all local data and save the new user, so a successful
				// registration always replaces whatever account was stored.
				if (dao.hasUser()) {
					delData();
					UserInfoDao userInfoDao = new UserInfoDao(this);

					userInfoDao.save(user);

				} else {
					delData();
					UserInfoDao userInfoDao = new UserInfoDao(this);
					userInfoDao.save(user);
				}

				mDisDialog();
				mMakeTextToast(getString(R.string.register_success));
				saveAvatar(gender);
				toUcLayout();
				map = null;
			} else if (status == 102) {
				mDisDialog();
				mMakeTextToast(getString(R.string.register_failure));
			} else if (status == 0) {
				mDisDialog();
				mMakeTextToast(getString(R.string.check_network));
			} else if (status == 201) {
				mDisDialog();
				showExitDialog((String) map.get("message"));
			} else if (status == 202) {
				mDisDialog();
				showExitDialog(getString(R.string.uc_app_low));
			} else {
				mDisDialog();
				mMakeTextToast(getString(R.string.register_failure_));
			}
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.check_network));
		}

		// status is shared with the worker threads and with handlerForget, which reads it
		// directly. Resetting it here keeps a stale code from carrying into the next request.
		status = 0;

	}

	public void handlerLogin() {
		Util.debug("UserServiceTest", "2status=" + status);
		if (map != null) {
			status = (Integer) map.get("status");
			Util.debug("UserServiceTest", "status=" + status);
			if (status == 100) {
				UserInfoDao dao = new UserInfoDao(this);
				dao.find();
				Integer.parseInt((String) map.get("isuser"));

				user.setLevel(Integer.parseInt((String) map.get("level")));
				user.setApplist((String) map.get("applist"));
				user.setImg((String) map.get("avatar"));
				// Local data is cleared before the new user and friends are saved, so rows from an
				// earlier account never mix with the new ones.
				delData();
				saveInfo(map, user);
				saveFriend(map);
				GameInfoConfig.HASH_KEY = (String) map.get("hashkey");
				getMyAvatar(user.getImg(), user.getGender());

			} else if (status == 0) {
				mDisDialog();
				mMakeTextToast(getString(R.string.check_network));
			} else if (status == 201) {
				mDisDialog();
				showExitDialog((String) map.get("message"));
			} else if (status == 202) {
				mDisDialog();
				showExitDialog(getString(R.string.uc_app_low));
			} else {
				mDisDialog();
				mMakeTextToast(getString(R.string.login_error));
			}

		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.check_network));
		}

		status = 0;

	}

	public void handlerFirstLogin() {
		if (map != null) {
			status = (Integer) map.get("status");
			if (status == 100) {
				Util.debug("GameActivity", "true2");
				UserInfoDao dao = new UserInfoDao(this);
				dao.firstUpdate(map);
				Log
						.e("GameView", new UserInfoDao(this).find().getScore()
								+ "");
				// An empty message means there is no notice, so the user goes straight to the user
				// center.
				if (((String) map.get("message")).equals("")) {
					toUcLayout();
				} else {
					int msgId = new UserInfoDao(this).getMsgId();
					if (msgId == (Integer) map.get("msgid"))
						toUcLayout();
					else {
						try {
							new UserInfoDao(this).setMsgId((Integer) map
									.get("msgid"));
							showTipDialog((String) map.get("message"));
						} catch (Exception e) {
							toUcLayout();
						}
					}
				}
			} else if (status == 0) {
				showDialog(getString(R.string.uc_login_fail),
						getString(R.string.check_network),
						getString(R.string.uc_login_again),
						getString(R.string.uc_login_hand));
			} else if (status == 105) {
				showDialog(getString(R.string.uc_login_fail),
						getString(R.string.uc_login_other),
						getString(R.string.uc_login_again),
						getString(R.string.uc_login_hand));
			} else if (status == 104) {
				showDialog(getString(R.string.uc_login_fail),
						getString(R.string.uc_login_other),
						getString(R.string.uc_login_again),
						getString(R.string.uc_login_hand));
			} else if (status == 201) {
				showExitDialog((String) map.get("message"));
			} else if (status == 202) {
				showExitDialog(getString(R.string.uc_app_low));
			} else {
				regLayout.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.GONE);
				setSensor();
			}

		}
	}

	public void handlerForget() {
		// Unlike the other handlers, this one reads the status code set by the worker thread
		// instead of a result map.
		if (status == 100) {
			mDisDialog();
			Util.debug("GameActivity", "true2");
			mMakeTextToast(getString(R.string.found_account));
		} else if (status == 0) {
			mDisDialog();
			mMakeTextToast(getString(R.string.check_network));
		} else if (status == 110) {
			mDisDialog();
			mMakeTextToast(getString(R.string.put_registe_email));
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.check_network));
			regLayout.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.GONE);
			setSensor();
		}

	}

	public void toUcLayout() {

		// The user center replaces whichever of the registration or login layouts is visible. If
		// neither is shown, nothing changes.
		if (regLayout.isShown()) {
			getUserInfoUc();
			showNextLayout(regLayout, ucLayout);
		} else if (loginLayout.isShown()) {
			getUserInfoUc();
			showNextLayout(loginLayout, ucLayout);
		}

	}

	public void saveAvatar(int gender) {
		Util.mkDir(this);

		Bitmap boy = Util.getRoundedCornerBitmap(BitmapFactory
				.decodeStream(getResources().openRawResource(
						R.drawable.uc_avatar_boy)));
		Bitmap girl = Util.getRoundedCornerBitmap(BitmapFactory
				.decodeStream(getResources().openRawResource(
						R.drawable.uc_avatar_girl)));

		try {
			// A gender of 1 saves the boy image as 50.png, and 0 saves the girl image. Any other
			// value saves both as the default images. Save errors are only logged.
			if (gender == 1) {
				Util.saveImage("50.png", boy, this, "/uc/avatar/");
			} else if (gender == 0) {
				Util.saveImage("50.png", girl, this, "/uc/avatar/");
			} else {
				Util.saveImage("boy.png", boy, this, "/uc/avatar/default/");
				Util.saveImage("girl.png", girl, this, "/uc/avatar/default/");
			}
			Util.debug("124", "image save success");
		} catch (Exception e) {
			Util.debug("124", "error" + e.getMessage());
		}

	}

	/**
	 * Clears friends, fresh items, the user record, messages and friend requests. Every login or
	 * registration path calls this before saving new data.
	 */
	public void delData() {
		UCFriendDao friendDao = new UCFriendDao(this);
		friendDao.del();

		FreshDao freshDao = new FreshDao(this);
		freshDao.del();

		UserInfoDao userInfoDao = new UserInfoDao(this);
		userInfoDao.delete();

		MessageDao msgDao = new MessageDao(this);
		msgDao.del();

		FriendReqDao dao = new FriendReqDao(this);
		dao.del();

	}

	private void saveInfo(HashMap<String, Object> map, User user) {
		Util.debug("UserServiceTest", (String) map.get("key"));
		UserInfoDao userInfoDao = new UserInfoDao(this);
		user.setKey((String) map.get("key"));
		int userid = Integer.parseInt((String) map.get("id"));
		user.setId(userid);
		user.setUserName((String) map.get("username"));
		user.setName((String) map.get("name"));
		user.setGender(Integer.parseInt((String) map.get("gender")));
		user.setBirthday((String) map.get("birthday"));
		user.setCountry(Integer.parseInt((String) map.get("country")));
		user.setProvince(Integer.parseInt((String) map.get("province")));
		user.setCity(Integer.parseInt((String) map.get("city")));
		user.setScore(Integer.parseInt((String) map.get("score")));
		user.setNextscore(Integer.parseInt((String) map.get("nextscore")));

		userInfoDao.save(user);
	}

	public void getMyAvatar(final String path, final int gender) {
		Util.debug("db", path);
		new Thread() {
			public void run() {
				try {
					Bitmap bmp = null;
					if (Util.isUrl(path)) {
						bmp = Util.getImage(path);
					} else {
						// a non-URL avatar is a 1-based index into the built-in images
						int id = Integer.parseInt(path);
						bmp = BitmapFactory.decodeResource(getResources(),
								mImageIds[id - 1]);
						Util.debug("GameView", bmp.getHeight() + "");
					}
					Util.saveImage("120.png", bmp, UcActivity.this,
							"/uc/avatar/");
					Util.saveSmallImage(bmp, UcActivity.this,
							"/uc/avatar/");
				} catch (Exception e) {
					// Any failure, including a non-numeric path or an index outside
					// 1..mImageIds.length, falls back to the default avatar for the gender.
					try {
						saveAvatar(gender);
						mDisDialog();
					} catch (Exception e1) {
						mDisDialog();
					}
					e.printStackTrace();
				}
			}
		}.start();
		// Message 25 is posted as soon as the thread starts, without waiting for it, so
		// handerGetMyAvatar may run before 120.png and the small image are written.
		mSendHandler(25);

	}

	public void handerGetMyAvatar() {
		mDisDialog();
		if (((String) map.get("message")).equals("")
				|| ((String) map.get("message")).equals("null")) {
			mMakeTextToast(getString(R.string.login_success));
			toUcLayout();
		} else {
			int msgId = new UserInfoDao(this).getMsgId();
			// A msgid of 0 or one equal to the stored id means there is no new notice to show.
			if (msgId == (Integer) map.get("msgid")
					|| (Integer) map.get("msgid") == 0) {
				mMakeTextToast(getString(R.string.login_success));
				toUcLayout();
			} else {
				try {
					// The msgid is stored before the tip is shown, so each server message appears
					// only once across logins.
					new UserInfoDao(this)
							.setMsgId((Integer) map.get("msgid"));
					showTipDialog((String) map.get("message"));
				} catch (Exception e) {
					toUcLayout();
				}
			}
		}
	}

	public void saveFriend(HashMap<String, Object> map) {

		String friendList = (String) map.get("friendList");
		JSONObject jsonObjectLogin;
		try {
			if (friendList != null) {
				jsonObjectLogin = new JSONObject(friendList);
				// This overwrites the shared status field with the friend list's own status.
				// handlerLogin resets it to 0 afterwards.
				status = (Integer) jsonObjectLogin.get("status");
				JSONArray data = (JSONArray) jsonObjectLogin.get("data");

				for (int i = 0; i < data.length(); i++) {
					JSONObject json_data = data.getJSONObject(i);
					Friend friendBean = new Friend(
							json_data.getString("user_username"),
							json_data.getString("user_name"),
							json_data.getInt("user_id"),
							json_data.getInt("user_gender"), -1,
							json_data.getString("user_avatar"), json_data
									.getInt("user_country"), json_data
									.getInt("user_province"), json_data
									.getInt("user_city"), json_data
									.getString("user_birthday"), json_data
									.getString("user_applist"));
					// Avatars that Util.isUrl accepts get the url_avatar prefix. Any other value,
					// such as a built-in image index, is kept as it is.
					if (Util.isUrl(json_data.getString("user_avatar"))) {
						friendBean.setAvatar(getString(R.string.url_avatar)
								+ json_data.getString("user_avatar"));
					} else {
						friendBean.setAvatar(json_data.getString("user_avatar"));
					}
					friendBean.setLevel(json_data.getInt("user_level"));
					try {
						if (json_data.getInt("user_birthday") > 0) {
							String birthday = json_data
									.getString("user_birthday");
							// This rebuilds the dashed form from the compact server value:
							// "19900512" becomes "1990-05-12". A value that is not a positive
							// number, or is missing, falls back to "1980-01-01".
							friendBean.setBirthDay(birthday.substring(0, 4)
									+ "-" + birthday.substring(4, 6) + "-"
									+ birthday.substring(6));
						} else {
							friendBean.setBirthDay("1980-01-01");
						}
					} catch (Exception e) {
						friendBean.setBirthDay("1980-01-01");
					}
					UCFriendDao dao = new UCFriendDao(this);
					dao.save(friendBean);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showDialog(String title, String message, String strBtn1,String strBtn2) {
		dialog = new AlertDialog.Builder(UcActivity.this)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(strBtn1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						// The positive button retries the automatic login. The negative button
						// falls back to manual login.
						firstLogin();
					}
				})
				.setNegativeButton(strBtn2,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								loginLayout.setVisibility(View.VISIBLE);
								imageLayout.setVisibility(View.GONE);
								setSensor();

							}
						}).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mDisDialog();
				}
				// Returning false leaves the back key's default handling in place after the dialog
				// is dismissed.
				return false;
			}

		});
	}

	public void showExitDialog(String message) {
		dialog = new AlertDialog.Builder(UcActivity.this)
				.setTitle(getString(R.string.uc_login_tip))
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {
								// API levels 3 to 7 end the app through restartPackage. Newer
								// levels kill the current process instead.
								int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

								if (sdkVersion >= 3 && sdkVersion < 8) {
									ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
									am.restartPackage(getPackageName());

								} else {
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							}
						}).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	public void showTipDialog(String message) {
		dialog = new AlertDialog.Builder(UcActivity.this)
				.setTitle(getString(R.string.uc_login_tip))
				.setMessage(message).setCancelable(true)
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {

								toUcLayout();
							}
						}).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	boolean run = true;

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// A fling must span more than 120 pixels horizontally to count. The handler
				// returns false, so the event is never consumed.
				if (Math.abs(e1.getX() - e2.getX()) > 120) {
					Math.abs(velocityX);
				}
			} catch (Exception e) {
			}
			return false;
		}
	}

	class FindGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Always returns false, so flings are left to other handlers.
			return false;
		}
	}
}
