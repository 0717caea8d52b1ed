/*
 * Mutable bean for one friend request. FriendReqDao.findAll fills it field by field and
 * FriendReqDao.save writes it back column by column, so each field maps to the friendreq column of
 * the same name, with birthDay going to birthday.
 */
package com.alnenex.uc.domain;

/**
 * A friend request (cate 2) or the answer to one's own request (cate 3), as stored in friendreq.
 * ban is 1 once the sender is blacklisted; isnew is 0 while unread.
 */
public class FriendReq {
	/**
	 * The key FriendReqDao uses to store a request once and to find, mark, ban or delete it; it is
	 * distinct from the table's own _id.
	 */
	private int mid;
	private int fromid;
	private String username;
	private String name;
	private String avatar;
	private int level;
	private int gender;
	private int country;
	private int province;
	private int city;
	/**
	 * FriendReqDao.updateBan writes 1 into the stored column; in this object the value changes
	 * only through setBan.
	 */
	private int ban;
	private int cate;
	private String birthDay;
	private String datetime;
	/**
	 * FriendReqDao.isnew and MessageDao.getNewCount count only rows where this is 0.
	 */
	private int isnew;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getFromid() {
		return fromid;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getCountry() {
		return country;
	}

	public void setCountry(int country) {
		this.country = country;
	}

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getBan() {
		return ban;
	}

	public void setBan(int ban) {
		this.ban = ban;
	}

	public int getCate() {
		return cate;
	}

	public void setCate(int cate) {
		this.cate = cate;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public int getIsnew() {
		return isnew;
	}

	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}
}
