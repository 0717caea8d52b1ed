/*
 * Builds JSON request bodies for a user-center server and posts them over HTTP, then parses the
 * replies into maps, lists or domain objects. The server actions covered are login, registration,
 * profile, friends, user search, messages, app lists and charts. Most actions pair a create
 * method, which fills a "protocol" array plus "type" and "do" keys, with a get method that sends
 * the body through getPost and reads the reply's "status" code against the STATUS_ constants.
 * getPost returns null on any network or decoding failure, and the parsers turn a null or
 * malformed reply into a fallback status, mostly 0. Several parsers leave their outcome in the
 * static fields status, sendStatus and chartsJson, so callers read those right after the call and
 * every instance shares the last value written.
 */
package com.alnenex.uc.net;

import android.content.Context;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.UCMessage;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.sdk.UCSDK;
import com.alnenex.uc.utils.Util;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBean {

	private static final String TAG = "UserServiceTest";
	/**
	 * Server reply codes read from the "status" key; 0 is also the value the parsers report when
	 * no usable reply arrived.
	 */
	public static final int NET_FAIL = 0;
	public static final int STATUS_APP = 202;
	public static final int STATUS_CLOSE = 201;
	public static final int STATUS_SUCCESS = 100;
	public static final int STATUS_PERMISSIONS = 104;
	public static final int STATUS_EXIST = 102;
	public static final int STATUS_NONEXISTENCE = 105;
	public static final int STATUS_FAIL = 101;
	public static final int STATUS_ISYOURFRIEND = 109;
	public static final int STATUS_ISBAN = 115;
	public static final int STATUS_HASBAN = 117; 
	public static final int STATUS_ISNOTFRIEND = 114;
	public static final int STATUS_NOTADDOWN = 112;
	/**
	 * Shared outcome of getFriend, getFindFriend, getFindIdUser, getAppListJson and getChartsJson,
	 * which return their data and leave the status here. It starts at -1 and keeps whatever the
	 * last of those calls wrote.
	 */
	public static  int status = -1;
	/**
	 * Search modes for createSendFind: 1 searches by account name, 2 by age, gender and region
	 * filters.
	 */
	public static final int CATE_ACCOUNT = 1;
	public static final int CATE_CONDITION = 2;
	public static final int STATUS_ERROR = 103;
	public static final int STATUS_SENDMSGFAIL = 120;
	private static final String APP_KEY = "YOUR_APP_KEY";
	/**
	 * Answer codes for createSendRespFriend; only 1 and 0 are written into the request.
	 */
	public static final int CATE_AGREE = 1;
    public static final int CATE_REFUSE = 0;
    public static final int CATE_BAN= 2;
    /**
     * Outcome of the last getSendMsgRequest or getReplyMsgRequest call: 100 on success, 101 or 120
     * on a server-side failure, 0 when nothing usable came back.
     */
    public static int sendStatus = 0;
	/**
	 * HTTP timeouts in milliseconds, applied in getPost: 1 s to connect and 2 s of socket
	 * inactivity.
	 */
	private int timeoutConnection = 1000;
	private int timeoutSocket = 2000;
	Context context;
	private String versionName;
	/**
	 * Holds the body of the most recent successful getPost response on this instance.
	 */
	private String json = null;
	/**
	 * Main endpoint read from resources in the constructor; nearly every get method posts here,
	 * and only getChartsJson with other == 0 uses url instead.
	 */
	public String path;
	public String url;
	public String avatarUrl;
	
	 
	/**
	 * Reads the three server addresses from string resources and caches the app version name,
	 * which createHeader puts into every session request. The context must be able to resolve
	 * these resources before any request is built.
	 */
	public ServiceBean(Context context) {
		this.context = context;
		path = context.getString(R.string.url_platform);
		System.out.println("path="+path);
		url = context.getString(R.string.url_fishgala);
		avatarUrl = context.getString(R.string.url_avatar);
		versionName = Util.getAppVersionName(context);
	}
	

	/**
	 * 传送Json
	 */
	public String getPost(JSONObject holder,String path) { 
		// Sends the JSON object's string form as the POST body to the given address and returns
		// the gzip-decoded UTF-8 response. Any exception, whether from the network, a timeout or
		// decoding, is caught and turned into a null return, which every parser in this class
		// checks as "no reply".
		HttpClient client = new DefaultHttpClient(); 
		HttpPost request=new HttpPost(path); 
		HttpParams httpParameters = client.getParams();
		// The response is always run through Util.readGzip below, so the server is asked for
		// gzip-encoded content.
		request.addHeader("Accept-Encoding", "gzip");
		try {
			StringEntity se = new StringEntity(holder.toString());  
			request.setEntity(se);  
			// The timeouts are set on the client's shared parameters before execute, so they cover
			// both the connect and the read phases of this request.
			HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            HttpResponse response = client.execute(request);
            /*获取读取数据流*/
            InputStream inStream = response.getEntity().getContent();	
            final byte[] by = Util.readGzip(inStream);
			json = new String(by, "UTF-8");
			Util.debug(TAG,"------>" + json +"<----");
			// the request body may carry a password, so only its type and action are logged
			Util.debug(TAG, holder.optString("type") + " " + holder.optString("do")); 
			return json;
		} catch (Exception e) {
			Util.debug(TAG,"no net");
			e.printStackTrace();
			return null;
		}
	} 
	
	/**
	 * Posts the request to path and walks respon → data → id, logging the results. The id goes
	 * into a local variable, so the static status field is not changed here.
	 */
	public void getJson(JSONObject json) throws Exception {
		String httpPost = getPost(json,path);
		JSONObject jsonObject = new JSONObject(httpPost);
		JSONObject respon = (JSONObject)jsonObject.get("respon");
		JSONObject data = (JSONObject)(respon.get("data"));
		int status = data.getInt("id");
		Util.debug(TAG, respon.get("status").toString()); 
		Util.debug(TAG, respon.toString()); 
		Util.debug(TAG, status+""); 
		
	}
	
	/**
	 * 创建头部协议
	 */
	private void createHeader(User user,JSONArray mJsonArray) {
		// Fixed order of the protocol array the server expects: session key, user id, app version,
		// then the SDK's app id and app key. The request builders that have no logged-in session
		// write empty placeholders in the first two slots instead.
		mJsonArray.put(user.getKey());
		mJsonArray.put(user.getId());
		mJsonArray.put(versionName);
		mJsonArray.put(UCSDK.APP_ID);
		mJsonArray.put(UCSDK.APP_KEY);
	}

/*------------ 登录 ----------------*/
	
	/**
	 * first login check is user
	 * */
	public JSONObject createSendLoginJson(User user) throws Exception {
		// Builds the check-session login request: the user's stored key and id travel in the
		// protocol header, and no name or password is sent.
		JSONObject json = new JSONObject();
		JSONArray info = new JSONArray();
			createHeader(user, info);
		json.put("protocol", info);
		json.put("type","User_Nijia");
		json.put("do", "login");
		Util.debug(TAG, json.toString()); 
		return json;
	}
	
	/**
	 * Posts a session-login request and flattens the reply into a map. "status" is always present;
	 * profile fields are added only for 100, and "message" is added only for 201. A null reply or
	 * a JSON error gives status 0.
	 */
	public HashMap<String, Object> getStatus(JSONObject json) { 
		String copyJsonString = getPost(json,path);
		HashMap<String, Object> info = new HashMap<String, Object>(); 
		Util.debug(TAG,""+copyJsonString); 
		try {
			if(copyJsonString!=null){
			JSONObject	copyJson	 = new JSONObject(copyJsonString);
			int status = copyJson.getInt("status");
			 System.err.println("copyJson"+copyJson);
		         info.put("status", status);                    
		         if (status == STATUS_SUCCESS) {
				JSONObject data = (JSONObject) copyJson.get("data");
				info.put("key", data.getString("user_key"));
				info.put("username", data.getString("user_username"));
				info.put("name",data.getString("user_name"));
				info.put("id", data.getString("user_id"));
				info.put("gender", data.getString("user_gender"));
				// hashkey is optional in the reply; when it is missing the map simply has no
				// "hashkey" entry.
				try {
					info.put("hashkey", copyJson.getString("hashkey"));
				} catch (Exception e) {
					e.printStackTrace(); 
				}
				try {
					String birthDayStr = data.getString("user_birthday");
					// Birthday arrives as digits in yyyyMMdd form, for example "19900315", which
					// becomes "1990-03-15". A value of 0 or less falls back to 1980-01-01.
					if (birthDayStr!=null&&Integer.parseInt(birthDayStr)>0) {
						String year =  birthDayStr.substring(0, 4);
						String month =  birthDayStr.substring(4, 6);
						String day =  birthDayStr.substring(6);
						info.put("birthday", year+"-"+month+"-"+day);
					}else{
						info.put("birthday","1980-01-01");
					}
				} catch (Exception e) {
					info.put("birthday","1980-01-01");
				}
				info.put("country", data.getString("user_country"));  
				info.put("province", data.getString("user_province"));
				info.put("city", data.getString("user_city")); 
				info.put("level", data.getString("user_level"));
				info.put("applist", data.getString("user_applist"));
				info.put("score", data.getString("user_score"));
				info.put("nextscore", copyJson.getString("nextscore"));
				 try {
					 // The literal text "null" is treated like a missing message, so callers
					 // always get a string, possibly empty.
					 if(copyJson.getString("message")!=null&&!copyJson.getString("message").equals("null")){
						 info.put("message", copyJson.getString("message")); 
					 }else{
						 info.put("message", ""); 
					 }
					
				} catch (Exception e) {
					info.put("message", ""); 
				}
				 // msgid defaults to 0 when it is absent or not an integer.
				 try {
					 info.put("msgid", copyJson.getInt("msgid")); 
				} catch (Exception e) {
					info.put("msgid", 0); 
				}
				 
			}else if(status==STATUS_CLOSE){
				  info.put("message", copyJson.getString("message"));	  
			  }
			}else{
				 info.put("status", 0); 
			}
		} catch (JSONException e) { 
			info.put("status", 0);
			e.printStackTrace(); 
		}  
		return info;
	}
	/**
	 * cerat third login JSON
	 * */
	public JSONObject  createLoginSendJson(User user)throws Exception{
		// Builds a name-and-password login. The first two protocol slots stay empty because no
		// session exists yet, and isgetfriend asks the server to include the friend list that
		// getLogin reads back.
		JSONObject json = new JSONObject();
		JSONArray info = new JSONArray();
		info.put("");
		info.put("");
		info.put(versionName);
		info.put(UCSDK.APP_ID);
		info.put(UCSDK.APP_KEY);
		json.put("protocol", info);
		json.put("type", "User");
		json.put("do", "login");
		json.put("username", user.getName());
		json.put("password", user.getPwd());
		json.put("isgetfriend", 1);
		// Only the type and action are logged, so the password put above stays out of the log.
		Util.debug(TAG, json.optString("type") + " " + json.optString("do")); 
		return json;
	}
	/**
	 * getJSon
	 * */
	public HashMap<String, Object> getLoginStatus(JSONObject json) { 
		// Posts the login request to path and hands the raw reply to getLogin for parsing.
		String copyJsonString = getPost(json,path);
		return getLogin(copyJsonString);
	}
	
	/**
	 * Parses a login reply string into a map with the same status rules as getStatus. It also adds
	 * isuser, avatar and the raw friendList string, and can be called with a reply obtained
	 * elsewhere.
	 */
	public HashMap<String,Object> getLogin(String copyJsonString){
		HashMap<String, Object> info = new HashMap<String, Object>(); 
		Util.debug(TAG,""+copyJsonString); 
		try {
			if(copyJsonString!=null){
			JSONObject	copyJson	 = new JSONObject(copyJsonString);
			int status = copyJson.getInt("status");
			 System.err.println("get login copyJson"+copyJson);
		         info.put("status", status);                    
		         if (status == STATUS_SUCCESS) {
				JSONObject data = (JSONObject) copyJson.get("data");
				// In this reply the session key sits at the top level next to "status", not inside
				// "data".
				info.put("key", copyJson.getString("user_key"));
				info.put("username", data.getString("user_username"));
				info.put("name",data.getString("user_name"));
				info.put("id", data.getString("user_id"));
				info.put("gender", data.getString("user_gender"));  
				info.put("country", data.getString("user_country"));  
				info.put("province", data.getString("user_province"));
				info.put("city", data.getString("user_city")); 
				info.put("isuser", copyJson.getString("isuser"));
				info.put("level", data.getString("user_level"));
				info.put("applist", data.getString("user_applist"));
				try {
					info.put("hashkey", copyJson.getString("hashkey"));
				} catch (Exception e) {
					e.printStackTrace(); 
				}
				try {
					String birthDayStr = data.getString("user_birthday");
					// Unlike getStatus, the value must exceed 1000 before it is split. For example
					// "999" gives the 1980-01-01 default, while "1234" passes the check but fails
					// substring(4, 6) and lands in the catch with the same default.
					if (birthDayStr!=null&&Integer.parseInt(birthDayStr)>1000) {
						String year =  birthDayStr.substring(0, 4);
						String month =  birthDayStr.substring(4, 6);
						String day =  birthDayStr.substring(6);
						info.put("birthday", year+"-"+month+"-"+day);
					}else{
						info.put("birthday","1980-01-01");
					}
				} catch (Exception e) {
					info.put("birthday","1980-01-01");
				}
				
				// When Util.isUrl reports true for the stored avatar value, avatarUrl is prefixed
				// to it; otherwise the value is kept unchanged.
				if (Util.isUrl(data.getString("user_avatar"))) {
					 info.put("avatar", avatarUrl+data.getString("user_avatar"));
				}else{
					 info.put("avatar", data.getString("user_avatar"));
				}
				info.put("score", data.getString("user_score"));
				info.put("nextscore", copyJson.getString("nextscore"));
				 try {
					 if(copyJson.getString("message")!=null&&!copyJson.getString("message").equals("null")){
						 info.put("message", copyJson.getString("message")); 
					 }else{
						 info.put("message", ""); 
					 }
					
				} catch (Exception e) {
					info.put("message", ""); 
				}
				 try {
					 info.put("msgid", copyJson.getInt("msgid")); 
				} catch (Exception e) {
					info.put("msgid", 0); 
				}
				 // The friend list is kept as an unparsed JSON string; if it is absent, the key is
				 // present with a null value.
				 try {
					 info.put("friendList", copyJson.getString("friendList")); 
				} catch (Exception e) {
					info.put("friendList", null); 
				}
				 Util.debug(TAG, "2 "+status); 
			}else if(status==STATUS_CLOSE){
				  info.put("message", copyJson.getString("message"));	  
			  }
			}else{
				 info.put("status", 0); 
			}
		} catch (JSONException e) { 
			info.put("status", 0);
			e.printStackTrace(); 
		}  
		return info;
	}
	
/*-------------注册------------*/	
	/**
	 * 注册发送
	 */
	public JSONObject createSendRegJson(User user)throws Exception {
		// Registration request: the header carries an empty key and user id 0 because the account
		// does not exist yet.
		JSONObject json = new JSONObject();
		JSONArray info = new JSONArray();
		info.put("");
		info.put(0);
		info.put(versionName);
		info.put(UCSDK.APP_ID);
		info.put(UCSDK.APP_KEY);
		json.put("protocol", info);
		json.put("type", "User");
		json.put("do", "reg");
		json.put("username", user.getUserName());
		// The display name is URL-encoded before it goes into the JSON; the account name and
		// password are sent as given.
		json.put("name", URLEncoder.encode(user.getName()));
		json.put("gender", user.getGender());
		json.put("password", user.getPwd());
		json.put("birthday", user.getBirthday());
		Util.debug(TAG, json.optString("type") + " " + json.optString("do"));
		return json;
	}
	/**
	 * 获取服务器返回注册状态
	 */
	public HashMap<String, Object> getReg(JSONObject json) {
		// Parses the registration reply. On 100 the new account's key (top-level), username, name
		// and id are returned, on 201 the server message, and on a missing or unparsable reply
		// status 0.
		HashMap<String, Object> info = new HashMap<String, Object>();
		String copyJsonString = getPost(json,path);
		Util.debug(TAG, ""+copyJsonString);
		try {
			if (copyJsonString != null) {
				JSONObject copyJson = new JSONObject(copyJsonString);
				// The cast requires "status" to be a JSON integer; a non-integer value would throw
				// a ClassCastException, which the JSONException handler does not catch.
				int status = (Integer) copyJson.get("status");
				info.put("status", status);
				if (status == STATUS_SUCCESS) {
					JSONObject data = (JSONObject) copyJson.get("data");
					info.put("key", copyJson.getString("user_key"));
					info.put("username", data.getString("user_username"));
					info.put("name", data.getString("user_name"));
					info.put("id", data.getString("user_id"));
				} else if (status == STATUS_CLOSE) {
					info.put("message", copyJson.getString("message"));
				}
			} else {
				info.put("status", 0);

			}
		} catch (JSONException e) {
			info.put("status", 0);

		}
		return info;

	}
	
	
/*--------------用户信息-----------*/	
	/**
	 * 创建用户信息的发送Json
	 */
	public JSONObject creatSendUserInfo(User user) throws Exception {
		// Profile fetch for the session user identified by the header; no other field is needed.
		JSONObject json = new JSONObject();
		JSONArray info = new JSONArray();
		createHeader(user, info);
		json.put("protocol", info);
		json.put("type", "User");
		json.put("do", "getUser");
		Util.debug(TAG, "userinfo"+json.toString());
		return json;		
	}
	
/**
 * Json获取的用户数据
 */
	public HashMap<String, Object> getUserInfo(JSONObject json) {
		// Returns status plus basic profile fields on 100. Unlike the login parsers, the birthday
		// here is passed through in its raw server form without formatting.
		HashMap<String, Object> info = new HashMap<String, Object>();
		String copyJsonString=getPost(json,path);  
		Util.debug(TAG,""+copyJsonString); 
		try {
			if (copyJsonString != null) {  
				JSONObject copyJson = new JSONObject(copyJsonString); 
			        int status = (Integer)copyJson.get("status");
			          info.put("status", status);
			          if(status==STATUS_SUCCESS){
		                  JSONObject data = (JSONObject)copyJson.get("data");
		                  info.put("name",data.getString("user_name"));
		                  info.put("birthday", data.getString("user_birthday"));
		                  info.put("gender", data.getString("user_gender"));
		                  info.put("id", data.getString("user_id"));
		                  info.put("province", data.getString("user_province"));
		                  info.put("city", data.getString("user_city"));
			          }
			} else {
				info.put("status", 0); 
			} 
		} catch (JSONException e) {
			info.put("status", 0);
		}
		return info;

		 
	}
	
	
	/*******************用户信息设置********************/
	public JSONObject createSendSetJson(User user)throws Exception{
		 // Profile-edit request: the new values go in a nested "target" object whose keys match
		 // the server's user_ column names, with the name URL-encoded as in registration.
		 JSONObject json = new JSONObject();
		 JSONArray info = new JSONArray(); 
		 createHeader(user, info);
		 json.put("protocol", info);
		 json.put("type", "User");
		 json.put("do", "edit");
		 JSONObject target = new JSONObject();
		 target.put("user_name",URLEncoder.encode(user.getName()));
		 target.put("user_birthday", user.getBirthday());
		 target.put("user_gender", user.getGender());
		 target.put("user_country", user.getCountry());
		 target.put("user_city", user.getCity());
		 target.put("user_province", user.getProvince());
		 json.put("target", target);
		 Util.debug(TAG, "set"+json.toString());		 	
		return json;
	}
	
	
	/**
	 * Returns the server status for a profile edit, or 0 when the post failed or the reply could
	 * not be parsed.
	 */
	public int getSetJson(JSONObject json){
		String copyJsonString = getPost(json,path);
		Util.debug(TAG, "set return  "+copyJsonString);
		int status= 0;
		if (copyJsonString == null) {
			return status;
		}
		try{
			JSONObject copyJson =new JSONObject(copyJsonString);
			Util.debug(TAG, json.toString());
			status=copyJson.getInt("status");
		}catch(JSONException e){

		}			
		return	status;
	}
	
	
	
	
	
	
/*-----------好友列表----------*/
	/**
	 * 发送好友列表请求Json
	 */
	public JSONObject createFriendSendJson(User user) throws Exception {
		// Friend-list request identified only by the session header.
		JSONObject json = new JSONObject();
		JSONArray info = new JSONArray();
		createHeader(user, info);
		json.put("type", "Friend");
		json.put("do", "getFriends");
		json.put("protocol", info);
		return json;
	}
	/**
	 * 获取好友的Json
	 */
	public List<Friend> getFriend(JSONObject json) {
		// Builds one Friend per element of the "data" array. The outcome is reported only through
		// the static status: a non-success code stored there leaves the list empty, a JSON error
		// sets it to 0, and a null reply leaves it unchanged from the previous call.
		List<Friend> infoList = new ArrayList<Friend>();
		String copyJsonString = getPost(json,path);
		Util.debug(TAG, "friend"+copyJsonString);
		try {
			if (copyJsonString != null) {
				JSONObject copyJson = new JSONObject(copyJsonString);
				status = (Integer) copyJson.get("status");
				if (status == STATUS_SUCCESS) {
					JSONArray  data = (JSONArray)copyJson.get("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject temp = data.getJSONObject(i);
						// The -1 passed into the constructor is the only value not taken from the
						// reply. The avatar and birthday given to it are overwritten by the
						// setters below.
						Friend infoTemp = new Friend(temp.getString("user_username"),
								temp.getString("user_name"),temp.getInt("user_id"),
								temp.getInt("user_gender"),-1,temp
								.getString("user_avatar"),temp.getInt("user_country"),
								temp.getInt("user_province"),temp.getInt("user_city"),
								temp.getString("user_birthday"),temp.getString("user_applist"));
						if (Util.isUrl(temp.getString("user_avatar"))) {
						 infoTemp.setAvatar(avatarUrl+temp.getString("user_avatar"));
						}else{
							 infoTemp.setAvatar(temp.getString("user_avatar"));
						}
						infoTemp.setLevel(temp .getInt("user_level"));
						try {
							// Same yyyyMMdd split as the login parsers, but read with getInt
							// first, so a non-numeric birthday throws and falls back to
							// 1980-01-01.
							if (temp.getInt("user_birthday")>0) {
								String birthDayStr = temp.getString("user_birthday");
								String year =  birthDayStr.substring(0, 4);
								String month =  birthDayStr.substring(4, 6);
								String day =  birthDayStr.substring(6);
								infoTemp.setBirthDay(year+"-"+month+"-"+day);
							}else{
								infoTemp.setBirthDay("1980-01-01");
							}
						} catch (Exception e) {
							infoTemp.setBirthDay("1980-01-01");
						}
						infoList.add(infoTemp);
					}
				} else {
					status = (Integer) copyJson.get("status");
				}
			}
		} catch (JSONException e) {
			// A JSON error can strike midway, so the list may still hold the friends parsed before
			// the failing element.
			status = 0;
			e.printStackTrace();
		}
		return infoList;
	}
	
	/*-----------寻找好友-------------*/
	public JSONObject createSendFind(User user,int online,int app) throws JSONException {
		// Search request. page is sent one-based (getPageNum() 0 becomes page 1), and online and
		// apponly are added only when the caller passes a value above -1.
		JSONObject json = new JSONObject();
		JSONArray info = new JSONArray();
		createHeader(user, info);
		json.put("type", "User");
		json.put("do", "find");
		json.put("protocol", info);
		json.put("page", user.getPageNum()+1);
	  if(online>-1){
		  json.put("online", online);
	  }
	  if(app>-1){
		  json.put("apponly", app);
	  }

		// Only cate 1 and 2 add a "cate" key; any other value sends a search with no mode.
		switch (user.getCate()) {   
		case CATE_ACCOUNT:
			json.put("cate", CATE_ACCOUNT);
			if (user.getUserName() != null)
				json.put("username", user.getUserName()); 
			break;

		case CATE_CONDITION:
			json.put("cate", CATE_CONDITION);
			// Repeats the page value already put above, so the key keeps the same one-based
			// number.
			json.put("page", user.getPageNum() + 1);
	 
			// ageRange maps to an [min, max] pair; for example 3 sends [21, 25]. A value from 0
			// upward outside 1–7 sends an empty array.
			if (user.getAgeRange()>-1) {
				JSONArray age = new JSONArray();
				switch (user.getAgeRange()) {
				case 1:
					age.put(0).put(15);
					break;
				case 2:
					age.put(16).put(20);
					break; 
				case 3:
					age.put(21).put(25);
					break; 
				case 4:
					age.put(26).put(29);
					break; 
				case 5:
					age.put(30).put(35);
					break;
				case 6:
					age.put(36).put(45);
					break;
				case 7:
					age.put(45).put(999);
					break;
				default:
					break;
				} 
				json.put("age",age);
			}  
			// Gender is always sent in condition mode, while the region filters are sent only when
			// above -1.
			json.put("gender", user.getGender());
			if (user.getCountry()>-1) {
				json.put("country", user.getCountry());
				}
			if (user.getProvince()>-1) {
				json.put("province", user.getProvince());
				}
			if (user.getCity()>-1) {
				json.put("city", user.getCity()); 
				}
			break;
		default:
			break;
		}
		return json;
	}
	
	
   /**
    * Turns each search hit into a User whose findId is the found account's id, with the outcome in
    * the static status as in getFriend.
    */
   public List<User> getFindFriend(JSONObject json){
	   String copyJsonString = getPost(json,path); 
	   Util.debug(TAG, "find"+copyJsonString);
	   List<User> infoList = new ArrayList<User>();
		try {
			if (copyJsonString != null) {
				JSONObject copyJson = new JSONObject(copyJsonString);
				 status = (Integer)copyJson.get("status"); 
			if(status==STATUS_SUCCESS){ 
		              JSONArray row = (JSONArray)copyJson.get("data");
		              if (row!=null) {
		            	  for (int i = 0; i< row.length(); i++){
		            		  JSONObject col = row.getJSONObject(i);
		            		  if (col!=null) {
		            			  User user = new User();
		            			  user.setFindId(col.getInt("user_id")); 
		            			  user.setName(col.getString("user_name"));
		            			  user.setAge(col.getInt("user_age"));
		            			  user.setGender(col.getInt("user_gender"));
		            			  user.setCountry(col.getInt("user_country"));
		            			  user.setProvince(col.getInt("user_province"));
		            			  user.setCity(col.getInt("user_city"));
		            			  user.setLevel(col.getInt("user_level"));
		            			  Util.debug("TAG", col.getString("user_avatar")); 
		            			  // The text "null" is stored as the image unchanged, skipping the
		            			  // URL check; other values follow the same isUrl rule as the
		            			  // other parsers.
		            			  if(!col.getString("user_avatar").equals("null")){
		            				  if (Util.isUrl(col.getString("user_avatar"))) {
		            					  user.setImg(avatarUrl+col.getString("user_avatar"));
		            				  }else{
		            					  user.setImg(col.getString("user_avatar"));
		            				  } 
		            			  }else{
		            				  user.setImg(col.getString("user_avatar"));
		            			  }
		            			  infoList.add(user);
		            		  }
		            	  }
		            	
		              } 
			}else{   
				status = (Integer)copyJson.get("status"); 
			}
			}
		}catch(JSONException e){
			 status = 0;
		}
		return infoList;
   }
   
   /**
    * Fetches a single user by id; the id goes in "userid" while the header identifies the asking
    * session.
    */
   public JSONObject createFindIdJson(User user,int id)throws JSONException{
	   JSONObject json = new JSONObject();
	   JSONArray  info = new JSONArray();
	   createHeader(user, info);
		json.put("protocol", info);
		json.put("type", "User");
		json.put("do","get");
		json.put("userid",id);
		Util.debug(TAG, json.toString());
	   return json;
	   
   }
   
   /**
    * Returns null unless the reply status is 100 and "data" is an object; the status is left in
    * the static field.
    */
   public User getFindIdUser(JSONObject json){
		String copyJsonString = getPost(json,path);  
		Util.debug(TAG, "find"+copyJsonString);
		User user = null; 
		try {
			if (copyJsonString != null) {
				JSONObject copyJson = new JSONObject(copyJsonString);
				 status = (Integer)copyJson.get("status");
			if(status==STATUS_SUCCESS){ 
		              JSONObject col = (JSONObject)copyJson.get("data"); 
		              if (col!=null) {
		            			  user = new User();
		            			  user.setFindId(col.getInt("user_id")); 
		            			  user.setName(col.getString("user_name"));
		            			  user.setAge(col.getInt("user_age"));
		            			  user.setGender(col.getInt("user_gender"));
		            			  user.setCountry(col.getInt("user_country"));
		            			  user.setProvince(col.getInt("user_province"));
		            			  user.setCity(col.getInt("user_city"));
		            			  user.setLevel(col.getInt("user_level"));
		            			  if (Util.isUrl(col.getString("user_avatar"))) {
		            		              user.setImg(avatarUrl+col.getString("user_avatar"));
		            				  }else{
		            					  user.setImg(col.getString("user_avatar"));
		            				  }
		            			 }
		              
			}else{  
				status = (Integer)copyJson.get("status");  
			}
			}
		}catch(JSONException e){
			status = 0;
		}
		return user;  
   }
   
   /**
    * Friend request sent as a message to the account in user.getFindId(), so a search result can
    * be passed in directly.
    */
   public JSONObject createSendAddFriend(User user) throws Exception{
	   JSONObject json = new JSONObject();
	   JSONArray info = new JSONArray();
	   createHeader(user, info);
	   json.put("protocol",info );
	   json.put("type", "Message");
	   json.put("do", "add"); 
	   json.put("toid", user.getFindId());
	   return json;
   }
   
   /**
    * Returns the server status, or 0 for no reply or an unparsable one.
    */
   public int getAddFriendStatus(JSONObject json){
	   int status= 0;
	   String copyJsonString = getPost(json,path);  
		Util.debug(TAG, "find"+copyJsonString);
		if (copyJsonString != null) {
			try {
				JSONObject copyJson = new JSONObject(copyJsonString);
				status = (Integer)copyJson.get("status");
			} catch (JSONException e) {
			}     
		}
	   return status;
	   
   }
   
   /**
    * Removes the friend whose id is in user.getFindId().
    */
   public JSONObject createSendDelFriend(User user) throws Exception{
	   
	   JSONObject json = new JSONObject();
	   JSONArray info = new JSONArray();
	   createHeader(user, info);
	   json.put("protocol",info);
	   json.put("type", "Friend");
	   json.put("do" ,"delFriend"); 
	   json.put("toid", user.getFindId());
	   Util.debug("UserSericeTest", json.toString());
	   return json;
   }
   

   /**
    * Same status rule as getAddFriendStatus: the server code, or 0 on any failure.
    */
   public int getDelFriendStatus(JSONObject json){
	   int status = 0;
	   String copyJsonString = getPost(json,path);  
		Util.debug(TAG, "del friend"+copyJsonString);
		if (copyJsonString != null) {
			try {
				JSONObject copyJson = new JSONObject(copyJsonString);
				status = (Integer)copyJson.get("status");
			} catch (JSONException e) {
			}     
		}
	   return status;
	   
   }
   
   /**
    * Answers a friend request: mid identifies the request message, fid the requester, and cate
    * carries 1 to accept or 0 to refuse.
    */
   public JSONObject createSendRespFriend(User user) throws Exception{
	   JSONObject json = new JSONObject();
	   JSONArray info = new JSONArray();
	   createHeader(user, info);
	   json.put("protocol", info);
	   json.put("type", "Message");
	   json.put("do", "respFriend");
	   if(user.getCate()==CATE_AGREE){
	      json.put("cate", CATE_AGREE);
	   }else if (user.getCate()==CATE_REFUSE) {
		json.put("cate", CATE_REFUSE);
	}  
	   json.put("mid", user.getmId());
	   json.put("fid", user.getFindId());
	   return json;
   }
   
   /******************拉黑**************/
   public JSONObject createBanFriend(User user) throws Exception {
	   JSONObject json = new JSONObject();
	   JSONArray info = new JSONArray();
	   createHeader(user, info);
	   json.put("protocol", info);
	   json.put("type", "Banlist");
	   json.put("do", "add");
	   json.put("toid", user.getFindId());
	   Util.debug("db", json.toString());
	   return json;

   }

   /**
    * Reads the status of a friend-request answer, with 0 for no reply or an unparsable one.
    */
   public int getRespStatus(JSONObject json){
	   
	   int status = 0;
	   String copyJsonString = getPost(json,path);  
		Util.debug(TAG, "respose friend"+copyJsonString);
		if (copyJsonString != null) {
			try {
				JSONObject copyJson = new JSONObject(copyJsonString);
				status = (Integer)copyJson.get("status");
			} catch (JSONException e) {
			}  
		}
	   
	   return status;
   }
   
	
/*
                     消息
 */
   public JSONObject createSendMsgJson(User user,UCMessage message) throws JSONException {
	   JSONObject json = new JSONObject(); 
	   JSONArray info = new JSONArray();
	   createHeader(user, info);
	   json.put("protocol", info);
	   json.put("type","Message"); 
	   json.put("do", "sendMsg");
	   json.put("title",URLEncoder.encode(message.getTitle()));
	   json.put("content", URLEncoder.encode(message.getContent()));
	   json.put("toid", message.getToid()); 
	   return json; 
   }
   
   /**
    * Returns a UCMessage filled with the server-assigned mid and formatted send time on success;
    * otherwise it stays empty and sendStatus tells why.
    */
   public UCMessage getSendMsgRequest(JSONObject json){
	   UCMessage message = new UCMessage();
	   String copyJsonString = getPost(json,path);
	   // Reset first, so a null reply leaves sendStatus at 0 rather than at the previous call's
	   // value.
	   sendStatus = 0;
	   Util.debug(TAG, "respose friend"+copyJsonString);
	   try {
		   if (copyJsonString != null) {
			   JSONObject copyJson = new JSONObject(copyJsonString);
			   sendStatus = (Integer)copyJson.get("status");
			   if (sendStatus == STATUS_SUCCESS) { 
				   // In this reply mid is read as a string and parsed, while dateline is a numeric
				   // timestamp formatted by Util.getDateLine.
				   int mid = Integer.parseInt(copyJson.getString("mid")); 
				   message.setMid(mid);
				   long datatime = copyJson.getInt("dateline");
				   String date = Util.getDateLine(datatime);
				   message.setDatetime(date);
			   }else if(sendStatus==STATUS_FAIL){
				   sendStatus = STATUS_FAIL; 
				   Util.debug(TAG, "sendStatus ="+sendStatus);
			   }else{
				   // Every code other than 100 and 101 is collapsed into 120, so callers need to
				   // handle only three outcomes besides 0.
				   sendStatus= STATUS_SENDMSGFAIL;
			   } 
		   }   
	   } catch (JSONException e) {
		sendStatus = 0;
	}  
	   return message;
   } 
   
   /* reply message*/  
   public JSONObject createReplyMsgJson(User user,UCMessage message) throws JSONException { 
	   JSONObject json = new JSONObject(); 
	   JSONArray info = new JSONArray();
	   createHeader(user, info);
	   json.put("protocol", info);
	   json.put("type","Message"); 
	   json.put("do", "sendMsg");
	   json.put("title",URLEncoder.encode(message.getTitle()));
	   json.put("pid", message.getMid());
	   json.put("content", URLEncoder.encode(message.getContent()));
	   json.put("toid", message.getToid()); 
	   Util.debug(TAG, json.toString());
	   return json; 
   }
   
   /**
    * Same status mapping as getSendMsgRequest, but here mid is read directly as an integer.
    */
   public UCMessage getReplyMsgRequest(JSONObject json){
	   UCMessage message = new UCMessage();
	   String copyJsonString = getPost(json,path);
	   sendStatus = 0;
	   Util.debug(TAG, "respose friend"+copyJsonString);
	   try {
		   if (copyJsonString != null) {
			   JSONObject copyJson = new JSONObject(copyJsonString);
			   sendStatus = (Integer)copyJson.get("status");
			   if (sendStatus == STATUS_SUCCESS) { 
				   int mid = copyJson.getInt("mid"); 
				   message.setMid(mid);
				   long datatime = copyJson.getInt("dateline");
				   String date = Util.getDateLine(datatime);
				   message.setDatetime(date);
			   }else if(sendStatus==STATUS_FAIL){
				   sendStatus = STATUS_FAIL; 
				   Util.debug(TAG, "sendStatus ="+sendStatus);
			   }else{
				   sendStatus= STATUS_SENDMSGFAIL;
			   } 
		   }
	   } catch (JSONException e) {
		sendStatus = 0;
	}  
	   return message;  
   } 
   
   
   
   /**
    * Password-reset request without a session: empty key and id slots and a fixed version string
    * in place of versionName, with the account name taken from user.getName().
    */
   public JSONObject createForgetJson(User user)throws JSONException {
	   JSONObject json = new JSONObject();
		JSONArray info = new JSONArray();
		info.put("");
		info.put("");
		info.put("1.25.83545");
		info.put(UCSDK.APP_ID);
		info.put(UCSDK.APP_KEY);
		json.put("protocol", info);
		json.put("type", "User");
		json.put("do", "forgetpwd"); 
		json.put("username", user.getName());
		Util.debug(TAG, json.toString());
	   return json;
   } 
   
   
   /**
    * Returns the reset status from the server, or 0 when the post failed or the reply was not
    * JSON.
    */
   public int getForgetStatus(JSONObject json){
	   
	   
	   String copyJsonString = getPost(json,path);
	   Util.debug(TAG, "abb"+copyJsonString);  
	   int status= 0;
			if (copyJsonString != null) {
				try {
					JSONObject copyJson = new JSONObject(copyJsonString);  
					Util.debug(TAG, copyJsonString);  
					Util.debug(TAG, json.toString());
					 status = copyJson.getInt("status");
				} catch (JSONException e) {
				}     
			}
	   
	   return status;
   }
   
   
   
   /**
    * Sends the given message ids as "midlist", copied in the set's iteration order; an empty set
    * sends an empty array.
    */
   public JSONObject createNoticeJson(User user,Set<Integer> mid) throws JSONException{
	   JSONObject json = new JSONObject();
	   JSONArray mMsgInfo = new JSONArray();
	   createHeader(user, mMsgInfo);
	   json.put("protocol", mMsgInfo);
	   json.put("type", "Prog");
	   json.put("do", "autoTouch");
	   JSONArray arr = new JSONArray();
	   Iterator<Integer> iter = mid.iterator() ;
	   while (iter.hasNext()) {
           Integer key = iter.next();
           arr.put(key);
       }
	   json.put("midlist", arr); 
	   Util.debug(TAG, json.toString()); 
	   return json;
   }
   
  

 /**
  * Asks for the app list of user id, also sending the session user's own applist value.
  */
 public JSONObject createGetAppJson(User user,int id)throws JSONException{
	 JSONObject json = new JSONObject();
	 JSONArray mMsgInfo = new JSONArray();
	   createHeader(user, mMsgInfo);
	   json.put("protocol", mMsgInfo);
	   json.put("type", "User");
	   json.put("do", "getAppList");
	   json.put("uid" ,id); 
	   json.put("applist", user.getApplist());
	   Util.debug(TAG, json.toString());
	 return json;
 }
 
 /**
  * Maps each "data" element to id, name and avatar. status is -1 when nothing came back, the
  * server code after a parse, and 0 on a JSON error.
  */
 public List<HashMap<String,Object>> getAppListJson(JSONObject json){
	 HashMap<String,Object> map ;
	 List<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
	 String copyJsonString = getPost(json,path);
	 status = -1;
	 try {
		 if (copyJsonString != null) { 
			 JSONObject copyJson = new JSONObject(copyJsonString);
			 status = copyJson.getInt("status");
			 // A missing "data" array throws here and turns status to 0 even after a success code
			 // was read.
			 JSONArray array= copyJson.getJSONArray("data");
			 for (int i = 0; i < array.length(); i++) {
				  JSONObject json1=array.getJSONObject(i); 
				  map = new HashMap<String, Object>();
				    int id =	json1.getInt("app_id"); 
				    map.put("id", id); 
					map.put("name", json1.getString("app_name")); 
					map.put("avatar", json1.getString("app_avatar"));
					list.add(map); 
					Util.debug("db", "db=1");
				
			 }
		 }
	} catch (JSONException e) {
		status = 0;
	}
	 return list;
 }

 
 /**
  * Posts nothing by itself; the body carries only the header and the session user's applist.
  */
 public JSONObject creatChatJson(User user ,String chat,String lang) throws Exception {
	 JSONObject json = new JSONObject();
		JSONArray info = new JSONArray();
			createHeader(user, info);
		json.put("protocol", info);
		json.put("type","Fishtell");
		json.put("do", "add"); 
		json.put("applist", user.getApplist());
		Util.debug(TAG, json.toString()); 
		return json;
 } 
 
 /**
  * other == 0 selects the friends-only ranking and any other value the full ranking; pass the same
  * value to getChartsJson so that it posts to the matching endpoint.
  */
 public JSONObject createChartsJson(User user,int other)throws JSONException{
	 JSONObject json = new JSONObject();
	 JSONArray info = new JSONArray();
	 createHeader(user, info);  
	 json.put("protocol", info);  
	 json.put("type","Charts");
	 if(other==0){
	  json.put("do","getFriendList");
	 }else{ 
	  json.put("do","getList"); 
	 }
	 Util.debug(TAG, json.toString());
	 return json; 
 } 
 /**
  * Raw reply of the last getChartsJson call, kept so that getMCharts can read the caller's own
  * rank without another request.
  */
 public static String chartsJson ;
 /**
  * Tells whether a charts reply has been stored, meaning the last charts post returned a body.
  */
 public boolean getChartsJson(){
	 if (chartsJson!=null) {
		 return true;
	}else
	 return false;  
 }
 
 /**
  * Posts the charts request to url when other is 0 and to path otherwise, and stores the raw reply
  * in chartsJson before parsing it. status follows the same -1, code or 0 rule as getAppListJson.
  */
 public List<HashMap<String,Object>> getChartsJson(JSONObject json,int other){
	 HashMap<String,Object> map ;
	 List<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
	 if(other==0){
		 chartsJson = getPost(json, url);
	 }else{
		 chartsJson = getPost(json, path);
	 } 
	 status  = -1;
	 try {
		 if (chartsJson!= null) {
			 Util.debug("UcActivity", "chartsJson="+chartsJson.toString());  
			 JSONObject copyJson = new JSONObject(chartsJson);
			 status = copyJson.getInt("status");
			 JSONArray array= copyJson.getJSONArray("data");
			 for (int i = 0; i < array.length(); i++) {
				  JSONObject json1=array.getJSONObject(i);  
				  map = new HashMap<String, Object>();
				  // order is the 1-based position in the reply array, so the server's ordering is
				  // taken as the ranking.
				  map.put("order", i+1);
				    map.put("id", json1.getString("user_id")); 
					map.put("name", json1.getString("user_name"));  
					map.put("exp", json1.getString("user_exp"));
					map.put("level", json1.getString("user_level"));
					if (Util.isUrl(json1.getString("user_avatar"))) {
					 map.put("avatar", avatarUrl+json1.getString("user_avatar"));
					}else{ 
					 map.put("avatar", json1.getString("user_avatar"));  
					} 
					map.put("gender", json1.getInt("user_gender"));
					list.add(map);
			 }
		 }
	} catch (JSONException e) {
		Util.debug("UcActivity", "no chartsJson");
		status = 0;
	} 
	 return list; 
	  
 }
  /**
   * Reads "mycharts" from the stored charts reply; it returns 0 when no reply is stored or the key
   * is missing, so getChartsJson must run first.
   */
  public int getMCharts(){
	  int mycharts = 0;
	  if(getChartsJson()){
		  String str = chartsJson;
		  try {
			 JSONObject json = new JSONObject(str);
			 mycharts = json.getInt("mycharts");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	  }
	  return mycharts;  
  }
 
}
