/*
 * Plain holder for one like: its own id, the message id and the user id, each an int that stays 0
 * until set.
 */
package br.com.syvivik.general.model;

public class LikeJSonModel {
	private int like_id;
	private int msg_id;
	private int usr_id;
	
	public int getLike_id() {
		return like_id;
	}
	public void setLike_id(int like_id) {
		this.like_id = like_id;
	}
	public int getMsg_id() {
		return msg_id;
	}
	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}
	public int getUsr_id() {
		return usr_id;
	}
	public void setUsr_id(int usr_id) {
		this.usr_id = usr_id;
	}

	
	
	
}
