/*
 * Parses XML from a file stream or a string into a DOM tree, keeps the children of the root
 * element's first child, and reads settings, a server name and a request from that list by fixed
 * position. A parse overload must have returned true before getServerName, setAppSettings or
 * getRequest is called, because they read mNodeApp, which is null until a parse succeeds. Settings
 * go into the default SharedPreferences with a type chosen per item, and request data is copied
 * into XmlRequest objects.
 */
package br.com.syvivik.general.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MMXmlParser {

    // Nodes confs
    public static final String NODE_SYVIVIK                                  = "syvivik";
    public static final String NODE_APP                                    = "app";
    public static final String NODE_APP_NAME                               = "name";
    public static final String NODE_CONFIG                                 = "config";
    public static final String NODE_CONFIG_SERVER                          = "server";
    public static final String NODE_CONFIG_ITEMS                           = "config_items";
    public static final            String NODE_CONFIG_ITEMS_ITEM                          = "item";
    public static final        String NODE_CONFIG_ITEMS_ITEM_TYPE                     = "type";
    public static final        String NODE_CONFIG_ITEMS_ITEM_NAME                     = "name";
    public static final        String NODE_CONFIG_ITEMS_ITEM_VALUE                    = "value";
    public static final String NODE_NOTIFICATIONS                          = "notifications";
    public static final            String NODE_NOTIFICATIONS_NOTIFICATION                 = "notification";
    public static final            String NODE_NOTIFICATIONS_NOTIFICATION_ID              = "id";
    public static final            String NODE_NOTIFICATIONS_NOTIFICATION_TITLE           = "title";
    public static final            String NODE_NOTIFICATIONS_NOTIFICATION_MESSAGE         = "message";
    public static final            String NODE_NOTIFICATIONS_NOTIFICATION_DATE            = "date_to_show";
    public static final                String NODE_NOTIFICATIONS_NOTIFICATION_DATE_YEAR       = "year";
    public static final                String NODE_NOTIFICATIONS_NOTIFICATION_DATE_MONTH      = "month";
    public static final                String NODE_NOTIFICATIONS_NOTIFICATION_DATE_DAY        = "day";
    public static final String NODE_REQUEST                                = "request";
    public static final            String NODE_REQUEST_TYPE                               = "type";
    public static final            String NODE_REQUEST_RESULT                             = "result";
    public static final            String NODE_REQUEST_PAYLOAD                            = "payload";
    public static final                String NODE_REQUEST_PAYLOAD_ITEM                       = "item";
    public static final                    String NODE_REQUEST_PAYLOAD_ITEM_TYPE                  = "type";
    public static final                    String NODE_REQUEST_PAYLOAD_ITEM_DATA                  = "data";
    public static final                        String NODE_REQUEST_PAYLOAD_ITEM_DATA_NAME             = "name";
    public static final                        String NODE_REQUEST_PAYLOAD_ITEM_DATA_VALUE            = "value";

    /**
     * These are positions, not tags: NODE_NAME_ITEM indexes the root element's children, and the
     * others index mNodeApp, so the config node must be its child at index 1 and the request node
     * its child at index 3. getChildNodes counts every node kind, so text between elements also
     * takes a position.
     */
    public static final int NODE_NAME_ITEM                                 = 0;
    public static final int NODE_CONFIG_ITEM                               = 1;
    public static final int NODE_NOTIFICATIONS_ITEM                        = 2;
    public static final int NODE_REQUEST_ITEM                              = 3;


    /**
     * Replaced only by a successful parse; a failed parse leaves the previous document's nodes in
     * place.
     */
    private NodeList mNodeApp;

    public MMXmlParser() {
    }

    /**
     * Reads through an InputStreamReader, which uses the platform default charset. Returns true
     * only once the nodes are stored. The three checked parser and I/O exceptions are printed and
     * give false, while runtime exceptions propagate to the caller.
     */
    public boolean parse(FileInputStream in) {
        boolean result = false;
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            InputSource inputSource = new InputSource(new InputStreamReader(in));
            Document document = documentBuilder.parse(inputSource);
            Element element = document.getDocumentElement();
            NodeList nodeSyvivikList = element.getChildNodes();
            // item returns null when the root has no children, and the next line then throws.
            Node nodeSyvivik = nodeSyvivikList.item(NODE_NAME_ITEM);
            mNodeApp = nodeSyvivik.getChildNodes();
            result = true;
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (SAXException saxe) {
            saxe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return result;
    }

    public boolean parse(String str) {
        boolean result = false;
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            InputSource inputSource = new InputSource(new StringReader(str));
            Document document = documentBuilder.parse(inputSource);
            Element element = document.getDocumentElement();
            NodeList nodeSyvivikList = element.getChildNodes();
            Node nodeSyvivik = nodeSyvivikList.item(NODE_NAME_ITEM);
            mNodeApp = nodeSyvivik.getChildNodes();
            result = true;
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (SAXException saxe) {
            saxe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the text of the first server element found in document order at any depth under the
     * node at index 1. The cast throws if that position holds a non-element node.
     */
    public String getServerName() {
        Element nodeConf = (Element) mNodeApp.item(NODE_CONFIG_ITEM);
        NodeList nodeServerList = nodeConf.getElementsByTagName(NODE_CONFIG_SERVER);
        return nodeServerList.item(0).getTextContent();
    }

    /**
     * Stores each child of the first config_items element through convertAndStore. Each child is
     * cast to Element, so the list must hold only item elements. Returns the commit result of the
     * last item alone, or false when there are no items.
     */
    public boolean setAppSettings(Context context) {
        Element nodeConf = (Element) mNodeApp.item(NODE_CONFIG_ITEM);
        NodeList nodeConfItemsList = nodeConf.getElementsByTagName(NODE_CONFIG_ITEMS);
        NodeList nodeConfItems = nodeConfItemsList.item(0).getChildNodes();
        boolean result = false;
        for (int i=0; i<nodeConfItems.getLength(); i++) {
            Element nodeItem = (Element) nodeConfItems.item(i);
            String iType =  nodeItem.getElementsByTagName(NODE_CONFIG_ITEMS_ITEM_TYPE).item(0).getTextContent();
            String iName =  nodeItem.getElementsByTagName(NODE_CONFIG_ITEMS_ITEM_NAME).item(0).getTextContent();
            String iValue =  nodeItem.getElementsByTagName(NODE_CONFIG_ITEMS_ITEM_VALUE).item(0).getTextContent();
            result = convertAndStore(context, iType, iName, iValue);
        }
        return result;
    }

    /**
     * Writes one preference typed by the type text: "BOOLEAN", "INTEGER", or a string for anything
     * else. Nothing is written, and false is returned, when the context is null or the name or
     * value is null or empty.
     */
    private boolean convertAndStore(Context context, String type, String name, String value) {
        boolean result = false;
        if(context != null && name != null && !name.isEmpty() && value != null && !value.isEmpty()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            try {
                // type.equals runs inside the try, so a null type lands in the catch and the value
                // is stored as a string.
                if (type.equals("BOOLEAN")) {
                    // parseBoolean never throws: only "true" in any letter case gives true, so
                    // "yes" or "1" are stored as false.
                    editor.putBoolean(name, Boolean.parseBoolean(value));
                }
                else if (type.equals("INTEGER")) {
                    // A value such as "12a" or "3000000000" throws NumberFormatException, and the
                    // catch stores it as a string under the same name.
                    editor.putInt(name, Integer.parseInt(value));
                }
                else {
                    editor.putString(name, value);
                }
            } catch (Exception e) {
                editor.putString(name, value);
            }
            result = editor.commit();
        }
        return result;
    }

    /**
     * Reads the node at index 3: its type and result, then one XmlRequestItem per child of the
     * first payload element. Each item carries its type and every name and value pair from its
     * data elements.
     */
    public XmlRequest getRequest() {
        XmlRequest request = new XmlRequest();
        Element nodeRequest = (Element) mNodeApp.item(NODE_REQUEST_ITEM);
        // getElementsByTagName searches all depths in document order, and payload items also
        // contain type elements, so the request's own type must come before the payload for
        // item(0) to pick it.
        request.setRequestType(nodeRequest.getElementsByTagName(NODE_REQUEST_TYPE).item(0).getTextContent());
        request.setRequestResult(nodeRequest.getElementsByTagName(NODE_REQUEST_RESULT).item(0).getTextContent());
        NodeList nodePayloadList = nodeRequest.getElementsByTagName(NODE_REQUEST_PAYLOAD).item(0).getChildNodes();
        for (int i = 0; i < nodePayloadList.getLength(); i++) {
            XmlRequestItem requestItem = new XmlRequestItem();
            Element nodeItem = (Element) nodePayloadList.item(i);

            requestItem.setType(nodeItem.getElementsByTagName(NODE_REQUEST_PAYLOAD_ITEM_TYPE).item(0).getTextContent());
            // Finds data elements at any depth below the item. Each needs name and value children,
            // otherwise item(0) is null and getTextContent throws.
            NodeList nodeDataList = nodeItem.getElementsByTagName(NODE_REQUEST_PAYLOAD_ITEM_DATA);
            for (int j = 0; j < nodeDataList.getLength(); j++) {
                Element nodeData = (Element) nodeDataList.item(j);
                String dName = nodeData.getElementsByTagName(NODE_REQUEST_PAYLOAD_ITEM_DATA_NAME).item(0).getTextContent();
                String dValue = nodeData.getElementsByTagName(NODE_REQUEST_PAYLOAD_ITEM_DATA_VALUE).item(0).getTextContent();
                requestItem.setData(dName, dValue);
            }
            request.setRequestItems(requestItem);
        }
        return request;
    }
}
