/*
 * Holds three process-wide static maps, from string to string, for uneditable, hidden and editable
 * field values.
 */
package com.mivaro.oa.util;

import java.util.HashMap;

/**
 * 不可编辑、隐藏及可编辑字段的全局缓存
 **/
public class LocalXmlSerial {

    public static HashMap<String , String> unEditable = new HashMap<String, String>();
    public static HashMap<String , String> hideData = new HashMap<String, String>();
    public static HashMap<String , String> editAble = new HashMap<String, String>();

}
