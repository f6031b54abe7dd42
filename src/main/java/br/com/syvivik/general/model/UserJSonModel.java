package br.com.syvivik.general.model;

/**
 * The account the server answers when a user is created or looked up.
 */
public class UserJSonModel {
    private int usr_id;
    private String usr_name;
    private String usr_city;
    private int usr_gender;

    public int getUsr_id() {
        return usr_id;
    }

    public String getUsr_name() {
        return usr_name;
    }

    public String getUsr_city() {
        return usr_city;
    }

    public int getUsr_gender() {
        return usr_gender;
    }
}
