package com.alnenex.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.adapter.FriendAdapter;
import com.alnenex.uc.adapter.ImageListAdapter;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.utils.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UcActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	private ViewGroup loginLayout;
	private ViewGroup regLayout;
	private ViewGroup homeLayout;
	private ViewGroup setLayout;
	private ViewGroup chartsLayout;
	private ViewGroup friendFindLayout;
	private ViewGroup friendLayout;
	private ListView friendListView;
	private ViewGroup findConditionLayout;
	private ListView findConditionListView;
	private ViewGroup userMsgLayout;
	private ViewFlipper msgFlipper;
	private ViewGroup helpLayout;
	private ViewGroup friendMsgLayout;
	private List<Friend> data = new ArrayList<Friend>();
	private List<User> conData = new ArrayList<User>();
	private List<User> accData = new ArrayList<User>();
	private List<User> gaData = new ArrayList<User>();
	/**
	 * 0 until set; addFriendNavExitButton reads 1, 2 or 3.
	 */
	private int checkList = 0;
	private int pageNum = 1;
	private int perPage = 15;
	private ListView findGameListView;
	// login
	private EditText loginAccountEditText;
	private EditText loginPwdEditText;
	private Button loginButton;
	int mark = 0;

	// userinfo
	private ViewGroup userInfoLayout;
	private TextView setUserBirthButton;
	private EditText setAccountEditText;
	private EditText setUserNameEditText;
	private Spinner setCitySpinner;
	private Spinner setCountrySpinner;
	private Spinner setProvinceSpinner;
	private RadioButton setUserRadBoy;
	private RadioButton setUserRadGirl;

	// forget
	private ViewGroup forgetLayout;
	private EditText forgetEditText;
	// charts
	private ViewGroup chartsListLayout;
	private ViewGroup addFriendLayout;
	// avatar
	private ViewGroup avatarLayout;
	private ViewGroup gridLayout;
	// find friend
	private ViewGroup findAccountLayout;
	private ViewGroup findGameUserLayout;
	private ViewGroup friInfoLayout;

	// app
	private ViewGroup appLayout;
	private ListView appListView;
	private List<HashMap<String, Object>> list = null;
	private Button chartsListAppButton;
	ImageListAdapter adapter;
	FriendAdapter friendAdapter;

	private ViewGroup findConditionUserLayout;
	private ViewGroup sysMsgLayout;
	private ViewGroup msgLayout;
	private ViewGroup sendMsgLayout;
	private ViewGroup suggestLayout;
	private ViewGroup findGameCoLayout;
	private ListView chartsListView;
	private EditText findAccountEditText;
	private Button chartsListPlatButton;
	private TextView chartsNavText;
	private ViewGroup userMsgReLayout;
	private AutoCompleteTextView autoText;
	private List<ViewGroup> groupList = new ArrayList<ViewGroup>();
	private Friend listFriend;
	private ViewGroup ucLayout;
	/**
	 * -1 until an app list is opened.
	 */
	private int appNum = -1;
	// getSize
	private int mHeight = 320;
	private int mWidth = 480;

	// getDpi
	float xdpi = 1.0F, ydpi = 1.0F;
	float density = 160.0F;

	InputMethodManager imm;
	private boolean suggest;
	private int isRefresh = 0;

	/**
	 * These flags are static, so they outlive this activity instance and are shared by all
	 * instances. homeCheck and homeCheckFri pick where the back buttons of the charts list and the
	 * game-user list return to.
	 */
	private static int homeCheck = 0;
	private static int homeCheckFri = 0;
	private static int mPlatGame;
	private static int mCheckFriend;
	private static int mCheckInfo;

	/**
	 * Registers the panels that goneViewGroup() may hide. The login, register, forget, help and uc
	 * layouts and findGameCoLayout are not listed, so goneViewGroup() never touches them.
	 */
	private void addGroup() {
		groupList.add(homeLayout);
		groupList.add(setLayout);
		groupList.add(userInfoLayout);
		groupList.add(avatarLayout);
		groupList.add(gridLayout);
		groupList.add(chartsLayout);
		groupList.add(chartsListLayout);
		groupList.add(appLayout);
		groupList.add(friendLayout);
		groupList.add(friendFindLayout);
		groupList.add(findConditionLayout);
		groupList.add(findAccountLayout);
		groupList.add(findConditionUserLayout);
		groupList.add(findGameUserLayout);
		groupList.add(addFriendLayout);
		groupList.add(friInfoLayout);
		groupList.add(msgLayout);
		groupList.add(sysMsgLayout);
		groupList.add(userMsgLayout);
		groupList.add(friendMsgLayout);
		groupList.add(sendMsgLayout);
		groupList.add(suggestLayout);
	}

	/**
	 * Hides every registered panel that is currently shown; 8 is View.GONE. isShown() is also
	 * false when a parent is hidden, so such a panel keeps its own visibility. A null entry, from
	 * addGroup() running before the layouts are assigned, throws here.
	 */
	public void goneViewGroup() {
		for (int i = 0; i < groupList.size(); i++) {
			if (groupList.get(i).isShown()) {
				groupList.get(i).setVisibility(8);
			}
		}
	}

	LinearLayout loadingLayout;

	/**
	 * One footer view is inflated once and shared by every list it is added to. It is added as not
	 * selectable, so taps on it are not treated as list items.
	 */
	public void showLoadingView(ListView listView) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (loadingLayout == null) {
			loadingLayout = (LinearLayout) inflater.inflate(R.layout.loading,
					null);
		}
		listView.addFooterView(loadingLayout, null, false);
	}

	/**
	 * Fills the recipient suggestions from stored accounts. An empty store gives an adapter with
	 * no suggestions.
	 */
	private void initAuto() {
		UCFriendDao ucDao = new UCFriendDao(UcActivity.this);
		String[] auto;
		List<String> list = ucDao.finaAllAccount();
		Util.debug("Friend", "auto length" + list.size());
		auto = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			auto[i] = list.get(i);
			Util.debug("Friend", "name=" + auto[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, auto);
		Util.debug("Friend", "123123123");
		autoText.setAdapter(adapter);
	}

	/**
	 * Overwrites the default size, dpi and density with the default display's metrics.
	 */
	private void GetScreenInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mHeight = dm.heightPixels;
		mWidth = dm.widthPixels;
		xdpi = dm.xdpi;
		ydpi = dm.ydpi;
		density = dm.density;
	}

	public float GetScreenYdpi() {
		return ydpi;
	}

	public float GetScreenXdpi() {
		return xdpi;
	}

	public float GetScreenDensity() {
		return density;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// help
		case R.id.helpButton:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			helpLayout.setVisibility(View.GONE);
			break;
		// login
		case R.id.loginNavExitButton:
			showPreLayout(loginLayout, regLayout);
			break;
		// Toggles the soft keyboard away only when one of the login fields has focus and the input
		// method is active.
		case R.id.loginButton:
			loginButton.setFocusable(true);
			if ((loginPwdEditText.isFocused() || loginAccountEditText
					.isFocused())
					&& imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			login();
			break;
		case R.id.loginForgetText:
			showNextLayout(loginLayout, forgetLayout);
			break;
		case R.id.regButton:
			reg();
			break;
		case R.id.regUserBirthButton:
			regBirth();
			break;
		case R.id.loginRegText:
			Util.debug("Friend", "press me");
			showNextLayout(regLayout, loginLayout);
			break;
		case R.id.regForgetText:
			showNextLayout(regLayout, forgetLayout);
			break;
		// forget
		case R.id.forgetNavExitButton:
			showPreLayout(forgetLayout, loginLayout);
			break;
		case R.id.forgetButton:
			if (forgetEditText.isFocused() && imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			forget();
			break;
		// The three search result lists are set to null here. Later handlers test them for null
		// before clearing, so they skip that step after this point.
		case R.id.homeSetButton:
			new UserInfoDao(UcActivity.this).updateTime();
			showUseAvatar(getAvatar());
			showFresh();
			goneViewGroup();
			homeLayout.setVisibility(View.VISIBLE);
			if (gaData != null) {
				gaData = null;
			}
			if (accData != null) {
				accData = null;
			}
			if (conData != null) {
				conData = null;
			}

			break;

		// The footer is removed only when more than perPage (15) rows are loaded. Clearing the
		// list and adapter first keeps old rows from showing while the refresh runs.
		case R.id.homeFriendButton:
			if (data != null) {
				if (data.size() > perPage) {
					friendListView.removeFooterView(loadingLayout);
				}
				data.clear();
				friendListView.setAdapter(null);
			}
			// The refresh flag must be set before getFriend() reads it back through isRefresh().
			setIsRefresh(1);
			getFriend(isRefresh());
			goneViewGroup();
			friendLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.homeMsgButton:
			goneViewGroup();
			msgLayout.setVisibility(View.VISIBLE);
			showNewCounts();
			showUserMsg();
			break;
		case R.id.homeNavExitButton:
			backToGame();
			break;
		case R.id.homeNavRefreshButton:
			setIsRefresh(1);
			getFriend(isRefresh());
			goneViewGroup();
			friendLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.homeInfoLayout:
			showNextLayout(homeLayout, setLayout);
			UserInfoDao dao = new UserInfoDao(UcActivity.this);
			User user = dao.find();
			setAccountEditText.setText(user.getUserName());
			setUserNameEditText.setText(user.getName());
			// The text "null" stands for an unset birthday, which is shown as 1980-01-01. Other
			// values are shown with a leading space.
			if (user.getBirthday().equals("null")) {
				setUserBirthButton.setText("1980-01-01");
			} else {
				setUserBirthButton.setText(" " + user.getBirthday());
			}
			if (user.getGender() == 0) {
				setUserRadGirl.setChecked(true);
			} else {
				setUserRadBoy.setChecked(true);
			}
			// Country, province and city are selected in that order. An exception from any of them
			// is swallowed and the later selections are skipped, so those spinners keep their
			// previous choice.
			try {
				setCountrySpinner.setSelection(user.getCountry(), true);
				setProvinceSpinner.setSelection(user.getProvince(), true);
				setCitySpinner.setSelection(user.getCity(), true);
			} catch (Exception e) {
			}
			break;
		// charts
		case R.id.homeChartsButton:
			homeCheck = 1;
			User hUser = getUser_2();
			chartsListAppButton.setBackgroundResource(R.drawable.uc_btn_rightin);
			chartsListPlatButton
					.setBackgroundResource(R.drawable.uc_btn_leftup);
			mPlatGame = 0;
			mCheckFriend = 1;
			getChartsList(hUser, mCheckFriend);
			chartsNavText.setText(getString(R.string.user_charts));
			showNextLayout(homeLayout, chartsListLayout);
			break;
		// find friend
		case R.id.homeFindButton:
			homeCheckFri = 1;
			showNextLayout(homeLayout, findGameUserLayout);
			initCon();
			mMakeDialog(getString(R.string.later), getString(R.string.finding));
			findGameFriend();
			break;
		case R.id.homeSuggestButton:
			showNextLayout(homeLayout, suggestLayout);
			break;
		// set
		case R.id.setNavExitButton:
			showPreLayout(setLayout, homeLayout);
			break;
		case R.id.setAvatarLayout:
			showNextLayout(setLayout, avatarLayout);
			break;
		case R.id.setInfoButton:
			showNextLayout(setLayout, userInfoLayout);
			break;
		case R.id.setAppButton:
			User mUser = getUser_2();
			appNum = 0;
			getAppList(mUser, mUser.getId());
			break;
		case R.id.setChartsButton:
			showNextLayout(setLayout, chartsLayout);
			break;
		// mark records the chosen service: 0 for sina, 1 for tx.
		case R.id.sinaButton:
			mark = 0;
			oauth("sina");
			break;
		case R.id.txButton:
			mark = 1;
			oauth("tx");
			break;
		case R.id.setExitButton:
			logoutDialog();
			break;
		// userinfo
		case R.id.userInfoNavExitButton:
			showPreLayout(userInfoLayout, setLayout);
			break;
		case R.id.setSaveButton:
			setUserInfo();
			break;
		case R.id.setUserBirthButton:
			setBirth();
			break;
		// avatar
		case R.id.avatarNavExitButton:
			showPreLayout(avatarLayout, setLayout);
			break;
		case R.id.avatarLocButton:
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			getImage.addCategory(Intent.CATEGORY_OPENABLE);
			getImage.setType("image/*");
			startActivityForResult(getImage, 0);
			break;
		case R.id.avatarCameraButton:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 1);
			break;
		case R.id.avatarSysButton:
			showNextLayout(avatarLayout, gridLayout);
			break;
		// grid
		case R.id.gridNavExitButton:
			showPreLayout(gridLayout, avatarLayout);
			break;
		// charts
		case R.id.chartsNavExitButton:
			showPreLayout(chartsLayout, setLayout);
			break;
		case R.id.chartsAllButton:
			chartsListAppButton.setBackgroundResource(R.drawable.uc_btn_rightin);
			chartsListPlatButton
					.setBackgroundResource(R.drawable.uc_btn_leftup);
			User cUser = getUser_2();
			mPlatGame = 0;
			mCheckFriend = 1;
			getChartsList(cUser, mCheckFriend);
			chartsNavText.setText(getString(R.string.user_charts));
			showNextLayout(chartsLayout, chartsListLayout);
			break;
		case R.id.chartsFriendButton:
			chartsListAppButton.setBackgroundResource(R.drawable.uc_btn_rightin);
			chartsListPlatButton
					.setBackgroundResource(R.drawable.uc_btn_leftup);
			User cUser2 = getUser_2();
			mPlatGame = 0;
			mCheckFriend = 0;
			getChartsList(cUser2, mCheckFriend);
			chartsNavText.setText(getString(R.string.user_charts_list));
			showNextLayout(chartsLayout, chartsListLayout);
			break;
		case R.id.chartsListNavExitButton:
			// The flag is cleared on the way back so a later visit from the charts menu returns
			// there.
			if (homeCheck == 1) {
				showPreLayout(chartsListLayout, homeLayout);
				homeCheck = 0;
			} else {
				showPreLayout(chartsListLayout, chartsLayout);
			}
			break;
		// The adapter is cleared before the platform ranking loads, so rows from the app tab do
		// not stay visible meanwhile.
		case R.id.chartsListPlatButton:
			mPlatGame = 1;
			User cUser4 = getUser_2();
			chartsListAppButton.setBackgroundResource(R.drawable.uc_btn_rightup);
			chartsListPlatButton
					.setBackgroundResource(R.drawable.uc_btn_leftin);
			chartsListView.setAdapter(null);
			getChartsList(cUser4, mCheckFriend);
			break;
		case R.id.chartsListAppButton:
			User cUser3 = getUser_2();
			mPlatGame = 0;
			chartsListAppButton.setBackgroundResource(R.drawable.uc_btn_rightin);
			chartsListPlatButton
					.setBackgroundResource(R.drawable.uc_btn_leftup);
			getChartsList(cUser3, mCheckFriend);
			break;
		// app
		case R.id.appNavExitButton:
			// appNum 0 means the list was opened from settings; any other value, including the
			// initial -1, returns to the friend info page.
			if (appNum == 0) {
				showPreLayout(appLayout, setLayout);
			} else {
				showPreLayout(appLayout, friInfoLayout);
			}
			if (list != null) {
				list.clear();
				appListView.setAdapter(null);
			}
			break;
		// friend
		case R.id.friendNavExitButton:
			showPreLayout(friendLayout, homeLayout);
			if (data != null) {
				if (data.size() > perPage) {
					friendListView.removeFooterView(loadingLayout);
				}
				data.clear();
				friendListView.setAdapter(adapter);
			}
			break;
		case R.id.friendAddButton:
			showNextLayout(friendLayout, friendFindLayout);
			break;
		case R.id.friendFindNavExitButton:
			showPreLayout(friendFindLayout, friendLayout);
			break;
		case R.id.friendFindHomeButton:
			showPreLayout(friendFindLayout, homeLayout);
			break;
		case R.id.friendFindAccountButton:
			showNextLayout(friendFindLayout, findAccountLayout);
			break;
		case R.id.friendFindConditionButton:
			initCon();
			showNextLayout(friendFindLayout, findConditionLayout);
			break;
		case R.id.findConditionNavExitButton:
			showPreLayout(findConditionLayout, friendFindLayout);
			break;
		case R.id.findConditionButton:
			mMakeDialog(getString(R.string.later), getString(R.string.finding));
			// Condition and game searches restart at page 0, while pageNum starts at 1.
			pageNum = 0;
			getConditionFriend();
			showNextLayout(findConditionLayout, findConditionUserLayout);
			break;
		case R.id.findAccountNavExitButton:
			showPreLayout(findAccountLayout, friendFindLayout);
			break;
		case R.id.findAccountButton:
			mCheckInfo = 0;
			// Emptiness is tested before trimming, so input made only of spaces passes this check
			// and is sent as an empty name.
			if (TextUtils.isEmpty(findAccountEditText.getText().toString())) {
				mMakeTextToast(getString(R.string.account));
			} else {
				String na = findAccountEditText.getText().toString().trim();
				getAccountFriend(na, 0, 0);
			}
			break;
		// Clears the condition results and footer so the next search starts from an empty list.
		case R.id.findConditionUserNavExitButton:
			showPreLayout(findConditionUserLayout, findConditionLayout);
			if (conData != null) {
				if (findConditionListView.getFooterViewsCount() > 0) {
					findConditionListView.removeFooterView(loadingLayout);
				}
				conData.clear();
				findConditionListView.setAdapter(friendAdapter);
			}
			showPreLayout(findConditionUserLayout, findConditionLayout);
			break;
		// When the list was not opened from home, the whole uc layer is hidden and landscape
		// orientation is restored instead of going back to a panel.
		case R.id.findGameUserNavExitButton:
			if (homeCheckFri == 1) {
				showPreLayout(findGameUserLayout, homeLayout);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				ucLayout.setVisibility(View.GONE);
				findGameUserLayout.setVisibility(View.GONE);
			}
			if (gaData != null) {
				if (findGameListView.getFooterViewsCount() > 0) {
					findGameListView.removeFooterView(loadingLayout);
				}
				gaData.clear();
				findGameListView.setAdapter(friendAdapter);
			}
			break;
		case R.id.findGameModifyButton:
			findGameCoLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.findGameOk:
			mMakeDialog(getString(R.string.later), getString(R.string.finding));
			pageNum = 0;
			if (gaData != null) {
				if (findGameListView.getFooterViewsCount() > 0) {
					findGameListView.removeFooterView(loadingLayout);
				}
				gaData.clear();
				findGameListView.setAdapter(friendAdapter);
			}
			findGameFriend();
			break;
		// checkList picks the panel this page was opened from: 1 is account search (or the charts
		// list when mCheckInfo is not 0), 2 is condition search and 3 is game-user search. Any
		// other value leaves the page open.
		case R.id.addFriendNavExitButton:
			switch (checkList) {
			case 1:
				if (mCheckInfo == 0) {
					showPreLayout(addFriendLayout, findAccountLayout);
				} else {
					showPreLayout(addFriendLayout, chartsListLayout);
				}
				break;
			case 2:
				showPreLayout(addFriendLayout, findConditionUserLayout);
				break;
			case 3:
				showPreLayout(addFriendLayout, findGameUserLayout);
				break;
			default:
				break;
			}
			break;
		case R.id.addFriendButton:
			mMakeDialog(getString(R.string.later), getString(R.string.request));
			addFriend();
			break;
		// mCheckFriend 0 returns to the charts list and values above 2 return to the friend list.
		// Values 1 and 2 leave the panel shown.
		case R.id.friInfoNavExitButton:
			if (mCheckFriend == 0) {
				showPreLayout(friInfoLayout, chartsListLayout);
			} else if (mCheckFriend > 2) {
				showPreLayout(friInfoLayout, friendLayout);
			}
			break;
		case R.id.friInfoDelButton:
			delFriendDialog();

			break;
		// listFriend must already hold the friend shown on the info page, or this throws.
		case R.id.friInfoSendButton:
			showNextLayout(friInfoLayout, sendMsgLayout);
			autoText.setText(listFriend.getUsername());
			break;
		// The friend's app list is copied onto the current user object before the request, and
		// appNum 1 makes the back button return to the friend info page.
		case R.id.friInfoAppButton:
			User mUser2 = getUser_2();
			mUser2.setApplist(listFriend.getApplist());
			appNum = 1;
			getAppList(mUser2, listFriend.getId());
			break;
		// msg
		case R.id.msgNavExitButton:
			showPreLayout(msgLayout, homeLayout);
			break;
		case R.id.msgSendFriendButton:
			initAuto();
			showNextLayout(msgLayout, sendMsgLayout);
			break;
		// Each of these buttons advances the flipper by one child, whichever button is pressed.
		case R.id.msgUserButton:
			msgFlipper.showNext();
			showUserMsg();
			break;
		case R.id.msgSysButton:
			msgFlipper.showNext();
			showSysMsg();
			break;
		case R.id.msgFriendButton:
			msgFlipper.showNext();
			showFriendMsg();
			break;
		case R.id.sysMsgExitButton:
			showSysMsg();
			showPreLayout(sysMsgLayout, msgLayout);
			showNewCounts();
			break;
		case R.id.sysMsgDelButton:
			delMsg(sysMsgLayout);
			break;
		// INVISIBLE hides the reply area but keeps its space in the layout.
		case R.id.userMsgExitButton:
			showUserMsg();
			showPreLayout(userMsgLayout, msgLayout);
			showNewCounts();
			userMsgReLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.userMsgReButton:
			userMsgReLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.userMsgDelButton:
			delMsg(userMsgLayout);
			break;
		case R.id.userMsgSendButton:
			replyMsg();
			break;
		case R.id.friendMsgNavExitButton:
			showFriendMsg();
			showPreLayout(friendMsgLayout, msgLayout);
			showNewCounts();
			break;
		case R.id.friendMsgAgreeButton:
			mMakeDialog(getString(R.string.later), getString(R.string.sending));
			agreeFriend();
			break;
		case R.id.friendMsgDelButton:
			delMsg(friendMsgLayout);
			break;
		case R.id.friendBanButton:
			banFriendDialog();
			break;
		case R.id.sendMsgNavExitButton:
			showPreLayout(sendMsgLayout, msgLayout);
			showUserMsg();
			break;
		case R.id.sendMsgSendButton:
			sendMsg();
			break;
		case R.id.suggestNavExitButton:
			showPreLayout(suggestLayout, homeLayout);
			break;
		case R.id.suggestSendButton:
			suggest();
			break;
		default:
			break;
		}
	}

}
