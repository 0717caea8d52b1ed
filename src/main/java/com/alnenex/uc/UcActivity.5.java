package com.alnenex.uc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.adapter.AppAdapter;
import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.FormFile;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.net.SocketHttpRequester;
import com.alnenex.uc.sdk.UCSDK;
import com.alnenex.uc.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * A single activity that swaps several layouts (home, settings, avatar, friends, charts, apps) in
 * place of separate screens. Each control is wired for both touch feedback and clicks.
 */
public class UcActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	private static int mCharts;
	private int appNum = -1;
	private ServiceBean service;
	private static int mPlatGame;
	private User user;
	private int couPos = 0, proPos = 0, cityPos = 0;
	private ProgressDialog progressDialog = null;
	private int status = 0;
	private JSONObject holder;
	private HashMap<String, Object> map = null;
	private List<HashMap<String, Object>> list = null;
	private List<HashMap<String, Object>> chartsList = new ArrayList<HashMap<String, Object>>();
	AppAdapter setAdapter;
	private Integer[] mImageIds = Util.mImageIds;
	private int avatar = 0;
	private boolean upload;

	// Infomation layout
	private ViewGroup homeInfoLayout, setLayout, appLayout, chartsAllButton,
			chartsFriendButton, friendFindAccountButton,
			friendFindConditionButton, friInfoLayout, friInfoSendButton,
			friInfoAppButton, avatarCameraButton, avatarLocButton,
			avatarSysButton, setInfoButton, setAvatarLayout, setAppButton,
			setChartsButton, homeChartsButton, homeFindButton;

	// homeActivity
	private ImageView homeImageView, setImageView;
	private TextView homeNameText;
	private Button homeSetButton, homeFriendButton, homeMsgButton,
			homeArrowButton, homeChartsArrowButton, homeFindArrowButton;

	// setActivity
	private EditText setUserNameEditText;
	private TextView setUserBirthButton;
	private RadioButton setUserRadBoy;
	private Button setInfoArrow, setAppArrow, setArrow, setChartsArrow,
			setExitArrow;

	// Friend
	private Button chartsAllArrow, chartsFriendArrow, friendFindAccountArrow,
			friendFindConditionArrow, avatarCameraArrow, avatarLocArrow,
			avatarSysArrow;
	private ListView appListView;

	// global
	private int gender;

	boolean run = true;

	/**
	 * Only changes backgrounds to give pressed feedback. The actions themselves are handled on
	 * click.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		// HomeActivity
		case R.id.homeSetButton:
			changeBg(homeSetButton, event, R.drawable.uc_btn_leftup,
					R.drawable.uc_btn_leftin);
			break;
		case R.id.homeFriendButton:
			changeBg(homeFriendButton, event, R.drawable.uc_btn_centerup,
					R.drawable.uc_btn_centerin);
			break;
		case R.id.homeMsgButton:
			changeBg(homeMsgButton, event, R.drawable.uc_btn_rightup,
					R.drawable.uc_btn_rightin);
			break;
		case R.id.homeInfoLayout:
			changeBg(homeArrowButton, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(homeInfoLayout, event, R.drawable.uc_layout_bg,
					R.drawable.uc_layout_bg_2);
			break;
		case R.id.homeChartsButton:
			changeBg(homeChartsArrowButton, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(homeChartsButton, event, R.drawable.uc_bg_mi2,
					R.drawable.uc_bg_mi2_2);
			break;
		case R.id.homeFindButton:
			changeBg(homeFindArrowButton, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(homeFindButton, event, R.drawable.uc_bg_mi3,
					R.drawable.uc_bg_mi3_2);
			break;
		// setActivity
		case R.id.setAvatarLayout:
			changeBg(setArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);

			changeBg(setAvatarLayout, event, R.drawable.uc_layout_bg,
					R.drawable.uc_layout_bg_2);
			break;
		case R.id.setInfoButton:
			changeBg(setInfoArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(setInfoButton, event, R.drawable.uc_layout_up,
					R.drawable.uc_layout_up_2);
			break;
		case R.id.setAppButton:
			changeBg(setAppArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(setAppButton, event, R.drawable.uc_layout_center,
					R.drawable.uc_layout_center_2);
			break;
		case R.id.setChartsButton:
			changeBg(setChartsArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(setChartsButton, event, R.drawable.uc_layout_down,
					R.drawable.uc_layout_down_2);
			break;
		case R.id.setExitButton:
			changeBg(setExitArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			break;
		// avatarActivity
		case R.id.avatarLocButton:
			changeBg(avatarLocArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(avatarLocButton, event, R.drawable.uc_layout_up,
					R.drawable.uc_layout_up_2);
			break;
		case R.id.avatarCameraButton:
			changeBg(avatarCameraArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(avatarCameraButton, event, R.drawable.uc_layout_center,
					R.drawable.uc_layout_center_2);
			break;
		case R.id.avatarSysButton:
			changeBg(avatarSysArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(avatarSysButton, event, R.drawable.uc_layout_down,
					R.drawable.uc_layout_down_2);
			break;
		// Friend Activilty
		case R.id.chartsAllButton:
			changeBg(chartsAllArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(chartsAllButton, event, R.drawable.uc_layout_up,
					R.drawable.uc_layout_up_2);
			break;
		case R.id.chartsFriendButton:
			changeBg(chartsFriendArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(chartsFriendButton, event, R.drawable.uc_layout_down,
					R.drawable.uc_layout_down_2);
			break;
		// FriendActivity 2
		case R.id.friendFindAccountButton:
			changeBg(friendFindAccountArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(friendFindAccountButton, event, R.drawable.uc_layout_up,
					R.drawable.uc_layout_up_2);
			break;
		case R.id.friendFindConditionButton:
			changeBg(friendFindConditionArrow, event, R.drawable.uc_arrow,
					R.drawable.uc_arrow_in);
			changeBg(friendFindConditionButton, event,
					R.drawable.uc_layout_down, R.drawable.uc_layout_down_2);
			break;
		case R.id.friInfoSendButton:
			changeBg(friInfoSendButton, event, R.drawable.uc_layout_up,
					R.drawable.uc_layout_up_2);
			break;
		case R.id.friInfoAppButton:
			changeBg(friInfoAppButton, event, R.drawable.uc_layout_down,
					R.drawable.uc_layout_down_2);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the click listener still runs after the
		// pressed look changes.
		return false;
	}

	/**
	 * Shows the "in" drawable while a finger is down and restores "up" when it lifts. The return
	 * value is not used by onTouch.
	 */
	public boolean changeBg(View v, MotionEvent event, int up, int in) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(in);
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundResource(up);
			break;
		// Cancel also restores the normal look, or the view would stay pressed when the gesture is
		// taken away.
		case MotionEvent.ACTION_CANCEL:
			Util.debug("db", "ab");
			v.setBackgroundResource(up);
			break;
		}
		return true;
	}

	/**
	 * The first argument is the layout that leaves (slides out to the left) and the second the one
	 * that enters from the right.
	 */
	public void showNextLayout(ViewGroup in, ViewGroup out) {
		in.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.fade_left_out));
		out.setVisibility(View.VISIBLE);
		out.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.fade_right_in));
		in.setVisibility(View.GONE);
	}

	/**
	 * The reverse of showNextLayout: "out" slides away to the right and "in" comes back from the
	 * left.
	 */
	public void showPreLayout(ViewGroup out, ViewGroup in) {
		in.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_left_in));
		in.setVisibility(View.VISIBLE);
		out.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.fade_right_out));
		out.setVisibility(View.GONE);
	}

	/**
	 * Hands a code to mHandler. Codes used here: 1 info saved, 2 info fetched, 15 file upload, 16
	 * app list, 17 charts, 18 preset avatar.
	 */
	public void mSendHandler(int number) {
		Message msg = new Message();
		msg.what = number;
		mHandler.sendMessage(msg);
	}

	/**
	 * Runs on the calling thread while the progress dialog is shown, and posts 2 only after the
	 * map has been filled.
	 */
	public void showUserInfo() {
		service = new ServiceBean(this);
		progressDialog = ProgressDialog.show(this, getString(R.string.later),
				getString(R.string.handle), true);
		try {
			user = getUser_2();
			holder = service.creatSendUserInfo(user);
			map = service.getUserInfo(holder);
			mSendHandler(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty nickname stops here with a toast. Otherwise the form is sent on a worker thread and
	 * the result arrives as code 1.
	 */
	public void setUserInfo() {
		if (TextUtils.isEmpty(setUserNameEditText.getText().toString())) {
			mMakeTextToast(getString(R.string.put_nickname));
		} else {
			mMakeDialog(getString(R.string.later), getString(R.string.handle));
			new Thread() {
				@Override
				public void run() {
					try {
						user = getUser_2();
						service = new ServiceBean(UcActivity.this);
						String string = setUserBirthButton.getText().toString()
								.trim();
						// The picker text is expected as "yyyy?MM?dd", for example "1990-05-17",
						// which becomes "19900517" for the server. Text shorter than 8 characters
						// throws, and the catch only closes the dialog.
						user.setBirthday(string.substring(0, 4)
								+ string.substring(5, 7) + string.substring(8));
						if (setUserRadBoy.isChecked()) {
							// The server receives 1 for the boy option and 0 for anything else.
							gender = 1;// boy
						} else {
							gender = 0;
						}

						user.setName(setUserNameEditText.getText().toString());
						user.setGender(gender);
						// These positions are still 0 unless a picker has changed them.
						user.setCountry(couPos);
						user.setProvince(proPos);
						user.setCity(cityPos);
						Util.debug("124", "" + couPos + " " + proPos + " "
								+ cityPos);
						holder = service.createSendSetJson(user);
						Util.debug("UserServiceTest", "abcd" + holder.toString());
						status = service.getSetJson(holder);
						mSendHandler(1);
					} catch (Exception e) {
						mDisDialog();
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	public void handlerSetUserInfo() {
		try {
			// 100 is the only status treated as success; any other value leaves the local record
			// and the name unchanged.
			if (status == 100) {
				mDisDialog();
				Util.debug("Friend", user.toString());
				UserInfoDao serviceBean = new UserInfoDao(this);
				// The server received the compact form above, but the local record keeps the text
				// exactly as shown on the button.
				user.setBirthday(setUserBirthButton.getText().toString().trim());
				serviceBean.update(user);
				homeNameText.setText(user.getName());
				mMakeTextToast(getString(R.string.user_updateinfo_success));
			} else {
				mDisDialog();
				mMakeTextToast(getString(R.string.user_updateinfo_fail));
			}
		} catch (Exception e) {
			mDisDialog();
			e.printStackTrace();
		}
	}

	/**
	 * Uploads a custom avatar image on a worker thread, then posts 15. Only avatar 0 sends a file,
	 * namely the cached 50.png.
	 */
	public void upLoad(final int avatar) {
		mMakeDialog(getString(R.string.later), getString(R.string.upload_avatar));
		final String path = getString(R.string.url_avatar_upload);
		User upUser = getUser_2();
		final Map<String, String> params = new HashMap<String, String>();
		params.put("user_key", upUser.getKey());
		params.put("uid", String.valueOf(upUser.getId()));
		params.put("app_id", UCSDK.APP_ID + "");
		params.put("app_key", UCSDK.APP_KEY);
		params.put("avatar", avatar + "");

		new Thread() {
			@Override
			public void run() {
				if (avatar == 0) {
					String filename = "50.png";
					File file = new File(getFilesDir().getPath()
							+ "/uc/avatar/cache", filename);
					FormFile filess = new FormFile(filename, file, "file",
							"application/octet-stream");
					try {
						upload = SocketHttpRequester.post(path, params, filess);
					} catch (Exception e) {
						upload = false;
						Util.debug("UserServiceTest", e.toString());
						mDisDialog();
					}
				}
				mSendHandler(15);
			}
		}.start();

	}

	/**
	 * On success the cached 120.png becomes the stored avatar. The cache folder is deleted on
	 * every path, including failures.
	 */
	public void handlerUpload() {
		mDisDialog();
		if (upload) {
			mMakeTextToast(getString(R.string.uploaded_avatar));
			Bitmap bitmap = Util.loadBmpFromPngFile(getFilesDir().getPath()
					+ "/uc/avatar/cache/120.png");
			try {
				Util.saveImage("120.png", bitmap, this, "/uc/avatar/");
				Util.saveSmallImage(bitmap, this, "/uc/avatar/");
				Util.delDir(getFilesDir().getPath() + "/uc/avatar/cache");
				setImageView.setImageBitmap(Util.getRoundedCornerBitmap(bitmap));
				homeImageView
						.setImageBitmap(Util.getRoundedCornerBitmap(bitmap));
				if (bitmap.isRecycled()) {
					bitmap.recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Util.delDir(getFilesDir().getPath() + "/uc/avatar/cache");
				mMakeTextToast(getString(R.string.user_uploadavatar_fail));
			}
		} else {
			Util.delDir(getFilesDir().getPath() + "/uc/avatar/cache");
			mMakeTextToast(getString(R.string.user_uploadavatar_fail));
		}
	}

	/**
	 * Selects a preset avatar by number. Only values above 0 send a request; 0 or less posts 18
	 * with upload set to false.
	 */
	public void upId(final int avatar) {
		mMakeDialog(getString(R.string.later),
				getString(R.string.user_updateavatar_ing));
		final String path = getString(R.string.url_avatar_upload);
		User upUser = getUser_2();
		final Map<String, String> params = new HashMap<String, String>();
		params.put("user_key", upUser.getKey());
		params.put("uid", String.valueOf(upUser.getId()));
		params.put("app_id", UCSDK.APP_ID + "");
		params.put("app_key", UCSDK.APP_KEY);
		params.put("avatar", avatar + "");
		// Kept so handlerUpId can choose the matching bundled image after the worker thread
		// finishes.
		this.avatar = avatar;
		new Thread() {
			@Override
			public void run() {
				Util.debug("TAG", avatar + "");
				if (avatar > 0) {
					try {
						upload = SocketHttpRequester.sendPostRequest(path,
								params, "UTF-8");
					} catch (Exception e) {
						upload = false;
						Util.debug("UserServiceTest", e.toString());
						mDisDialog();
					}
				} else {
					upload = false;
					mDisDialog();
				}
				mSendHandler(18);
			}
		}.start();
	}

	public void handlerUpId() {
		mDisDialog();
		if (upload) {
			// Preset numbers start at 1, so avatar 1 maps to mImageIds[0]. The number must not
			// exceed the array length.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					mImageIds[avatar - 1]);
			try {
				Util.saveImage("120.png", bitmap, this, "/uc/avatar/");
				Util.saveSmallImage(bitmap, this, "/uc/avatar/");
				setImageView.setImageBitmap(Util.getRoundedCornerBitmap(bitmap));
				homeImageView
						.setImageBitmap(Util.getRoundedCornerBitmap(bitmap));
				if (bitmap.isRecycled()) {
					bitmap.recycle();
				}
			} catch (Exception e) {
				mMakeTextToast(getString(R.string.user_updateavatar_fail));
			}
			mMakeTextToast(getString(R.string.user_updateavatar_success));
		} else {
			mMakeTextToast(getString(R.string.user_updateavatar_fail));
		}
	}

	/**
	 * Fetches the app list for uid on a worker thread; posts 16 only if no exception is thrown.
	 */
	public void getAppList(final User mUser, final int uid) {
		mMakeDialog(getString(R.string.later),
				getString(R.string.user_getapp_ing));
		new Thread() {
			@Override
			public void run() {
				ServiceBean serviceBean = new ServiceBean(UcActivity.this);
				try {
					JSONObject holder = serviceBean.createGetAppJson(mUser, uid);
					list = serviceBean.getAppListJson(holder);
					mSendHandler(16);
				} catch (Exception e) {
					mDisDialog();
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void handlerGetAppList() {
		mDisDialog();
		// appNum 0 means the list was opened from the settings layout; any other value means it
		// was opened from a friend's info layout.
		if (appNum == 0) {
			showNextLayout(setLayout, appLayout);
		} else {
			showNextLayout(friInfoLayout, appLayout);
		}
		// Reads the static status left by the last ServiceBean call; 100 means the list was
		// fetched.
		if (ServiceBean.status == 100) {
			setAdapter = new AppAdapter(UcActivity.this, list, appListView);
			appListView.setAdapter(setAdapter);
		} else {
			mMakeTextToast(getString(R.string.check_network));
		}
	}

	/**
	 * Fetches charts for the given check value on a worker thread, then posts 17.
	 */
	public void getChartsList(final User mUser, final int check) {
		mMakeDialog(getString(R.string.later),
				getString(R.string.user_getcharts_ing));
		// Cleared before the request, then replaced by the list the worker thread returns.
		chartsList.clear();
		new Thread() {
			@Override
			public void run() {
				ServiceBean serviceBean = new ServiceBean(UcActivity.this);
				try {
					JSONObject holder = serviceBean.createChartsJson(mUser, check);
					// mPlatGame and mCharts are static, so their values are shared by every
					// instance of this activity.
					chartsList = serviceBean.getChartsJson(holder, mPlatGame);
					mCharts = serviceBean.getMCharts();
					mSendHandler(17);
				} catch (Exception e) {
					mDisDialog();
					e.printStackTrace();
				}
			}
		}.start();
	}

}
