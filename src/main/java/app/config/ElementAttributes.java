/*
 * Holder that XmlConfigParser creates from one tag's attribute map.
 */
package app.config;

import java.util.HashMap;

/**
 * XML节点属性
 * 用于XML配置解析的辅助类
 */

public class ElementAttributes {

    public ElementAttributes(HashMap<String,String> attributeMap){

    }
}
