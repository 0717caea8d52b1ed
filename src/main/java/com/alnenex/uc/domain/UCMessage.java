/*
 * Mutable bean for one short message, copied column by column to and from ucmessage by MessageDao.
 * MessageAdapter reads cate, isme, fromid and toid to pick the avatar, and isnew to show the
 * unread mark.
 */
package com.alnenex.uc.domain;

/**
 * A short message as stored in ucmessage. cate 0 and 7 are system messages, 6 user messages;
 * isme is -1 for the system, 0 for one's own and 1 for a received message; isnew is 0 while
 * unread and 1 once read.
 */
public class UCMessage {
	private int id;
	/**
	 * The message's own number: MessageDao stores each mid once and checks or deletes by it, while
	 * updateIsnew goes by id instead.
	 */
	private int mid;
	private int pid;
	private String title;
	private int cate;
	private String content;
	private String datetime;
	private int fromid;
	private int toid;
	/**
	 * MessageAdapter looks up toid when this is 0 and fromid otherwise, which picks the other
	 * party of a user message.
	 */
	private int isme;
	private int isnew;

	/** The row id (_id) in ucmessage, set when the message is read back. */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCate() {
		return cate;
	}

	public void setCate(int cate) {
		this.cate = cate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public int getFromid() {
		return fromid;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public int getToid() {
		return toid;
	}

	public void setToid(int toid) {
		this.toid = toid;
	}

	public int getIsme() {
		return isme;
	}

	public void setIsme(int isme) {
		this.isme = isme;
	}

	public int getIsnew() {
		return isnew;
	}

	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}
}
