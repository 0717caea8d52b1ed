/*
 * Fills each message row from a FriendReq. The avatar loads through the loader with the gender
 * default as placeholder. The row also shows a title formatted with the sender's name, the
 * datetime, and a mark driven by isnew.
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
import com.alnenex.uc.domain.FriendReq;

import java.util.List;

/**
 * Friend requests (cate 2) and answers to one's own (cate 3): the sender's avatar, what was
 * asked or answered, the date and an unread mark. It shows the caller's list.
 */
public class FriendReqAdapter extends ArrayAdapter<FriendReq> {
	private final AsyncImageLoader loader;

	public FriendReqAdapter(Context context, List<FriendReq> requests, ListView listView) {
		super(context, R.layout.msg, requests);
		loader = new AsyncImageLoader(context);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.msg, parent, false);
		}
		FriendReq req = getItem(position);
		loader.show((ImageView) row.findViewById(R.id.avatar), req.getAvatar(),
				UCApi.getDefaultAvatar(req.getGender(), getContext()));
		((TextView) row.findViewById(R.id.title)).setText(getContext().getString(
				req.getCate() == 2 ? R.string.request_add_friend : R.string.feedback_add_friend,
				req.getName()));
		((TextView) row.findViewById(R.id.cate)).setText(req.getDatetime());
		// Set both ways on every bind, so a recycled row never keeps another message's mark.
		row.findViewById(R.id.read).setVisibility(req.getIsnew() == 0 ? View.VISIBLE : View.GONE);
		return row;
	}
}
