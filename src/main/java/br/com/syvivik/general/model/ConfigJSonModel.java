package br.com.syvivik.general.model;

/**
 * A preference the server sets: type 0 boolean, 1 integer, any other a string.
 */
public class ConfigJSonModel {
    private String name;
    private String value;
    private int type;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
