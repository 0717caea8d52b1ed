/*
 * Builds a Charts/setScore request carrying the score, posts it to the address held in the string
 * resources, and turns the reply's status into a boolean.
 */
package com.alnenex.fishtouch.net;

import com.alnenex.fishtouch.R;
import com.alnenex.game.config.GameInfoConfig;
import com.alnenex.uc.net.NetConnection;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.sdk.UCSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a finished game's score to this game's chart (url_fishgala) for the signed-in user.
 */
public class UpdateScore {

	/**
	 * True when the server took the score as the user's new best; false when it kept an earlier
	 * best or no answer came.
	 */
	public boolean update(int score) throws JSONException {
		JSONObject extra = new JSONObject().put("score", score);
		// The hash key is added only once one has been set.
		if (GameInfoConfig.HASH_KEY != null) {
			extra.put("hashkey", GameInfoConfig.HASH_KEY);
		}
		NetConnection conn = new NetConnection();
		JSONObject reply = conn.doPost(conn.getRequestData("Charts", "setScore", extra),
				UCSDK.getContext().getString(R.string.url_fishgala));
		// A reply with no integer status throws JSONException instead of returning false.
		return reply != null && reply.getInt("status") == ServiceBean.STATUS_SUCCESS;
	}
}
