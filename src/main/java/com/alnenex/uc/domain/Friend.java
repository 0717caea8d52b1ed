/*
 * Holds a friend's profile as read from ucfriend or built by callers. Equality and hashing rest
 * only on id, while level, avatar and birthday can still change after construction.
 */
package com.alnenex.uc.domain;

/**
 * A friend of the signed-in user, as stored in ucfriend. Two friends are the same when their ids
 * are, so a friend read back from the database matches the one shown in a list.
 */
public class Friend {
	private String username;
	private String name;
	private int id;
	private int gender;
	private int level;
	private String avatar;
	private int country;
	private int province;
	private int city;
	private String birthDay;
	private String applist;

	/**
	 * Shorter form for callers that have no app list; applist is left null.
	 */
	public Friend(String username, String name, int id, int gender, int level,
			String avatar, int country, int province, int city, String birthDay) {
		this(username, name, id, gender, level, avatar, country, province, city,
				birthDay, null);
	}

	public Friend(String username, String name, int id, int gender, int level,
			String avatar, int country, int province, int city,
			String birthDay, String applist) {
		this.username = username;
		this.name = name;
		this.id = id;
		this.gender = gender;
		this.level = level;
		this.avatar = avatar;
		this.country = country;
		this.province = province;
		this.city = city;
		this.birthDay = birthDay;
		this.applist = applist;
	}

	public String getUsername() {
		return username;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public int getGender() {
		return gender;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getCountry() {
		return country;
	}

	public int getProvince() {
		return province;
	}

	public int getCity() {
		return city;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getApplist() {
		return applist;
	}

	@Override
	public boolean equals(Object o) {
		// Only id is compared: two objects with id 5 but different nicknames are equal, so
		// removing or finding one in a list also matches the other.
		return o instanceof Friend && ((Friend) o).id == id;
	}

	@Override
	public int hashCode() {
		// Returning the id keeps hashing consistent with equals, which also compares only id.
		return id;
	}
}
