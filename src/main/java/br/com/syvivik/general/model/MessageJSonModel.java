package br.com.syvivik.general.model;

/**
 * One message as the server sends it; the date comes as dd-MM-yyyy.
 */
public class MessageJSonModel {
    private int msg_id;
    private int usr_id;
    private String name;
    private String city;
    private String message;
    private String date;
    private int deleted;
    private int report;
    private int icon;
    private int premium;

    public int getMsg_id() {
        return msg_id;
    }

    public int getUsr_id() {
        return usr_id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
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

    public int getPremium() {
        return premium;
    }
}
