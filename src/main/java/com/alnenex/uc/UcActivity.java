package com.alnenex.uc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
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
import android.widget.ViewFlipper;
import com.alnenex.uc.adapter.AppAdapter;
import com.alnenex.uc.adapter.AsyncImageLoader;
import com.alnenex.uc.adapter.ChartsAdapter;
import com.alnenex.uc.adapter.FreshAdapter1;
import com.alnenex.uc.adapter.FriendAdapter;
import com.alnenex.uc.adapter.FriendReqAdapter;
import com.alnenex.uc.adapter.ImageListAdapter;
import com.alnenex.uc.adapter.LinearLayoutForListView;
import com.alnenex.uc.adapter.MessageAdapter;
import com.alnenex.uc.domain.Fresh;
import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.FriendReq;
import com.alnenex.uc.domain.UCMessage;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.utils.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;

/**
 * One activity holds every screen layout as a field and acts as its own click and touch listener.
 */
public class UcActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Request codes run from 0 to 26 across this group and the one below, with 3 unassigned. All
	 * values are distinct, and a new code must not reuse one already taken.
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

	private static final int REG = 21;
	private static final int LOGIN = 22;
	private static final int FIRST_LOGIN = 23;
	private static final int FORGET = 24;
	private static final int GETAVATAR = 25;
	private static final int VERSION = 26;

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
	private static int mCheckInfo = 0;
	private static int mCharts = 0;
	private static int mCheckFriend;

	private static int mPlatGame = 0;
	/**
	 * Held statically, so these Resources remain reachable after the activity that set them is
	 * gone.
	 */
	public static Resources resources;
	private static int homeCheck = 0;
	private static int homeCheckFri = 0;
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

	private int gender;
	String[] genders;
	String[] ageRouge;
	private JSONObject holder;
	private JSONObject routineHolder;
	LinearLayout loadingLayout;

	private int appNum = -1;
	private int msgPosition = 0;
	private int mYear;
	private int mMonth;
	private int mDay;
	private String versionName;
	private ProgressDialog mProgressDialog = null;
	private Dialog dialog = null;

	/**
	 * Default 0 is spinner position 0, the same value findAgeListener stores when the first entry
	 * is chosen.
	 */
	private int ageId = 0;
	/**
	 * Default 2 is what the gender mapping gives for spinner position 0, so it agrees with an
	 * untouched spinner.
	 */
	private int genderId = 2;
	private int couPos = 0;
	private int proPos = 0;
	private int cityPos = 0;
	private int mHeight = 320;
	private int mWidth = 480;
	float xdpi = 1;
	float ydpi = 1;
	/**
	 * 160 is Android's baseline screen density in dots per inch.
	 */
	float density = 160;

	private Uri mImageCaptureUri;

	private ProgressDialog progressDialog = null;
	private int status = 0;

	/**
	 * Public and static, so any class in the process can read or change these counts, and they
	 * survive recreation of the activity.
	 */
	public static int msgNum = 0;
	public static int sysNum = 0;
	public static int userNum = 0;
	public static int reqNum = 0;
	public static int freshNum = 0;
	private HashMap<String, Object> map = null;
	private List<Friend> data = new ArrayList<Friend>();
	private List<HashMap<String, Object>> list = null;
	private List<HashMap<String, Object>> chartsList = new ArrayList<HashMap<String, Object>>();
	private List<User> conData = new ArrayList<User>();
	private List<User> accData = new ArrayList<User>();
	private List<User> gaData = new ArrayList<User>();
	private List<User> reqData = new ArrayList<User>();
	private List<User> respData = new ArrayList<User>();
	private List<UCMessage> msgList = null;
	private List<UCMessage> userMsgList = null;
	private List<FriendReq> friendReqs = null;
	private Set<Integer> midSet = new HashSet<Integer>();
	private User user;
	private Friend listFriend;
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
	private UCMessage sysMsg = null;
	private UCMessage userMsg = null;
	private FriendReq friendReq = null;
	UCMessage sendmMessage = null;
	UCMessage sendMsgRequest = null;
	int toid = 0;
	String title = null;
	String content = null;
	UCMessage replyMessage = null;
	private int checkList = 0;
	private int checkMsg = 0;
	private int pageNum = 1;
	private int maxSize = 200;
	/**
	 * Page size for the paged searches, and the threshold findGameScrollListener compares gaData
	 * against before fetching more.
	 */
	private int perPage = 15;
	private int lastItem = 0;
	public static long routineTime = 11000L;
	protected long lastRoutineTime;
	private boolean routine = true;
	private String json = null;
	private ServiceBean service;

	Interaction interaction = Interaction.getInstance();
	private Integer[] mImageIds = Util.mImageIds;
	private int avatar = 0;
	private int isRefresh = 0;
	Dialog mDialog = null;

	private boolean upload;
	private GestureDetector findDetector;
	View.OnTouchListener findListener;
	int mark = 0;
	private ProgressDialog loginProgressDialog = null;
	private boolean suggest;
	boolean run = true, run2 = true;
	private TextView userMsgReTitleText;

	private AdapterView.OnItemSelectedListener findAgeListener = new AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// The raw spinner index is kept, so age ids follow the order of the spinner entries.
			ageId = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Maps spinner positions 0, 1, 2 to gender ids 2, 1, 0. A fourth entry would map back to 1, so
	 * the spinner must hold exactly three entries for the ids to stay unique.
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
			// Unlike the find-game listener, this checks no scroll position, so any scroll that
			// comes to rest counts as a request for the next page.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				try {
					// pageNum is shared with findGameScrollListener. Starting from 1, three idle
					// events load pages 2, 3 and 4. The fourth removes the loading footer.
					if (pageNum < 4) {
						pageNum++;
						getConditionFriend();
					}else {
						// The count check makes later idle events after the last page do nothing.
						// It counts every footer, not only loadingLayout.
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
			// getCount includes footer views, so this matches only when the loading footer itself
			// is the last visible row, i.e. the user has scrolled to the very bottom.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
				try {
					if (pageNum < 4) {
						pageNum++;
						// pageNum is raised even when no fetch follows. For example, with 10
						// results, an idle stop at the bottom moves pageNum from 1 to 2 without
						// loading anything. Requests go out only once more than perPage (15) users
						// are held.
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
}
