package br.com.syvivik.general.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One payload item of an XmlRequest: its type and its name/value data.
 */
public class XmlRequestItem {

    private String mType;
    private Map<String, Object> mData = new HashMap<>();

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public Map<String, Object> getData() {
        return mData;
    }

    public void setData(String name, String value) {
        mData.put(name, value);
    }
}
