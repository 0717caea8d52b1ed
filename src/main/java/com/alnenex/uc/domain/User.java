/*
 * Mutable bean for a user's profile, account data and search settings. UserInfoDao copies key, id,
 * userName, name, birthday, gender, location, level, score, nextscore and applist to and from
 * userinfo. It never stores pwd, img, cate, pageNum, ageRange, age, findId or mId, so those live
 * only in the object. NetConnection sends key and id as the first two items of each request's
 * protocol array.
 */
package com.alnenex.uc.domain;

/**
 * A platform user: the signed-in user stored in userinfo, or another user found through a
 * search. Gender is 0 female, 1 male, 2 secret; a birthday of "null" means unset.
 */
public class User {
	/**
	 * Read from the userkey column and sent first in every request's protocol array.
	 */
	private String key;
	/**
	 * Matches the u_id column; UserInfoDao.update finds the row by it.
	 */
	private int id;
	private String userName;
	private String name;
	private String pwd;
	private String birthday;
	private int gender;
	private int country;
	private int province;
	private int city;
	private int level;
	private int score;
	private int nextscore;
	private String applist;
	private String img;
	private int cate;
	private int pageNum;
	private int ageRange;
	private int age;
	private int findId;
	private int mId;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getNextscore() {
		return nextscore;
	}

	public void setNextscore(int nextscore) {
		this.nextscore = nextscore;
	}

	public String getApplist() {
		return applist;
	}

	public void setApplist(String applist) {
		this.applist = applist;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getCate() {
		return cate;
	}

	public void setCate(int cate) {
		this.cate = cate;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getAgeRange() {
		return ageRange;
	}

	public void setAgeRange(int ageRange) {
		this.ageRange = ageRange;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getFindId() {
		return findId;
	}

	public void setFindId(int findId) {
		this.findId = findId;
	}

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	@Override
	public String toString() {
		// Leaves out key, pwd, location and the search fields, so printing a user shows neither
		// the key nor the password.
		return "User [id=" + id + ", userName=" + userName + ", name=" + name
				+ ", birthday=" + birthday + ", gender=" + gender + ", level="
				+ level + ", score=" + score + "]";
	}
}
