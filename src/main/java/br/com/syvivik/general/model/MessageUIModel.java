package br.com.syvivik.general.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One message as a page shows it: the message, its like count and its comments. It travels to
 * MessageFragment as JSON.
 */
public class MessageUIModel {
    private int msg_id;
    private int usr_id;
    private String name;
    private String city;
    private String message;
    private String date;
    private int icon;
    private int premium;
    private int like;
    private List<CommentJSonModel> comments = new ArrayList<CommentJSonModel>();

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public List<CommentJSonModel> getComments() {
        return comments;
    }

    public void addComments(CommentJSonModel comment) {
        this.comments.add(comment);
    }
}
