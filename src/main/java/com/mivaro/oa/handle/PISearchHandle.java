/*
 * Builds the employee search parameters: for msgId 1 all six search fields are sent, empty except
 * the one named by searchType, which carries editContent. Any other msgId returns null.
 */
package com.mivaro.oa.handle;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 员工查询
 *
 */
public class PISearchHandle extends Handle {

	public PISearchHandle(Context mcontext, Handler uihandler) {
		super(mcontext, uihandler);
	}
	
	public Map<String, Object> initRequestParam(int msgId,String searchType,String editContent) {
		Map<String, Object> paramMap =null;
		if(msgId ==1){
			 paramMap = new HashMap<String, Object>();
			paramMap.put("Name", "");
			paramMap.put("EmployId", "");
			paramMap.put("Department", "");
			paramMap.put("ItCode", "");
			paramMap.put("Telephone", "");
			paramMap.put("MobilePhone", "");
			 // With searchType "Name" and editContent "Li", Name becomes "Li" and the other five
			 // stay "". A searchType outside the six adds a seventh key.
			 paramMap.remove(searchType);
			paramMap.put(searchType, editContent);
			return paramMap;
		}
		return paramMap;
	}
	

}
