package com.alnenex.uc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.adapter.AppAdapter;
import com.alnenex.uc.adapter.ChartsAdapter;
import com.alnenex.uc.adapter.FriendAdapter;
import com.alnenex.uc.adapter.ImageListAdapter;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.utils.LinkAddr;
import com.alnenex.uc.utils.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Every network call runs on a worker thread and stores its result in a field here; a mSendHandler
 * code (0, 4, 5, 6, 13) then passes control on, so a field must be set before its code is sent.
 */
public class UcActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	private ListView friendListView, chartsListView, findConditionListView,
			findGameListView;
	private ViewGroup friInfoLayout, friendLayout, chartsListLayout,
			addFriendLayout, findConditionUserLayout, findGameUserLayout,
			findGameCoLayout;
	private TextView findConditionText, chartsListOrderText,
			chartsListNameText, chartsListExpText, friInfoNameText,
			friInfoUserNameText, friInfoLevelText, friInfoBirthDayText,
			friInfoGenderText, friInfoLocText, addFriendNameText,
			addFriendLevelText, addFriendBirthDayText, addFriendGenderText,
			addFriendLocText, findGameText;
	private ImageView chartsListImageView, addFriendImageView,
			friInfoImageView;
	private CheckBox findConditionOnlineCheck, findConditionAppCheck;
	private Button addFriendButton;

	ImageListAdapter adapter;
	ChartsAdapter chartsAdapter;
	AppAdapter setAdapter;
	FriendAdapter friendAdapter;

	private User user, listUser;
	private Friend listFriend;
	private ServiceBean service;
	private JSONObject holder;
	/**
	 * Gender codes used throughout are 0 female, 1 male, anything else secret, so the default
	 * genderId of 2 searches with gender shown as secret.
	 */
	private int ageId = 0, genderId = 2, couPos = 0, proPos = 0, cityPos = 0,
			status = 0;
	private HashMap<String, Object> map = null;
	/**
	 * These are static, so their values are shared by every instance of this activity and outlive
	 * it.
	 */
	private static int mCharts, mCheckFriend, mCheckInfo, mPlatGame;

	private List<User> conData = new ArrayList<User>(), accData = new ArrayList<User>(),
			gaData = new ArrayList<User>();
	private List<Friend> data = new ArrayList<Friend>();
	private List<HashMap<String, Object>> chartsList = new ArrayList<HashMap<String, Object>>();
	/**
	 * checkList records which list opened the add-friend screen: 1 account search, 2 condition
	 * search, 3 game search.
	 */
	private int checkList = 0, pageNum = 1 ,friendPosition;
	Interaction interaction = Interaction.getInstance();
    boolean run = true;

	public void handlerGetchartsList() {
		// A service status of 100 means the chart fetch succeeded; any other value shows a network
		// warning. The dialog is closed on both paths.
		if (ServiceBean.status == 100) {
			chartsAdapter = new ChartsAdapter(UcActivity.this, chartsList,chartsListView);
			chartsListView.setAdapter(chartsAdapter);
			chartsListImageView.setImageBitmap(getAvatar());
			UserInfoDao ui = new UserInfoDao(UcActivity.this);
			User mUser = ui.find();
			chartsListNameText.setText(mUser.getName());
			chartsListOrderText.setText(mCharts + ".");
			if (mPlatGame != 0) {
				// The score is shown only when mPlatGame is not 0; otherwise the score text keeps
				// its previous contents.
				chartsListExpText.setText(mUser.getScore() + "");
			}
			chartsListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							HashMap<String, Object> map = chartsList
									.get(position);
							// mCheckFriend 0 opens the local friend profile and 1 fetches the user
							// by id; any other value ignores the tap.
							switch (mCheckFriend) {
							case 0:

								UCFriendDao friendDao = new UCFriendDao(
										UcActivity.this);
								// The chart row carries its id as a String. A value that is not
								// numeric throws NumberFormatException here.
								Friend friend = friendDao
										.findFriend(Integer.parseInt((String) map
												.get("id")));
								// Only people already stored as local friends can be opened from
								// the chart; others get a prompt to refresh the friend list.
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
									// When all three location parts are -1, the location text is
									// not set and keeps whatever the last profile showed.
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
								// The fixed account string only has to pass the Util.isEmail
								// check; with check 1 the lookup goes by id.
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
		mMakeDialog(getString(R.string.later), getString(R.string.loading_));
		try {
			new Thread() {
				public void run() {
					try {
						user = getUser_2();
						service = new ServiceBean(UcActivity.this);
						UCFriendDao fd = new UCFriendDao(UcActivity.this);
						holder = service.createFriendSendJson(user);
						data = service.getFriend(holder);
                        interaction.setFriendRefresh(true);
						int i;
						// Rows are deleted only after the fetch succeeds, so a failed request
						// leaves the earlier rows in place; afterwards the table holds exactly the
						// fetched list.
						fd.del();
						for (i = 0; i < data.size(); i++) {
							Friend f = data.get(i);
							UCFriendDao fs = new UCFriendDao(UcActivity.this);
							fs.save(f);
						}
						mSendHandler(0);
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
		if (data != null) {
			Util.debug("UserServiceTest", "status=" + status);
			adapter = new ImageListAdapter(this, data, friendListView);
			friendListView.setAdapter(adapter);
			
		}
		mDisDialog();
		
		// The listener is attached even when data is null; the click guard below then ignores
		// taps.
		friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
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
		if (Util.isEmail(account)) {
			mMakeDialog(getString(R.string.later), getString(R.string.finding));
			new Thread() {
				@Override
				public void run() {
					try {
						user = getUser_2();
						service = new ServiceBean(UcActivity.this);
						user.setCate(1);
						user.setPageNum(1);
						user.setUserName(account);
						if (check == 0) {
							holder = service.createSendFind(user, 0, 0);
							accData = service.getFindFriend(holder);
						} else if (check == 1) {
							holder = service.createFindIdJson(user, id);
							// For an id lookup the list is cleared first, so the handler sees
							// exactly the one user returned.
							if (accData != null) {
								accData.clear();
							} else {
								accData = new ArrayList<User>();
							}

							accData.add(service.getFindIdUser(holder));
						}
						mSendHandler(4);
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
		if (accData != null && accData.size() > 0) {
			checkList = 1;
			listUser = new User();
			// The loop leaves listUser holding the last element, so only the final result is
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
						user = getUser_2();
						service = new ServiceBean(UcActivity.this);
						user.setCate(2);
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
						if(friendAdapter != null){
							// A page shorter than 16 rows is taken as the last one; pageNum is set
							// to 4 and kept there. This only happens once an adapter exists, so
							// the first page never sets it.
							if(list.size() < 16){
								pageNum = 4 ;
							}
						}
						if (conData != null) {
							// Results are appended, not replaced, so each later page extends the
							// list the adapter already shows.
							conData.addAll(list);
						} else {
							conData = list;
						}

						mSendHandler(5);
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
			// A fresh adapter is built only while pageNum is 0; on any other page the shared list
			// has grown in place and a refresh is enough.
			if (pageNum == 0) {
				friendAdapter = new FriendAdapter(UcActivity.this, conData,
						findConditionListView);
				// More than 15 rows means a full page came back, so a loading footer is added to
				// fetch more.
				if (conData.size() > 15) {
					showLoadingView(findConditionListView);
				}
				findConditionListView.setAdapter(friendAdapter);
			} else {
				if (friendAdapter != null) {
					friendAdapter.notifyDataSetChanged();
				}
			}
			Util.debug("Friend", "abc");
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
			// A null result with status 0 is taken as a network failure; other statuses show no
			// message.
			if (ServiceBean.status == 0) {
				mMakeTextToast(getString(R.string.check_network));
			}
		}
	}

	private void setAddFriendInfo(User user) {
		addFriendButton.setVisibility(View.VISIBLE);
		addFriendNameText.setText(user.getName());
		// The birthday field shows the user's age here, not a date.
		addFriendBirthDayText.setText(user.getAge()+"");
		if (user.getGender() == 0) {
			addFriendGenderText.setText(getString(R.string.female));
		} else if (user.getGender() == 1) {
			addFriendGenderText.setText(getString(R.string.male));
		} else {
			addFriendGenderText.setText(getString(R.string.secret));
		}
		addFriendLevelText.setText(user.getLevel()+"");
		// Unlike the friend profile, the location is always looked up, with no check for -1 parts.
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
						user = getUser_2();
						service = new ServiceBean(UcActivity.this);
						user.setCate(2);
						user.setPageNum(pageNum);
						user.setGender(genderId);
						user.setAgeRange(ageId);
						user.setCountry(couPos);
						user.setProvince(proPos);
						user.setCity(cityPos);
						int online, isInstall;
						// The online and installed flags come from the condition-search
						// checkboxes, so both searches share these filters.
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
						// Unlike the condition search, this marks the last page even when no
						// adapter exists yet.
						if(list.size() < 16){
							pageNum = 4 ;
						}
						if (gaData != null) {
							gaData.addAll(list);
						} else {
							gaData = list;
						}
						mSendHandler(13);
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
		// The filter panel is hidden before results show, so the list takes its place.
		if (findGameCoLayout.isShown()) {
			findGameCoLayout.setVisibility(View.GONE);
		}
		setFindText(findGameText);
		if (gaData != null) {
			Util.debug("TAG", gaData.size() + "");
			if (pageNum == 0) {
				friendAdapter = new FriendAdapter(UcActivity.this,
						gaData, findGameListView);
				if (gaData.size() > 15) {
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
							Button buttonIn = (Button) view.findViewById(R.id.arrow);
							// The tapped row's arrow switches to its pressed image before the
							// profile opens.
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
			if (ServiceBean.status == 0) {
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
						user = getUser_2();
						// listUser is the same object held in accData, conData or gaData, so
						// overwriting its key and id with the caller's also changes that list
						// entry.
						listUser.setKey(user.getKey());
						listUser.setId(user.getId());
						ServiceBean addBean = new ServiceBean(UcActivity.this);
						holder = addBean.createSendAddFriend(listUser);
						status = addBean.getAddFriendStatus(holder);
						mSendHandler(6);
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

}
