/*
 * Builds request envelopes from the stored user and posts them through ServiceBean, returning the
 * reply as a JSONObject. getRequestData makes the holder that doPost then sends.
 */
package com.alnenex.uc.net;

import android.content.Context;

import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.sdk.UCSDK;
import com.alnenex.uc.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Requests sent for the stored user outside ServiceBean: the message poll and the delivery
 * notice.
 */
public class NetConnection {

	/**
	 * The envelope {protocol: [key, id, version, APP_ID, APP_KEY], type, do} of the stored user,
	 * with the fields of extra, if any.
	 */
	public JSONObject getRequestData(String type, String doAction, JSONObject extra)
			throws JSONException {
		Context context = UCSDK.getContext();
		// The stored user is read on every call. find returns null when nobody is signed in, and
		// the key lookup below then throws NullPointerException, so a user must be saved first.
		User user = new UserInfoDao(context).find();
		JSONObject json = new JSONObject();
		JSONArray protocol = new JSONArray();
		protocol.put(user.getKey());
		protocol.put(user.getId());
		protocol.put(Util.getAppVersionName(context));
		protocol.put(UCSDK.APP_ID);
		protocol.put(UCSDK.APP_KEY);
		json.put("protocol", protocol);
		json.put("type", type);
		json.put("do", doAction);
		if (extra != null) {
			// Extra fields are copied after the envelope, so a key named type, do or protocol in
			// extra replaces the value set above.
			for (Iterator<String> keys = extra.keys(); keys.hasNext();) {
				String key = keys.next();
				json.put(key, extra.get(key));
			}
		}
		return json;
	}

	/**
	 * Posts the request as ServiceBean does and returns the parsed reply, or null when none came.
	 */
	public JSONObject doPost(JSONObject holder, String url) throws JSONException {
		String reply = new ServiceBean(UCSDK.getContext()).getPost(holder, url);
		// A reply that is not a JSON object makes the constructor throw JSONException.
		return reply == null ? null : new JSONObject(reply);
	}
}
