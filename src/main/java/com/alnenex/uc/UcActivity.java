/*
 * Runs a game's user center inside one activity: login, register and forget panels, then home,
 * settings, avatar, charts, friend, search, message and suggestion panels, switched by visibility
 * with slide animations. Clicks start worker threads that call ServiceBean, put results into
 * shared fields such as holder, map, status and the result lists, and post a code through
 * mSendHandler. mHandler then runs the matching handler on the thread that built the activity,
 * which updates views and the local DAO tables. Once a user is shown, routineTask polls the
 * platform, and saveThread stores new notices, requests and messages and raises the static unread
 * counters.
 */
package com.alnenex.uc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import com.alnenex.fishtouch.R;
import com.alnenex.game.config.GameInfoConfig;
import com.alnenex.uc.adapter.AppAdapter;
import com.alnenex.uc.adapter.AsyncImageLoader;
import com.alnenex.uc.adapter.ChartsAdapter;
import com.alnenex.uc.adapter.FreshAdapter1;
import com.alnenex.uc.adapter.FriendAdapter;
import com.alnenex.uc.adapter.FriendReqAdapter;
import com.alnenex.uc.adapter.GridAdapter;
import com.alnenex.uc.adapter.ImageListAdapter;
import com.alnenex.uc.adapter.LinearLayoutForListView;
import com.alnenex.uc.adapter.MessageAdapter;
import com.alnenex.uc.dao.FreshDao;
import com.alnenex.uc.dao.FriendReqDao;
import com.alnenex.uc.dao.MessageDao;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.Fresh;
import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.FriendReq;
import com.alnenex.uc.domain.UCMessage;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.FormFile;
import com.alnenex.uc.net.NetConnection;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.net.SocketHttpRequester;
import com.alnenex.uc.sdk.UCSDK;
import com.alnenex.uc.utils.LinkAddr;
import com.alnenex.uc.utils.Util;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as both the click and the touch listener of most views. One switch
 * in onClick handles the actions and one switch in onTouch swaps pressed backgrounds. onTouch
 * returns false, so the click still follows the touch.
 */
public class UcActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Minimum horizontal distance, in pixels, between the two fling events that MyGestureDetector
	 * compares.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Codes passed as Message.what from worker threads through mSendHandler. handleMessage maps
	 * each code it knows to one handler method, and codes without a case fall into its default
	 * branch.
	 */
	private static final int UC_GETFRIEND = 0;
	private static final int UC_SETUSERINFO = 1;
	private static final int UC_USERINFO = 2;
	private static final int UC_GETACCOUNTUSER = 4;
	private static final int UC_GETCONDITIONUSER = 5;
	private static final int UC_ADDFRIEND = 6;
	private static final int UC_DELFRIEND = 7;
	private static final int UC_ROUTINE = 8;
	private static final int UC_AGREEFRIEND = 9;
	private static final int UC_BANFRIEND = 10;
	private static final int UC_SENDMSG = 11;
	private static final int UC_REPLYMSG = 12;
	private static final int UC_FINDGAMEUSER = 13;
	private static final int UC_THREADSAVE = 14;
	private static final int UC_UPLOAD = 15;
	private static final int UC_GETAPP = 16;
	private static final int UC_GETCHARTS = 17;
	private static final int UC_UPID = 18;
	private static final int UC_SUGGEST = 19;
	private static final int UC_DELNOTICE = 20;

	/**
	 * Login-side codes go through the same mHandler, so their values continue after the UC_* range
	 * and must stay distinct from it.
	 */
	private static final int REG = 21;
	private static final int LOGIN = 22;
	private static final int FIRST_LOGIN = 23;
	private static final int FORGET = 24;
	private static final int GETAVATAR = 25;
	private static final int VERSION = 26;

	/**
	 * Full-screen panels of the user center. Navigation hides one and shows another through
	 * showNextLayout or showPreLayout, and the panels added in addGroup are also hidden together
	 * by goneViewGroup.
	 */
	private ViewGroup homeLayout, userInfoLayout, appLayout, setLayout,
			friendLayout, msgLayout, sendMsgLayout, regLayout, loginLayout,
			gridLayout, imageLayout, homeInfoLayout, findConditionLayout,
			findConditionUserLayout, findGameCoLayout, findGameUserLayout,
			sysMsgLayout, userMsgLayout, userMsgReLayout, findAccountLayout,
			forgetLayout, setAvatarLayout, friInfoLayout, helpLayout,
			friendMsgLayout, chartsLayout, addFriendLayout, suggestLayout,
			avatarLayout, chartsListLayout, ucLayout;
	private ScrollView homeScorll;
	private ViewFlipper msgFlipper;
	private WebView helpWebView;

	private int checkLogin = 1;
	/**
	 * Static fields outlive this activity instance and are shared by every instance in the
	 * process, so a recreated activity starts with the previous values.
	 */
	// 0: find account layout, otherwise charts list
	private static int mCheckInfo = 0;
	/**
	 * Rank of the signed-in user from the last charts reply. handlerGetchartsList shows it as the
	 * number followed by a dot.
	 */
	private static int mCharts = 0;
	/**
	 * Records which screen opened the charts list or the friend info panel: 1 for all-user charts,
	 * 0 for friend charts, 3 for the friend list. Chart taps and the friend info back button
	 * branch on it.
	 */
	private static int mCheckFriend;

	/**
	 * 0 asks for app charts and 1 for platform charts. It is passed to getChartsJson when the
	 * worker runs, and it decides whether the header shows the user's score.
	 */
	private static int mPlatGame = 0;
	/**
	 * Public static copy of this activity's Resources, assigned in onCreate, so it holds the value
	 * of the most recently created instance.
	 */
	public static Resources resources;
	/**
	 * Set to 1 when the charts list is opened from the home panel, so its back button returns home
	 * and clears it. With 0, back returns to the charts menu.
	 */
	private static int homeCheck = 0;
	/**
	 * 1 when the game search panel was opened from home, so back slides home.
	 * showFindGameUserLayout sets it to 0, and back then hides the whole user center instead.
	 */
	private static int homeCheckFri = 0;
	/**
	 * Panels hidden by goneViewGroup. addGroup fills the list after init has looked them up.
	 */
	private List<ViewGroup> groupList = new ArrayList<ViewGroup>();

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	private ListView appListView;

	private Button appNavExitButton;

	private ListView friendListView;
	private ListView findConditionListView;
	private ListView findGameListView;
	private ListView chartsListView;
	private LinearLayoutForListView homeInfoListView;
	private ProgressBar homeLevelBar;
	private Button msgNavExitButton, setNavExitButton, gridNavExitButton,
			regNavExitButton, loginNavExitButton, sendMsgNavExitButton,
			userInfoNavExitButton, forgetNavExitButton, helpButton,
			suggestNavExitButton, chartsNavExitButton, chartsListNavExitButton,
			chartsListPlatButton, chartsListAppButton, homeNavExitButton,
			avatarNavExitButton, homeNavRefreshButton, findGameUserNavExitButton,
			chartsAllArrow, chartsFriendArrow, setAppArrow, setInfoArrow,
			setChartsArrow, avatarCameraArrow, avatarLocArrow, avatarSysArrow;

	private ListView msgListView;

	private RadioButton regRadBoy, setUserRadBoy, setUserRadGirl;

	private CheckBox findGameOnlineCheck, findGameAppCheck,
			findConditionOnlineCheck, findConditionAppCheck;

	private Spinner setProvinceSpinner, setCitySpinner, setCountrySpinner,
			findGameProvinceSpinner, findGameCitySpinner,
			findGameCountrySpinner, findGameAgeSpinner, findGameGenderSpinner,
			findConditionProvinceSpinner, findConditionCitySpinner,
			findConditionCountrySpinner, findConditionAgeSpinner,
			findConditionGenderSpinner;

	private TextView regUserBirthButton, regForgetText, loginRegText,
			loginForgetText, setUserBirthButton, homeSuggestButton,
			homeNameText, homeLevelText, chartsNavText,
			chartsListNameText, chartsListExpText, chartsListOrderText,
			homeAccountText, homeFreshText;

	private TextView homeLevelRatioText;

	private Button addFriendNavExitButton, regButton, loginButton, setSaveButton,
			msgSendFriendButton, msgUserButton, msgSysButton, sysMsgExitButton,
			sysMsgDelButton, userMsgDelButton, userMsgExitButton,
			userMsgSendButton, userMsgReButton, findConditionButton,
			findGameOk, friendFindHomeButton, friendAddButton, friendBanButton,
			setArrow, friendNavExitButton, homeUserInfoButton, setExitArrow,
			findGameModifyButton, homeSetButton,
			homeArrowButton, friendFindNavExitButton, friendFindAccountArrow,
			friendFindConditionArrow, homeChartsArrowButton,
			homeFindArrowButton, sendMsgSendButton, findAccountNavExitButton,
			findConditionNavExitButton, findAccountButton, forgetButton,
			friInfoNavExitButton, friInfoDelButton, friendMsgDelButton,
			friendMsgExitButton, friInfoAppArrow, findGameUserHomeButton,
			addFriendButton, friendMsgAgreeButton,
			suggestSendButton, findConditionUserNavExitButton,
			homeMsgButton, homeFriendButton, msgFriendButton;

	private ImageView addFriendImageView, userMsgImageView,
			friInfoImageView, friendMsgImageView, chartsListImageView,
			setImageView, homeImageView, sysMsgImageView;

	private TextView userMsgText, findConditionText, findGameText,
			friInfoLocText, friInfoGenderText,
			friInfoBirthDayText, friInfoLevelText, friInfoNameText,
			addFriendBirthDayText, addFriendGenderText,
			addFriendLevelText, addFriendLocText, addFriendNameText,
			friInfoUserNameText, friendMsgContentText, friendMsgDateText,
			friendMsgText, sysMsgDateText, sysMsgContentText,
			userMsgContentText, userMsgDateText, userMsgTitleText;

	private EditText regAccountEditText, regNameEditText, loginAccountEditText,
			loginPwdEditText, regPwdEditText, setUserNameEditText,
			setAccountEditText, sendMsgTitleEdit, sendMsgContentEdit,
			userMsgEdit, findAccountEditText, forgetEditText,
			suggestTitleEdit, suggestContentEdit;

	private AutoCompleteTextView autoText;

	private TextView msgCountText, msgFriendCountText, msgSysCountText,
			msgUserCountText;

	private ViewGroup setInfoButton, homeChartsButton, homeFindButton,
			friInfoSendButton, friInfoAppButton, friendFindLayout,
			chartsAllButton, chartsFriendButton, setChartsButton,
			setAppButton, setExitButton, avatarCameraButton, avatarLocButton,
			avatarSysButton, friendFindAccountButton,
			friendFindConditionButton, sinaButton, txButton;

	private GridView gridView;
	private int friendPosition;

	/**
	 * Gender picked in the register or settings form, 1 male and 0 female. reg also passes it to
	 * saveAvatar after a successful registration.
	 */
	private int gender;
	String[] genders;
	String[] ageRange;
	/**
	 * Request JSON built by the most recent worker. Several workers assign it, so it holds
	 * whichever request ran last.
	 */
	private JSONObject holder;
	/**
	 * Request built for each routine poll; only the poll loop writes it.
	 */
	private JSONObject routineHolder;
	/**
	 * Loading footer, inflated once by showLoadingView and shared by the condition and game search
	 * lists. Removal calls pass this same instance.
	 */
	LinearLayout loadingLayout;

	/**
	 * Source of the app list: 0 from settings, 1 from a friend's info panel. handlerGetAppList
	 * slides from that panel and the back button returns to it. The value is -1 until first set.
	 */
	private int appNum = -1;
	/**
	 * Row index last tapped in msgListView. delMsg deletes the item at this index from the list of
	 * the current tab.
	 */
	private int msgPosition = 0;
	/**
	 * Date fields set to today by initLogin and init and then updated by the date pickers. The
	 * pickers reset them to today before checking the chosen date.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private String versionName;
	private ProgressDialog mProgressDialog = null;
	private Dialog dialog = null;

	/**
	 * Age filter index into ageRange. Both age spinners write it and initCon resets it to 0. It is
	 * sent as the age range and used to label the filter summary.
	 */
	private int ageId = 0;
	/**
	 * Gender filter id: 2 unrestricted, 1 male, 0 female, the same codes used for the user's own
	 * gender.
	 */
	private int genderId = 2;
	/**
	 * Address positions written by every address spinner, both the settings one and the two search
	 * ones, so they hold the last selection made in any of them. The settings save and both
	 * searches read them.
	 */
	private int couPos = 0;
	private int proPos = 0;
	private int cityPos = 0;
	/**
	 * Screen size in pixels. These defaults hold until GetScreenInfo reads the display metrics in
	 * onCreate.
	 */
	private int mHeight = 320;
	private int mWidth = 480;
	float xdpi = 1;
	float ydpi = 1;
	float density = 160;

	private Uri mImageCaptureUri;

	/**
	 * Single progress dialog used by most requests. mMakeDialog dismisses the previous one before
	 * showing a new one, and mDisDialog closes it, either from a handler or from a worker on
	 * failure.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Integer result of the latest request that returns a code, which handlers compare with
	 * ServiceBean constants. handlerReg and handlerLogin set it back to 0 when done.
	 */
	private int status = 0;

	/**
	 * Unread counters shared across instances; msgNum is the total of sysNum, userNum and reqNum.
	 * showNewMsg reloads them from MessageDao, the save methods add one per stored item, and
	 * opening an unread item subtracts one from its own counter and from msgNum.
	 */
	public static int msgNum = 0;
	public static int sysNum = 0;
	public static int userNum = 0;
	public static int reqNum = 0;
	/**
	 * Number of feed entries from FreshDao. getCounts adds it to msgNum.
	 */
	public static int freshNum = 0;
	/**
	 * Reply fields from the login, register, first-login or user-info requests. Handlers read
	 * entries such as status, key, id and message from it.
	 */
	private HashMap<String, Object> map = null;
	/**
	 * Friend list from the last getFriend reply. The friend list adapter and its item clicks index
	 * into it.
	 */
	private List<Friend> data = new ArrayList<Friend>();
	/**
	 * App list from getAppList. handlerGetAppList shows it, and it is cleared when the app panel
	 * closes.
	 */
	private List<HashMap<String, Object>> list = null;
	/**
	 * Charts rows. The id entry of each map is a String that is parsed when a row is tapped.
	 */
	private List<HashMap<String, Object>> chartsList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Result lists of the condition search, the account search and the game search. Later pages
	 * are appended to conData and gaData. Going home or back to the game sets all three to null,
	 * and the next search takes its fetched list as the new one.
	 */
	private List<User> conData = new ArrayList<User>();
	private List<User> accData = new ArrayList<User>();
	private List<User> gaData = new ArrayList<User>();
	private List<User> reqData = new ArrayList<User>();
	private List<User> respData = new ArrayList<User>();
	/**
	 * Rows shown on the system, user and friend-request tabs. The item click and delMsg index into
	 * the one that checkMsg selects.
	 */
	private List<UCMessage> msgList = null;
	private List<UCMessage> userMsgList = null;
	private List<FriendReq> friendReqs = null;
	/**
	 * Message ids from stored user messages and from friend requests and responses. noticeDel
	 * sends them to the platform and clears them only on a success status, so ids from a failed
	 * send go out with the next one. The HashSet keeps each id once.
	 */
	private Set<Integer> midSet = new HashSet<Integer>();
	private User user;
	/**
	 * Friend shown in the friend info panel. Send, app list and delete act on this entry.
	 */
	private Friend listFriend;
	/**
	 * User shown in the add-friend panel, taken from whichever search result was tapped. addFriend
	 * sends it.
	 */
	private User listUser;
	FriendAdapter friendAdapter;
	AppAdapter setAdapter;
	ImageListAdapter adapter;
	ChartsAdapter chartsAdapter;
	FreshAdapter1 freshAdapter;
	List<Fresh> freshList = new ArrayList<Fresh>();
	FriendReqAdapter friendReqAdapter;
	MessageAdapter msgAdapter;
	SimpleAdapter reqadapter;
	InputMethodManager imm;
	AsyncImageLoader aLoader;
	/**
	 * Items opened from the system, user and friend-request tabs. Delete, reply, agree and ban act
	 * on them.
	 */
	private UCMessage sysMsg = null;
	private UCMessage userMsg = null;
	private FriendReq friendReq = null;
	/**
	 * Message being sent and the server's answer to it. handlerSendMsg stores the answer locally.
	 */
	UCMessage sendMessage = null;
	UCMessage sendMsgRequest = null;
	/**
	 * Recipient id, title and content of the message being sent, kept so handlerSendMsg can copy
	 * them into the stored record.
	 */
	int toid = 0;
	String title = null;
	String content = null;
	/**
	 * Server answer to a reply. handlerReplyMsg takes the new mid and datetime from it.
	 */
	UCMessage replyMessage = null;
	/**
	 * Which list opened the add-friend panel: 1 account lookup or charts, 2 condition search, 3
	 * game search. The panel's back button returns there.
	 */
	private int checkList = 0;
	/***
	 * 0-system 1-user 2-friend request
	 ***/
	private int checkMsg = 0;
	/**
	 * Page of the paged searches. A new search starts at 0, a scroll stop at the bottom adds one,
	 * and any value of 4 or more ends paging. Workers also set 4 after a short page.
	 */
	private int pageNum = 1;
	private int maxSize = 200;
	/**
	 * Rows per page. A first page with more rows than this gets the loading footer.
	 */
	private int perPage = 15;
	private int lastItem = 0;
	/**
	 * Poll interval in milliseconds for routineTask. Each parsed poll reply replaces it with its
	 * routine value times 1000. Because it is static, later instances keep the last value.
	 */
	public static long routineTime = 11000L;
	/**
	 * Time of the last poll. Starting at 0 makes the first loop pass poll at once.
	 */
	protected long lastRoutineTime;
	/**
	 * Loop condition of routineTask. It is volatile so the poll thread sees the false written by
	 * onDestroy.
	 */
	private volatile boolean routine = true;
	/**
	 * Poll thread, started once by getUserInfoUc and not replaced while this instance lives.
	 */
	private Thread routineThread;
	/**
	 * Latest poll reply as text, for saveThread to parse. It keeps its previous value when a poll
	 * returns null.
	 */
	private String json = null;
	private ServiceBean service;

	/**
	 * Shared singleton on which the friend list change flag and the removed friend's id are set.
	 */
	Interaction interaction = Interaction.getInstance();
	/**
	 * Bundled avatar images. Avatar numbers are 1-based, so number n is mImageIds[n - 1].
	 */
	private Integer[] mImageIds = Util.mImageIds;
	/**
	 * Preset avatar number chosen in the grid, which is the grid position plus 1, so 0 means none.
	 * handlerUpId decodes mImageIds[avatar - 1].
	 */
	private int avatar = 0;
	private int isRefresh = 0;
	Dialog mDialog = null;

	/**
	 * Result of the last avatar upload or preset change. The worker writes it and handlerUpload or
	 * handlerUpId reads it.
	 */
	private boolean upload;
	private GestureDetector findDetector;
	View.OnTouchListener findListener;
	/**
	 * 0 after the first oauth button was pressed, 1 after the second.
	 */
	int mark = 0;
	private ProgressDialog loginProgressDialog = null;
	/**
	 * Result of the last suggestion post.
	 */
	private boolean suggest;
	boolean run = true, run2 = true;
	private TextView userMsgReTitleText;

	/**
	 * Shared by both age spinners. Spinner positions follow ageRange, so the position is used
	 * directly as the age id.
	 */
	private AdapterView.OnItemSelectedListener findAgeListener = new AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			ageId = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Shared by both gender spinners. Example: position 0 (unrestricted) gives |0 - 2| = 2,
	 * position 1 (male) gives 1, and position 2 (female) gives 0.
	 */
	private AdapterView.OnItemSelectedListener findGenderListener = new AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// the spinner lists genders in the reverse order of their ids
			genderId = Math.abs(position - 2);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	/**
	 * Attached to the friend list; both callbacks are empty.
	 */
	private AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

		}
	};

	// loads the next page when scrolling stops, up to page 4
	private AbsListView.OnScrollListener conditionScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Like the find-game listener, only a stop with the last row (the loading footer)
			// visible asks for the next page.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
				try {
					// Starting from 0, each stop at the bottom asks for page 1, 2, 3 and then 4.
					// At 4, whether reached by scrolling or set by a worker after a short page,
					// the next stop removes the footer instead.
					if (pageNum < 4) {
						pageNum++;
						getConditionFriend();
					}else {
						// The footer is present only when the first page had more than perPage
						// rows.
						if (findConditionListView.getFooterViewsCount() > 0) {
							findConditionListView.removeFooterView(loadingLayout);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

		}
	};

	private AbsListView.OnScrollListener findGameScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
				try {
					if (pageNum < 4) {
						pageNum++;
						// pageNum has already been increased at this point, even when gaData holds
						// perPage rows or fewer and no request is made.
						if (gaData.size() > perPage) {
							findGameFriend();
						}
					}else {
						if (findGameListView.getFooterViewsCount() > 0) {
							findGameListView.removeFooterView(loadingLayout);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Opens the detail panel for the tapped row on the tab that checkMsg names, marks the item
	 * read in its DAO and lowers the unread counters.
	 */
	private AdapterView.OnItemClickListener msgListViewItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			msgPosition = position;
			switch (checkMsg) {
			case 0:

				userMsgReLayout.setVisibility(View.INVISIBLE);
				showNextLayout(msgLayout, sysMsgLayout);

				/** get the position message,set to textview **/
				sysMsg = msgList.get(position);

				MessageDao userMsgDao = new MessageDao(UcActivity.this);

				// Category 0 rows are checked in the database by mid. Category 7 rows use the
				// isnew flag carried in the list item, where 0 means unread, which is how
				// saveSysMsg stores them.
				if (sysMsg.getCate() == 0) {
					if (userMsgDao.isnew(sysMsg.getMid())) {// check new msg
						// The counters drop before the database update and stay lowered even when
						// the update fails.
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

				// System messages show the app icon, not a sender avatar.
				sysMsgImageView.setImageResource(R.drawable.icon);

				sysMsgContentText.setText(sysMsg.getContent());// set content

				break;
			case 1:// user
				showNextLayout(msgLayout, userMsgLayout);
				userMsg = userMsgList.get(position);

				MessageDao usersysMsgDao = new MessageDao(UcActivity.this);

				// User messages are checked as new by mid but marked read by getId.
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

				// Reuses the avatar already drawn in the tapped row instead of loading it again.
				ImageView msgImageView = (ImageView) view
						.findViewById(R.id.avatar);

				userMsgImageView.setImageDrawable(msgImageView.getDrawable());

				userMsgDateText.setText(userMsg.getDatetime());// set date
				userMsgTitleText.setText(userMsg.getTitle());

				// isme 0 marks a message this user sent, which is how handlerSendMsg and
				// handlerReplyMsg store them. saveUserMsg stores received ones with 1.
				if (userMsg.getIsme() == 0) {// send

					// Name and nickname are looked up in the local friend table by id and shown as
					// nickname(account).
					String toName = new UCFriendDao(UcActivity.this)
							.getFriendName(userMsg.getToid());

					String toNickName = new UCFriendDao(UcActivity.this)
							.getFriendNickName(userMsg.getToid());

					userMsgText
							.setText(getString(R.string.message_to, toNickName
									+ "(" + toName + ")"));
					// A message the user sent offers no reply button.
					userMsgReButton.setVisibility(View.INVISIBLE);
				} else {// receive

					userMsgReButton.setVisibility(View.VISIBLE);
					String account = new UCFriendDao(UcActivity.this)
							.getFriendName(userMsg.getFromid());

					String fromNickName = new UCFriendDao(UcActivity.this)
							.getFriendNickName(userMsg.getFromid());
					Util.debug("db", "accoutn->" + account);
					// When the sender is not in the local friend table, only the numeric sender id
					// is shown.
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

				// Category 2 is an incoming request from saveFriendReq and offers agree and ban.
				// Category 3 is a response from saveFriendResp and hides both buttons.
				if (friendReq.getCate() == 2) {
					friendMsgAgreeButton.setVisibility(View.VISIBLE);
					friendBanButton.setVisibility(View.VISIBLE);
				} else {
					friendMsgAgreeButton.setVisibility(View.INVISIBLE);
					friendBanButton.setVisibility(View.INVISIBLE);
				}

				showNextLayout(msgLayout, friendMsgLayout);

				FriendReqDao isnewDao = new FriendReqDao(UcActivity.this);

				if (isnewDao.isnew(friendReq.getMid())) {// check new msg
					reqNum--;
					msgNum--;
					// Friend requests are marked read by mid.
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

				// The content line names the sender in either the request text or the response
				// text.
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

	private Handler handler = new Handler();

	/**
	 * Created with the activity, so handleMessage runs on the thread that built it and its
	 * handlers may update views. Worker threads only set fields and post a code here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UC_GETFRIEND:
				handlerGetFriend();
				mDisDialog();
				break;
			case UC_SETUSERINFO:
				handlerSetUserInfo();
				break;
			case UC_GETACCOUNTUSER:
				// mCheckInfo names the panel the account result slides from: the account search or
				// the charts list.
				if (mCheckInfo == 0) {
					handlerGetAccountFriend(findAccountLayout);
				} else {
					handlerGetAccountFriend(chartsListLayout);
				}
				break;
			// Search results (UC_GETFRIEND, UC_GETCONDITIONUSER, UC_FINDGAMEUSER) close the
			// progress dialog after the list is filled.
			case UC_GETCONDITIONUSER:
				handlerGetConditionFriend();
				mDisDialog();
				break;
			case UC_ADDFRIEND:
				handlerAddFriend();
				break;
			case UC_DELFRIEND:
				handlerDelFriend();
				break;
			case UC_ROUTINE:
				// Parsing is passed on to a new thread by saveThread, which reads the reply from
				// json.
				handlerRoutine();
				break;
			case UC_AGREEFRIEND:
				handlerAgreeFriend();
				break;
			case UC_BANFRIEND:
				handlerBanFriend();
				break;
			case UC_SENDMSG:
				// After the send result is handled, the view returns to the message panel on the
				// user tab, whether the send worked or not.
				handlerSendMsg();
				showPreLayout(sendMsgLayout, msgLayout);
				showUserMsg();
				break;
			case UC_REPLYMSG:
				handlerReplyMsg();
				// Same return path as after sending: back to the message panel on the user tab.
				showPreLayout(userMsgLayout, msgLayout);
				showUserMsg();
				break;
			case UC_FINDGAMEUSER:
				handlerFindGameFriend();
				mDisDialog();
				break;
			case UC_UPLOAD:
				handlerUpload();
				break;
			case UC_GETAPP:
				handlerGetAppList();
				break;
			case UC_GETCHARTS:
				handlerGetchartsList();
				break;
			case UC_UPID:
				handlerUpId();
				break;
			case UC_SUGGEST:
				handlerSuggest();
				break;

			case UC_DELNOTICE:
				// Posted by saveThread after it has stored new items. It confirms the collected
				// ids to the platform, recounts unread items from the database and refreshes the
				// badges.
				noticeDel();
				showNewMsg();
				showNewCounts();
				break;

			case REG:
				handlerReg();
				break;
			case LOGIN:
				handlerLogin();
				break;
			case FIRST_LOGIN:
				handlerFirstLogin();
				break;
			case FORGET:
				handlerForget();
				break;
			case GETAVATAR:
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
			// mSendHandler(UC_ROUTINE).
			while (isRoutine()) {
				long curTime = System.currentTimeMillis();
				// Example: with routineTime 11000, a poll starts once more than 11 s have passed
				// since the last one. A reply can change the interval before the next check.
				if (curTime - lastRoutineTime > routineTime) {
					lastRoutineTime = curTime;
					try {
						NetConnection conn = new NetConnection();
						// Each poll builds a new connection and a request for the Prog/getLiXing
						// call with no parameters.
						routineHolder = conn.getRequestData("Prog",
								"getLiXing", null);

						JSONObject ssJsonObject = conn
								.doPost(
										routineHolder,
										"http://m.platform.example/platform/www/index.php");
						if (ssJsonObject != null)
							json = ssJsonObject.toString();
						Util.debug("Routine", "return--" + json);
						// Posted even when the reply was null, in which case saveThread parses the
						// previous reply again.
						mSendHandler(UC_ROUTINE);
						Log.e("test", "" + routineTime);
					} catch (Exception e) {
						e.printStackTrace();
						Util.debug("Routine", "exception--");
					}
				}
			}
		}
	};

	/**
	 * Order matters. Metrics and the content view come first, then initLogin and init look up the
	 * views, and addGroup runs after init so it stores the assigned panels rather than null.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.debug("uc", "come from game...");
		// Keeps the screen on while this activity's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		GetScreenInfo();
		setContentView(R.layout.ucmain);
		Util.debug("uc", "loading main.xml");

		versionName = Util.getAppVersionName(UcActivity.this);

		Util.debug("CheckLogin", "versionName>>" + versionName);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Index 0 is unrestricted and indexes 1 to 7 are the age brackets. setFindText indexes
		// this array with ageId.
		ageRange = new String[] {getString(R.string.unrestricted),getString(R.string.less)+ "16",
				"16-20", "21-25", "26-29", "30-35", "36-45",getString(R.string.than)+ "46" };

		// findGenderListener's |position - 2| mapping and setFindText's reverse mapping both rely
		// on the order unrestricted, male, female.
		genders = new String[] {getResources().getString(R.string.unrestricted),
				getResources().getString(R.string.male),
				getResources().getString(R.string.female) };


		resources = getResources();

		// May be null when no user is stored; oauth decides on this field.
		user = getSavedUser();

		initLogin();

		init();
		addGroup();
		// goto_view 1 opens the signed-in home panel. Any other value, or a missing extra (default
		// 0), shows the login panel in portrait.
		int uc_id = getIntent().getIntExtra("goto_view", 0);
		if (uc_id == 1) {
			showUcLayout();
		} else {
			showLoginLayout();
		}

		Util.debug("uc", "init over");

	}

	/**
	 * Looks up the login, register and forget views and wires their clicks to onClick.
	 */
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

		// Today's date in the China locale seeds the date pickers and their future-date check.
		final Calendar calendar = Calendar.getInstance(Locale.CHINA);

		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);

		// fill the name with the account, or the part of an e-mail before '@'
		regAccountEditText
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					public void onFocusChange(View v, boolean hasFocus) {
						String account = regAccountEditText.getText()
								.toString().trim();

						// Util.isEmail decides the case, and for an e-mail only the text before
						// the first '@' is used. The listener runs on both focus gain and focus
						// loss, so it overwrites any name typed earlier.
						if (Util.isEmail(account)) {
							String[] acc = account.split("@");
							regNameEditText.setText(acc[0]);
						} else {
							regNameEditText.setText(account);
						}

					}
				});

	}

    //这里初始化各种button,定义，点击事件,和特效
    private void init() {
        ucLayout = (ViewGroup) findViewById(R.id.ucLayout);//uc精灵层布局
        homeLayout = (ViewGroup) findViewById(R.id.homeLayout);//定义个人信息精灵层DIY
        homeInfoLayout = (ViewGroup) findViewById(R.id.homeInfoLayout);
        homeInfoLayout.setOnClickListener(this);
        setLayout = (ViewGroup) findViewById(R.id.setLayout);//设置个人信息精灵层

        setAvatarLayout = (ViewGroup) findViewById(R.id.setAvatarLayout);//点击要改变你的头像
        setAvatarLayout.setOnClickListener(this);

        // The touch listener swaps the background while pressed, and the click listener opens the
        // avatar panel.
        setAvatarLayout.setOnTouchListener(this);


        friendLayout = (ViewGroup) findViewById(R.id.friendLayout);//好友列表精灵层
        helpLayout = (ViewGroup) findViewById(R.id.helpLayout);
        friInfoLayout = (ViewGroup) findViewById(R.id.friInfoLayout);//好友详细精灵层DIY
        //好友列表之高级查找
        friendFindLayout = (ViewGroup) findViewById(R.id.friendFindLayout);

        findConditionLayout = (ViewGroup) findViewById(R.id.findConditionLayout);//条件搜索精灵层
        findAccountLayout = (ViewGroup) findViewById(R.id.findAccountLayout);//ID搜索精灵层
        findConditionUserLayout = (ViewGroup) findViewById(R.id.findConditionUserLayout);//条件搜索出来的用户精灵层
        findGameUserLayout = (ViewGroup) findViewById(R.id.findGameUserLayout);
        addFriendLayout = (ViewGroup) findViewById(R.id.addFriendLayout);//加好友，用户信息层
        msgLayout = (ViewGroup) findViewById(R.id.msgLayout);//3个按钮精灵层
        sysMsgLayout = (ViewGroup) findViewById(R.id.sysMsgLayout);//系统消息精灵层
        userMsgLayout = (ViewGroup) findViewById(R.id.userMsgLayout);//用户消息精灵层
        friendMsgLayout = (ViewGroup) findViewById(R.id.friendMsgLayout);//好友消息精灵层
        msgFlipper = (ViewFlipper) findViewById(R.id.msgFlipper);
        // Fades when a tab button advances the flipper.
        msgFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        msgFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        homeScorll = (ScrollView) findViewById(R.id.homeScorll);
        homeArrowButton = (Button) findViewById(R.id.homeArrowButton);
        homeLevelText = (TextView) findViewById(R.id.homeLevelText);//可增加个人等级
        Util.setBold(homeLevelText);
        homeLevelRatioText = (TextView) findViewById(R.id.homeLevelRatioText);
        homeFreshText = (TextView) findViewById(R.id.homeFreshText);//显示更新信息
        homeChartsArrowButton = (Button) findViewById(R.id.homeChartsArrowButton);
        homeChartsButton = (ViewGroup) findViewById(R.id.homeChartsButton);//排行榜
        homeFindArrowButton = (Button) findViewById(R.id.homeFindArrowButton);
        homeFindButton = (ViewGroup) findViewById(R.id.homeFindButton);//好友查找按钮

        homeChartsButton.setOnClickListener(this);
        homeChartsButton.setOnTouchListener(this);
        homeFindButton.setOnClickListener(this);
        homeFindButton.setOnTouchListener(this);
        homeInfoLayout.setOnTouchListener(this);
        homeSetButton = (Button) findViewById(R.id.homeSetButton);
        homeMsgButton = (Button) findViewById(R.id.homeMsgButton);//通知键
        homeNavExitButton = (Button) findViewById(R.id.homeNavExitButton);//退出键
        setNavExitButton = (Button) findViewById(R.id.setNavExitButton);
        homeNavRefreshButton = (Button) findViewById(R.id.homeNavRefreshButton);//刷新键
        homeFriendButton = (Button) findViewById(R.id.homeFriendButton);//好友图标
        friendNavExitButton = (Button) findViewById(R.id.friendNavExitButton);//好友列表精灵层返回键
        friInfoNavExitButton = (Button) findViewById(R.id.friInfoNavExitButton);//好友详细精灵层返回键
        friendAddButton = (Button) findViewById(R.id.friendAddButton);
        friendFindNavExitButton = (Button) findViewById(R.id.friendFindNavExitButton);//好友搜索布局退出按钮
        findConditionNavExitButton = (Button) findViewById(R.id.findConditionNavExitButton);
        findAccountNavExitButton = (Button) findViewById(R.id.findAccountNavExitButton);
        findConditionUserNavExitButton = (Button) findViewById(R.id.findConditionUserNavExitButton);
        findGameUserNavExitButton = (Button) findViewById(R.id.findGameUserNavExitButton);
        addFriendNavExitButton = (Button) findViewById(R.id.addFriendNavExitButton);
        msgNavExitButton = (Button) findViewById(R.id.msgNavExitButton);//消息中心精灵层
        sysMsgExitButton = (Button) findViewById(R.id.sysMsgExitButton);//系统消息精灵层
        userMsgExitButton = (Button) findViewById(R.id.userMsgExitButton);//用户消息返回
        friendMsgExitButton = (Button) findViewById(R.id.friendMsgNavExitButton);//好友消息精灵层
        msgSendFriendButton = (Button) findViewById(R.id.msgSendFriendButton);//发送按钮

        msgSendFriendButton.setOnClickListener(this);

        userInfoLayout = (ViewGroup) findViewById(R.id.userInfoLayout);
        userInfoNavExitButton = (Button) findViewById(R.id.userInfoNavExitButton);
        userInfoNavExitButton.setOnClickListener(this);
        avatarLayout = (ViewGroup) findViewById(R.id.avatarLayout);

        avatarNavExitButton = (Button) findViewById(R.id.avatarNavExitButton);

        avatarNavExitButton.setOnClickListener(this);


        avatarLocButton = (ViewGroup) findViewById(R.id.avatarLocButton);
        avatarCameraButton = (ViewGroup) findViewById(R.id.avatarCameraButton);

        avatarLocArrow = (Button) findViewById(R.id.avatarLocArrow);
        avatarCameraArrow = (Button) findViewById(R.id.avatarCameraArrow);
        avatarSysButton = (ViewGroup) findViewById(R.id.avatarSysButton);
        avatarSysArrow = (Button) findViewById(R.id.avatarSysArrow);
        //加载图像
        gridLayout = (ViewGroup) findViewById(R.id.gridLayout);
        gridNavExitButton = (Button) findViewById(R.id.gridNavExitButton);

        gridNavExitButton.setOnClickListener(this);
        //添加适配器，显示mImageIds中的图像，点击之后用mDialog显示所选头像
        gridView = (GridView) findViewById(R.id.gridView);
        // Shows the bundled avatars in a grid.
        GridAdapter gridAdapter = new GridAdapter(this, mImageIds);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The raw resource is decoded for the confirmation dialog. mDialog with check 1
                // means a preset, and the preset number is read from the avatar field only when
                // the user confirms, so setting avatar after the call still counts.
                InputStream in = getResources().openRawResource(mImageIds[position]);
                Bitmap bp = BitmapFactory.decodeStream(in);
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mDialog(bp, 1);
                avatar = position + 1;
                // Returns to the avatar menu at once; the dialog stays on top until it is
                // answered.
                showPreLayout(gridLayout, avatarLayout);
            }
        });


        avatarSysButton.setOnClickListener(this);
        avatarSysButton.setOnTouchListener(this);
        avatarLocButton.setOnClickListener(this);
        avatarLocButton.setOnTouchListener(this);
        avatarCameraButton.setOnClickListener(this);
        avatarCameraButton.setOnTouchListener(this);
        //排行榜
        chartsLayout = (ViewGroup) findViewById(R.id.chartsLayout);
        chartsNavExitButton = (Button) findViewById(R.id.chartsNavExitButton);
        chartsAllButton = (ViewGroup) findViewById(R.id.chartsAllButton);
        chartsAllArrow = (Button) findViewById(R.id.chartsAllArrow);
        chartsFriendButton = (ViewGroup) findViewById(R.id.chartsFriendButton);

        chartsFriendArrow = (Button) findViewById(R.id.chartsFriendArrow);


        chartsNavExitButton.setOnClickListener(this);
        chartsAllButton.setOnClickListener(this);
        chartsFriendButton.setOnClickListener(this);

        chartsAllButton.setOnTouchListener(this);
        chartsFriendButton.setOnTouchListener(this);
        chartsListLayout = (ViewGroup) findViewById(R.id.chartsListLayout);//排行榜精灵层DIY
        chartsListNavExitButton = (Button) findViewById(R.id.chartsListNavExitButton);//返回键
        chartsListPlatButton = (Button) findViewById(R.id.chartsListPlatButton);
        chartsListAppButton = (Button) findViewById(R.id.chartsListAppButton);
        chartsListView = (ListView) findViewById(R.id.chartsListView);
        chartsNavText = (TextView) findViewById(R.id.chartsNavText);
        chartsListImageView = (ImageView) findViewById(R.id.chartsListImageView);//头像
        chartsListOrderText = (TextView) findViewById(R.id.chartsListOrderText);//序号
        chartsListNameText = (TextView) findViewById(R.id.chartsListNameText);//用户名
        chartsListExpText = (TextView) findViewById(R.id.chartsListExpText);//经验值

        chartsListNavExitButton.setOnClickListener(this);
        chartsListPlatButton.setOnClickListener(this);
        chartsListAppButton.setOnClickListener(this);

        chartsListPlatButton.setOnTouchListener(this);
        chartsListAppButton.setOnTouchListener(this);
        //应用列表精灵层
        appLayout = (ViewGroup) findViewById(R.id.appLayout);
        appListView = (ListView) findViewById(R.id.appListView);
        appNavExitButton = (Button) findViewById(R.id.appNavExitButton);
        appNavExitButton.setOnClickListener(this);
        // 系统消息精灵层绑定控件

        sysMsgImageView = (ImageView) findViewById(R.id.sysMsgImageView);
        sysMsgContentText = (TextView) findViewById(R.id.sysMsgContentText);
        sysMsgDelButton = (Button) findViewById(R.id.sysMsgDelButton);
        sysMsgDelButton.setOnClickListener(this);

        sysMsgDateText = (TextView) findViewById(R.id.sysMsgDateText);
        // 用户消息精灵层绑定控件
        userMsgReButton = (Button) findViewById(R.id.userMsgReButton);

        userMsgReButton.setOnClickListener(this);
        userMsgImageView = (ImageView) findViewById(R.id.userMsgImageView);
        userMsgText = (TextView) findViewById(R.id.userMsgText);
        userMsgContentText = (TextView) findViewById(R.id.userMsgContentText);
        userMsgDelButton = (Button) findViewById(R.id.userMsgDelButton);
        userMsgDelButton.setOnClickListener(this);
        userMsgEdit = (EditText) findViewById(R.id.userMsgEdit);
        userMsgSendButton = (Button) findViewById(R.id.userMsgSendButton);
        userMsgSendButton.setOnClickListener(this);
        userMsgReLayout = (ViewGroup) findViewById(R.id.userMsgReLayout);
        userMsgDateText = (TextView) findViewById(R.id.userMsgDateText);
        userMsgReTitleText = (TextView) findViewById(R.id.userMsgReTitleText);
        userMsgTitleText = (TextView) findViewById(R.id.userMsgTitleText);
        // 好友消息精灵层绑定控件
        friendMsgImageView = (ImageView) findViewById(R.id.friendMsgImageView);
        friendMsgText = (TextView) findViewById(R.id.friendMsgText);
        friendMsgAgreeButton = (Button) findViewById(R.id.friendMsgAgreeButton);
        friendMsgAgreeButton.setOnClickListener(this);
        friendMsgContentText = (TextView) findViewById(R.id.friendMsgContentText);
        friendMsgDelButton = (Button) findViewById(R.id.friendMsgDelButton);
        friendMsgDelButton.setOnClickListener(this);
        friendBanButton = (Button) findViewById(R.id.friendBanButton);//拒绝添加和黑名单
        friendBanButton.setOnClickListener(this);
        friendMsgDateText = (TextView) findViewById(R.id.friendMsgDateText);
        // 消息发布精灵层绑定控件
        sendMsgLayout = (ViewGroup) findViewById(R.id.sendMsgLayout);
        sendMsgNavExitButton = (Button) findViewById(R.id.sendMsgNavExitButton);
        sendMsgSendButton = (Button) findViewById(R.id.sendMsgSendButton);
        sendMsgNavExitButton.setOnClickListener(this);
        sendMsgSendButton.setOnClickListener(this);

        autoText = (AutoCompleteTextView) findViewById(R.id.autoText);
        sendMsgTitleEdit = (EditText) findViewById(R.id.sendMsgTitleEdit);
        sendMsgContentEdit = (EditText) findViewById(R.id.sendMsgContentEdit);

        setUserBirthButton = (TextView) findViewById(R.id.setUserBirthButton);

        setSaveButton = (Button) findViewById(R.id.setSaveButton);//保存按钮
        setArrow = (Button) findViewById(R.id.setArrow);
        setInfoButton = (ViewGroup) findViewById(R.id.setInfoButton);//条目

        setInfoArrow = (Button) findViewById(R.id.setInfoArrow);
        setInfoButton.setOnTouchListener(this);
        setInfoButton.setOnClickListener(this);
        setAppButton = (ViewGroup) findViewById(R.id.setAppButton);//应用列表条目
        setAppArrow = (Button) findViewById(R.id.setAppArrow);
        setAppButton.setOnClickListener(this);
        setAppButton.setOnTouchListener(this);
        setExitArrow = (Button) findViewById(R.id.setExitArrow);
        setExitButton = (ViewGroup) findViewById(R.id.setExitButton);
        setExitButton.setOnTouchListener(this);
        setExitButton.setOnClickListener(this);
        setChartsButton = (ViewGroup) findViewById(R.id.setChartsButton);
        setChartsArrow = (Button) findViewById(R.id.setChartsArrow);
        setChartsButton.setOnClickListener(this);
        setChartsButton.setOnTouchListener(this);
        helpButton = (Button) findViewById(R.id.helpButton);
        friendFindAccountButton = (ViewGroup) findViewById(R.id.friendFindAccountButton);//ID搜索按钮条目
        friendFindConditionButton = (ViewGroup) findViewById(R.id.friendFindConditionButton);
        friendFindAccountButton.setOnTouchListener(this);
        friendFindConditionButton.setOnTouchListener(this);
        friendFindHomeButton = (Button) findViewById(R.id.friendFindHomeButton);
        friendFindHomeButton.setOnClickListener(this);
        friendFindAccountArrow = (Button) findViewById(R.id.friendFindAccountArrow);
        friendFindConditionArrow = (Button) findViewById(R.id.friendFindConditionArrow);
        //高端搜索精灵层
        findConditionButton = (Button) findViewById(R.id.findConditionButton);
        findConditionText = (TextView) findViewById(R.id.findConditionText);
        findAccountButton = (Button) findViewById(R.id.findAccountButton);
        addFriendButton = (Button) findViewById(R.id.addFriendButton);
        friInfoDelButton = (Button) findViewById(R.id.friInfoDelButton);
        msgUserButton = (Button) findViewById(R.id.msgUserButton);
        msgSysButton = (Button) findViewById(R.id.msgSysButton);
        msgFriendButton = (Button) findViewById(R.id.msgFriendButton);
        msgUserCountText = (TextView) findViewById(R.id.msgUserCountText);
        msgSysCountText = (TextView) findViewById(R.id.msgSysCountText);
        msgFriendCountText = (TextView) findViewById(R.id.msgFriendCountText);

        homeNavExitButton.setOnClickListener(this);
        homeNavRefreshButton.setOnClickListener(this);
        setNavExitButton.setOnClickListener(this);
        friendNavExitButton.setOnClickListener(this);
        friendAddButton.setOnClickListener(this);
        friInfoNavExitButton.setOnClickListener(this);
        friendFindNavExitButton.setOnClickListener(this);
        findConditionNavExitButton.setOnClickListener(this);
        findAccountNavExitButton.setOnClickListener(this);
        findConditionUserNavExitButton.setOnClickListener(this);
        findGameUserNavExitButton.setOnClickListener(this);


        /********************游戏高端搜索*************************/
        findGameModifyButton = (Button)findViewById(R.id.findGameModifyButton);
        findGameModifyButton.setOnClickListener(this);
        findGameCoLayout = (ViewGroup) findViewById(R.id.findGameCoLayout);
        findGameText = (TextView) findViewById(R.id.findGameText);
        findGameOnlineCheck = (CheckBox) findViewById(R.id.findGameOnlineCheck);
        findGameAppCheck = (CheckBox) findViewById(R.id.findGameAppCheck);
        findGameAgeSpinner = (Spinner) findViewById(R.id.findGameAgeSpinner);
        findGameGenderSpinner = (Spinner) findViewById(R.id.findGameGenderSpinner);
        findGameCountrySpinner = (Spinner) findViewById(R.id.findGameCountrySpinner);
        findGameProvinceSpinner = (Spinner) findViewById(R.id.findGameProvinceSpinner);
        findGameCitySpinner = (Spinner) findViewById(R.id.findGameCitySpinner);
        findGameOk = (Button) findViewById(R.id.findGameOk);
        findGameOk.setOnClickListener(this);

        /** ************addFriendLayout********************************** */
        addFriendNavExitButton.setOnClickListener(this);
        msgNavExitButton.setOnClickListener(this);
        sysMsgExitButton.setOnClickListener(this);
        userMsgExitButton.setOnClickListener(this);
        friendMsgExitButton.setOnClickListener(this);
        homeSetButton.setOnClickListener(this);
        homeFriendButton.setOnClickListener(this);
        homeMsgButton.setOnClickListener(this);

        homeSetButton.setOnTouchListener(this);
        homeFriendButton.setOnTouchListener(this);
        homeMsgButton.setOnTouchListener(this);

        msgCountText = (TextView) findViewById(R.id.msgCountText);
        setUserBirthButton.setOnClickListener(this);
        setSaveButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        friendFindAccountButton.setOnClickListener(this);
        friendFindConditionButton.setOnClickListener(this);
        findConditionButton.setOnClickListener(this);
        findAccountButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
        friInfoDelButton.setOnClickListener(this);
        msgFriendButton.setOnClickListener(this);
        msgUserButton.setOnClickListener(this);
        msgSysButton.setOnClickListener(this);
        msgFriendButton.setOnTouchListener(this);
        msgUserButton.setOnTouchListener(this);
        msgSysButton.setOnTouchListener(this);
        homeImageView = (ImageView) findViewById(R.id.homeImageView);// 个人信息的图像加载
        setImageView = (ImageView) findViewById(R.id.setImageView);// 设置信息中的图像加载
        friInfoImageView = (ImageView) findViewById(R.id.friInfoImageView);// 用户信息中的图像加载
        addFriendImageView = (ImageView) findViewById(R.id.addFriendImageView);// 加好友中图像的加载


        // 个人信息
        setUserNameEditText = (EditText) findViewById(R.id.setUserNameEditText);
        setUserNameEditText.setHint(getString(R.string.user_update_nickname));
        setUserNameEditText.setSingleLine();
        findAccountEditText = (EditText) findViewById(R.id.findAccountEditText);
        setUserRadBoy = (RadioButton) findViewById(R.id.setUserRadBoy);
        setUserRadGirl = (RadioButton) findViewById(R.id.setUserRadGirl);
        homeNameText = (TextView) findViewById(R.id.homeNameText);
        Util.setBold(homeNameText);
        homeAccountText = (TextView) findViewById(R.id.homeAccouhtText);
        setAccountEditText = (EditText) findViewById(R.id.setAccountEditText);

        addFriendLevelText = (TextView) findViewById(R.id.addFriendLevelText);
        addFriendNameText = (TextView) findViewById(R.id.addFriendNameText);
        addFriendBirthDayText = (TextView) findViewById(R.id.addFriendBirthDayText);
        addFriendGenderText = (TextView) findViewById(R.id.addFriendGenderText);
        addFriendLocText = (TextView) findViewById(R.id.addFriendLocText);

        friInfoUserNameText = (TextView) findViewById(R.id.friInfoUserNameText);
        friInfoLevelText = (TextView) findViewById(R.id.friInfoLevelText);
        friInfoNameText = (TextView) findViewById(R.id.friInfoNameText);
        friInfoBirthDayText = (TextView) findViewById(R.id.friInfoBirthDayText);
        friInfoGenderText = (TextView) findViewById(R.id.friInfoGenderText);
        friInfoLocText = (TextView) findViewById(R.id.friInfoLocText);

        friInfoSendButton = (ViewGroup) findViewById(R.id.friInfoSendButton);
        friInfoSendButton.setOnClickListener(this);
        friInfoAppButton = (ViewGroup) findViewById(R.id.friInfoAppButton);
        friInfoAppButton.setOnClickListener(this);
        friInfoAppButton.setOnTouchListener(this);
        friInfoAppArrow = (Button) findViewById(R.id.friInfoAppArrow);

        homeLevelBar = (ProgressBar) findViewById(R.id.homeLevelBar);
        findConditionAgeSpinner = (Spinner) findViewById(R.id.findConditionAgeSpinner);
        findConditionGenderSpinner = (Spinner) findViewById(R.id.findConditionGenderSpinner);
        findConditionOnlineCheck = (CheckBox) findViewById(R.id.findConditionOnlineCheck);
        findConditionAppCheck = (CheckBox) findViewById(R.id.findConditionAppCheck);
        setProvinceSpinner = (Spinner) findViewById(R.id.setProvinceSpinner);
        setCitySpinner = (Spinner) findViewById(R.id.setCitySpinner);
        setCountrySpinner = (Spinner) findViewById(R.id.setCountrySpinner);
        findConditionCountrySpinner = (Spinner) findViewById(R.id.findConditionCountrySpinner);
        findConditionProvinceSpinner = (Spinner) findViewById(R.id.findConditionProvinceSpinner);
        // Address spinners: the settings form uses addrSpinnerSet, which labels the first province
        // and city entries as unknown, and both search forms use addrSpinner.
        findConditionCitySpinner = (Spinner) findViewById(R.id.findConditionCitySpinner);

        // 获取设置地址列表
        addrSpinnerSet(setCountrySpinner, setProvinceSpinner, setCitySpinner);
        // 获取高级搜索地址列表
        addrSpinner(findConditionCountrySpinner,
                findConditionProvinceSpinner,
                findConditionCitySpinner);
        // 获取游戏高级搜索地址列表
        addrSpinner(findGameCountrySpinner, findGameProvinceSpinner, findGameCitySpinner);


        // findConditon中高级列表下拉框
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, ageRange);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 设置查找列表的年龄部分Spinner
        findConditionAgeSpinner.setAdapter(ageAdapter);
        findConditionAgeSpinner.setOnItemSelectedListener(findAgeListener);
        // The same age adapter and listener serve the game search's age spinner, and the gender
        // adapter and listener below are shared in the same way.
        findGameAgeSpinner.setAdapter(ageAdapter);
        findGameAgeSpinner.setOnItemSelectedListener(findAgeListener);
        // findCondition中高级列表下拉框
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, genders);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 设置查找列表的性别部分Spinner
        findConditionGenderSpinner.setAdapter(genderAdapter);
        findConditionGenderSpinner.setOnItemSelectedListener(findGenderListener);
        findGameGenderSpinner.setAdapter(genderAdapter);
        findGameGenderSpinner.setOnItemSelectedListener(findGenderListener);

        friendListView = (ListView) findViewById(R.id.friendListView);//好友显示
        findConditionListView = (ListView) findViewById(R.id.findConditionListView);
        findGameListView = (ListView) findViewById(R.id.findGameListView);
        homeInfoListView = (LinearLayoutForListView) findViewById(R.id.homeInfoListView);//最近信息列表
        msgListView = (ListView) findViewById(R.id.msgListView);

        homeSuggestButton = (TextView) findViewById(R.id.homeSuggestButton);
        suggestLayout = (ViewGroup) findViewById(R.id.suggestLayout);
        suggestNavExitButton = (Button) findViewById(R.id.suggestNavExitButton);
        suggestSendButton = (Button) findViewById(R.id.suggestSendButton);
        suggestTitleEdit = (EditText) findViewById(R.id.suggestTitleEdit);
        suggestContentEdit = (EditText) findViewById(R.id.suggestContentEdit);

        homeSuggestButton.setOnClickListener(this);
        suggestNavExitButton.setOnClickListener(this);
        suggestSendButton.setOnClickListener(this);
        helpWebView = (WebView) findViewById(R.id.helpWebView);
        WebSettings webSettings = helpWebView.getSettings();
        // The help page is a bundled asset loaded once here. showHelpLayout only makes its panel
        // visible.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        helpWebView.loadUrl("file:///android_asset/help.htm");


        findDetector = new GestureDetector(new FindGestureDetector());
        findListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return findDetector.onTouchEvent(event);
            }
        };
        friendListView.setOnScrollListener(listScrollListener);
        // Only the two search lists load further pages on scroll.
        findConditionListView.setOnScrollListener(conditionScrollListener);
        findGameListView.setOnScrollListener(findGameScrollListener);
        msgListView.setOnItemClickListener(msgListViewItemClickListener);
        //获取时间
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        mYear = c.get(Calendar.YEAR); //获取当前年份
        mMonth = c.get(Calendar.MONTH);//获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
        //创建一个异步加载
        aLoader = new AsyncImageLoader(this);
        //开始获取新消息事件
        showNewMsg();
        // Unread message counts and the feed count are loaded from the database here.
        // showNewCounts draws the badges later.
        showFreshCounts();

        sinaButton = (ViewGroup) findViewById(R.id.sinaButton);
        txButton = (ViewGroup) findViewById(R.id.txButton);

        sinaButton.setOnClickListener(this);
        txButton.setOnClickListener(this);


    }

	/**
	 * Lists the panels that goneViewGroup hides. Panels left out, such as ucLayout, the login,
	 * register, forget and help panels and findGameCoLayout, keep their visibility.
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
	 * Hides every registered panel that is currently shown. isShown() is also
	 * false when a parent is hidden, so such a panel keeps its own visibility. A null entry, from
	 * addGroup() running before the layouts are assigned, throws here.
	 */
	public void goneViewGroup() {
		for (int i = 0; i < groupList.size(); i++) {
			if (groupList.get(i).isShown()) {
				groupList.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Puts the shared loading footer at the bottom of listView. Callers add it before setAdapter,
	 * which older ListView versions require for footers.
	 */
	public void showLoadingView(ListView listView) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (loadingLayout == null) {
			loadingLayout = (LinearLayout) inflater.inflate(R.layout.loading,
					null);
		}
		// A list that still holds the footer gives it up first, so it never has two parents.
		if (loadingLayout.getParent() instanceof ListView && loadingLayout.getParent() != listView) {
			ListView holder = (ListView) loadingLayout.getParent();
			holder.removeFooterView(loadingLayout);
			holder.removeViewInLayout(loadingLayout);
		}
		// isSelectable false keeps the footer from raising item clicks, so listeners can index the
		// data lists by position.
		listView.addFooterView(loadingLayout, null, false);
	}

	/**
	 * Fills the recipient field's suggestions with every account stored in the local friend table.
	 * An empty table gives an empty adapter.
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
	 * Reads the display metrics once in onCreate; the getters below return these values.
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
			// Closing help turns the screen back to landscape.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			helpLayout.setVisibility(View.GONE);
			break;
		// login
		case R.id.loginNavExitButton:
			// Back from the login panel goes to the register panel.
			showPreLayout(loginLayout, regLayout);
			break;
		case R.id.loginButton:
			// If either login field has focus and the input method is active, toggleSoftInput
			// flips the keyboard so it is hidden before the request starts.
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
			// Same keyboard handling as for login, for the single forget field.
			if (forgetEditText.isFocused() && imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			forget();
			break;
		case R.id.homeSetButton:
			// Going home stores the visit time, reloads the avatar and the feed, hides every
			// grouped panel and shows home.
			new UserInfoDao(UcActivity.this).updateTime();
			showUseAvatar(getAvatar());
			showFresh();
			goneViewGroup();
			homeLayout.setVisibility(View.VISIBLE);
			// Drops all three search result lists. The next search takes its fetched list as the
			// new one.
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

		case R.id.homeFriendButton:
			// The list is emptied and detached before the reload so stale rows are not shown while
			// getFriend's worker replaces data.
			if (data != null) {
				if (data.size() > perPage) {
					friendListView.removeFooterView(loadingLayout);
				}
				data.clear();
				friendListView.setAdapter(null);
			}
			// The refresh flag is set before the request; getFriend receives it only as an
			// argument.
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
			// Fills the settings form from the stored user. A birthday stored as the text null
			// shows a default date, and a real one gets the leading space that setBirth also
			// writes; readers trim it.
			UserInfoDao dao = new UserInfoDao(UcActivity.this);
			User user = dao.find();
			setAccountEditText.setText(user.getUserName());
			setUserNameEditText.setText(user.getName());
			if (user.getBirthday().equals("null")) {
				setUserBirthButton.setText("1980-01-01");
			} else {
				setUserBirthButton.setText(" " + user.getBirthday());
			}
			// Gender 0 checks female, and any other value checks male.
			if (user.getGender() == 0) {
				setUserRadGirl.setChecked(true);
			} else {
				setUserRadBoy.setChecked(true);
			}
			// Address selections are applied in the order country, province, city. Any exception,
			// such as an index beyond a spinner's items, is ignored and leaves the previous
			// selection in place.
			try {
				setCountrySpinner.setSelection(user.getCountry(), true);
				setProvinceSpinner.setSelection(user.getProvince(), true);
				setCitySpinner.setSelection(user.getCity(), true);
			} catch (Exception e) {
			}
			break;
		// charts
		case R.id.homeChartsButton:
			// Opens the all-user charts in app mode from home; homeCheck makes back return home.
			homeCheck = 1;
			User hUser = getSavedUser();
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
			// Opens the game search from home with reset filters. The UC_FINDGAMEUSER handler
			// closes the dialog.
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
			User mUser = getSavedUser();
			// appNum 0 makes the app panel slide from settings and return there.
			appNum = 0;
			getAppList(mUser, mUser.getId());
			break;
		case R.id.setChartsButton:
			showNextLayout(setLayout, chartsLayout);
			break;
		case R.id.sinaButton:
			// Records which oauth button was pressed.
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
			// Result code 0 in onActivityResult sends the picked image to the crop action.
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			getImage.addCategory(Intent.CATEGORY_OPENABLE);
			getImage.setType("image/*");
			startActivityForResult(getImage, 0);
			break;
		case R.id.avatarCameraButton:
			// Result code 1 in onActivityResult takes the camera thumbnail from the extras.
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
		// All-user charts set mCheckFriend to 1, so tapping a row looks the user up by id.
		case R.id.chartsAllButton:
			chartsListAppButton.setBackgroundResource(R.drawable.uc_btn_rightin);
			chartsListPlatButton
					.setBackgroundResource(R.drawable.uc_btn_leftup);
			User cUser = getSavedUser();
			mPlatGame = 0;
			mCheckFriend = 1;
			getChartsList(cUser, mCheckFriend);
			chartsNavText.setText(getString(R.string.user_charts));
			showNextLayout(chartsLayout, chartsListLayout);
			break;
		// Friend charts set mCheckFriend to 0, so tapping a row opens the friend from the local
		// table.
		case R.id.chartsFriendButton:
			chartsListAppButton.setBackgroundResource(R.drawable.uc_btn_rightin);
			chartsListPlatButton
					.setBackgroundResource(R.drawable.uc_btn_leftup);
			User cUser2 = getSavedUser();
			mPlatGame = 0;
			mCheckFriend = 0;
			getChartsList(cUser2, mCheckFriend);
			chartsNavText.setText(getString(R.string.user_charts_list));
			showNextLayout(chartsLayout, chartsListLayout);
			break;
		case R.id.chartsListNavExitButton:
			// homeCheck tells whether the list was opened from home, and it is cleared on the way
			// back.
			if (homeCheck == 1) {
				showPreLayout(chartsListLayout, homeLayout);
				homeCheck = 0;
			} else {
				showPreLayout(chartsListLayout, chartsLayout);
			}
			break;
		case R.id.chartsListPlatButton:
			// Platform mode clears the list before the reload and keeps the friend or all-user
			// choice in mCheckFriend.
			mPlatGame = 1;
			User cUser4 = getSavedUser();
			chartsListAppButton.setBackgroundResource(R.drawable.uc_btn_rightup);
			chartsListPlatButton
					.setBackgroundResource(R.drawable.uc_btn_leftin);
			chartsListView.setAdapter(null);
			getChartsList(cUser4, mCheckFriend);
			break;
		case R.id.chartsListAppButton:
			User cUser3 = getSavedUser();
			mPlatGame = 0;
			chartsListAppButton.setBackgroundResource(R.drawable.uc_btn_rightin);
			chartsListPlatButton
					.setBackgroundResource(R.drawable.uc_btn_leftup);
			getChartsList(cUser3, mCheckFriend);
			break;
		// app
		case R.id.appNavExitButton:
			// Returns to the panel that opened the app list, then clears the list and detaches the
			// adapter.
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
			// Leaving the friend list empties data, and the footer is removed only when data held
			// more than perPage rows.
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
			// Resets the filters and spinners before the condition form is shown.
			initCon();
			showNextLayout(friendFindLayout, findConditionLayout);
			break;
		case R.id.findConditionNavExitButton:
			showPreLayout(findConditionLayout, friendFindLayout);
			break;
		case R.id.findConditionButton:
			mMakeDialog(getString(R.string.later), getString(R.string.finding));
			// pageNum 0 tells the handler to build a new adapter. Results are appended to conData,
			// which the back button empties.
			pageNum = 0;
			getConditionFriend();
			showNextLayout(findConditionLayout, findConditionUserLayout);
			break;
		case R.id.findAccountNavExitButton:
			showPreLayout(findAccountLayout, friendFindLayout);
			break;
		case R.id.findAccountButton:
			mCheckInfo = 0;
			// An empty field only shows a toast; getAccountFriend then checks the e-mail form.
			if (TextUtils.isEmpty(findAccountEditText.getText().toString())) {
				mMakeTextToast(getString(R.string.account));
			} else {
				String na = findAccountEditText.getText().toString().trim();
				// check 0 searches by the typed account.
				getAccountFriend(na, 0, 0);
			}
			break;
		case R.id.findConditionUserNavExitButton:
			showPreLayout(findConditionUserLayout, findConditionLayout);
			// Empties conData, removes the footer and reattaches friendAdapter, so the list shows
			// no rows.
			if (conData != null) {
				if (findConditionListView.getFooterViewsCount() > 0) {
					findConditionListView.removeFooterView(loadingLayout);
				}
				conData.clear();
				findConditionListView.setAdapter(friendAdapter);
			}
			showPreLayout(findConditionUserLayout, findConditionLayout);
			break;
		case R.id.findGameUserNavExitButton:
			// From home, back slides home. Otherwise the panel was opened from the game by
			// showFindGameUserLayout, so the whole user center is hidden and the screen turns
			// landscape.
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
			// A new search starts at page 0 with an empty list and no footer before the request.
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
		case R.id.addFriendNavExitButton:
			// checkList names the list that opened the add-friend panel. Value 1 is further split
			// by mCheckInfo into account search or charts.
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
		case R.id.friInfoNavExitButton:
			// mCheckFriend 0 returns to the charts list and 3 to the friend list; 1 and 2 leave
			// the panel in place.
			if (mCheckFriend == 0) {
				showPreLayout(friInfoLayout, chartsListLayout);
			} else if (mCheckFriend > 2) {
				showPreLayout(friInfoLayout, friendLayout);
			}
			break;
		case R.id.friInfoDelButton:
			delFriendDialog();

			break;
		case R.id.friInfoSendButton:
			showNextLayout(friInfoLayout, sendMsgLayout);
			// The recipient field gets the friend's account, which sendMsg looks up.
			autoText.setText(listFriend.getUsername());
			break;
		case R.id.friInfoAppButton:
			User mUser2 = getSavedUser();
			// The friend's app list is copied onto the signed-in user object sent with the
			// request. appNum 1 makes back return to the friend panel.
			mUser2.setApplist(listFriend.getApplist());
			appNum = 1;
			getAppList(mUser2, listFriend.getId());
			break;
		// msg
		case R.id.msgNavExitButton:
			showPreLayout(msgLayout, homeLayout);
			break;
		case R.id.msgSendFriendButton:
			// Recipient suggestions are rebuilt each time the send form opens.
			initAuto();
			showNextLayout(msgLayout, sendMsgLayout);
			break;
		case R.id.msgUserButton:
			// Each tab button advances the flipper by one child for the fade, then loads that
			// tab's list and sets checkMsg.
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
			// Reloading the tab before leaving the detail panel shows the item's new read state.
			showSysMsg();
			showPreLayout(sysMsgLayout, msgLayout);
			showNewCounts();
			break;
		case R.id.sysMsgDelButton:
			// delMsg deletes the open item from the current tab and returns to the message panel.
			delMsg(sysMsgLayout);
			break;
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
			// handlerAgreeFriend closes this dialog.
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

	/**
	 * Only swaps backgrounds. Returning false leaves the event to the click listener.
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
		return false;
	}

	/**
	 * Shows the pressed image on ACTION_DOWN and the normal image on ACTION_UP or ACTION_CANCEL.
	 * Other actions, such as ACTION_MOVE, keep the current image. onTouch ignores the true result.
	 */
	public boolean changeBg(View v, MotionEvent event, int up, int in) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(in);
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundResource(up);
			break;
		case MotionEvent.ACTION_CANCEL:
			Util.debug("db", "ab");
			v.setBackgroundResource(up);
			break;
		}
		return true;
	}

	/**
	 * Forward navigation: the first argument fades out to the left and the second fades in from
	 * the right.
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
	 * Back navigation: the first argument fades out to the right and the second fades in from the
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
	 * Hands one of the UC_* or login codes to mHandler.
	 */
	public void mSendHandler(int number) {
		Message msg = new Message();
		msg.what = number;
		mHandler.sendMessage(msg);
	}

	/**
	 * Runs on the calling thread while the progress dialog is shown, and posts UC_USERINFO only
	 * after the map has been filled.
	 */
	public void showUserInfo() {
		service = new ServiceBean(this);
		progressDialog = ProgressDialog.show(this, getString(R.string.later),
				getString(R.string.handle), true);
		try {
			user = getSavedUser();
			holder = service.creatSendUserInfo(user);
			map = service.getUserInfo(holder);
			mSendHandler(UC_USERINFO);
		} catch (Exception e) {
			mDisDialog();
			e.printStackTrace();
		}
	}

	/**
	 * An empty nickname stops here with a toast. Otherwise the form is sent on a worker thread and
	 * the result arrives as UC_SETUSERINFO.
	 */
	public void setUserInfo() {
		// An empty nickname stops before any request.
		if (TextUtils.isEmpty(setUserNameEditText.getText().toString())) {
			mMakeTextToast(getString(R.string.put_nickname));
		} else {
			mMakeDialog(getString(R.string.later), getString(R.string.handle));
			new Thread() {
				@Override
				public void run() {
					try {
						user = getSavedUser();
						service = new ServiceBean(UcActivity.this);
						// The button text is trimmed and compacted, so yyyy-MM-dd becomes yyyyMMdd
						// for the request. trim removes the leading space that setBirth writes.
						String string = setUserBirthButton.getText().toString()
								.trim();
						user.setBirthday(string.substring(0, 4)
								+ string.substring(5, 7) + string.substring(8));
						// The radio state gives the gender code, 1 male and 0 female.
						if (setUserRadBoy.isChecked()) {
							gender = 1;// boy
						} else {
							gender = 0;
						}

						user.setName(setUserNameEditText.getText().toString());
						user.setGender(gender);
						// The address comes from the shared positions, so it is the last selection
						// made in any address spinner.
						user.setCountry(couPos);
						user.setProvince(proPos);
						user.setCity(cityPos);
						Util.debug("124", "" + couPos + " " + proPos + " "
								+ cityPos);
						holder = service.createSendSetJson(user);
						Util.debug("UserServiceTest", "abcd" + holder.toString());
						status = service.getSetJson(holder);
						mSendHandler(UC_SETUSERINFO);
					} catch (Exception e) {
						mDisDialog();
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * On success the local copy keeps the dashed date shown on the button, while the request
	 * carried the compact form.
	 */
	public void handlerSetUserInfo() {
		try {
			if (status == ServiceBean.STATUS_SUCCESS) {
				mDisDialog();
				Util.debug("Friend", user.toString());
				UserInfoDao userInfoDao = new UserInfoDao(this);
				user.setBirthday(setUserBirthButton.getText().toString().trim());
				userInfoDao.update(user);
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
	 * Uploads a custom avatar image on a worker thread, then posts UC_UPLOAD. Only avatar 0 sends a
	 * file, namely the cached 50.png.
	 */
	public void upLoad(final int avatar) {
		mMakeDialog(getString(R.string.later), getString(R.string.upload_avatar));
		final String path = getString(R.string.url_avatar_upload);
		User upUser = getSavedUser();
		final Map<String, String> params = new HashMap<String, String>();
		params.put("user_key", upUser.getKey());
		params.put("uid", String.valueOf(upUser.getId()));
		params.put("app_id", UCSDK.APP_ID + "");
		params.put("app_key", UCSDK.APP_KEY);
		params.put("avatar", avatar + "");

		new Thread() {
			@Override
			public void run() {
				// Avatar 0 sends the cached 50.png as a multipart file. The other params identify
				// the user and the app.
				if (avatar == 0) {
					String filename = "50.png";
					// mDialog with check 0 writes this file just before it calls upLoad(0).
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
				mSendHandler(UC_UPLOAD);
			}
		}.start();

	}

	public void handlerUpload() {
		// On success the cached 120.png is saved as the stored avatar, a small copy is written and
		// the cache folder is deleted. Each failure path deletes the cache folder too.
		mDisDialog();
		if (upload) {
			mMakeTextToast(getString(R.string.uploaded_avatar));
			Bitmap bitmap = Util.loadBmpFromPngFile(getFilesDir().getPath()
					+ "/uc/avatar/cache/120.png");
			try {
				Util.saveImage("120.png", bitmap, this, "/uc/avatar/");
				Util.saveSmallImage(bitmap, this, "/uc/avatar/");
				Util.delDir(getFilesDir().getPath() + "/uc/avatar/cache");
				// Both the settings image and the home image get the rounded version.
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
	 * Selects a preset avatar by number. Only values above 0 send a request; 0 or less posts
	 * UC_UPID with upload set to false.
	 */
	public void upId(final int avatar) {
		mMakeDialog(getString(R.string.later),
				getString(R.string.user_updateavatar_ing));
		final String path = getString(R.string.url_avatar_upload);
		User upUser = getSavedUser();
		final Map<String, String> params = new HashMap<String, String>();
		params.put("user_key", upUser.getKey());
		params.put("uid", String.valueOf(upUser.getId()));
		params.put("app_id", UCSDK.APP_ID + "");
		params.put("app_key", UCSDK.APP_KEY);
		params.put("avatar", avatar + "");
		// Kept for handlerUpId, which decodes the chosen preset.
		this.avatar = avatar;
		new Thread() {
			@Override
			public void run() {
				Util.debug("TAG", avatar + "");
				// A preset avatar needs no file, only the avatar number in the form fields.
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
				mSendHandler(UC_UPID);
			}
		}.start();
	}

	public void handlerUpId() {
		mDisDialog();
		if (upload) {
			// Example: avatar 3 decodes mImageIds[2].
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
				return;
			}
			mMakeTextToast(getString(R.string.user_updateavatar_success));
		} else {
			mMakeTextToast(getString(R.string.user_updateavatar_fail));
		}
	}

	/**
	 * Fetches the app list for uid on a worker thread; posts UC_GETAPP only if no exception is
	 * thrown.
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
					mSendHandler(UC_GETAPP);
				} catch (Exception e) {
					mDisDialog();
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void handlerGetAppList() {
		mDisDialog();
		// Slides to the app panel even when the fetch failed. The result is judged by the static
		// ServiceBean.status that the request set.
		if (appNum == 0) {
			showNextLayout(setLayout, appLayout);
		} else {
			showNextLayout(friInfoLayout, appLayout);
		}
		if (ServiceBean.status == ServiceBean.STATUS_SUCCESS) {
			setAdapter = new AppAdapter(UcActivity.this, list, appListView);
			appListView.setAdapter(setAdapter);
		} else {
			mMakeTextToast(getString(R.string.check_network));
		}
	}

	/**
	 * Fetches charts for the given check value on a worker thread, then posts UC_GETCHARTS.
	 */
	public void getChartsList(final User mUser, final int check) {
		mMakeDialog(getString(R.string.later),
				getString(R.string.user_getcharts_ing));
		// Cleared on this thread before the worker replaces the whole list.
		chartsList.clear();
		new Thread() {
			@Override
			public void run() {
				ServiceBean serviceBean = new ServiceBean(UcActivity.this);
				try {
					JSONObject holder = serviceBean.createChartsJson(mUser, check);
					// mPlatGame is read when the worker runs, so a mode switch made just before
					// the call is included.
					chartsList = serviceBean.getChartsJson(holder, mPlatGame);
					mCharts = serviceBean.getMCharts();
					mSendHandler(UC_GETCHARTS);
				} catch (Exception e) {
					mDisDialog();
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void handlerGetchartsList() {
		// Judged by the static ServiceBean.status of the last request.
		if (ServiceBean.status == ServiceBean.STATUS_SUCCESS) {
			chartsAdapter = new ChartsAdapter(UcActivity.this, chartsList,chartsListView);
			chartsListView.setAdapter(chartsAdapter);
			chartsListImageView.setImageBitmap(getAvatar());
			UserInfoDao ui = new UserInfoDao(UcActivity.this);
			User mUser = ui.find();
			chartsListNameText.setText(mUser.getName());
			// Example: a rank of 5 shows as "5.".
			chartsListOrderText.setText(mCharts + ".");
			// Only platform charts show the stored score in the header.
			if (mPlatGame != 0) {
				chartsListExpText.setText(mUser.getScore() + "");
			}
			chartsListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							HashMap<String, Object> map = chartsList
									.get(position);
							// Row taps depend on the charts type. Friend charts open the friend
							// from the local table, and all-user charts fetch the user by id.
							switch (mCheckFriend) {
							case 0:

								UCFriendDao friendDao = new UCFriendDao(
										UcActivity.this);
								Friend friend = friendDao
										.findFriend(Integer.parseInt((String) map
												.get("id")));
								// A null friend, meaning the id is not in the local table, shows a
								// toast instead of the panel.
								if (friend != null) {
									listFriend = friend;
									showNextLayout(chartsListLayout,
											friInfoLayout);
									ImageView friendImageView = (ImageView) view
											.findViewById(R.id.chartsAvatar);
									TextView view1 = (TextView) view
											.findViewById(R.id.friendName);
									friInfoImageView
											.setImageDrawable(friendImageView
													.getDrawable());
									friInfoNameText.setText(friend.getName());
									friInfoUserNameText.setText(friend
											.getUsername());
									friInfoLevelText.setText(friend.getLevel()
											+ "");
									friInfoBirthDayText.setText(friend
											.getBirthDay());
									if (friend.getGender() == 0) {
										friInfoGenderText
												.setText(getString(R.string.female));
									} else if (friend.getGender() == 1) {
										friInfoGenderText
												.setText(getString(R.string.male));
									} else {
										friInfoGenderText
												.setText(getString(R.string.secret));
									}
									// The location line is written only when at least one part is
									// 0 or more. Otherwise the panel keeps the text left by the
									// previous friend.
									if (friend.getCountry() > -1
											|| friend.getProvince() > -1
											|| friend.getCity() > -1) {
										try {
											String[] str = LinkAddr.getLoc(
													friend.getCountry(),
													friend.getProvince(),
													friend.getCity());
											friInfoLocText
													.setText(str[0] + "-"
															+ str[1] + "-"
															+ str[2]);
										} catch (Exception e) {
											friInfoLocText
													.setText(getString(R.string.unknown)
															+ "-"
															+ getString(R.string.unknown)
															+ "-"
															+ getString(R.string.unknown));
										}
									}
								} else {
									mMakeTextToast("请刷新您的好友列表");
								}
								break;
							case 1:
								mCheckInfo = 1;
								// With check 1 the account only has to pass getAccountFriend's
								// e-mail check; the id picks the user.
								getAccountFriend("account@uc.example", 1,
										Integer.parseInt((String) map
												.get("id")));
								break;
							}

						}
					});
		} else {
			mMakeTextToast(getString(R.string.check_network));
		}
		mDisDialog();
	}

	public void getFriend(final int isRefresh) {
		// The worker replaces data, flags the friend list as changed, empties the local friend
		// table and saves each returned friend before it posts UC_GETFRIEND.
		mMakeDialog(getString(R.string.later), getString(R.string.loading_));
		try {
			new Thread() {
				public void run() {
					try {
						user = getSavedUser();
						service = new ServiceBean(UcActivity.this);
						UCFriendDao fd = new UCFriendDao(UcActivity.this);
						holder = service.createFriendSendJson(user);
						data = service.getFriend(holder);
                        interaction.setFriendRefresh(true);
						int i;
						// The old rows are deleted first, so the table holds exactly the friends
						// in this reply.
						fd.del();
						for (i = 0; i < data.size(); i++) {
							Friend f = data.get(i);
							UCFriendDao fs = new UCFriendDao(UcActivity.this);
							fs.save(f);
						}
						mSendHandler(UC_GETFRIEND);
					} catch (Exception e) {
						mDisDialog();
						mMakeTextToast(getString(R.string.check_network));
						e.printStackTrace();
					}
				}
			}.start();
		} catch (Exception e) {
			mDisDialog();
			mMakeTextToast(getString(R.string.check_network));
			e.printStackTrace();
		}
	}

	public void handlerGetFriend() {
		// A null list keeps the previous adapter.
		if (data != null) {
			Util.debug("UserServiceTest", "status=" + status);
			adapter = new ImageListAdapter(this, data, friendListView);
			friendListView.setAdapter(adapter);
			
		}
		mDisDialog();
		
		// The listener is set on every reload and replaces the previous one; the row position
		// indexes data.
		friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 3 makes the info panel's back button return to the friend list.
				mCheckFriend = 3;
				showNextLayout(friendLayout, friInfoLayout);
				ImageView friendImageView = (ImageView) view
						.findViewById(R.id.friendImageView);
				TextView view1 = (TextView) view.findViewById(R.id.friendName);
				if(data!= null){
					listFriend = data.get(position);
					friendPosition = position ;
					Util.debug("db", listFriend.getAvatar());
					friInfoImageView.setImageDrawable(friendImageView
							.getDrawable());
					friInfoNameText.setText(listFriend.getName());
					friInfoUserNameText.setText(listFriend.getUsername());
					friInfoLevelText.setText(listFriend.getLevel() + "");
					friInfoBirthDayText.setText(listFriend.getBirthDay());
					if (listFriend.getGender() == 0) {
						friInfoGenderText.setText(getString(R.string.female));
					} else if (listFriend.getGender() == 1) {
						friInfoGenderText.setText(getString(R.string.male));
					} else {
						friInfoGenderText.setText(getString(R.string.secret));
					}
					// The location is written only when some part is 0 or more; otherwise the
					// previous text stays.
					if (listFriend.getCountry() > -1
							|| listFriend.getProvince() > -1
							|| listFriend.getCity() > -1) {
						try {
							String[] str = LinkAddr.getLoc(
									listFriend.getCountry(),
									listFriend.getProvince(),
									listFriend.getCity());
							friInfoLocText.setText(str[0] + "-" + str[1] + "-"
									+ str[2]);
						} catch (Exception e) {
							friInfoLocText.setText(getString(R.string.unknown)
									+ "-" + getString(R.string.unknown) + "-"
									+ getString(R.string.unknown));
						}
					}
				}
			}
		});
	}

	public void getAccountFriend(final String account, final int check,
			final int id) {
		// The account must pass Util.isEmail before any request is made; otherwise only a toast is
		// shown.
		if (Util.isEmail(account)) {
			mMakeDialog(getString(R.string.later), getString(R.string.finding));
			new Thread() {
				@Override
				public void run() {
					try {
						user = getSavedUser();
						service = new ServiceBean(UcActivity.this);
						user.setCate(ServiceBean.CATE_ACCOUNT);
						user.setPageNum(1);
						user.setUserName(account);
						// check 0 searches by account with the online and installed flags at 0.
						// check 1 fetches one user by id and makes it the only entry.
						if (check == 0) {
							holder = service.createSendFind(user, 0, 0);
							accData = service.getFindFriend(holder);
						} else if (check == 1) {
							holder = service.createFindIdJson(user, id);
							if (accData != null) {
								accData.clear();
							} else {
								accData = new ArrayList<User>();
							}

							accData.add(service.getFindIdUser(holder));
						}
						mSendHandler(UC_GETACCOUNTUSER);
					} catch (Exception e) {
						e.printStackTrace();
						mDisDialog();
					}

				}

			}.start();
		} else {
			mMakeTextToast(getString(R.string.warn_account));
		}
	}

	public void handlerGetAccountFriend(ViewGroup vg) {
		// An empty or null result shows a toast saying no user was found.
		if (accData != null && accData.size() > 0) {
			checkList = 1;
			listUser = new User();
			// The loop leaves listUser at the last element, so with three results the third is
			// shown.
			for (int i = 0; i < accData.size(); i++) {
				listUser = accData.get(i);
			}
			showGameAvatar(listUser, addFriendImageView);
			setAddFriendInfo(listUser);
			addFriendButton.setVisibility(View.VISIBLE);
			showNextLayout(vg, addFriendLayout);
			mDisDialog();
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.user_find_not));
		}
	}

	public void getConditionFriend() {
		try {
			new Thread() {
				@Override
				public void run() {

					try {
						user = getSavedUser();
						service = new ServiceBean(UcActivity.this);
						user.setCate(ServiceBean.CATE_CONDITION);
						// Filters are read when the worker runs; pageNum 0 asks for the first
						// page.
						user.setPageNum(pageNum);
						user.setGender(genderId);
						user.setAgeRange(ageId);
						user.setCountry(couPos);
						user.setProvince(proPos);
						user.setCity(cityPos);
						int online, isInstall;
						if (findConditionOnlineCheck.isChecked()) {
							online = 1;
						} else {
							online = 0;
						}
						if (findConditionAppCheck.isChecked()) {
							isInstall = 1;
						} else {
							isInstall = 0;
						}
						holder = service.createSendFind(user, online, isInstall);
						List<User> list = service.getFindFriend(holder);
						if(pageNum > 0){
							// A page shorter than 16 rows is taken as the last one; pageNum is set
							// to 4 and kept there. This only happens after the first page, so
							// the first page never sets it.
							if(list.size() < 16){
								pageNum = 4 ;
							}
						}
						// Results are appended, not replaced, so each later page extends the
						// list the adapter already shows; they join it on the main thread, just
						// before the adapter is told.
						runOnUiThread(new Runnable() {
							public void run() {
								if (conData != null) {
									conData.addAll(list);
								} else {
									conData = list;
								}
								mSendHandler(UC_GETCONDITIONUSER);
							}
						});
					} catch (Exception e) {
						mDisDialog();
						e.printStackTrace();
					}
				}
			}.start();
		} catch (Exception e) {
			mDisDialog();
			e.printStackTrace();
		}
	}

	public void handlerGetConditionFriend() {
		setFindText(findConditionText);
		if (conData != null) {
			Util.debug("db", conData.size() + "page="+pageNum);
			// pageNum 0 means a new search: the adapter is built, and the footer is added when the
			// page has more than perPage rows.
			if (pageNum == 0) {
				friendAdapter = new FriendAdapter(UcActivity.this, conData,
						findConditionListView);
				if (conData.size() > perPage) {
					showLoadingView(findConditionListView);
				}
				findConditionListView.setAdapter(friendAdapter);
			} else {
				// Later pages were appended to the same list the adapter holds, so a notify is
				// enough.
				if (friendAdapter != null) {
					friendAdapter.notifyDataSetChanged();
				}
			}
			Util.debug("Friend", "abc");
			// Reattached on each page, replacing the previous listener; the position indexes
			// conData.
			findConditionListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View v, int position, long id) {
							if(conData !=null){
								listUser = conData.get(position);
								addFriendButton.setVisibility(View.VISIBLE);
								showNextLayout(findConditionUserLayout,
									addFriendLayout);
								checkList = 2;
								showGameAvatar(listUser, addFriendImageView);
								setAddFriendInfo(listUser);
							}
						}
					});
		} else {
			// A null list shows a toast only when the static status marks a network failure.
			if (ServiceBean.status == ServiceBean.NET_FAIL) {
				mMakeTextToast(getString(R.string.check_network));
			}
		}
	}

	/**
	 * The birthday line shows the user's age number, not a date.
	 */
	private void setAddFriendInfo(User user) {
		addFriendButton.setVisibility(View.VISIBLE);
		addFriendNameText.setText(user.getName());
		addFriendBirthDayText.setText(user.getAge()+"");
		if (user.getGender() == 0) {
			addFriendGenderText.setText(getString(R.string.female));
		} else if (user.getGender() == 1) {
			addFriendGenderText.setText(getString(R.string.male));
		} else {
			addFriendGenderText.setText(getString(R.string.secret));
		}
		addFriendLevelText.setText(user.getLevel()+"");
		// Any LinkAddr failure, such as an unknown index, shows three unknown labels.
		try {
			String[] str = LinkAddr.getLoc(user.getCountry(),
					user.getProvince(), user.getCity());
			addFriendLocText.setText(str[0] + "-" + str[1] + "-" + str[2]);
		} catch (Exception e) {
			addFriendLocText.setText(getString(R.string.unknown) + "-"
					+ getString(R.string.unknown) + "-"
					+ getString(R.string.unknown));
		}
	}

	public void findGameFriend() {
		try {
			new Thread() {
				@Override
				public void run() {
					try {
						user = getSavedUser();
						service = new ServiceBean(UcActivity.this);
						user.setCate(ServiceBean.CATE_CONDITION);
						user.setPageNum(pageNum);
						user.setGender(genderId);
						user.setAgeRange(ageId);
						user.setCountry(couPos);
						user.setProvince(proPos);
						user.setCity(cityPos);
						int online, isInstall;
						// The online and installed flags come from this search's own
						// checkboxes.
						if (findGameOnlineCheck.isChecked()) {
							online = 1;
						} else {
							online = 0;
						}
						if (findGameAppCheck.isChecked()) {
							isInstall = 1;
						} else {
							isInstall = 0;
						}
						holder = service.createSendFind(user, online, isInstall);
						List<User> list = service.getFindFriend(holder);
						// As in the condition search, a short page marks the last one only after
						// the first page, so the first page is always shown.
						if(pageNum > 0){
							if(list.size() < 16){
								pageNum = 4 ;
							}
						}
						runOnUiThread(new Runnable() {
							public void run() {
								if (gaData != null) {
									gaData.addAll(list);
								} else {
									gaData = list;
								}
								mSendHandler(UC_FINDGAMEUSER);
							}
						});
					} catch (Exception e) {
						mDisDialog();
						e.printStackTrace();
					}
				}

			}.start();
		} catch (Exception e) {
			mDisDialog();
			e.printStackTrace();
		}
	}

	public void handlerFindGameFriend() {
		// The filter form collapses once results arrive.
		if (findGameCoLayout.isShown()) {
			findGameCoLayout.setVisibility(View.GONE);
		}
		setFindText(findGameText);
		if (gaData != null) {
			Util.debug("TAG", gaData.size() + "");
			if (pageNum == 0) {
				friendAdapter = new FriendAdapter(UcActivity.this,
						gaData, findGameListView);
				if (gaData.size() > perPage) {
					showLoadingView(findGameListView);
				}
				findGameListView.setAdapter(friendAdapter);
			} else {
				if (friendAdapter != null) {
					friendAdapter.notifyDataSetChanged();
				}
			}

			findGameListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Marks the tapped row's arrow as pressed.
							Button buttonIn = (Button) view.findViewById(R.id.arrow);
							buttonIn.setBackgroundResource(R.drawable.uc_arrow_in);
							if(gaData != null){
								listUser = gaData.get(position);
								addFriendButton.setVisibility(View.VISIBLE);
								showNextLayout(findGameUserLayout,
										addFriendLayout);
								checkList = 3;
								showGameAvatar(listUser, addFriendImageView);
								setAddFriendInfo(listUser);
							}
						}
					});
		} else {
			if (ServiceBean.status == ServiceBean.NET_FAIL) {
				mMakeTextToast(getString(R.string.check_network));
			}
		}
	}

	public void addFriend() {
		try {
			new Thread() {
				@Override
				public void run() {
					try {
						user = getSavedUser();
						// The signed-in user's key and id are written onto listUser before it is
						// turned into the request.
						listUser.setKey(user.getKey());
						listUser.setId(user.getId());
						ServiceBean addBean = new ServiceBean(UcActivity.this);
						holder = addBean.createSendAddFriend(listUser);
						status = addBean.getAddFriendStatus(holder);
						mSendHandler(UC_ADDFRIEND);
					} catch (Exception e) {
						mDisDialog();
						e.printStackTrace();
					}
				}

			}.start();
		} catch (Exception e) {
			mDisDialog();
			e.printStackTrace();
		}
	}

	/**
	 * 处理添加好友
	 */
	public void handlerAddFriend() {
		// Success and already-friend both hide the add button so the same request is not sent
		// again.
		if (status == ServiceBean.STATUS_SUCCESS) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_request));
			addFriendButton.setVisibility(View.INVISIBLE);
		} else if (status == ServiceBean.STATUS_NOTADDOWN) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_self));
		} else if (status == ServiceBean.STATUS_ISBAN) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_blacklist));
		} else if (status == ServiceBean.NET_FAIL) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_network));
		} else if (status == ServiceBean.STATUS_ISYOURFRIEND) {
			mDisDialog();
			mMakeTextToast(getString(R.string.user_isyourfriend));
			addFriendButton.setVisibility(View.INVISIBLE);
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_other));
		}
	}

	/**
	 * 发送删除好友请求
	 */
	public void delFriend() {
		try {
			new Thread() {
				public void run() {
					try {
						User user = getSavedUser();
						// The friend to remove travels as the find id on the signed-in user.
						user.setFindId(listFriend.getId());
						ServiceBean delBean = new ServiceBean(UcActivity.this);
						holder = delBean.createSendDelFriend(user);
						// The result goes to the UI side only through the shared holder and status
						// fields, so status must be set before mSendHandler(UC_DELFRIEND).
						status = delBean.getDelFriendStatus(holder);
						mSendHandler(UC_DELFRIEND);
					} catch (Exception e) {
						mDisDialog();
						e.printStackTrace();

					}
				}
			}.start();
		} catch (Exception e) {
			mDisDialog();
			e.printStackTrace();
		}
	}

	/**
	 * 处理删除好友
	 */
	public void handlerDelFriend() {
		if (status == ServiceBean.STATUS_SUCCESS) {
			UCFriendDao delAccountDao = new UCFriendDao(UcActivity.this);
			// Success needs the local delete to return 1. Only then is the friend removed from the
			// list adapter and the change flagged.
			if (delAccountDao.delAccount(listFriend.getUsername()) == 1) {
				mDisDialog();
				showPreLayout(friInfoLayout, friendLayout);
				adapter.remove(listFriend);
				interaction.setFriendRefresh(true);
				interaction.setFriendId(listFriend.getId());
				mMakeTextToast(getString(R.string.warn_delete_success));
			} else {
				mDisDialog();
				mMakeTextToast(getString(R.string.warn_database_failure));
			}
		} else if (status == ServiceBean.STATUS_ISNOTFRIEND) {
			// A not-friend reply still leaves the panel and flags the list for refresh.
			mDisDialog();
			showPreLayout(friInfoLayout, friendLayout);
			interaction.setFriendRefresh(true);
			interaction.setFriendId(listFriend.getId());
			mMakeTextToast(getString(R.string.warn_refresh));
		} else if (status == ServiceBean.NET_FAIL) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_network));
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_other));
		}
	}

	/**
	 * 同意好友请求
	 */
	public void agreeFriend() {
		try {
			new Thread() {
				public void run() {
					try {
						user = getSavedUser();
						user.setCate(ServiceBean.CATE_AGREE);
						// The request's sender id and message id tell the server which request is
						// accepted.
						user.setFindId(friendReq.getFromid());
						user.setmId(friendReq.getMid());
						ServiceBean agreeBean = new ServiceBean(
								UcActivity.this);
						holder = agreeBean.createSendRespFriend(user);
						status = agreeBean.getRespStatus(holder);
						mSendHandler(UC_AGREEFRIEND);
					} catch (Exception e) {
						mDisDialog();
						e.printStackTrace();
					}
				}

			}.start();
		} catch (Exception e) {
			mDisDialog();
			e.printStackTrace();
		}
	}

	/**
	 * 处理同意加好友功能
	 */
	public void handlerAgreeFriend() {
		if (status == ServiceBean.STATUS_SUCCESS) {
			// On success the requester is saved as a local friend, and the avatar shown in the
			// request panel is stored for it.
			Friend saveFriend = new Friend(friendReq.getUsername(),
					friendReq.getName(), friendReq.getFromid(),
					friendReq.getGender(), friendReq.getLevel(),
					friendReq.getAvatar(), friendReq.getCountry(),
					friendReq.getProvince(), friendReq.getCity(),
					friendReq.getBirthDay());
			UCFriendDao saveFriendDao = new UCFriendDao(UcActivity.this);
			saveFriendDao.save(saveFriend);

			try {
				Util.saveFriendAvatar(friendReq.getFromid(),
						Util.drawableToBitmap(friendMsgImageView.getDrawable()),
						UcActivity.this);

			} catch (Exception e) {
				mDisDialog();
				mMakeTextToast(getString(R.string.warn_agree_success));
				e.printStackTrace();
			}

			interaction.setFriendRefresh(true);
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_agree_success));
			showPreLayout(friendMsgLayout, msgLayout);
			// Reloads the request tab after returning to the message panel.
			showFriendMsg();
			Util.debug("Friend", "agree friend success");
		} else if (status == ServiceBean.STATUS_ISYOURFRIEND) {
			mDisDialog();
			mMakeTextToast(getString(R.string.user_isyourfriend));
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.check_network));
		}
	}

	/**
	 * 拉黑处理
	 */
	public void banFriend() {
		try {
			new Thread() {
				public void run() {
					try {
						user = getSavedUser();
						// Bans the sender of the open request.
						user.setFindId(friendReq.getFromid());
						ServiceBean banBean = new ServiceBean(UcActivity.this);
						holder = banBean.createBanFriend(user);
						status = banBean.getRespStatus(holder);
						mSendHandler(UC_BANFRIEND);
					} catch (Exception e) {
						mDisDialog();
						e.printStackTrace();
					}
				}
			}.start();
		} catch (Exception e) {
			mDisDialog();
			e.printStackTrace();
		}
	}

	public void handlerBanFriend() {
		if (status == ServiceBean.STATUS_SUCCESS) {
			FriendReqDao banFriendReqDao = new FriendReqDao(UcActivity.this);
			// The local ban flag update only logs its outcome; the toast follows the server
			// status.
			if (banFriendReqDao.updateBan(friendReq.getMid()) == 1) {
				Util.debug("Friend", "ban friend success");
			} else {
				Util.debug("Friend", "ban friend fail");
			}
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_blacklist_success));
		} else if (status == ServiceBean.STATUS_HASBAN) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_blacklist_failure));
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_failure));
		}
	}

	/**
	 * 发送短消息
	 */
	public void sendMsg() {
		// Both recipient and title must be filled; the content may be empty.
		if (!TextUtils.isEmpty(autoText.getText().toString())
				&& !TextUtils.isEmpty(sendMsgTitleEdit.getText().toString())) {
			UCFriendDao sendFriendDao = new UCFriendDao(UcActivity.this);
			// The recipient must be an account in the local friend table; findFriendId returns a
			// value below 0 otherwise.
			toid = sendFriendDao.findFriendId(autoText.getText().toString()
					.trim());
			if (toid > -1) {
				title = sendMsgTitleEdit.getText().toString();
				content = sendMsgContentEdit.getText().toString();
				user = getSavedUser();
				service = new ServiceBean(UcActivity.this);
				sendMessage = new UCMessage();
				sendMessage.setToid(toid);
				sendMessage.setTitle(title);
				sendMessage.setContent(content);
				mMakeDialog(getString(R.string.later),
						getString(R.string.sending_message));
				new Thread() {
					public void run() {
						try {
							holder = service.createSendMsgJson(user,
									sendMessage);
							sendMsgRequest = service.getSendMsgRequest(holder);
						} catch (JSONException e) {
							ServiceBean.sendStatus = 0;
							mDisDialog();
							e.printStackTrace();
						}
						mSendHandler(UC_SENDMSG);
					}
				}.start();
			} else {
				mMakeTextToast(getString(R.string.friend_no));
			}
		} else {
			mMakeTextToast(getString(R.string.warn_title_null));
		}
	}

	/**
	 * 处理发送短消息
	 */
	public void handlerSendMsg() {
		Util.debug("UserServiceTest", "uc sendStatus =" + ServiceBean.sendStatus);
		// The outcome is read from the static ServiceBean.sendStatus, not from sendMsgRequest.
		// mSendHandler(UC_SENDMSG) is sent even after a JSONException, which sets the status to 0.
		if (ServiceBean.sendStatus == ServiceBean.STATUS_SUCCESS) {

			// Stored as category 6, sent by this user (isme 0), already read (isnew 1) and top
			// level (pid 0).
			sendMsgRequest.setCate(6);
			sendMsgRequest.setTitle(title);
			sendMsgRequest.setContent(content);
			sendMsgRequest.setToid(toid);
			sendMsgRequest.setPid(0);
			sendMsgRequest.setIsme(0);
			sendMsgRequest.setIsnew(1);
			MessageDao sendMessageDao = new MessageDao(UcActivity.this);
			sendMessageDao.save(sendMsgRequest);
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_send_success));
			autoText.setText("");
			sendMsgTitleEdit.setText("");
			sendMsgContentEdit.setText("");
		} else if (ServiceBean.sendStatus == ServiceBean.STATUS_FAIL) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_send_failure));
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_send_failure));

		}
	}

	/**
	 * 发送回复短消息
	 */
	public void replyMsg() {
		user = getSavedUser();

		// toid is set from fromid before the content check, so the target changes even when
		// nothing is sent.
		userMsg.setToid(userMsg.getFromid());
		if (TextUtils.isEmpty(userMsgEdit.getText().toString())) {
			mMakeTextToast(getString(R.string.warn_content_null));
		} else {
			mMakeDialog(getString(R.string.later),
					getString(R.string.sending_message));
			new Thread() {
				public void run() {
					// The reply text is read on the worker thread.
					userMsg.setContent(userMsgEdit.getText().toString());
					service = new ServiceBean(UcActivity.this);

					try {
						holder = service.createReplyMsgJson(user, userMsg);
						replyMessage = service.getReplyMsgRequest(holder);
						Util.debug("db", "fuck2");
						mSendHandler(UC_REPLYMSG);
					} catch (JSONException e) {
						// After a JSON error no message is posted; only the dialog closes.
						mDisDialog();
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * 处理发送回复短消息
	 */
	public void handlerReplyMsg() {
		// Judged by the static ServiceBean.sendStatus set by the request.
		if (ServiceBean.sendStatus == ServiceBean.STATUS_SUCCESS) {
			MessageDao replyMessageDao = new MessageDao(UcActivity.this);
			// userMsg itself becomes the stored reply. A reply to a top-level message (pid 0)
			// takes the original mid as its pid, and one inside a thread keeps the existing pid.
			// Both take the new mid and datetime from the server and are marked as sent by this
			// user.
			if (userMsg.getPid() == 0) {
				/**
				 * 收到短信设为父信息
				 */
				userMsg.setPid(userMsg.getMid());
				userMsg.setMid(replyMessage.getMid());
				userMsg.setIsme(0);
				userMsg.setFromid(0);
				userMsg.setIsnew(1);
				userMsg.setDatetime(replyMessage.getDatetime());
				replyMessageDao.save(userMsg);
			} else {
				/**
				 * 发送短信做子消息
				 */
				userMsg.setMid(replyMessage.getMid());
				userMsg.setIsme(0);
				userMsg.setFromid(0);
				userMsg.setDatetime(replyMessage.getDatetime());
				replyMessageDao.save(userMsg);
			}

			mDisDialog();
			userMsgEdit.setText("");
			mMakeTextToast(getString(R.string.warn_reply_success));
			showPreLayout(userMsgLayout, msgLayout);
			userMsgReLayout.setVisibility(View.INVISIBLE);
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_reply_failure));
		}
	}


	/**
	 * 处理显示用户信息
	 */
	public void handlerShowUserInfo() {
		// Clears map on success, shows a toast on a network failure and an empty toast for any
		// other code.
		if (map != null) {
			if (status == ServiceBean.STATUS_SUCCESS) {

				map = null;
			} else if (status == ServiceBean.NET_FAIL) {
				mMakeTextToast(getString(R.string.warn_network));
			} else {
				mMakeTextToast("");

			}
		}
	}

	public void handlerRoutine() {
		// Parsing runs on a new worker, so this handler returns at once.
		saveThread();
		Util.debug("test", "go");
	}

	private void saveThread() {

		try {
			new Thread() {
				public void run() {
					if (json != null) {
						try {
							JSONObject copyJson = new JSONObject(json);
							// Example: a routine value of 30 sets the interval to 30000 ms for the
							// next loop check.
							routineTime = copyJson.getLong("routine") * 1000;

							// With org.json, getJSONObject and getJSONArray throw JSONException
							// when a key is missing instead of returning null, so a missing key
							// stops the pass at that point. Later sections are then not saved and
							// mSendHandler(UC_DELNOTICE) is not sent.
							if (copyJson.getJSONObject("friendmess") instanceof JSONObject) {
								// 解析好友消息
								JSONObject friendMsg = copyJson
										.getJSONObject("friendmess");
								JSONArray friendRequest = friendMsg
										.getJSONArray("cate_2");
								JSONArray friendResponse = friendMsg
										.getJSONArray("cate_3");
								// 保存好友请求
								if (friendRequest != null) {
									saveFriendReq(friendRequest);
								}
								// 更新好友信息
								if (friendResponse != null) {
									saveFriendResp(friendResponse);
								}

								// 解析系统公告
								JSONObject sysMsg = copyJson
										.getJSONObject("sysmsg");
								JSONArray bulletin = sysMsg
										.getJSONArray("bulletin");
								// 保存系统公告
								if (bulletin != null) {
									saveSysMsg(sysMsg, bulletin);
								}

								// 解析用户消息
								JSONArray userMsg = copyJson
										.getJSONArray("shortmsg");
								// 保存用户消息
								if (userMsg != null) {
									saveUserMsg(userMsg);
								}

								// Posted only after all sections were stored, so the confirmation
								// includes the ids just added to midSet.
								mSendHandler(UC_DELNOTICE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击分类标签显示系统公告
	 */
	public void showSysMsg() {
		// Marks the system tab as selected and the other two as unselected.
		msgSysButton.setBackgroundResource(R.drawable.uc_tab_in);
		msgFriendButton.setBackgroundResource(R.drawable.uc_tab_up);
		msgUserButton.setBackgroundResource(R.drawable.uc_tab_up);
		checkMsg = 0;
		MessageDao msgDao = new MessageDao(UcActivity.this);
		// System rows are the DAO results for category 0 followed by those for category 7, the two
		// system categories the item click handles.
		msgList = msgDao.findNew(0);
		List<UCMessage> mList = new MessageDao(UcActivity.this).findNew(7);
		if (mList != null) {
			if (msgList == null) {
				msgList = mList;
			} else {
				msgList.addAll(mList);
			}
		}
		if (msgList != null) {
			msgAdapter = new MessageAdapter(this, msgList, msgListView);
			msgListView.setAdapter(msgAdapter);
		} else {
			msgListView.setAdapter(null);
		}
	}

	/**
	 * 点击分类标签用户消息
	 */

	public void showUserMsg() {
		msgSysButton.setBackgroundResource(R.drawable.uc_tab_up);
		msgFriendButton.setBackgroundResource(R.drawable.uc_tab_up);
		msgUserButton.setBackgroundResource(R.drawable.uc_tab_in);
		checkMsg = 1;
		// User rows come from category 6, the category used for sent and received short messages.
		userMsgList = new MessageDao(UcActivity.this).findNew(6);
		if (userMsgList != null) {
			msgAdapter = new MessageAdapter(this, userMsgList, msgListView);
			msgListView.setAdapter(msgAdapter);
		} else {
			msgListView.setAdapter(null);
		}
	}

	/**
	 * 点击分类标签显示好友消息
	 */
	public void showFriendMsg() {
		msgSysButton.setBackgroundResource(R.drawable.uc_tab_up);
		msgFriendButton.setBackgroundResource(R.drawable.uc_tab_in);
		msgUserButton.setBackgroundResource(R.drawable.uc_tab_up);
		checkMsg = 2;
		// Drops the system list, or else the user list, before the requests are loaded.
		if (msgList != null) {
			msgList = null;
			msgListView.setAdapter(msgAdapter);
		} else if (userMsgList != null) {
			userMsgList = null;
			msgListView.setAdapter(msgAdapter);
		}
		FriendReqDao friendReqDao = new FriendReqDao(UcActivity.this);
		friendReqs = friendReqDao.findAll();

		if (friendReqs != null) {
			friendReqAdapter = new FriendReqAdapter(this, friendReqs, msgListView);
			msgListView.setAdapter(friendReqAdapter);

		} else {
			msgListView.setAdapter(null);
		}
	}

	/**
	 * 删除短消息
	 */
	public void delMsg(ViewGroup vGroup) {

		// Deletes the row at msgPosition from the database by mid and from the current tab's list,
		// then returns to the message panel. Only the system tab catches exceptions.
		mMakeDialog(getString(R.string.later), getString(R.string.deleting));
		switch (checkMsg) {
		case 0:
			try {
				MessageDao delDao = new MessageDao(UcActivity.this);
				Util.debug("Friend", msgPosition + "");
				delDao.delId(msgList.get(msgPosition).getMid());
				if (msgList.size() > 0) {
					msgList.remove(msgPosition);
				}
				msgAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				// 删除失败时忽略
			}
			break;
		case 1:
			MessageDao userDelDao = new MessageDao(UcActivity.this);
			Util.debug("Friend", msgPosition + "");
			userDelDao.delId(userMsgList.get(msgPosition).getMid());
			if (userMsgList.size() > 0) {
				userMsgList.remove(msgPosition);
			}
			msgAdapter.notifyDataSetChanged();
			break;
		case 2:
			FriendReqDao reqDelDao = new FriendReqDao(UcActivity.this);
			Util.debug("Friend", msgPosition + "");
			reqDelDao.delId(friendReqs.get(msgPosition).getMid());
			if (friendReqs.size() > 0) {
				friendReqs.remove(msgPosition);
			}
			friendReqAdapter.notifyDataSetChanged();
			break;
		}
		mDisDialog();
		showPreLayout(vGroup, msgLayout);

	}

	/**
	 * 显示我的动态
	 */
	public void showFresh() {
		// Rebuilds the home feed from FreshDao each time it is called.
		if (freshList != null) {
			freshList = null;
		}
		if (freshAdapter != null) {
			freshAdapter = null;
		}
		homeInfoListView.removeAllViews();
		FreshDao freshDao = new FreshDao(UcActivity.this);
		freshList = freshDao.getAll();
		Util.debug("TAG", "1");

		if (freshList != null) {
			homeFreshText.setText("");
			Util.debug("TAG", "2");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < freshList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				Fresh fresh = freshList.get(i);

				if (fresh != null) {
					// The formatted time is cut at fixed positions: characters 0 to 9 become the
					// date passed to Util.getDate, and characters 12 to 16 become the time. This
					// depends on the layout of Util.getDateLine's output.
					String string = Util.getDateLine(fresh.getTime());
					String date = Util.getDate(string.substring(0, 10), this);
					String time = string.substring(12, 17);
					String content = fresh.getContent();
					map.put("date", date);
					map.put("time", time);
					map.put("content", content);
				}
				// A null entry still adds an empty map, so the row count matches freshList.
				list.add(map);
			}
			Util.debug("test", list.size() + "");
			freshAdapter = new FreshAdapter1(UcActivity.this, list,
					R.layout.fresh, new String[] { "date", "time", "content" },
					new int[] { R.id.date, R.id.time, R.id.content });
			// More than four rows get the tall background; four or fewer get a flat grey.
			if (freshAdapter.getCount() > 4) {
				homeInfoListView.setBackgroundResource(R.drawable.uc_layout_bg2);
			} else {
				homeInfoListView.setBackgroundColor(0xff585858);
			}
			homeInfoListView.setAdapter(freshAdapter);
		} else {
			homeInfoListView.setBackgroundColor(0xff585858);
			homeFreshText.setText(getString(R.string.user_has_nomsg));
		}
	}
	
	public void noticeDel(){
		try {
			// Nothing is sent when no ids are waiting.
			if (midSet.size()>0) {
				final Thread thread=new Thread(){
					public void run(){
						try {
							 User savedUser=getSavedUser();
							 ServiceBean service=new ServiceBean(UcActivity.this);
							 holder=service.createNoticeJson(savedUser, midSet);
							 NetConnection conn=new NetConnection();
							 JSONObject deobj = conn.doPost(holder,getString(R.string.url_platform));
							 // Ids are cleared only after a reply with a success status; otherwise
							 // they stay for the next confirmation.
							 if (deobj!=null&&deobj.getInt("status")==ServiceBean.STATUS_SUCCESS&&midSet!=null) {
								 midSet.clear();
							 }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void suggest(){
		String title=null;
		String content=null;
		// An empty title or content shows a toast but does not stop the post; that field is left
		// out of the params.
		if (TextUtils.isEmpty(suggestTitleEdit.getText().toString().trim())) {
			mMakeTextToast(getString(R.string.user_suggest_title));
		}else {
			title=suggestTitleEdit.getText().toString().trim();
		}
		
		if (TextUtils.isEmpty(suggestContentEdit.getText().toString().trim())) {
			mMakeTextToast(getString(R.string.user_suggest_content));
		}else {
			content=suggestContentEdit.getText().toString().trim();
		}
		
		mMakeDialog(getString(R.string.later), getString(R.string.sending));
		
		User upUser=getSavedUser();
		final Map<String, String> params = new HashMap<String, String>(); 
		params.put("uid", String.valueOf(upUser.getId()));
		// Only non-empty fields are added, as subject and message.
		if (title!=null&&!title.equals("")) {
			params.put("subject", title);
		}
		if (content!=null&&!content.equals("")) {
			params.put("message", content);
		}
		params.put("fiskey",Util.md5("YOUR_FISKEY_SECRET"));
		// The network call must stay off the UI thread. Its result is parked in the suggest field
		// and read by handlerSuggest once message UC_SUGGEST is handled.
		final Thread t=new Thread(){
			public void run(){
				try {
					suggest=SocketHttpRequester.sendPostRequest("http://bbs.forum.example/postwap.php?action=newthread&fid=2&extra=&topicsubmit=yes", params,"UTF-8");
					
				} catch (Exception e) {
					suggest = false;
					mDisDialog();
					e.printStackTrace();
				}
				// Posted after success or failure; handlerSuggest reads the flag.
				mSendHandler(UC_SUGGEST);
			}
		};
		t.start();

	}
	
	public void handlerSuggest(){
		// On success the panel returns home, and the input fields keep their text.
		mDisDialog();
		if (suggest) {
			mMakeTextToast(getString(R.string.user_suggest_success));
			showPreLayout(suggestLayout, homeLayout);
		}else {
			mMakeTextToast(getString(R.string.user_suggest_fail));
		}
		
	}

	public void setBirth(){
		
		String time=setUserBirthButton.getText().toString().trim();
		int tYear,tMonth,tDay;
		// The button text is trimmed and read as yyyy-MM-dd, so it must keep that form. The picker
		// opens on that date with the month made 0-based.
		tYear=Integer.parseInt(time.substring(0, 4));
		tMonth=Integer.parseInt(time.substring(5,7));
		tDay=Integer.parseInt(time.substring(8));
		new DatePickerDialog(this, 
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						Calendar c;
						c = Calendar.getInstance(Locale.CHINA);
						mYear = c.get(Calendar.YEAR); // 获取当前年份
						mMonth = c.get(Calendar.MONTH);// 获取当前月份
						mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
						// A date after today shows a toast. Because the fields were just reset to
						// today, today's date is written.
						if (mYear<year) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else if (mYear==year&&mMonth<monthOfYear) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else if (mYear==year&&mMonth==monthOfYear&&mDay<dayOfMonth) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else {
							
							mYear=year;
							mMonth=monthOfYear;
							mDay=dayOfMonth;
						}
						// Month and day are zero-padded to two digits. Example: month index 2 and
						// day 5 give -03-05.
						if (mMonth+1<10&&mDay<10) {
							setUserBirthButton.setText(" " + mYear + "-0" + 
									(mMonth+1) + "-0" + mDay);
						}else if (mMonth+1<10&&mDay>=10) {
							setUserBirthButton.setText(" " + mYear + "-0" + 
									(mMonth+1) + "-" + mDay);
						}else if (mMonth+1>=10&&mDay<10) {
							setUserBirthButton.setText(" " + mYear + "-" + 
									(mMonth+1) + "-0" + mDay);
						}else {
							setUserBirthButton.setText(" " + mYear + "-" + 
									(mMonth+1) + "-" + mDay);
						}
								
							
					}
						}, tYear, tMonth-1, tDay).show();
	}

	public void regBirth() {
		
		String time=regUserBirthButton.getText().toString().trim();
		int tYear,tMonth,tDay;
		// Same parsing and checks as setBirth, for the register form's button.
		tYear=Integer.parseInt(time.substring(0, 4));
		tMonth=Integer.parseInt(time.substring(5,7));
		tDay=Integer.parseInt(time.substring(8));
		new DatePickerDialog(this, 
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						Calendar c;
						c = Calendar.getInstance(Locale.CHINA);
						mYear = c.get(Calendar.YEAR); // 获取当前年份
						mMonth = c.get(Calendar.MONTH);// 获取当前月份
						mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
						if (mYear<year) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else if (mYear==year&&mMonth<monthOfYear) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else if (mYear==year&&mMonth==monthOfYear&&mDay<dayOfMonth) {
							mMakeTextToast(getString(R.string.warn_birthday_error));
						}else {
							
							mYear=year;
							mMonth=monthOfYear;
							mDay=dayOfMonth;
						}
						// Same padding as setBirth, with the leading space that readers trim.
						if (mMonth+1<10&&mDay<10) {
							regUserBirthButton.setText(" " + mYear + "-0" + 
									(mMonth+1) + "-0" + mDay);
						}else if (mMonth+1<10&&mDay>=10) {
							regUserBirthButton.setText(" " + mYear + "-0" + 
									(mMonth+1) + "-" + mDay);
						}else if (mMonth+1>=10&&mDay<10) {
							regUserBirthButton.setText(" " + mYear + "-" + 
									(mMonth+1) + "-0" + mDay);
						}else {
							regUserBirthButton.setText(" " + mYear + "-" + 
									(mMonth+1) + "-" + mDay);
						}
							
					}
						}, tYear, tMonth-1, tDay).show();
	} 
	
	public void showUseAvatar(Bitmap bitmap){
		// A null bitmap leaves both images unchanged.
		if (bitmap!=null) {
			homeImageView.setImageBitmap(bitmap);
			setImageView.setImageBitmap(bitmap);
		}
	}
	
	public Bitmap getAvatar(){
		// The stored path comes from UCApi. A file that does not decode falls back to the bundled
		// boy avatar.
		UCApi api=new UCApi();
		String path=api.getUserAvatarPath(this);
		if (path!=null) {
			Bitmap bitmap=Util.loadBmpFromPngFile(path);
			if (bitmap==null) {
				InputStream in = getResources().openRawResource(R.drawable.uc_avatar_boy);
				bitmap = BitmapFactory.decodeStream(in);
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return Util.getRoundedCornerBitmap(bitmap);
			}else {
			return Util.getRoundedCornerBitmap(bitmap);
			}
		}else {
			// Without a path, null is passed to the rounding helper.
			return Util.getRoundedCornerBitmap(null);
		}
	}
	
	/**
	 * Asks whether to use the new avatar. The yes button runs later, so it reads the avatar field
	 * at that time.
	 */
	public void mDialog(final Bitmap bitmap,final int check){
		Dialog dialog=new AlertDialog.Builder(this).setTitle("")
				.setMessage(getString(R.string.warn_use_new_avatar))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						try {
							// check 0 is a custom image: it is saved into the cache folder as
							// 120.png plus a small copy, and upLoad(0) then sends the cached file.
							// Any other check selects the preset held in the avatar field.
							if (check==0) {
								File f=new File(getFilesDir().getPath()+"/uc/avatar/cache/");
								if (!f.exists()) {
									f.mkdirs();
								}
								Util.saveImage("120.png",bitmap,UcActivity.this,"/uc/avatar/cache");
								Util.saveSmallImage(bitmap,UcActivity.this,"/uc/avatar/cache");
								upLoad(0);
							}else {
								upId(avatar);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Util.debug("GameActivity", "resultCode="+resultCode);
		// Three steps share this callback. Code 0 (gallery) and code 1 (camera) both forward the
		// image to the crop action with code 2, and code 2 receives the crop.
		if (resultCode == RESULT_OK) {  
            if (requestCode == 0) {  
                try {  
                	Util.debug("GameActivity", "yes0");
                	// Asks for a 1:1 crop, returned as 120 by 120 pixel data in the result extras.
                	Intent intent = new Intent("com.android.camera.action.CROP");
                	intent.setData(data.getData());
		            Util.debug("GameActivity", "yes1");  
		            Util.debug("GameActivity", intent.getDataString());
		            intent.putExtra("crop", "true");  
		            // aspectX aspectY 是宽高的比例  
		            intent.putExtra("aspectX", 1);  
		            intent.putExtra("aspectY", 1);  
		            // outputX outputY 是裁剪图片宽高  
		            intent.putExtra("outputX", 120);  
		            intent.putExtra("outputY",120);  
		            intent.putExtra("noFaceDetection", true);  
		            intent.putExtra("return-data", true);  
		            Util.debug("GameActivity", "yes2");  
		            startActivityForResult(intent,2);  
		            // 返回到onActivityResult() 去处理返回的数据  

		            Util.debug("GameActivity", "resultCode");  
                } catch (Exception e) {  
                    System.out.println(e.getMessage());  
                }
            } else if (requestCode == 1) {  
                // 照相时的回调  
               Bundle extras=data.getExtras();
            	if (extras!=null){
            		// The camera result carries only a bitmap in its data extra.
            		Bitmap bitmap=(Bitmap) extras.get("data");
            		Util.debug("TAG", "width" + bitmap.getWidth() + "   " + bitmap.getHeight());
            		try {
            			File f = new File(getFilesDir().getPath()+"/uc/avatar/temp.png");  
            			Util.debug("GameActivity", "file:address:"+f.toString());
            			mImageCaptureUri = Uri.fromFile(f);
            			
            			// The bitmap is inserted into the media store to get a content Uri the
            			// crop action can open. An existing temp.png is deleted.
            			String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                	    Uri uri1 = Uri.parse(uriString);
            			
            			if (f.exists()) {
		                    f.delete();
		                }
            			Intent intent = new Intent("com.android.camera.action.CROP");  
                        // 照片的URI地址  
                        intent.setData(uri1);  
                        // 进行修剪

                        Util.debug("GameActivity", intent.getDataString());
                        intent.putExtra("crop", "true");  
                        // aspectX aspectY 是宽高的比例  
                        intent.putExtra("aspectX", 1);  
                        intent.putExtra("aspectY", 1);  
                        // outputX outputY 是裁剪图片宽高  
                        intent.putExtra("outputX", 120);  
                        intent.putExtra("outputY", 120);  
                        intent.putExtra("noFaceDetection", true);  
                        intent.putExtra("return-data", true); 
                        startActivityForResult(intent,2); 
            		}catch (Exception e) {
            			e.printStackTrace();
					}
            		
            	}

            }else if (requestCode == 2){
            	// After cropping the screen is held in portrait.
            	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				Util.debug("GameActivity", "requestCode"+requestCode);
                Bundle extras = data.getExtras();  
				if (extras==null)  Util.debug("GameActivity","1-1");  
                
                Util.debug("GameActivity", "r "+requestCode);
                // get the cropped bitmap  
                if (extras != null) {  
                    Bitmap bitmap = (Bitmap) extras.get("data");  
                    Util.debug("GameActivity","1-2");
					int w=bitmap.getWidth();
					int h=bitmap.getHeight();
					// Scales the crop to 50 pixels wide. Example: a 120 pixel crop gets a scale of
					// 50/120, about 0.417, so 120 by 120 becomes 50 by 50.
					float scale = 50.0f / w;
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					Bitmap smBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					w, h, matrix, false);
                	// The rounded small image is passed with check 0, so confirming saves and
                	// uploads it.
                	mDialog(Util.getRoundedCornerBitmap(smBitmap),0);
                }  
                
    		}  
          }  
		
		}
	
	/**
	 * Cascades three spinners. A country choice builds the province list and its listener, and a
	 * province choice builds the city list. Each level writes the shared couPos, proPos and
	 * cityPos.
	 */
	public void addrSpinner(final Spinner country,final Spinner province,final Spinner city){
		String[] countrys=LinkAddr.getCountrys();
		ArrayAdapter<String> cAdapter=new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,countrys);
		cAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		country.setAdapter(cAdapter);
		country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				couPos=position;
				LinkAddr.getStrings(position);
				// Provinces come from the selected country's entry in LinkAddr.
				final String[] provices=LinkAddr.getPro(LinkAddr.getStrings(position));
				ArrayAdapter<String> adapter= new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,provices);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				province.setAdapter(adapter);
				province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
				         proPos=position;
				         // Provinces are looked up again from couPos, so they follow the country
				         // chosen last in any address spinner.
				         String[] provices=LinkAddr.getPro(LinkAddr.getStrings(couPos));
				         final String provice=provices[position];
						   String[] cities=LinkAddr.getCity(provice,LinkAddr.getStrings(couPos));
						   ArrayAdapter<String> adapter= new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,cities);
						   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   city.setAdapter(adapter);
						   city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								cityPos=position;
								
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
								
							}
						});
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * Same cascade as addrSpinner, but it uses the settings country list and shows entry 0 of each
	 * province and city list as the unknown label.
	 */
	public void addrSpinnerSet(final Spinner country,final Spinner province,final Spinner city){
		String[] countrys=LinkAddr.getSetCountrys();
		ArrayAdapter<String> cAdapter=new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,countrys);
		cAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		country.setAdapter(cAdapter);
		country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				couPos=position;
				LinkAddr.getStrings(position);
				final String[] provices=LinkAddr.getPro(LinkAddr.getStrings(position));
				// Only the displayed first entry is relabelled; the positions written stay the
				// same.
				provices[0]=getString(R.string.unknown);
				ArrayAdapter<String> adapter= new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,provices);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				province.setAdapter(adapter);
				province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
				         proPos=position;
				         String[] provices=LinkAddr.getPro(LinkAddr.getStrings(couPos));
				         final String provice=provices[position];
						   String[] cities=LinkAddr.getCity(provice,LinkAddr.getStrings(couPos));
						   cities[0]=getString(R.string.unknown);
						   ArrayAdapter<String> adapter= new ArrayAdapter<String>(UcActivity.this,android.R.layout.simple_spinner_item,cities);
						   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						   city.setAdapter(adapter);
						   city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								cityPos=position;
								
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
								
							}
						});
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * Reads the size only, without the dpi and density values.
	 */
	private void GetScreenSize(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mHeight=dm.heightPixels;
		mWidth=dm.widthPixels;
	}
	
	public int GetScreenWidth(){
		return mWidth;
	}
	
	public int GetScreenHeight(){
		return mHeight;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves for the game when the user center is visible, closes help when help is
		// showing, and otherwise opens the exit dialog.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (ucLayout.isShown()) {
				backToGame();
			}else if(helpLayout.isShown()){
				UcActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				helpLayout.setVisibility(View.GONE); 
			}else {
				showExitDialog("\u9000\u51fa\u767b\u5f55");
			}
		}
		// Returns true for every key, so no key reaches the default handling.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		Util.debug("GameView", "GameActiviy onDestory");
		// Stops the poll loop; the thread ends at its next condition check.
		setRoutine(false);
		super.onDestroy();
	}

	public void showUcLayout() {
		// Loads the home data and starts polling before the panel is shown; orientation then
		// follows the sensor.
		getUserInfoUc();
		ucLayout.setVisibility(View.VISIBLE);
		homeLayout.setVisibility(View.VISIBLE);
		setSensor();
	}

	public void showLoginLayout() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		loginLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Marks the SDK as logged in, starts the poll thread once and fills the home header from the
	 * stored user.
	 */
	private void getUserInfoUc() {
		UCSDK.setIsLogin();
		// The message poll starts with the first signed-in user shown and runs until onDestroy.
		if (routineThread == null) {
			routineThread = new Thread(routineTask);
			routineThread.start();
		}
		showFresh();
		UserInfoDao dao = new UserInfoDao(this);
		User mUser = dao.find();
		homeAccountText.setText(mUser.getUserName());
		homeNameText.setText(mUser.getName());
		// The level bar's maximum is the score needed for the next level. Example: score 40 with
		// nextscore 100 shows 40/100.
		homeLevelBar.setMax(mUser.getNextscore());
		homeLevelBar.setProgress(mUser.getScore());
		Util.debug("TAG", "123");
		showUseAvatar(getAvatar());
		homeLevelText.setText(getString(R.string.user_level_set,
				mUser.getLevel()));
		homeLevelRatioText
				.setText(mUser.getScore() + "/" + mUser.getNextscore());
		showNewMsg();
		showNewCounts();
		// Stores the visit time, then reloads the feed count.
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
		// Opens the game search straight from the game, with home hidden and the filters reset.
		ucLayout.setVisibility(View.VISIBLE);
		homeLayout.setVisibility(View.GONE);
		findGameUserLayout.setVisibility(View.VISIBLE);
		setSensor();
		initCon();
		mMakeDialog(getString(R.string.later), getString(R.string.finding));
		findGameFriend();
		// Set after the search starts; back then hides the whole user center.
		homeCheckFri = 0;
		getUserInfoUc();
	}

	private void initCon() {
		// Resets the filter fields and pageNum, then moves every search spinner to its first item.
		genderId = 2;
		ageId = 0;
		couPos = 0;
		proPos = 0;
		cityPos = 0;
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
		mDisDialog();
		// Any open dialog is closed first, so only one progress dialog is shown at a time.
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
		// Each notice is stored unread (isnew 0) with isme -1 and toid 0. The counters rise only
		// when the DAO reports a save.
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
			if (dao.save(uc)) {
				sysNum++;
				msgNum++;
			}
		}
	}

	private void saveUserMsg(JSONArray msgJson) throws JSONException {
		// Each message is stored as category 6 with isme 1, meaning received.
		for (int i = 0; i < msgJson.length(); i++) {
			MessageDao dao = new MessageDao(this);
			JSONObject data = msgJson.getJSONObject(i);
			UCMessage uc = new UCMessage();
			uc.setCate(6);
			uc.setContent(data.getString("content"));
			uc.setDatetime(Util.getDateLine(data.getLong("dateline")));
			uc.setFromid(data.getInt("fromid"));
			uc.setIsnew(0);
			uc.setMid(data.getInt("mid"));
			// The mid goes into midSet even when the DAO reports no save.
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
		// Each request is stored as category 2, unread and not banned.
		for (int i = 0; i < msg.length(); i++) {
		FriendReqDao mFriendReqDao = new FriendReqDao(this);
			JSONObject uReq = msg.getJSONObject(i);
			FriendReq mFriendReq = new FriendReq();
			if (uReq != null) {
				mFriendReq.setFromid(uReq.getInt("fromid"));
				// When Util.isUrl is true the url_avatar prefix is added in front; otherwise the
				// value is stored as it is.
				if (Util.isUrl(uReq.getString("user_avatar"))) {
					mFriendReq.setAvatar(getString(R.string.url_avatar)
							+ uReq.getString("user_avatar"));
				} else {
					mFriendReq.setAvatar(uReq.getString("user_avatar"));
				}
				mFriendReq.setBan(0);
				try {
					String birth = uReq.getString("user_birthday");
					// A yyyyMMdd value above 1000 is split at positions 4 and 6 into yyyy-MM-dd.
					// Any other value, or a parse error, gives the default date.
					if (birth != null && Integer.parseInt(birth) > 1000) {
						mFriendReq.setBirthDay(birth.substring(0, 4) + "-"
								+ birth.substring(4, 6) + "-"
								+ birth.substring(6));
					} else {
						mFriendReq.setBirthDay("1980-01-01");
					}
				} catch (Exception e) {
					mFriendReq.setBirthDay("1980-01-01");
				}
				mFriendReq.setCate(2);
				mFriendReq.setCity(uReq.getInt("user_city"));
				mFriendReq.setCountry(uReq.getInt("user_country"));
				mFriendReq.setIsnew(0);
				mFriendReq
						.setDatetime(Util.getDateLine(uReq.getLong("dateline")));
				try {
					mFriendReq.setLevel(uReq.getInt("level"));
				} catch (Exception e) {
					// A missing or non-numeric level defaults to 2.
					mFriendReq.setLevel(2);
				}
				mFriendReq.setMid(Integer.parseInt(uReq.getString("mid")));
				midSet.add(Integer.parseInt(uReq.getString("mid")));
				mFriendReq.setName(uReq.getString("user_name"));
				mFriendReq.setProvince(uReq.getInt("user_province"));
				mFriendReq.setUsername(uReq.getString("user_username"));
				mFriendReq.setGender(uReq.getInt("user_gender"));
			}
			// Only a save that returns 1 counts as a new request, and the DAO is closed only on
			// that path.
			if (mFriendReqDao.save(mFriendReq) == 1) {
				reqNum++;
				msgNum++;
			mFriendReqDao.close();
			}

		}
	}

	/**
	 * Each response is stored as category 3, and the responder is also saved as a local friend,
	 * even when the request row was not new.
	 */
	private void saveFriendResp(JSONArray msg) throws JSONException {

		for (int i = 0; i < msg.length(); i++) {
			FriendReqDao mFriendReqDao = new FriendReqDao(this);
			JSONObject uReq = msg.getJSONObject(i);
			FriendReq mFriendReq = new FriendReq();
			if (uReq != null) {
				mFriendReq.setFromid(uReq.getInt("fromid"));
				Util.debug("UcActivity", "user_avatar"
						+ uReq.getString("user_avatar"));
				if (Util.isUrl(uReq.getString("user_avatar"))) {
					mFriendReq.setAvatar(getString(R.string.url_avatar)
							+ uReq.getString("user_avatar"));
				} else {
					mFriendReq.setAvatar(uReq.getString("user_avatar"));
				}
				mFriendReq.setBan(0);
				try {
					String birth = uReq.getString("user_birthday");
					if (birth != null && Integer.parseInt(birth) > 1000) {
						mFriendReq.setBirthDay(birth.substring(0, 4) + "-"
								+ birth.substring(4, 6) + "-"
								+ birth.substring(6));
					} else {
						mFriendReq.setBirthDay("1980-01-01");
					}
				} catch (Exception e) {
					mFriendReq.setBirthDay("1980-01-01");
				}
				mFriendReq.setCate(3);
				mFriendReq.setCity(uReq.getInt("user_city"));
				mFriendReq.setCountry(uReq.getInt("user_country"));
				mFriendReq.setIsnew(0);
				mFriendReq
						.setDatetime(Util.getDateLine(uReq.getLong("dateline")));
				try {
					mFriendReq.setLevel(uReq.getInt("level"));
				} catch (Exception e) {
					mFriendReq.setLevel(2);
				}
				mFriendReq.setMid(Integer.parseInt(uReq.getString("mid")));
				midSet.add(Integer.parseInt(uReq.getString("mid")));
				mFriendReq.setName(uReq.getString("user_name"));
				mFriendReq.setProvince(uReq.getInt("user_province"));
				mFriendReq.setUsername(uReq.getString("user_username"));
				mFriendReq.setGender(uReq.getInt("user_gender"));
			}
			if (mFriendReqDao.save(mFriendReq) == 1) {
				reqNum++;
				msgNum++;
				mFriendReqDao.close();
			}
			Friend fri = new Friend(mFriendReq.getUsername(),
					mFriendReq.getName(), mFriendReq.getFromid(),
					mFriendReq.getGender(), mFriendReq.getLevel(),
					mFriendReq.getAvatar(), mFriendReq.getCountry(),
					mFriendReq.getProvince(), mFriendReq.getCity(),
					mFriendReq.getBirthDay());
			UCFriendDao frdao = new UCFriendDao(this);
			frdao.save(fri);
			// Flags the friend list as changed for each response.
			interaction.setFriendRefresh(true);
		}
	}

	/**
	 * Shows the loader's cached bitmap at once when it has one. Otherwise the gender default is
	 * shown, and the callback replaces it when loading ends.
	 */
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

	/**
	 * Builds the filter summary from the age label, the gender label and one place name.
	 */
	public void setFindText(TextView t) {
		StringBuffer b = new StringBuffer();
		String[] loc = LinkAddr.getLoc(couPos, proPos, cityPos);
		String addr = null;
		// Unknown parts are shown as unrestricted.
		if (loc[0].equals(getString(R.string.unknown))) {
			loc[0] = getString(R.string.unrestricted);
		}
		if (loc[1].equals(getString(R.string.unknown))) {
			loc[1] = getString(R.string.unrestricted);
		}
		if (loc[2].equals(getString(R.string.unknown))) {
			loc[2] = getString(R.string.unrestricted);
		}


		// No country gives unrestricted, a country without a city gives the province, and
		// otherwise the city is shown.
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
		// |genderId - 2| turns the id back into the spinner position. Example: genderId 2 gives
		// position 0, unrestricted.
		b.append(getString(R.string.age)).append(ageRange[ageId])
				.append(" " + getString(R.string.gender))
				.append(genders[Math.abs(genderId - 2)])
				.append(" " + getString(R.string.residence)).append(addr);
		t.setText(b.toString());
	}

	public void showNewMsg() {
		MessageDao dao = new MessageDao(this);
		// Index 0 holds the system count, 1 the user count and 2 the friend-request count; msgNum
		// is their sum.
		int[] newCountArr = dao.getNewCount();
		msgNum = newCountArr[0] + newCountArr[1] + newCountArr[2];
		sysNum = newCountArr[0];
		userNum = newCountArr[1];
		reqNum = newCountArr[2];
	}

	public void showNewCounts() {
		// A counter of 0 or less clears its badge, and a positive one shows the number on the tip
		// background.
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

	/**
	 * Unread messages plus feed entries.
	 */
	public int getCounts() {
		return msgNum + freshNum;
	}

	private void backToGame() {
		// Stores the visit time and drops the search result lists before finishing.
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
		// Deletes the stored user, then finishes, so the next login starts without saved
		// credentials.
		UserInfoDao dao = new UserInfoDao(this);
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
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	public void delFriendDialog() {
		// Confirming opens the progress dialog and starts delFriend; handlerDelFriend closes it.
		dialog = new AlertDialog.Builder(this).setTitle(
				getString(R.string.uc_login_tip))
				.setMessage(getString(R.string.user_delFriend))
				.setCancelable(false).setPositiveButton(
						getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								try {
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
		// Same flow as delFriendDialog, for banning the sender of the open request.
		dialog = new AlertDialog.Builder(this).setTitle(
				getString(R.string.uc_login_tip))
				.setMessage(getString(R.string.user_banFriend))
				.setCancelable(false).setPositiveButton(
						getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								try {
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
			// Sets the height to 55 per row plus 55. Example: 4 rows give 275.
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
		// With a user held in the field only a toast is shown; otherwise the authorisation dialog
		// opens.
		if (user != null) {
			mMakeTextToast("已经授权成功");
		} else {
			showWeiBoDialog();
		}
	}

	private void showWeiBoDialog() {
		// Both buttons only close the dialog.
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
		mDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	public User getSavedUser() {
		// Reads the stored user from UserInfoDao on each call; firstLogin checks the result for
		// null.
		UserInfoDao dao = new UserInfoDao(this);
		return dao.find();
	}

	public void login() {

		service = new ServiceBean(this);
		user = new User();

		// Both fields must be filled, and the account must pass Util.isEmail.
		if (TextUtils.isEmpty(loginAccountEditText.getText().toString())
				|| TextUtils.isEmpty(loginPwdEditText.getText().toString())) {
			mMakeTextToast(getString(R.string.login));
		} else {
			if (Util.isEmail(loginAccountEditText.getText().toString())) {
				mMakeDialog(getString(R.string.later),
						getString(R.string.logining));
				// Network work runs off the UI thread. Results return through the shared holder
				// and map fields and message LOGIN. On failure map is cleared, so message LOGIN
				// reports the network error.
				new Thread() {
					public void run() {
						try {
							// The account goes into the user's name field for the login request.
							user.setName(loginAccountEditText.getText()
									.toString().trim());
							user.setPwd(loginPwdEditText.getText().toString()
									.trim());
							holder = service.createLoginSendJson(user);
							map = service.getLoginStatus(holder);
							Util.debug("UserServiceTest", "1status=" + status);
							mSendHandler(LOGIN);
						} catch (Exception e) {
							mDisDialog();
							map = null;
							mSendHandler(LOGIN);
						}
					}

				}.start();
			} else {
				mMakeTextToast(getString(R.string.email_error));
			}
		}
	}

	public void reg() {
		user = new User();
		// Gender is set from the radio button before the fields are checked.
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
				// The trimmed yyyy-MM-dd button text is sent as yyyyMMdd. handlerReg later stores
				// the dashed form locally.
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
							mSendHandler(REG);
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
	 * handled by message FIRST_LOGIN. No progress dialog is shown, and a failure posts nothing.
	 */
	public void firstLogin() {
		UserInfoDao userInfoDao = new UserInfoDao(this);
		service = new ServiceBean(this);
		user = userInfoDao.find();
		// With no stored user, the register panel is shown instead.
		if (user != null) {
			new Thread() {
				public void run() {
					try {
						holder = service.createSendLoginJson(user);
						map = service.getStatus(holder);
						mSendHandler(FIRST_LOGIN);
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
			// The account must be filled and pass Util.isEmail.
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
							// through message FORGET.
							status = service.getForgetStatus(holder);
							mSendHandler(FORGET);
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
			// status is read from the reply map, and handlerReg resets it to 0 at the end.
			status = (Integer) map.get("status");
			Util.debug("UserServiceTest", "status=" + status);
			if (status == ServiceBean.STATUS_SUCCESS) {
				Util.debug("UserServiceTest", (String) map.get("key"));
				user.setKey((String) map.get("key"));
				int userid = Integer.parseInt((String) map.get("id"));
				user.setId(userid);
				user.setUserName((String) map.get("username"));
				user.setName((String) map.get("name"));
				user.setLevel(1);
				user.setScore(0);
				user.setNextscore(10);
				user.setBirthday(regUserBirthButton.getText().toString().trim());
				UserInfoDao dao = new UserInfoDao(this);
				if (dao.hasUser()) {
					// Both branches wipe every local table with delData and then save the new
					// user.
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
				// Writes the default avatar for the chosen gender before entering the user center.
				saveAvatar(gender);
				toUcLayout();
				map = null;
			} else if (status == ServiceBean.STATUS_EXIST) {
				mDisDialog();
				mMakeTextToast(getString(R.string.register_failure));
			} else if (status == ServiceBean.NET_FAIL) {
				mDisDialog();
				mMakeTextToast(getString(R.string.check_network));
			} else if (status == ServiceBean.STATUS_CLOSE) {
				mDisDialog();
				showExitDialog((String) map.get("message"));
			} else if (status == ServiceBean.STATUS_APP) {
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

		status = 0;

	}

	public void handlerLogin() {
		Util.debug("UserServiceTest", "2status=" + status);
		if (map != null) {
			status = (Integer) map.get("status");
			Util.debug("UserServiceTest", "status=" + status);
			if (status == ServiceBean.STATUS_SUCCESS) {
				UserInfoDao dao = new UserInfoDao(this);
				dao.find();
				Integer.parseInt((String) map.get("isuser"));

				// The user object sent with the request gets its level, app list and avatar path
				// from the reply.
				user.setLevel(Integer.parseInt((String) map.get("level")));
				user.setApplist((String) map.get("applist"));
				user.setImg((String) map.get("avatar"));
				// Local tables are wiped before the reply's user and friends are stored.
				delData();
				saveInfo(map, user);
				saveFriend(map);
				// The reply's hash key is kept in GameInfoConfig.
				GameInfoConfig.HASH_KEY = (String) map.get("hashkey");
				// The dialog stays open. The avatar worker posts GETAVATAR, and that handler
				// closes the dialog and decides whether to enter the user center.
				getMyAvatar(user.getImg(), user.getGender());

			} else if (status == ServiceBean.NET_FAIL) {
				mDisDialog();
				mMakeTextToast(getString(R.string.check_network));
			} else if (status == ServiceBean.STATUS_CLOSE) {
				mDisDialog();
				showExitDialog((String) map.get("message"));
			} else if (status == ServiceBean.STATUS_APP) {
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
			if (status == ServiceBean.STATUS_SUCCESS) {
				Util.debug("GameActivity", "true2");
				UserInfoDao dao = new UserInfoDao(this);
				// Updates the stored user from the reply.
				dao.firstUpdate(map);
				Log
						.e("GameView", new UserInfoDao(this).find().getScore()
								+ "");
				// An empty message enters at once. Otherwise the tip is shown once per msgid, and
				// the stored id is updated before the dialog opens.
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
			} else if (status == ServiceBean.NET_FAIL) {
				// A network failure and two other codes offer a retry through firstLogin or a
				// manual login.
				showDialog(getString(R.string.uc_login_fail),
						getString(R.string.check_network),
						getString(R.string.uc_login_again),
						getString(R.string.uc_login_hand));
			} else if (status == ServiceBean.STATUS_NONEXISTENCE) {
				showDialog(getString(R.string.uc_login_fail),
						getString(R.string.uc_login_other),
						getString(R.string.uc_login_again),
						getString(R.string.uc_login_hand));
			} else if (status == ServiceBean.STATUS_PERMISSIONS) {
				showDialog(getString(R.string.uc_login_fail),
						getString(R.string.uc_login_other),
						getString(R.string.uc_login_again),
						getString(R.string.uc_login_hand));
			} else if (status == ServiceBean.STATUS_CLOSE) {
				showExitDialog((String) map.get("message"));
			} else if (status == ServiceBean.STATUS_APP) {
				showExitDialog(getString(R.string.uc_app_low));
			} else {
				regLayout.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.GONE);
				setSensor();
			}

		}
	}

	public void handlerForget() {
		if (status == ServiceBean.STATUS_SUCCESS) {
			mDisDialog();
			Util.debug("GameActivity", "true2");
			mMakeTextToast(getString(R.string.found_account));
		} else if (status == ServiceBean.NET_FAIL) {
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

		// Enters the user center only from the register or login panel, whichever is showing;
		// otherwise nothing changes.
		if (regLayout.isShown()) {
			getUserInfoUc();
			showNextLayout(regLayout, ucLayout);
		} else if (loginLayout.isShown()) {
			getUserInfoUc();
			showNextLayout(loginLayout, ucLayout);
		}

	}

	public void saveAvatar(int gender) {
		// Makes sure the avatar folders exist before saving.
		Util.mkDir(this);

		Bitmap boy = Util.getRoundedCornerBitmap(BitmapFactory
				.decodeStream(getResources().openRawResource(
						R.drawable.uc_avatar_boy)));
		Bitmap girl = Util.getRoundedCornerBitmap(BitmapFactory
				.decodeStream(getResources().openRawResource(
						R.drawable.uc_avatar_girl)));

		try {
			// 1 writes the boy image and 0 the girl image as 50.png. Any other value writes both
			// defaults into the default folder.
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

	public void delData() {
		// Empties the friend, feed, user, message and friend-request tables.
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
		// Numeric reply fields are strings parsed to ints, so a missing or non-numeric one throws.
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
					// A URL is downloaded; otherwise the path is a 1-based preset number into
					// mImageIds.
					if (Util.isUrl(path)) {
						bmp = Util.getImage(path);
					} else {
						// a non-URL avatar is a 1-based index into the built-in images
						int id = Integer.parseInt(path);
						bmp = BitmapFactory.decodeResource(getResources(),
								mImageIds[id - 1]);
						Util.debug("GameView", bmp.getHeight() + "");
					}
					// Writes 120.png and the small copy into the avatar folder.
					Util.saveImage("120.png", bmp, UcActivity.this,
							"/uc/avatar/");
					Util.saveSmallImage(bmp, UcActivity.this,
							"/uc/avatar/");
				} catch (Exception e) {
					try {
						// On failure the gender's default avatar is written instead.
						saveAvatar(gender);
						mDisDialog();
					} catch (Exception e1) {
						mDisDialog();
					}
					e.printStackTrace();
				}
				// GETAVATAR is posted once 120.png and the small image are written.
				mSendHandler(GETAVATAR);
			}
		}.start();

	}

	public void handerGetMyAvatar() {
		mDisDialog();
		// An empty message, or the text null, enters the user center with a success toast.
		if (((String) map.get("message")).equals("")
				|| ((String) map.get("message")).equals("null")) {
			mMakeTextToast(getString(R.string.login_success));
			toUcLayout();
		} else {
			int msgId = new UserInfoDao(this).getMsgId();
			// A msgid equal to the stored one, or 0, counts as already seen. Otherwise the id is
			// stored and the tip is shown before entering.
			if (msgId == (Integer) map.get("msgid")
					|| (Integer) map.get("msgid") == 0) {
				mMakeTextToast(getString(R.string.login_success));
				toUcLayout();
			} else {
				try {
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

		// friendList holds JSON text with a status and a data array of friends.
		String friendList = (String) map.get("friendList");
		JSONObject jsonObjectLogin;
		try {
			if (friendList != null) {
				jsonObjectLogin = new JSONObject(friendList);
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
					// Same avatar rule as saveFriendReq: a value that passes Util.isUrl gets the
					// url_avatar prefix.
					if (Util.isUrl(json_data.getString("user_avatar"))) {
						friendBean.setAvatar(getString(R.string.url_avatar)
								+ json_data.getString("user_avatar"));
					} else {
						friendBean.setAvatar(json_data.getString("user_avatar"));
					}
					friendBean.setLevel(json_data.getInt("user_level"));
					try {
						// A positive yyyyMMdd birthday is split into yyyy-MM-dd. Zero, negative or
						// unparsable values give the default.
						if (json_data.getInt("user_birthday") > 0) {
							String birthday = json_data
									.getString("user_birthday");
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
						// Retry runs the automatic login again.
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
				// Back closes the progress dialog and still returns false, so the alert's own back
				// handling goes on.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mDisDialog();
				}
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
								// Build.VERSION.SDK is the API level as text. Levels 3 to 7
								// restart the package through ActivityManager, and later levels
								// end this process.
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

								// Enters the user center once the tip is confirmed.
								toUcLayout();
							}
						}).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Compares the horizontal fling distance with SWIPE_MIN_DISTANCE but returns false in every
	 * case, so flings are not consumed.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE) {
					Math.abs(velocityX);
				}
			} catch (Exception e) {
			}
			return false;
		}
	}

	/**
	 * Used by findDetector; returns false for every fling.
	 */
	class FindGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
	}
}
