package com.alnenex.uc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.adapter.AsyncImageLoader;
import com.alnenex.uc.adapter.GridAdapter;
import com.alnenex.uc.adapter.LinearLayoutForListView;
import com.alnenex.uc.utils.Util;
import java.util.Calendar;
import java.util.Locale;

/**
 * The activity keeps every screen as a layer in one layout and moves between the layers itself. It
 * is the click and touch listener for almost every control that init binds.
 */
public class UcActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    private ProgressBar homeLevelBar;
    private ImageView homeImageView;
    private ListView friendListView;//好友列表
    private ViewGroup friendLayout;//好友列表精灵层
    private Button chartsFriendArrow;
    private ViewGroup chartsFriendButton;
    private LinearLayoutForListView homeInfoListView;
    private ViewGroup helpLayout;
    private ViewGroup friInfoLayout;
    private TextView homeNameText;
    private TextView homeAccountText;
    private Button homeMsgButton;
    private TextView friInfoUserNameText;
    private TextView friInfoLevelText;
    private TextView friInfoNameText;
    private TextView friInfoBirthDayText, findConditionText;
    private TextView friInfoGenderText;
    private TextView friInfoLocText;
    private TextView homeLevelText;//可增加个人等级
    private TextView homeLevelRatioText;
    private ViewGroup homeLayout;
    private ViewGroup homeInfoLayout;
    private Button homeArrowButton;
    /**
     * 首页BUTTON
     */
    // 好友
    private Button homeFriendButton;
    private Button friendNavExitButton;
    // 好友详细
    private Button friInfoNavExitButton;
    private ViewGroup friInfoSendButton;
    private ImageView friInfoImageView;
    // 好友购买APP
    private ViewGroup friInfoAppButton;
    private Button friInfoAppArrow;
    // 高端搜索
    private ViewGroup friendFindLayout;
    private Button friendFindNavExitButton;
    // 图像更改
    private ViewGroup avatarLayout;
    private Button avatarNavExitButton;

    private ViewGroup avatarLocButton;
    private Button avatarLocArrow;
    private ViewGroup avatarCameraButton;
    private Button avatarCameraArrow;

    // 新的图像
    private ViewGroup avatarSysButton;//点击系统头像触发主类实现onClick,主类实现OnTouch
    private Button avatarSysArrow;
    // 系统头像网格
    private ViewGroup gridLayout;
    private Button gridNavExitButton;
    private GridView gridView;
    // 排行榜
    private Button chartsNavExitButton;
    private ViewGroup chartsLayout;

    private ViewGroup chartsAllButton;
    private Button chartsAllArrow;
    // 排行榜列表
    private ViewGroup chartsListLayout;
    // 应用列表
    private ViewGroup appLayout;
    private ListView appListView;
    private Button appNavExitButton;
    private Button friendMsgExitButton;
    // 自动完成
    private AutoCompleteTextView autoText;
    /**
     * 好友通知精灵层
     */
    private ViewGroup friendMsgLayout;
    private ImageView friendMsgImageView;
    private TextView friendMsgText;
    /**
     * Each of these three buttons is bound to this activity's onClick in init.
     */
    private Button friendMsgAgreeButton, friendMsgDelButton, friendBanButton;// 同意与否
    private TextView friendMsgContentText;
    private TextView friendMsgDateText;
    //高级查找的精灵层
    private ViewGroup addFriendLayout;
    private ViewGroup findAccountLayout;
    private Button findAccountNavExitButton;
    private Button findAccountButton;
    //返回主页
    private Button friendFindHomeButton;
    private TextView addFriendLevelText;
    private TextView addFriendNameText;
    private TextView addFriendBirthDayText;
    private TextView addFriendLocText;
    private TextView addFriendGenderText;
    private EditText findAccountEditText;
    private Button addFriendNavExitButton;
    private ImageView addFriendImageView;
    private Button addFriendButton;
    //好友列表之高级查找项
    private Button findConditionNavExitButton;
    private ViewGroup findConditionLayout;
    private Spinner findConditionProvinceSpinner;
    private Spinner findConditionCitySpinner;
    private CheckBox findConditionOnlineCheck;
    //spinner
    private Spinner findConditionAgeSpinner;
    private Spinner findConditionGenderSpinner;
    private Spinner findConditionCountrySpinner;
    private CheckBox findConditionAppCheck;
    private Button findConditionButton;
    private ViewGroup findConditionUserLayout;
    private Button findConditionUserNavExitButton;
    private ListView findConditionListView;
    private Button friInfoDelButton;

    private Button findGameUserNavExitButton;
    private ViewGroup findGameUserLayout;
    private ListView findGameListView;
    private Button findGameModifyButton;

    /**
     * Touch detector for the advanced search screens. Events reach it only through findListener.
     */
    private GestureDetector findDetector;//高端查找手势检测
    View.OnTouchListener findListener;//高端查找手势监听
    /**
     * Age ranges shown in both age spinners. It must be set before init builds their adapter.
     */
    String[] ageRouge;//年龄段
    /**
     * Gender choices shown in both gender spinners. It must be set before init builds their
     * adapter.
     */
    String[] genders;//性别
    private Button helpButton;
    private WebView helpWebView;

    private Button friendFindAccountArrow;
    private Button friendFindConditionArrow;
    private ViewGroup friendFindAccountButton;
    private ViewGroup friendFindConditionButton;
    private Button friendAddButton;
    //显示的日
    private int mDay;
    private TextView homeFreshText;
    private Button homeFindArrowButton;
    private ViewGroup homeFindButton;
    private Button homeChartsArrowButton;

    /**************chartsListLayout**********************/
    private ViewGroup homeChartsButton;
    private Button chartsListNavExitButton;
    private ListView chartsListView;
    private Button chartsListPlatButton;
    private Button chartsListAppButton;
    private TextView chartsNavText;
    private ImageView chartsListImageView;
    private TextView chartsListOrderText;
    private TextView chartsListNameText;
    private TextView chartsListExpText;
    private TextView findGameText;
    private CheckBox findGameOnlineCheck;
    private CheckBox findGameAppCheck;
    private Spinner findGameAgeSpinner;
    private Spinner findGameGenderSpinner;
    private Spinner findGameCountrySpinner;
    private Spinner findGameProvinceSpinner;
    private Spinner findGameCitySpinner;
    private Button findGameOk;
    private ViewGroup findGameCoLayout;
    /**
     * Created in init. It stays null until init has run.
     */
    AsyncImageLoader aLoader;

    //这里初始化各种button,定义，点击事件,和特效
    private void init() {
        // Each findViewById returns null if the current content view has no such id, and each cast
        // throws if the widget type differs. init must therefore run after the layout holding all
        // these ids has been set.
        ucLayout = (ViewGroup) findViewById(R.id.ucLayout);//uc精灵层布局
        homeLayout = (ViewGroup) findViewById(R.id.homeLayout);//定义个人信息精灵层DIY
        homeInfoLayout = (ViewGroup) findViewById(R.id.homeInfoLayout);
        homeInfoLayout.setOnClickListener(this);
        setLayout = (ViewGroup) findViewById(R.id.setLayout);//设置个人信息精灵层

        setAvatarLayout = (ViewGroup) findViewById(R.id.setAvatarLayout);//点击要改变你的头像
        setAvatarLayout.setOnClickListener(this);

        // setAvatarLayout is registered for both click and touch, the same as the other tappable
        // rows.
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
        // The flipper fades its children in and out whenever the message pages switch.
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
        // These rows get both listeners. Android calls onTouch before the view handles the touch
        // itself, so if onTouch returns true for a touch, the click never reaches onClick. Every
        // row that pairs the two listeners depends on this.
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
        // The field name and the layout id differ here: friendMsgExitButton is bound to
        // friendMsgNavExitButton.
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
        // The adapter and the click handler below share mImageIds. Reordering or filtering the
        // array changes both the cells shown and the avatar number saved.
        GridAdapter gridAdapter = new GridAdapter(this, mImageIds);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes mImageIds directly, so the grid adapter must be built from
                // this same array in the same order. Otherwise the decoded bitmap and the tapped
                // cell would differ.
                Bitmap bp = BitmapFactory.decodeStream(getResources().openRawResource(mImageIds[position]));
                mDialog(bp, 1);
                // The stored avatar number is 1-based: grid position 0 becomes avatar 1, position
                // 5 becomes avatar 6. Any code that maps avatar back to mImageIds has to subtract
                // 1.
                avatar = position + 1;
                // The dialog is shown first. Then the grid layer is swapped back for the avatar
                // layer, so the choice is previewed over the previous screen.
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

        // setUserBirthButton is a TextView acting as a button. It gets its click listener further
        // down, with the save button.
        setUserBirthButton = (TextView) findViewById(R.id.setUserBirthButton);

        setSaveButton = (Button) findViewById(R.id.setSaveButton);//保存按钮
        setArrow = (Button) findViewById(R.id.setArrow);
        setInfoButton = (ViewGroup) findViewById(R.id.setInfoButton);//条目

        setInfoArrow = (Button) findViewById(R.id.setInfoArrow);
        // The order in which the touch and click listeners are set has no effect; both stay
        // registered together.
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
        // Only the touch listeners for the two search rows are set here. Their click listeners are
        // added further down, and both must be in place for the rows to respond.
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
        // These complete the search rows whose touch listeners were set earlier in this method.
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
        // The nickname field shows a hint from resources and is limited to one line, so Enter
        // cannot add a line break to the name.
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
                android.R.layout.simple_spinner_item, ageRouge);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 设置查找列表的年龄部分Spinner
        findConditionAgeSpinner.setAdapter(ageAdapter);
        findConditionAgeSpinner.setOnItemSelectedListener(findAgeListener);
        // One adapter and one listener serve both age spinners. Each spinner still keeps its own
        // selection, but findAgeListener has to tell them apart by the parent view it receives.
        findGameAgeSpinner.setAdapter(ageAdapter);
        findGameAgeSpinner.setOnItemSelectedListener(findAgeListener);
        // findCondition中高级列表下拉框
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, genders);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 设置查找列表的性别部分Spinner
        findConditionGenderSpinner.setAdapter(genderAdapter);
        findConditionGenderSpinner.setOnItemSelectedListener(findGenderListener);
        // The game search gender spinner reuses genderAdapter, so both search forms always offer
        // the same gender choices.
        findGameGenderSpinner.setAdapter(genderAdapter);
        findGameGenderSpinner.setOnItemSelectedListener(findGenderListener);

        friendListView = (ListView) findViewById(R.id.friendListView);//好友显示
        findConditionListView = (ListView) findViewById(R.id.findConditionListView);
        findGameListView = (ListView) findViewById(R.id.findGameListView);
        homeInfoListView = (LinearLayoutForListView) findViewById(R.id.homeInfoListView);//最近信息列表
        msgListView = (ListView) findViewById(R.id.msgListView);

        // homeSuggestButton is a TextView acting as a button. It only responds because of the
        // listener set below.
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
        // JavaScript is turned on for the bundled help page. The page is loaded from the app's
        // assets folder through the android_asset URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // The help page is loaded once here. Showing the help layer later does not reload it.
        helpWebView.loadUrl("file:///android_asset/help.htm");


        // The detector only reads events passed to it. findListener forwards every touch here, and
        // it is not attached to any view in this method.
        findDetector = new GestureDetector(new FindGestureDetector());
        findListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is returned as is, so a touch is consumed only when
                // FindGestureDetector reports a gesture as handled.
                return findDetector.onTouchEvent(event);
            }
        };
        // Each list has its own scroll listener, so paging on one list does not trigger loading on
        // another.
        friendListView.setOnScrollListener(listScrollListener);
        findConditionListView.setOnScrollListener(conditionScrollListener);
        findGameListView.setOnScrollListener(findGameScrollListener);
        // Message list rows are handled by an item listener rather than by onClick in this
        // activity.
        msgListView.setOnItemClickListener(msgListViewItemClickListener);
        //获取时间
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        mYear = c.get(Calendar.YEAR); //获取当前年份
        mMonth = c.get(Calendar.MONTH);//获取当前月份
        // mYear, mMonth and mDay hold today's date at the moment init runs. They are not refreshed
        // if the activity stays open past midnight.
        mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
        //创建一个异步加载
        aLoader = new AsyncImageLoader(this);
        //开始获取新消息事件
        showNewMsg();
        showFreshCounts();

        // The two share rows are looked up and registered last, after the messages and counts have
        // started loading.
        sinaButton = (ViewGroup) findViewById(R.id.sinaButton);
        txButton = (ViewGroup) findViewById(R.id.txButton);

        sinaButton.setOnClickListener(this);
        txButton.setOnClickListener(this);


    }

}
