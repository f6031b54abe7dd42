package br.com.syvivik.general.model;

/**
 * One comment on a message, as the server sends it and as a message page shows it.
 */
public class CommentJSonModel {
    private int cmt_id;
    private int msg_id;
    private int usr_id;
    private String name;
    private String city;
    private String message;
    private String date;
    private int deleted;
    private int report;
    private int icon;

    public int getCmt_id() {
        return cmt_id;
    }

    public void setCmt_id(int cmt_id) {
        this.cmt_id = cmt_id;
    }

    public int getMsg_id() {
        return msg_id;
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

    public int getDeleted() {
        return deleted;
    }

    public int getReport() {
        return report;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
