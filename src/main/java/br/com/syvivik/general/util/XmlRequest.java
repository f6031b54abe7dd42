/*
 * Holds one parsed request: a type string, a result string and an ordered list of items, all
 * starting empty rather than null.
 */
package br.com.syvivik.general.util;

import java.util.ArrayList;
import java.util.List;

public class XmlRequest {

    private String mRequestType;
    private String mRequestResult;
    private List<XmlRequestItem> mRequestItems;

    public XmlRequest() {
        mRequestType = "";
        mRequestResult = "";
        mRequestItems = new ArrayList<>();
    }

    public String getRequestType() {
        return mRequestType;
    }

    public void setRequestType(String requestType) {
        mRequestType = requestType;
    }

    public String getRequestResult() {
        return mRequestResult;
    }

    public void setRequestResult(String requestResult) {
        mRequestResult = requestResult;
    }

    public List<XmlRequestItem> getRequestItems() {
        return mRequestItems;
    }

    /**
     * Appends rather than replaces. The list object is created once, in the constructor, and
     * getRequestItems returns that same live list.
     */
    public void setRequestItems(XmlRequestItem xmlRequestItem) {
        mRequestItems.add(xmlRequestItem);
    }

}
