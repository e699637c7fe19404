/*
 * Walks an XML string with a pull parser and sorts what it finds into public fields by tag name.
 * Tag names, the separator and the input encoding come from StringDecoder and StringDecoder2
 * lookups. The text of one tag is split into splitValues, and one attribute of another tag is
 * appended to attributeValues. Child elements inside a marker section become entries of valueMap.
 * parseXml returns at once when given the same string as lastXml. The two lists are never cleared,
 * so different inputs add to them.
 */
package app.config;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * XML配置文件解析工具
 *
 */

public class XmlConfigParser {

    /**
     * 按分隔符拆分后的文本值
     */
    public final ArrayList<String> splitValues = new ArrayList<>();

    /**
     * 从标签属性中读取的值
     */
    public final ArrayList<String> attributeValues = new ArrayList<>();

    /**
     * Set to null at the start of each parse and replaced by a new map only when the opening
     * marker tag appears, so it stays null for documents without that tag.
     */
    public HashMap<String, String> valueMap;

    /**
     * 上次解析的XML字符串
     */
    public String lastXml;


    /**
     * XML到HashMap的解析方法
     */
    public void parseXml(String xmlValue) {
        // For the same string as the previous call, nothing is reparsed and every field keeps its
        // earlier contents. A null xmlValue on a first call passes this check and then fails at
        // getBytes, outside the try.
        if (null != lastXml) {
            if (lastXml.equals(xmlValue)) {
                return;
            }
        }
        valueMap = null;
        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream is = new ByteArrayInputStream(xmlValue.getBytes());/*create an input stream for Xml parser*/
        try {
            parser.setInput(is, StringDecoder2.decode(new byte[]{}, 24));
            int eventType = parser.getEventType();/*get the first Event Type*/
            // These are local to one call. Any of the five opening tags below creates a fresh
            // list, replacing an earlier one.
            ArrayList<ElementAttributes> elementAttributesList = null;
            ElementAttributes elementAttributes = null;
            boolean isValueKey = false;
            /*go through until parser reaches the end of document*/
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    /*when there is a start tag*/
                    String tagName = parser.getName();/*get the name of the tag*/
                    if (StringDecoder2.decode(new byte[]{}, 222).equals(tagName)) {
                        elementAttributesList = new ArrayList<>();
                    } else if (StringDecoder2.decode(new byte[]{}, 176).equals(tagName)) {
                        elementAttributesList = new ArrayList<>();
                    } else if (StringDecoder2.decode(new byte[]{}, 0).equals(tagName)) {
                        elementAttributesList = new ArrayList<>();
                    } else if (StringDecoder.decode(new byte[]{}, 252).equals(tagName)) {
                        elementAttributesList = new ArrayList<>();
                    } else if (StringDecoder2.decode(new byte[]{}, 175).equals(tagName)) {
                        elementAttributesList = new ArrayList<>();
                    } else if (StringDecoder2.decode(new byte[]{}, 124).equals(tagName)) {
                        HashMap<String, String> attributeMap = new HashMap<>();
                        int count = parser.getAttributeCount();/*get the number of attributes*/
                        for (int i = 0; i < count; i++) {
                            attributeMap.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        elementAttributes = new ElementAttributes(attributeMap);
                    } else if (StringDecoder.decode(new byte[]{}, 108).equals(tagName)) {
                        valueMap = new HashMap<>();
                        // From here until the matching closing tag, any start tag not matched by
                        // an earlier branch is stored in valueMap under its own name.
                        isValueKey = true;
                    } else if (isValueKey) {
                        // nextText moves the parser to this element's end tag and returns its
                        // text. An element with child elements makes it throw
                        // XmlPullParserException, which ends the whole parse in the catch below.
                        valueMap.put(tagName, parser.nextText());
                    } else if (StringDecoder2.decode(new byte[]{}, 245).equals(tagName)) {
                        String text = parser.nextText();/*get the element text*/
                        if (text.length() > 0) {
                            // split treats the separator as a regular expression and drops
                            // trailing empty pieces, so text made only of separators yields an
                            // empty array and adds nothing.
                            String[] sharesValues = text.split(StringDecoder2.decode(new byte[]{}, 220));
                            if (sharesValues.length > 0) {
                                Collections.addAll(splitValues, sharesValues);
                            }
                        }
                    } else if (StringDecoder2.decode(new byte[]{}, 239).equals(tagName)) {
                        // A null namespace makes the lookup ignore namespaces. A tag without this
                        // attribute adds nothing.
                        String text = parser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 111));
                        if (text != null) {
                            attributeValues.add(text);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String tagName = parser.getName();
                    // On this closing tag the current attribute holder, which may still be null,
                    // is appended, but only if a list was opened.
                    if (StringDecoder.decode(new byte[]{}, 215).equals(tagName)) {
                        if (elementAttributesList != null)
                            elementAttributesList.add(elementAttributes);
                    } else if (StringDecoder2.decode(new byte[]{}, 192).equals(tagName)) {
                        isValueKey = false;
                    }
                }
                eventType = parser.next();/*jump to next event*/
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        // Recorded even when parsing stopped early, so calling again with the same failing input
        // does not retry it.
        lastXml = xmlValue;
    }
}
