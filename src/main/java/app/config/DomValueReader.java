/*
 * Parses an XML string with the DOM parser into a flat name-to-text map built from the root
 * element's direct child elements. fromXml rejects empty input, then returns a reader only if
 * loadXml parsed successfully. getValue reads the filled map afterwards with a fallback. Elements
 * nested deeper than one level below the root are never visited.
 */
package app.config;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Android的DOM XML解析封装器
 *
 */

public class DomValueReader {

    /**
     * Filled by loadXml and never cleared, so a second loadXml on the same instance merges into
     * it. A later sibling with the same name overwrites an earlier one.
     */
    public final HashMap<String, String> values = new HashMap<>();

    public static DomValueReader fromXml(String xml) {
        // Null or empty input returns null without building a parser, the same result a parse
        // failure gives.
        if (TextUtils.isEmpty(xml)) return null;
        DomValueReader DomValueReader = new DomValueReader();
        return DomValueReader.loadXml(xml) ? DomValueReader : null;
    }

    public final boolean loadXml(String xml) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // 禁止加载外部实体；解析器不支持这些特性时保持默认行为
        try {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder documentBuilder;
        try {
            /*
             * DOM XML解析核心方法
             */
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element rootElement = document.getDocumentElement();
            if (rootElement != null) {
                NodeList childNodes = rootElement.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node node = childNodes.item(i);
                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element childElement = (Element) node;
                        // Elements with no child node, such as <b/>, are skipped. Otherwise the
                        // stored value is the first child's node value: for <a>1</a> it is "1",
                        // but if the first child is an element, DOM gives null, which is stored as
                        // is.
                        if (childElement.getFirstChild() != null) {
                            values.put(childElement.getNodeName(), childElement.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // Success only means the document parsed; a root with no element children still
            // returns true and adds nothing.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getValue(String key, String defaultValue) {
        // This is a containsKey check rather than a null check, so a key stored with a null value
        // returns null instead of the default.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaultValue;
    }
}
