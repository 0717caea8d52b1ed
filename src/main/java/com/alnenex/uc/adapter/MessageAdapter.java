/*
 * Binds each UCMessage of the caller's list to a row of the msg layout and chooses the avatar by
 * cate. A user message looks up the other party through UCFriendDao; any other message gets the
 * app icon.
 */
package com.alnenex.uc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.UCApi;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.UCMessage;

import java.util.List;

/**
 * System or user messages: the sender's avatar (the icon for the system, the friend's avatar for
 * a user message), title, date and an unread mark. It shows the caller's list.
 */
public class MessageAdapter extends ArrayAdapter<UCMessage> {
	private final AsyncImageLoader loader;

	public MessageAdapter(Context context, List<UCMessage> messages, ListView listView) {
		super(context, R.layout.msg, messages);
		loader = new AsyncImageLoader(context);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.msg, parent, false);
		}
		UCMessage msg = getItem(position);
		ImageView avatar = (ImageView) row.findViewById(R.id.avatar);
		// cate 6 is a user message; every other cate, such as 0 or 7, takes the system branch.
		// Each user-message row opens its own UCFriendDao, whose findFriend closes the connection
		// again.
		if (msg.getCate() == 6) {
			// the other party: the sender of a received message, the addressee of one's own
			Friend friend = new UCFriendDao(getContext()).findFriend(
					msg.getIsme() == 0 ? msg.getToid() : msg.getFromid());
			// A party that is not a stored friend gives no avatar address and the default avatar
			// for gender 1.
			loader.show(avatar, friend == null ? null : friend.getAvatar(),
					UCApi.getDefaultAvatar(friend == null ? 1 : friend.getGender(), getContext()));
		} else {
			// A recycled row may have shown a user message, so its tag is cleared before the fixed
			// icon is set.
			avatar.setTag(null);
			avatar.setImageResource(R.drawable.icon);
		}
		((TextView) row.findViewById(R.id.title)).setText(msg.getTitle());
		((TextView) row.findViewById(R.id.cate)).setText(msg.getDatetime());
		// isnew 0 means unread, so the mark shows only for unread messages; GONE frees its space
		// in rows already read.
		row.findViewById(R.id.read).setVisibility(msg.getIsnew() == 0 ? View.VISIBLE : View.GONE);
		return row;
	}
}
