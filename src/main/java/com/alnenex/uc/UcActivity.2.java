package com.alnenex.uc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.dao.FriendReqDao;
import com.alnenex.uc.dao.MessageDao;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.domain.FriendReq;
import com.alnenex.uc.domain.UCMessage;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.NetConnection;
import com.alnenex.uc.utils.Util;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

public class UcActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	private ViewGroup userMsgLayout; // user msg
	private ViewGroup friendMsgLayout;
	private ViewGroup sysMsgLayout;
	private ViewGroup sendMsgLayout;

	private ViewGroup msgLayout;

	private ViewGroup chartsListLayout;

	private TextView regUserBirthButton;

	private Button userMsgReButton; // reply button
	private ViewGroup userMsgReLayout; // reply layout

	private ViewGroup forgetLayout;
	private ViewGroup regLayout;
	private ViewGroup loginLayout;

	private Button loginNavExitButton;
	private Button forgetNavExitButton;
	private TextView loginRegText;
	private Button loginButton;
	private Button regButton;
	private TextView loginForgetText;
	private TextView regForgetText;
	private Button forgetButton;

	private EditText loginAccountEditText;
	private EditText loginPwdEditText;
	private EditText regAccountEditText;
	private EditText regPwdEditText;
	private EditText regNameEditText;
	private EditText forgetEditText;
	private RadioButton regRadBoy;

	private int mYear;
	private int mMonth;
	private int mDay;

	private ViewGroup findAccountLayout;// find friend
	private static int mCheckInfo = 0; // 0: find account layout, otherwise charts list

	public static Resources resources;
	private int msgPosition = 0;

	private TextView sysMsgDateText, sysMsgContentText;// sys
	private ImageView sysMsgImageView;

	private TextView userMsgDateText, userMsgContentText, userMsgText,
			userMsgTitleText;// user
	private ImageView userMsgImageView;

	private List<UCMessage> msgList = null;// msg list
	private List<UCMessage> userMsgList = null;
	private List<FriendReq> friendReqs = null;

	private User user;
	private UCMessage sysMsg = null;
	private UCMessage userMsg = null;
	private FriendReq friendReq = null;

	private TextView friendMsgText, friendMsgContentText, friendMsgDateText;// friend
	private ImageView friendMsgImageView;
	private Button friendMsgAgreeButton;
	private Button friendBanButton;

	private TextView userMsgReTitleText;

	InputMethodManager imm;
	private String versionName;

	String[] ageRouge;
	String[] genders;

	/***
	 * 0-system 1-user 2-friend request
	 ***/
	private int checkMsg = 0;

	public static long routineTime = 11000;
	protected long lastRoutineTime;
	private JSONObject routineHolder;
	private String json = null;

	/**
	 * These counters are static, so they outlive this activity and are shared by every instance.
	 * Each opened unread item lowers msgNum and one of the others.
	 */
	public static int msgNum = 0, sysNum = 0, userNum = 0, reqNum = 0;

	boolean run = true;

	private AdapterView.OnItemClickListener msgListViewItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			msgPosition = position;
			// checkMsg selects which list the tapped position indexes: msgList for 0, userMsgList
			// for 1, friendReqs for 2. The adapter on screen must show that same list, or the
			// wrong item is opened.
			switch (checkMsg) {
			case 0:

				userMsgReLayout.setVisibility(4);
				showNextLayout(msgLayout, sysMsgLayout);

				/** get the position message,set to textview **/
				sysMsg = msgList.get(position);

				MessageDao userMsgDao = new MessageDao(UcActivity.this);

				if (sysMsg.getCate() == 0) {
					if (userMsgDao.isnew(sysMsg.getMid())) {// check new msg
						// The counters drop before the database update, so they stay lowered even
						// when updateIsnew fails.
						sysNum--;
						msgNum--;
						if (userMsgDao.updateIsnew(sysMsg.getId())) {
							showNewCounts();
						} else {
							Util.debug("Friend", "usermsgd  update fail");
						}
					} else {
						userMsgDao.close();
					}
				} else if (sysMsg.getCate() == 7) {
					if (sysMsg.getIsnew() == 0) {
						sysNum--;
						msgNum--;
						if (userMsgDao.updateIsnew(sysMsg.getId())) {
							showNewCounts();
							Util.debug("Friend", "usermsg  update success");
						} else {
							Util.debug("Friend", "usermsg  update fail");
						}
					} else if (sysMsg.getIsnew() == 2) {
						userMsgDao.close();
					}

				}

				sysMsgDateText.setText(sysMsg.getDatetime());// set date

				sysMsgImageView.setImageResource(R.drawable.icon);

				sysMsgContentText.setText(sysMsg.getContent());// set content

				break;
			case 1:// user
				showNextLayout(msgLayout, userMsgLayout);
				userMsg = userMsgList.get(position);

				MessageDao usersysMsgDao = new MessageDao(UcActivity.this);

				if (usersysMsgDao.isnew(userMsg.getMid())) {// check new msg
					userNum--;
					msgNum--;
					if (usersysMsgDao.updateIsnew(userMsg.getId())) {
						showNewCounts();
					} else {
						Util.debug("Friend", "usermsg  update fail");
					}
				} else {
					usersysMsgDao.close();
				}

				ImageView msgImageView = (ImageView) view
						.findViewById(R.id.avatar);

				// The avatar is copied from the tapped row's ImageView instead of being loaded
				// again.
				userMsgImageView.setImageDrawable(msgImageView.getDrawable());

				userMsgDateText.setText(userMsg.getDatetime());// set date
				userMsgTitleText.setText(userMsg.getTitle());

				// isme 0 means the current user sent it: show the recipient and hide Reply.
				// Otherwise show the sender and allow a reply.
				if (userMsg.getIsme() == 0) {// send

					String toName = new UCFriendDao(UcActivity.this)
							.getFriendName(userMsg.getToid());

					String toNickName = new UCFriendDao(UcActivity.this)
							.getFriendNickName(userMsg.getToid());

					userMsgText
							.setText(getString(R.string.message_to, toNickName
									+ "(" + toName + ")"));
					userMsgReButton.setVisibility(4);
				} else {// receive

					userMsgReButton.setVisibility(0);
					String account = new UCFriendDao(UcActivity.this)
							.getFriendName(userMsg.getFromid());

					String fromNickName = new UCFriendDao(UcActivity.this)
							.getFriendNickName(userMsg.getFromid());
					Util.debug("db", "accoutn->" + account);
					if (account != null) {
						userMsgText.setText(getString(R.string.message_from,
								fromNickName + "(" + account + ")"));
					} else {
						Util.debug("TAG", "fromid" + account);
						userMsgText.setText("" + userMsg.getFromid());
					}
				}
				userMsgContentText.setText(userMsg.getContent());
				userMsgReTitleText.setText(getString(R.string.reply)
						+ userMsg.getTitle());
				break;
			case 2:// friend req

				friendReq = friendReqs.get(position);

				// Only category 2 is an incoming request that can be agreed to or banned. Other
				// categories are feedback, so both buttons are hidden.
				if (friendReq.getCate() == 2) {
					friendMsgAgreeButton.setVisibility(0);
					friendBanButton.setVisibility(0);
				} else {
					friendMsgAgreeButton.setVisibility(4);
					friendBanButton.setVisibility(4);
				}

				showNextLayout(msgLayout, friendMsgLayout);

				FriendReqDao isnewDao = new FriendReqDao(UcActivity.this);

				if (isnewDao.isnew(friendReq.getMid())) {// check new msg
					reqNum--;
					msgNum--;
					if (isnewDao.updateIsnew(friendReq.getMid())) {
						Util.debug("Friend", "friendreq  update success");
						showNewCounts();
					} else {
						Util.debug("Friend", "friendreq  update fail");
					}
				} else {
					isnewDao.close();
				}

				ImageView friendImageView = (ImageView) view
						.findViewById(R.id.avatar);

				friendMsgImageView.setImageDrawable(friendImageView
						.getDrawable());
				friendMsgText.setText(friendReq.getName());

				if (friendReq.getCate() == 2) {
					friendMsgContentText.setText(getString(
							R.string.request_add_friend, friendReq.getName()));
				} else {
					friendMsgContentText.setText(getString(
							R.string.feedback_add_friend, friendReq.getName()));
				}
				friendMsgDateText.setText(friendReq.getDatetime());
				break;

			default:
				break;
			}
		}
	};

	private int avatar = 0;

	private Handler handler = new Handler();

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				handlerGetFriend();
				mDisDialog();
				break;
			case 1:
				handlerSetUserInfo();
				break;
			case 4:
				// mCheckInfo decides which layout receives the account search result: 0 for the
				// find-account layout, anything else for the charts list.
				if (mCheckInfo == 0) {
					handlerGetAccountFriend(findAccountLayout);
				} else {
					handlerGetAccountFriend(chartsListLayout);
				}
				break;
			// Search results (codes 0, 5, 13) close the progress dialog after the list is filled.
			case 5:
				handlerGetConditionFriend();
				mDisDialog();
				break;
			case 6:
				handlerAddFriend();
				break;
			case 7:
				handlerDelFriend();
				break;
			case 8:
				handlerRoutine();
				break;
			case 9:
				handlerAgreeFriend();
				break;
			case 10:
				handlerBanFriend();
				break;
			// After sending or replying, return to the message list and reload user messages so
			// the new one appears.
			case 11:
				handlerSendMsg();
				showPreLayout(sendMsgLayout, msgLayout);
				showUserMsg();
				break;
			case 12:
				handlerReplyMsg();
				showPreLayout(userMsgLayout, msgLayout);
				showUserMsg();
				break;
			case 13:
				handlerFindGameFriend();
				mDisDialog();
				break;
			case 15:
				handlerUpload();
				break;
			case 16:
				handlerGetAppList();
				break;
			case 17:
				handlerGetchartsList();
				break;
			case 18:
				handlerUpId();
				break;
			case 19:
				handlerSuggest();
				break;

			// Deletion refreshes both the list and the unread counts.
			case 20:
				noticeDel();
				showNewMsg();
				showNewCounts();
				break;

			case 21:
				handlerReg();
				break;
			case 22:
				handlerLogin();
				break;
			case 23:
				handlerFirstLogin();
				break;
			case 24:
				handlerForget();
				break;
			case 25:
				handerGetMyAvatar();
				break;

			default:
				break;
			}
		}
	};

	Runnable routineTask = new Runnable() {
		public void run() {
			// This loop never sleeps and keeps checking the clock until isRoutine() returns false,
			// so it must run off the UI thread. Its results reach the UI only through
			// mSendHandler(8).
			while (isRoutine()) {
				long curTime = System.currentTimeMillis();
				// Fires at most once per routineTime ms (11000 means one request every 11
				// seconds). The timestamp is set before the request, so a failed or slow call is
				// not retried until the next interval. lastRoutineTime starts at 0, so the first
				// pass fires at once.
				if (curTime - lastRoutineTime > routineTime) {
					lastRoutineTime = curTime;
					try {
						NetConnection conn = new NetConnection();
						routineHolder = conn.getRequestData("Prog",
								"getLiXing", null);

						JSONObject ssJsonObject = conn
								.doPost(
										routineHolder,
										"http://m.platform.example/platform/www/index.php");
						// A null response leaves json holding the previous reply, so
						// handlerRoutine may see the same data again.
						if (ssJsonObject != null)
							json = ssJsonObject.toString();
						Util.debug("Routine", "return--" + json);
						mSendHandler(8);
						Log.e("test", "" + routineTime);
					} catch (Exception e) {
						e.printStackTrace();
						Util.debug("Routine", "exception--");
					}
				}
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.debug("uc", "come from game...");
		// Keeps the screen on while this activity is in front.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		GetScreenInfo();
		setContentView(R.layout.ucmain);
		Util.debug("uc", "loading main.xml");

		versionName = Util.getAppVersionName(UcActivity.this);

		Util.debug("CheckLogin", "versionName>>" + versionName);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Index 0 means no restriction. The remaining entries are age ranges in order, with the
		// first and last being open-ended.
		ageRouge = new String[] {getString(R.string.unrestricted),getString(R.string.less)+ "16",
				"16-20", "21-25", "26-29", "30-35", "36-45",getString(R.string.than)+ "46" };

		// Index 0 means no restriction, 1 male, 2 female.
		genders = new String[] {getResources().getString(R.string.unrestricted),
				getResources().getString(R.string.male),
				getResources().getString(R.string.female) };


		// Kept in a static field so code without a Context can read resources.
		resources = getResources();

		user = getUser_2();

		// Views must be found and listeners attached before showLoginLayout or showUcLayout
		// switches layouts.
		initLogin();

		init();
		addGroup();
		// The "goto_view" extra set to 1 opens the main layout directly; any other value, or none,
		// shows login.
		int uc_id = getIntent().getIntExtra("goto_view", 0);
		if (uc_id == 1) {
			showUcLayout();
		} else {
			showLoginLayout();
		}

		Util.debug("uc", "init over");

	}

	private void initLogin() {

		loginLayout = (ViewGroup) findViewById(R.id.loginLayout);// login, register, forget

		regLayout = (ViewGroup) findViewById(R.id.regLayout);
		forgetLayout = (ViewGroup) findViewById(R.id.forgetLayout);

		loginNavExitButton = (Button) findViewById(R.id.loginNavExitButton);
		forgetNavExitButton = (Button) findViewById(R.id.forgetNavExitButton);

		loginRegText = (TextView) findViewById(R.id.loginRegText);
		loginButton = (Button) findViewById(R.id.loginButton);
		regButton = (Button) findViewById(R.id.regButton);
		loginForgetText = (TextView) findViewById(R.id.loginForgetText);
		regForgetText = (TextView) findViewById(R.id.regForgetText);
		regForgetText.setOnClickListener(this);
		forgetButton = (Button) findViewById(R.id.forgetButton);

		loginNavExitButton.setOnClickListener(this);
		forgetNavExitButton.setOnClickListener(this);

		loginRegText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		loginForgetText.setOnClickListener(this);
		forgetButton.setOnClickListener(this);

		regButton.setOnClickListener(this);
		regForgetText.setOnClickListener(this);

		regUserBirthButton = (TextView) findViewById(R.id.regUserBirthButton);
		regUserBirthButton.setOnClickListener(this);

		loginAccountEditText = (EditText) findViewById(R.id.loginAccountEditText);
		loginPwdEditText = (EditText) findViewById(R.id.loginPwdEditText);
		regAccountEditText = (EditText) findViewById(R.id.regAccountEditText);
		regPwdEditText = (EditText) findViewById(R.id.regPwdEditText);
		regNameEditText = (EditText) findViewById(R.id.regNameEditText);

		forgetEditText = (EditText) findViewById(R.id.forgetEditText);

		regRadBoy = (RadioButton) findViewById(R.id.regRadBoy);

		final Calendar calendar = Calendar.getInstance(Locale.CHINA);

		mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is 0.
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);

		// fill the name with the account, or the part of an e-mail before '@'
		regAccountEditText
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					public void onFocusChange(View v, boolean hasFocus) {
						String account = regAccountEditText.getText()
								.toString().trim();

						if (Util.isEmail(account)) {
							String[] acc = account.split("@");
							regNameEditText.setText(acc[0]);
						} else {
							regNameEditText.setText(account);
						}

					}
				});

	}

}
