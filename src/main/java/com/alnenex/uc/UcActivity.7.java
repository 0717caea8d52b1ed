package com.alnenex.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.adapter.FreshAdapter1;
import com.alnenex.uc.adapter.FriendReqAdapter;
import com.alnenex.uc.adapter.ImageListAdapter;
import com.alnenex.uc.adapter.LinearLayoutForListView;
import com.alnenex.uc.adapter.MessageAdapter;
import com.alnenex.uc.dao.FreshDao;
import com.alnenex.uc.dao.FriendReqDao;
import com.alnenex.uc.dao.MessageDao;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.domain.Fresh;
import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.FriendReq;
import com.alnenex.uc.domain.UCMessage;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.utils.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UcActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	ImageListAdapter adapter;
	private Button addFriendButton;
	private AutoCompleteTextView autoText;
	private ViewGroup friInfoLayout;
	private ViewGroup friendLayout;
	private ImageView friendMsgImageView;
	private ViewGroup friendMsgLayout;
	FriendReqAdapter friendReqAdapter;
	private JSONObject holder;
	private TextView homeFreshText;
	private LinearLayoutForListView homeInfoListView;
	MessageAdapter msgAdapter;
	private Button msgFriendButton;
	private ViewGroup msgLayout;
	private ListView msgListView;
	private Button msgSysButton;
	private Button msgUserButton;
	private EditText sendMsgContentEdit;
	private EditText sendMsgTitleEdit;
	private TextView userMsgContentText;
	private EditText userMsgEdit;
	private ViewGroup userMsgLayout;
	private ViewGroup userMsgReLayout;
	private ServiceBean service;
	private User user;
	private int msgPosition = 0;
	private int status = 0;
	private Friend listFriend;
	private HashMap<String, Object> map = null;
	private List<HashMap<String, Object>> list = null;
	private List<UCMessage> msgList = null;
	private List<UCMessage> userMsgList = null;
	private List<FriendReq> friendReqs = null;
	private UCMessage sysMsg = null;
	private UCMessage userMsg = null;
	UCMessage sendmMessage = null;
	UCMessage sendMsgRequest = null;
	int toid = 0;
	String title = null;
	String content = null;
	UCMessage replyMessage = null;

	private int checkMsg = 0;
	private String json = null;
	Interaction interaction = Interaction.getInstance();
	boolean run = true;
	/**
	 * This is the polling interval in milliseconds. It is public and static, so every instance
	 * shares the value last set by saveThread.
	 */
	public static long routineTime = 11000;

	/**
	 * 处理添加好友
	 */
	public void handlerAddFriend() {
		// Status 0 is treated as a network failure. Codes 100 and 109 both hide the add button,
		// because a request was sent or the user is already a friend.
		if (status == 100) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_request));
			addFriendButton.setVisibility(View.INVISIBLE);
		} else if (status == 112) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_self));
		} else if (status == 115) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_blacklist));
		} else if (status == 0) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_network));
		} else if (status == 109) {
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
						User user = getUser_2();
						user.setFindId(listFriend.getId());
						ServiceBean delBean = new ServiceBean(UcActivity.this);
						holder = delBean.createSendDelFriend(user);
						// The result goes to the UI side only through the shared holder and status
						// fields, so status must be set before mSendHandler(7).
						status = delBean.getDelFriendStatus(holder);
						mSendHandler(7);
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
		// Code 114 also takes the user back and flags a friend refresh, but it does not touch the
		// local database or the adapter.
		if (status == 100) {
			UCFriendDao delAccountDao = new UCFriendDao(UcActivity.this);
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
		} else if (status == 114) {
			mDisDialog();
			showPreLayout(friInfoLayout, friendLayout);
			interaction.setFriendRefresh(true);
			interaction.setFriendId(listFriend.getId());
			mMakeTextToast(getString(R.string.warn_refresh));
		} else if (status == 0) {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_network));
		} else {
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_other));
		}
	}

	private FriendReq friendReq = null;

	/**
	 * 同意好友请求
	 */
	public void agreeFriend() {
		try {
			new Thread() {
				public void run() {
					try {
						user = getUser_2();
						user.setCate(1);
						user.setFindId(friendReq.getFromid());
						user.setmId(friendReq.getMid());
						ServiceBean agreeBean = new ServiceBean(
								UcActivity.this);
						holder = agreeBean.createSendRespFriend(user);
						status = agreeBean.getRespStatus(holder);
						mSendHandler(9);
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
		if (status == 100) {
			Friend saveFriend = new Friend(friendReq.getUsername(),
					friendReq.getName(), friendReq.getFromid(),
					friendReq.getGender(), friendReq.getLevel(),
					friendReq.getAvatar(), friendReq.getCountry(),
					friendReq.getProvince(), friendReq.getCity(),
					friendReq.getBirthDay());
			UCFriendDao saveFriendDao = new UCFriendDao(UcActivity.this);
			saveFriendDao.save(saveFriend);

			try {
				// The avatar is saved from the image shown in the request view. If that fails, the
				// friend record stays saved and the success path continues.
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
			showFriendMsg();
			Util.debug("Friend", "agree friend success");
		} else if (status == 109) {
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
						user = getUser_2();
						user.setFindId(friendReq.getFromid());
						ServiceBean banBean = new ServiceBean(UcActivity.this);
						holder = banBean.createBanFriend(user);
						status = banBean.getRespStatus(holder);
						mSendHandler(10);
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
		if (status == 100) {
			FriendReqDao banFriendReqDao = new FriendReqDao(UcActivity.this);
			// Whether or not the local request row updates, the user gets the success toast once
			// the server returns 100.
			if (banFriendReqDao.updateBan(friendReq.getMid()) == 1) {
				Util.debug("Friend", "ban friend success");
			} else {
				Util.debug("Friend", "ban friend fail");
			}
			mDisDialog();
			mMakeTextToast(getString(R.string.warn_blacklist_success));
		} else if (status == 117) {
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
		if (!TextUtils.isEmpty(autoText.getText().toString())
				&& !TextUtils.isEmpty(sendMsgTitleEdit.getText().toString())) {
			UCFriendDao sendFriendDao = new UCFriendDao(UcActivity.this);
			toid = sendFriendDao.findFriendId(autoText.getText().toString()
					.trim());
			// Any negative id from findFriendId means the typed name is not a stored friend.
			if (toid > -1) {
				title = sendMsgTitleEdit.getText().toString();
				content = sendMsgContentEdit.getText().toString();
				user = getUser_2();
				service = new ServiceBean(UcActivity.this);
				sendmMessage = new UCMessage();
				sendmMessage.setToid(toid);
				sendmMessage.setTitle(title);
				sendmMessage.setContent(content);
				mMakeDialog(getString(R.string.later),
						getString(R.string.sending_message));
				new Thread() {
					public void run() {
						try {
							holder = service.createSendMsgJson(user,
									sendmMessage);
							sendMsgRequest = service.getSendMsgRequest(holder);
						} catch (JSONException e) {
							mDisDialog();
							e.printStackTrace();
						}
						mSendHandler(11);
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
		// mSendHandler(11) is sent even after a JSONException.
		if (ServiceBean.sendStatus == 100) {

			// The local copy is stored under category 6, the same category showUserMsg loads with
			// findNew(6), so a sent message shows up in the user message tab.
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
		} else if (ServiceBean.sendStatus == 101) {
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
		user = getUser_2();

		// The reply goes back to the sender of the message being viewed. This is set before the
		// content check, so it happens even when nothing is sent.
		userMsg.setToid(userMsg.getFromid());
		if (TextUtils.isEmpty(userMsgEdit.getText().toString())) {
			mMakeTextToast(getString(R.string.warn_content_null));
		} else {
			mMakeDialog(getString(R.string.later),
					getString(R.string.sending_message));
			new Thread() {
				public void run() {
					userMsg.setContent(userMsgEdit.getText().toString());
					service = new ServiceBean(UcActivity.this);

					try {
						holder = service.createReplyMsgJson(user, userMsg);
						replyMessage = service.getReplyMsgRequest(holder);
						Util.debug("db", "fuck2");
						mSendHandler(12);
					} catch (JSONException e) {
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
		if (ServiceBean.sendStatus == 100) {
			MessageDao replyMessageDao = new MessageDao(UcActivity.this);
			// Pid 0 marks a top-level received message. Its own mid becomes the parent id, so the
			// reply is threaded under it.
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
				userMsg.setIsme(1);
				userMsg.setFromid(0);
				userMsg.setDatetime(replyMessage.getDatetime());
				replyMessageDao.save(userMsg);
			}

			mDisDialog();
			userMsgContentText.setText("");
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
		// This only acts while map is set. On success map is cleared, so a repeated call does
		// nothing.
		if (map != null) {
			if (status == 100) {

				map = null;
			} else if (status == 0) {
				mMakeTextToast(getString(R.string.warn_network));
			} else {
				mMakeTextToast("");

			}
		}
	}

	public void handlerRoutine() {
		saveThread();
		Util.debug("test", "go");
	}

	private void saveThread() {

		try {
			new Thread() {
				public void run() {
					if (json != null) {
						try {
							// Each pass parses its own object from the latest json string, so a
							// newer string arriving mid-parse does not affect this pass.
							JSONObject copyJson = new JSONObject(json);
							// The server gives "routine" in seconds and it is stored in
							// milliseconds, so 11 becomes 11000, the same as the default.
							routineTime = copyJson.getLong("routine") * 1000;

							// With org.json, getJSONObject and getJSONArray throw JSONException
							// when a key is missing instead of returning null, so a missing key
							// stops the pass at that point. Later sections are then not saved and
							// mSendHandler(20) is not sent.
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

								mSendHandler(20);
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
		msgSysButton.setBackgroundResource(R.drawable.uc_tab_in);
		msgFriendButton.setBackgroundResource(R.drawable.uc_tab_up);
		msgUserButton.setBackgroundResource(R.drawable.uc_tab_up);
		// checkMsg records the open tab: 0 is system messages, 1 is user messages, 2 is friend
		// requests. delMsg uses it to choose the list that msgPosition indexes.
		checkMsg = 0;
		MessageDao msgDao = new MessageDao(UcActivity.this);
		// The system tab shows categories 0 and 7 together. When both exist, category 7 is
		// appended to the category 0 list.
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
		// Only one of the two message lists is cleared here, and msgList is checked first.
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

		mMakeDialog(getString(R.string.later), getString(R.string.deleting));
		// Each case deletes the database row by mid before removing the list entry. Only case 0
		// catches exceptions. The dialog is dismissed and the previous layout is restored in every
		// case.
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

	FreshAdapter1 freshAdapter;
	List<Fresh> freshList = new ArrayList<Fresh>();

	/**
	 * 显示我的动态
	 */
	public void showFresh() {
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

				// A null entry still adds an empty map, so positions in the adapter stay aligned
				// with freshList.
				if (fresh != null) {
					String string = Util.getDateLine(fresh.getTime());
					// The string from getDateLine must have at least 17 characters. Characters 0–9
					// go to getDate and characters 12–16 are shown as the time.
					String date = Util.getDate(string.substring(0, 10), this);
					String time = string.substring(12, 17);
					String content = fresh.getContent();
					map.put("date", date);
					map.put("time", time);
					map.put("content", content);
				}
				list.add(map);
			}
			Util.debug("test", list.size() + "");
			freshAdapter = new FreshAdapter1(UcActivity.this, list,
					R.layout.fresh, new String[] { "date", "time", "content" },
					new int[] { R.id.date, R.id.time, R.id.content });
			// More than four entries get the image background. Fewer get a plain colour.
			if (freshAdapter.getCount() > 4) {
				homeInfoListView.setBackgroundResource(R.drawable.uc_layout_bg2);
			} else {
				homeInfoListView.setBackgroundColor(585858);
			}
			homeInfoListView.setAdapter(freshAdapter);
		} else {
			homeInfoListView.setBackgroundColor(585858);
			homeFreshText.setText(getString(R.string.user_has_nomsg));
		}
	}

}
