package com.alnenex.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.adapter.AsyncImageLoader;
import com.alnenex.uc.adapter.FreshAdapter1;
import com.alnenex.uc.adapter.LinearLayoutForListView;
import com.alnenex.uc.dao.FreshDao;
import com.alnenex.uc.dao.FriendReqDao;
import com.alnenex.uc.dao.MessageDao;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.FriendReq;
import com.alnenex.uc.domain.UCMessage;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.sdk.UCSDK;
import com.alnenex.uc.utils.LinkAddr;
import com.alnenex.uc.utils.Util;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UcActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	// /////////////////////////////////主界面参数
	public static int msgNum = 0, sysNum = 0, userNum = 0, reqNum = 0,
			freshNum = 0;

	private TextView homeLevelText, homeLevelRatioText, homeNameText,
			msgCountText, msgSysCountText, msgUserCountText,
			msgFriendCountText, homeAccountText;
	private ProgressBar homeLevelBar;

	private static int homeCheckFri = 0;

	private int checkLogin = 1;
	private Dialog dialog = null;

	//////////////////////////// 找游戏参数
	private Spinner findConditionAgeSpinner, findConditionGenderSpinner,
			findConditionCountrySpinner, findConditionProvinceSpinner,
			findConditionCitySpinner, findGameAgeSpinner, findGameGenderSpinner,
			findGameCountrySpinner, findGameProvinceSpinner, findGameCitySpinner;


	private int ageId = 0, genderId = 2, couPos = 0, proPos = 0, cityPos = 0;


	String[] ageRouge;
	String[] genders;
	private ProgressDialog progressDialog = null;
	private List<User> conData = new ArrayList<User>();
	private List<User> accData = new ArrayList<User>();
	private List<User> gaData = new ArrayList<User>();
	private Set<Integer> midSet = new HashSet<Integer>();


	private int pageNum = 1;

	private boolean routine = true;

	Interaction interaction = Interaction.getInstance();
	private User user;

	private ViewGroup helpLayout, homeLayout, ucLayout, findGameUserLayout,
			loginLayout;



	private int isRefresh = 0;

	AsyncImageLoader aLoader;
	private String versionName;

	FreshAdapter1 freshAdapter;

	Dialog mDialog = null;

	public void showUcLayout() {
		getUserInfoUc();
		ucLayout.setVisibility(View.VISIBLE);
		homeLayout.setVisibility(View.VISIBLE);
		setSensor();
	}

	public void showLoginLayout() {
		// The login screen is locked to portrait, while the other screens follow the sensor
		// through setSensor.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		loginLayout.setVisibility(View.VISIBLE);
	}

	private void getUserInfoUc() {
		UCSDK.setIsLogin();
		showFresh();
		UserInfoDao dao = new UserInfoDao(this);
		User mUser = dao.find();
		// dao.find() must return a stored user here. A null result throws on this line.
		homeAccountText.setText(mUser.getUserName());
		homeNameText.setText(mUser.getName());
		homeLevelBar.setMax(mUser.getNextscore());
		homeLevelBar.setProgress(mUser.getScore());
		Util.debug("TAG", "123");
		showUseAvatar(getAvatar());
		homeLevelText.setText(getString(R.string.user_level_set,
				mUser.getLevel()));
		homeLevelRatioText
				.setText(mUser.getScore() + "/" + mUser.getNextscore());
		// showNewMsg must run before showNewCounts so the badges show the counts just read from
		// the database.
		showNewMsg();
		showNewCounts();
		new UserInfoDao(this).updateTime();
		FreshDao freshDao = new FreshDao(this);
		UcActivity.freshNum = freshDao.getFreshCount();
	}

	public void hideUcLayout() {
		homeLayout.setVisibility(View.GONE);
	}
	public void showHelpLayout() {
		Util.debug("UserServiceTest", "show");
		helpLayout.setVisibility(View.VISIBLE);
		setSensor();
	}

	public void showFindGameUserLayout() {
		ucLayout.setVisibility(View.VISIBLE);
		homeLayout.setVisibility(View.GONE);
		findGameUserLayout.setVisibility(View.VISIBLE);
		setSensor();
		// Filters and paging are reset before the progress dialog opens and the search starts, so
		// each visit begins from the defaults.
		initCon();
		mMakeDialog(getString(R.string.later), getString(R.string.finding));
		findGameFriend();
		homeCheckFri = 0;
		getUserInfoUc();
	}

	private void initCon() {
		genderId = 2;
		ageId = 0;
		couPos = 0;
		proPos = 0;
		cityPos = 0;
		// The paging restarts at 0 here, while the field starts at 1.
		pageNum = 0;
		findConditionCountrySpinner.setSelection(0, true);
		findConditionProvinceSpinner.setSelection(0, true);
		findConditionCitySpinner.setSelection(0, true);
		findGameCountrySpinner.setSelection(0, true);
		findGameProvinceSpinner.setSelection(0, true);
		findGameCitySpinner.setSelection(0, true);
		findGameAgeSpinner.setSelection(0, true);
		findGameGenderSpinner.setSelection(0, true);
		findConditionAgeSpinner.setSelection(0, true);
		findConditionGenderSpinner.setSelection(0, true);
	}

	/**
	 * 文本提示信息 mMakeTextToast. <br/>
	 * 
	 * @param msg
	 */
	public void mMakeTextToast(String msg) {
		Toast.makeText(this, msg, 2000).show();
	}

	/**
	 * 显示对话框 mMakeDialog. <br/>
	 * 
	 * @param title
	 * @param msg
	 */
	public void mMakeDialog(String title, String msg) {
		// The previous progress dialog is dismissed first, so at most one stays on screen. The
		// field is not cleared, so dismissing again later is a repeat call on the same dialog.
		mDisDialog();
		progressDialog = ProgressDialog.show(this, title, msg, true);
	}

	/**
	 * 隐藏对话框 mDisDialog. <br/>
	 */
	public void mDisDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}


	private void saveSysMsg(JSONObject obj, JSONArray msgJson)
			throws JSONException {
		for (int i = 0; i < msgJson.length(); i++) {
			MessageDao dao = new MessageDao(this);
			JSONObject data = msgJson.getJSONObject(i);
			UCMessage uc = new UCMessage();
			uc.setCate(data.getInt("cate"));
			uc.setContent(data.getString("content"));
			uc.setDatetime(Util.getDateLine(data.getInt("dateline")));
			uc.setFromid(data.getInt("fromid"));
			uc.setIsnew(0);
			uc.setMid(data.getInt("mid"));
			uc.setPid(data.getInt("pid"));
			uc.setTitle(data.getString("title"));
			uc.setToid(0);
			uc.setIsme(-1);
			// System messages keep their server cate and are stored with isme -1. Counters change
			// only when save returns true. Unlike the other save methods, their mid is not added
			// to midSet.
			if (dao.save(uc)) {
				sysNum++;
				msgNum++;
			}
		}
	}

	private void saveUserMsg(JSONArray msgJson) throws JSONException {
		for (int i = 0; i < msgJson.length(); i++) {
			MessageDao dao = new MessageDao(this);
			JSONObject data = msgJson.getJSONObject(i);
			UCMessage uc = new UCMessage();
			// User messages always get cate 6 and isme 1, whatever the server sends.
			uc.setCate(6);
			uc.setContent(data.getString("content"));
			uc.setDatetime(Util.getDateLine(data.getLong("dateline")));
			uc.setFromid(data.getInt("fromid"));
			uc.setIsnew(0);
			uc.setMid(data.getInt("mid"));
			// Integer.parseInt on the string form requires mid to be a decimal integer, or a
			// NumberFormatException is thrown.
			midSet.add(Integer.parseInt(data.getString("mid")));
			uc.setPid(data.getInt("pid"));
			uc.setTitle(data.getString("title"));
			uc.setToid(0);
			uc.setIsme(1);
			if (dao.save(uc)) {
				userNum++;
				msgNum++;
			}
		}
	}

	private void saveFriendReq(JSONArray msg) throws JSONException {
		for (int i = 0; i < msg.length(); i++) {
		FriendReqDao mFriendReqDao = new FriendReqDao(this);
			JSONObject uReg = msg.getJSONObject(i);
			FriendReq mfriendReg = new FriendReq();
			if (uReg != null) {
				mfriendReg.setFromid(uReg.getInt("fromid"));
				if (Util.isUrl(uReg.getString("user_avatar"))) {
					mfriendReg.setAvatar(getString(R.string.url_avatar)
							+ uReg.getString("user_avatar"));
				} else {
					mfriendReg.setAvatar(uReg.getString("user_avatar"));
				}
				mfriendReg.setBan(0);
				try {
					String birth = uReg.getString("user_birthday");
					// A birthday like "19900512" becomes "1990-05-12". Empty or non-numeric
					// values, values of 1000 or less, and values too short to cut (such as
					// "12345") all fall back to "1980-01-01".
					if (birth != null && Integer.parseInt(birth) > 1000) {
						mfriendReg.setBirthDay(birth.substring(0, 4) + "-"
								+ birth.substring(4, 6) + "-"
								+ birth.substring(6));
					} else {
						mfriendReg.setBirthDay("1980-01-01");
					}
				} catch (Exception e) {
					mfriendReg.setBirthDay("1980-01-01");
				}
				mfriendReg.setCate(2);
				mfriendReg.setCity(uReg.getInt("user_city"));
				mfriendReg.setCountry(uReg.getInt("user_country"));
				mfriendReg.setIsnew(0);
				mfriendReg
						.setDatetime(Util.getDateLine(uReg.getLong("dateline")));
				// A missing or non-integer level defaults to 2.
				try {
					mfriendReg.setLevel(uReg.getInt("level"));
				} catch (Exception e) {
					mfriendReg.setLevel(2);
				}
				mfriendReg.setMid(Integer.parseInt(uReg.getString("mid")));
				midSet.add(Integer.parseInt(uReg.getString("mid")));
				mfriendReg.setName(uReg.getString("user_name"));
				mfriendReg.setProvince(uReg.getInt("user_province"));
				mfriendReg.setUsername(uReg.getString("user_username"));
				mfriendReg.setGender(uReg.getInt("user_gender"));
			}
			// The request counters rise only when the DAO reports 1 from save. The DAO is closed
			// only on that path.
			if (mFriendReqDao.save(mfriendReg) == 1) {
				reqNum++;
				msgNum++;
			mFriendReqDao.close();
			}

		}
	}

	private void saveFriendResp(JSONArray msg) throws JSONException {

		for (int i = 0; i < msg.length(); i++) {
			FriendReqDao mFriendReqDao = new FriendReqDao(this);
			JSONObject uReg = msg.getJSONObject(i);
			FriendReq mfriendReg = new FriendReq();
			if (uReg != null) {
				mfriendReg.setFromid(uReg.getInt("fromid"));
				Util.debug("UcActivity", "user_avatar"
						+ uReg.getString("user_avatar"));
				if (Util.isUrl(uReg.getString("user_avatar"))) {
					mfriendReg.setAvatar(getString(R.string.url_avatar)
							+ uReg.getString("user_avatar"));
				} else {
					mfriendReg.setAvatar(uReg.getString("user_avatar"));
				}
				mfriendReg.setBan(0);
				try {
					String birth = uReg.getString("user_birthday");
					if (birth != null && Integer.parseInt(birth) > 1000) {
						mfriendReg.setBirthDay(birth.substring(0, 4) + "-"
								+ birth.substring(4, 6) + "-"
								+ birth.substring(6));
					} else {
						mfriendReg.setBirthDay("1980-01-01");
					}
				} catch (Exception e) {
					mfriendReg.setBirthDay("1980-01-01");
				}
				mfriendReg.setCate(3);
				mfriendReg.setCity(uReg.getInt("user_city"));
				mfriendReg.setCountry(uReg.getInt("user_country"));
				mfriendReg.setIsnew(0);
				mfriendReg
						.setDatetime(Util.getDateLine(uReg.getLong("dateline")));
				try {
					mfriendReg.setLevel(uReg.getInt("level"));
				} catch (Exception e) {
					mfriendReg.setLevel(2);
				}
				mfriendReg.setMid(Integer.parseInt(uReg.getString("mid")));
				midSet.add(Integer.parseInt(uReg.getString("mid")));
				mfriendReg.setName(uReg.getString("user_name"));
				mfriendReg.setProvince(uReg.getInt("user_province"));
				mfriendReg.setUsername(uReg.getString("user_username"));
				mfriendReg.setGender(uReg.getInt("user_gender"));
			}
			// Unlike saveFriendReq, the entry is stored with cate 3. It is also written to the
			// friend table and flags a friend-list refresh, whether or not the request row was
			// saved.
			if (mFriendReqDao.save(mfriendReg) == 1) {
				reqNum++;
				msgNum++;
				mFriendReqDao.close();
			}
			// The friend is built from the request object after it has been filled in, so it
			// carries the same avatar URL and formatted birthday.
			Friend fri = new Friend(mfriendReg.getUsername(),
					mfriendReg.getName(), mfriendReg.getFromid(),
					mfriendReg.getGender(), mfriendReg.getLevel(),
					mfriendReg.getAvatar(), mfriendReg.getCountry(),
					mfriendReg.getProvince(), mfriendReg.getCity(),
					mfriendReg.getBirthDay());
			UCFriendDao frdao = new UCFriendDao(this);
			frdao.save(fri);
			interaction.setFriendRefresh(true);
		}
	}

	public void showGameAvatar(final User user, final ImageView imageView) {

		if (user.getImg() != null) {
			Util.debug("db", user.getImg());
		}
		String imageUrl = user.getImg();
		Bitmap cachedImage = aLoader.loadDrawable(user, imageUrl, 0,
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap imageDrawable,
							String imageUrl) {
						Util.debug("db", "1345");
						imageView.setImageBitmap(imageDrawable);
					}
				});
		// loadDrawable returns a bitmap only when one is already cached. Otherwise the gender
		// default is shown until the callback replaces it.
		if (cachedImage == null) {
			imageView.setImageBitmap(UCApi
					.getDefaultAvatar(user.getGender(), this));
		} else {
			imageView.setImageBitmap(cachedImage);
		}
	}

	public void setCheckLogin(int checkLogin) {
		this.checkLogin = checkLogin;
	}

	/**
	 * 获取登录状态
	 */
	public int getCheckLogin() {
		return checkLogin;
	}

	public void setFindText(TextView t) {
		StringBuffer b = new StringBuffer();
		String[] loc = LinkAddr.getLoc(couPos, proPos, cityPos);
		String addr = null;
		// "Unknown" parts are first rewritten to "unrestricted", so the branches below only need
		// to compare against one label.
		if (loc[0].equals(getString(R.string.unknown))) {
			loc[0] = getString(R.string.unrestricted);
		}
		if (loc[1].equals(getString(R.string.unknown))) {
			loc[1] = getString(R.string.unrestricted);
		}
		if (loc[2].equals(getString(R.string.unknown))) {
			loc[2] = getString(R.string.unrestricted);
		}


		// Only one place label is shown. With no country the text is "unrestricted". With a
		// country but no city it is the province. With both, the city is shown. Since the first
		// two branches cover every other case, addr is never null by the time it is appended.
		if (loc[0].equals(getString(R.string.unrestricted))) {
			addr = getString(R.string.unrestricted);
		} else if (!loc[0].equals(getString(R.string.unrestricted))
				&& loc[2].equals(getString(R.string.unrestricted))) {
			addr = loc[1];
		} else if (loc[0].equals(getString(R.string.unrestricted))
				|| !loc[1].equals(getString(R.string.unrestricted))
				|| !loc[2].equals(getString(R.string.unrestricted))) {
			addr = loc[2];
		}
		b.append(getString(R.string.age)).append(ageRouge[ageId])
				.append(" " + getString(R.string.gender))
				.append(genders[Math.abs(genderId - 2)])
				.append(" " + getString(R.string.residence)).append(addr);
		t.setText(b.toString());
	}

	public void showNewMsg() {
		MessageDao dao = new MessageDao(this);
		int[] newCountArr = dao.getNewCount();
		// This replaces the counters incremented by the save methods with the stored unread
		// counts. Index 0 is system messages, 1 user messages, 2 friend requests, and msgNum is
		// their sum.
		msgNum = newCountArr[0] + newCountArr[1] + newCountArr[2];
		sysNum = newCountArr[0];
		userNum = newCountArr[1];
		reqNum = newCountArr[2];
	}

	public void showNewCounts() {
		// A count of zero or less hides the badge by clearing both its background and its text.
		if (msgNum <= 0) {
			msgCountText.setBackgroundDrawable(null);
			msgCountText.setText("");
		} else {
			msgCountText.setBackgroundResource(R.drawable.uc_btn_tips);
			msgCountText.setText("" + msgNum);
		}
		if (sysNum <= 0) {
			msgSysCountText.setBackgroundDrawable(null);
			msgSysCountText.setText("");
		} else {
			msgSysCountText.setText("" + sysNum);
			msgSysCountText.setBackgroundResource(R.drawable.uc_btn_tips);
		}
		if (userNum <= 0) {
			msgUserCountText.setBackgroundDrawable(null);
			msgUserCountText.setText("");
		} else {
			msgUserCountText.setText("" + userNum);
			msgUserCountText.setBackgroundResource(R.drawable.uc_btn_tips);
		}
		if (reqNum <= 0) {
			msgFriendCountText.setBackgroundDrawable(null);
			msgFriendCountText.setText("");
		} else {
			msgFriendCountText.setText("" + reqNum);
			msgFriendCountText.setBackgroundResource(R.drawable.uc_btn_tips);
		}
	}

	public void showFreshCounts() {
		FreshDao freshDao = new FreshDao(this);
		UcActivity.freshNum = freshDao.getFreshCount();
	}

	public int getCounts() {
		// The total badge count adds fresh items to messages. freshNum is only as current as the
		// last getUserInfoUc or showFreshCounts call.
		return msgNum + freshNum;
	}

	private void backToGame() {
		// The stored time is updated before the lists are released and the activity finishes.
		new UserInfoDao(this).updateTime();
		if (gaData != null) {
			gaData = null;
		}
		if (accData != null) {
			accData = null;
		}
		if (conData != null) {
			conData = null;
		}

		finish();
	}

	private void setSensor() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	public void setIsRefresh(int isRefresh) {
		this.isRefresh = isRefresh;
	}

	public int isRefresh() {
		return isRefresh;
	}

	public void logout() {
		UserInfoDao dao = new UserInfoDao(this);
		// The stored user is deleted before finishing, so the next getUserInfoUc call finds no
		// user.
		dao.delete();
		finish();
	}

	public void logoutDialog() {
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.uc_login_tip)).setMessage(
						getString(R.string.uc_logout)).setCancelable(false)
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								try {
									logout();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).create();
		// setCanceledOnTouchOutside(true) also makes the dialog cancelable, which overrides
		// setCancelable(false) above. An outside touch or the back key closes it.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	public void delFriendDialog() {
		dialog = new AlertDialog.Builder(this).setTitle(
				getString(R.string.uc_login_tip))
				.setMessage(getString(R.string.user_delFriend))
				.setCancelable(false).setPositiveButton(
						getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								try {
									// The progress dialog is opened before the delete starts and
									// is expected to be dismissed by mDisDialog.
									mMakeDialog(getString(R.string.later),
											getString(R.string.sending));
									delFriend();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).setNegativeButton(getString(R.string.btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	public void banFriendDialog() {
		dialog = new AlertDialog.Builder(this).setTitle(
				getString(R.string.uc_login_tip))
				.setMessage(getString(R.string.user_banFriend))
				.setCancelable(false).setPositiveButton(
						getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								try {
									// The progress dialog is opened before the ban starts and is
									// expected to be dismissed by mDisDialog.
									mMakeDialog(getString(R.string.later),
											getString(R.string.sending));
									banFriend();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).setNegativeButton(getString(R.string.btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 设定LinearLayoutForListView高度
	 */
	public void setListViewHeightBasedOnChildren(LinearLayoutForListView v) {
		if (freshAdapter != null) {
			// The height is one 55-pixel row plus 55 per adapter item, so 3 items give 220. These
			// are raw pixels, not scaled for screen density. With no adapter the view keeps its
			// current height.
			int height = 55;
			for (int i = 0; i < freshAdapter.getCount(); i++) {
				height += 55;
			}
			ViewGroup.LayoutParams params = v.getLayoutParams();
			params.height = height;
			v.setLayoutParams(params);
		}
	}

	public String getVersionName() {
		return versionName;
	}

	public void setRoutine(boolean b) {
		this.routine = b;
	}

	public boolean isRoutine() {
		return routine;
	}

	/**
	 * 登陆微博授权
	 * 
	 * @param weibo_name
	 */
	public void oauth(String weibo_name) {
		// A non-null user field is taken to mean authorization is already done, and only a toast
		// is shown.
		if (user != null) {
			mMakeTextToast("已经授权成功");
		} else {
			showWeiBoDialog();
		}
	}

	private void showWeiBoDialog() {
		mDialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("第一次使用需要取得授权")
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						}).create();
		mDialog.show();
		// Unlike the other dialogs, this one stays modal and only closes through its buttons.
		mDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	public User getUser_2() {
		// This reads the stored user from the database on each call and does not touch the user
		// field.
		UserInfoDao dao = new UserInfoDao(this);
		User user = dao.find();
		return user;
	}



}
