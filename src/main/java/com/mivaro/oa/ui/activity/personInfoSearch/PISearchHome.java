/*
 * Lets the user pick a field from a spinner, type a value and search people on the server, then
 * lists the hits by name and department. The search button checks the input length with
 * getWordCount and, when it passes, PISearchHandle sends the request. The response comes back
 * through uiHandler, which replaces rowlist and rebuilds the list adapter. Tapping a row copies
 * that row's map into intent extras and opens PISearchDetial, which reads the same keys. Changing
 * the spinner selection clears the input and the list.
 */
package com.mivaro.oa.ui.activity.personInfoSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.handle.PISearchHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.adapter.MyApprovalListAdapter;
import com.mivaro.oa.ui.adapter.SpinnerAdapter;
import com.mivaro.oa.ui.view.ToolBar;
import com.mivaro.oa.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 类描述：个人搜索界面
 */
public class PISearchHome extends Activity {
	private static LogUtil log = LogUtil.getLog(PISearchHome.class);
	private ImageView searchBtn;
	private PISearchHandle datehandle;
	private TextView text;
	private ListView list;
	/**
	 * searchResult and rowlist are replaced with each search response. Item clicks use rowlist positions,
	 * so it must stay in the same order as the list adapter.
	 */
	private HashMap<String, Object> searchResult = new HashMap<String, Object>();
	private ArrayList<HashMap<String, String>> rowlist = new ArrayList<HashMap<String, String>>();
	private EditText editText;
	private Spinner mSpinner;
	private ToolBar mToolBar;
	private String code;
	/**
	 * Fixed when the activity is constructed, from the server address held by the application
	 * singleton.
	 */
	private String url = MobileOAApplication.getInstance().getmServerAddress() + "NewsList!personalInfo.action";
	// 创建UI线程Handle
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only what == 1 is handled; other messages leave the list as it is.
			if (msg.what == 1 ) {
				searchResult = (HashMap<String, Object>) msg.obj;
				// The rows are the list stored under "Table" in the response map; a missing entry
				// gives null and falls into the empty-result branch.
				rowlist = (ArrayList<HashMap<String, String>>) searchResult.get("Table");
				if (rowlist != null && rowlist.size()!= 0) {
					int size = rowlist.size();
					ArrayList<String> titles=new ArrayList<String>();
					ArrayList<String> values=new ArrayList<String>();
					for (int i = 0; i < size; i++) {
						HashMap<String, String> dataMap = new HashMap<String, String>();
						dataMap = rowlist.get(i);
						// Missing Name or Department values show as empty strings, so titles and
						// values stay the same length and order as rowlist.
						String title=dataMap.get("Name")==null?"" : dataMap.get("Name");
						String value=dataMap.get("Department")==null?"" : dataMap.get("Department");
						titles.add(title);
						values.add(value);
					}
					text.setVisibility(View.GONE);
					MyApprovalListAdapter adapt = new MyApprovalListAdapter(getApplicationContext(), titles, values, 3);
					list.setAdapter(adapt);
					// Twenty or more rows are still shown, but the user is told to narrow the
					// query.
					if (size >= 20) {
						Toast.makeText(getApplicationContext(), "您搜索条件过于简单，请精确查询", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					// An empty adapter clears the previous hits before the empty-result message.
					list.setAdapter(new MyApprovalListAdapter(getApplicationContext(), new ArrayList<String>(), new ArrayList<String>(), 3));
					Toast.makeText(getApplicationContext(), "按条件查询结果为空，请重新输入新的查询条件！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pi_search_home);
		mToolBar = new ToolBar(this);
		uiFrameConstruction();
		mSpinner = (Spinner) findViewById(R.id.spinner);
		// Each label is followed by a code string, and the six entries sit at positions 0 to 5 in
		// the order added.
		SpinnerAdapter adapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_item);
		adapter.setColor(R.color.black);
		adapter.setSize(14);
		adapter.add("姓名全拼");
		adapter.addAreaCode("ItCode");
		adapter.add("姓名");
		adapter.addAreaCode("Name");
		adapter.add("工号");
		adapter.addAreaCode("EmployId");
		adapter.add("手机号码");
		adapter.addAreaCode("MobilePhone");
		adapter.add("部门电话");
		adapter.addAreaCode("Telephone");
		adapter.add("部门名称");
		adapter.addAreaCode("Department");
		mSpinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setSelection(0);
		editText = (EditText) findViewById(R.id.pi_info_edit);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				editText.setText("");
				// code is read from the selected view's tag and is what the search sends as the
				// field to match.
				code = (String) view.getTag();
				// Positions 2, 3 and 4 are the employee number, mobile and department phone
				// entries, so they get a numeric keyboard; the rest take text.
				if (position == 2 || position == 3 || position == 4) {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else {
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				editText.postInvalidate();
				// Shows the explanation text again and empties the list so results for the
				// previous field are not left showing.
				text.setVisibility(View.VISIBLE);
				MyApprovalListAdapter adapt=new MyApprovalListAdapter(getApplicationContext(), new ArrayList<String>(), new ArrayList<String>(), 3);
				list.setAdapter(adapt);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 计算字数，非单字节字符按两个计
	 * @return 计算后的字数
	 */
	public int getWordCount(String s) {
		// Each character outside 0x00–0xff becomes two asterisks, so every non-single-byte
		// character counts twice: "ab" gives 2, while two Chinese characters give 4.
		s = s.replaceAll("[^\\x00-\\xff]", "**");
		int length = s.length();
		return length;
	}
	


	private void uiFrameConstruction() {
		searchBtn = (ImageView) findViewById(R.id.pi_search_btn);
		text = (TextView) findViewById(R.id.pi_explain_text);
		list = (ListView) findViewById(R.id.search_listview);
		list.setDivider(getResources().getDrawable(R.drawable.list_line));
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
				String conStr = editText.getText().toString().trim();
				// 判断搜索的文本字数
				if (getWordCount(conStr) < 4 && getWordCount(conStr) > 0) {
					// 输入结果过短提示
					Toast.makeText(getApplicationContext(), "您搜索条件过于简单，请精确查询", Toast.LENGTH_SHORT).show();
				} else if(getWordCount(conStr) == 0){
					Toast.makeText(getApplicationContext(), "请输入查询条件", Toast.LENGTH_SHORT).show();
				}else {
					// A new handle is made per search, bound to this activity and to uiHandler,
					// which receives the response.
					datehandle = new PISearchHandle(PISearchHome.this, uiHandler);
					log.outLog(code+"<--code----conStr---->"+conStr);
					datehandle.sendRequeset(url, 1, datehandle.initRequestParam(1, code, conStr), "0006");
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent();
				HashMap<String, String> detialPerson=rowlist.get(position);
				// Every key of the row map becomes a string extra under the same name, so keys
				// such as Name, MobilePhone and Sex reach PISearchDetial unchanged.
				Iterator<Map.Entry<String, String>> iter = detialPerson.entrySet().iterator();
				while (iter.hasNext()) {
				    Map.Entry<String, String> entry = iter.next();
				       String key=entry.getKey();
				       String val=entry.getValue();

				       intent.putExtra(key.toString(), val.toString());
				}
				intent.setClass(getApplicationContext(), PISearchDetial.class);
				startActivity(intent);
			} 
			});
	}
	
	public void onClick(View v) {
		// Hides the clicked view and opens the toolbar popup anchored at tool_arrows_start with a
		// type-6 collect entry pointing to this activity's own class name.
		v.setVisibility(View.GONE);
		CollectItem mCollectTem=new CollectItem(6);
		mCollectTem.setmCcollectName("个人搜索首页");
		mCollectTem.setParam("--");
		mCollectTem.setmClassName(getPackageName()+"."+getLocalClassName());
		mToolBar.showPopupWindow(findViewById(R.id.tool_arrows_start), v,mCollectTem);
	}


}
