/*
 * Shows three draft types and, on a tap, asks the server for the user's posts before opening the
 * matching form. onItemClick stores the tapped index in mPosition and calls requestData. The reply
 * reaches uihandler as a Message, which turns each returned map into a PositionBean and picks the
 * next activity from mPosition and the number of posts. The post list travels in a Bundle under
 * "draftposition" and the index as the "mLeaveNode" string, while a toolbar popup lives from
 * window attach to onDestroy.
 */
package com.mivaro.oa.ui.activity.draftCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.bean.PositionBean;
import com.mivaro.oa.handle.DraftHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalActivity;
import com.mivaro.oa.ui.adapter.DraftAdapter;
import com.mivaro.oa.ui.view.ToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 起草中心首页
 */
public class DraftCenterActivity extends ApprovalActivity implements AdapterView.OnItemClickListener{

	//自定义边栏
	private ToolBar tool;

	//显示草稿类型的listview
	private ListView mDraftListview = null;
	/**
	 * Filled once by init, in the order whose indexes 0, 1 and 2 uihandler tests through
	 * mPosition.
	 */
	private List<String> mDraftList = null;
	/**
	 * Rebuilt on each successful reply and handed on as a Serializable inside the Bundle.
	 */
	private ArrayList<PositionBean> mPositionList = null;
	//绑定点击的位置
	private int mPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must precede init, which looks up list_draft with findViewById.
		setContentView(R.layout.activity_draftcenter);	
		init();
		//点击事件
		mDraftListview.setOnItemClickListener(this);
		//绑定listview的适配器
		DraftAdapter draftAdapter = new DraftAdapter(this, mDraftList);
		mDraftListview.setAdapter(draftAdapter);
	}
	
	@Override
	public void onAttachedToWindow() {
		//初始化自定义边栏
		tool = new ToolBar(this);
		// Carries this screen's name, parameter and class name to the popup anchored at the title
		// view.
		CollectItem item = new CollectItem(3);
		item.setmCcollectName("起草中心首页");
		item.setParam("--");
		// getLocalClassName is relative to the package, so the package name is put back in front.
		item.setmClassName(getPackageName() + "." + this.getLocalClassName());
		tool.showPopArrow(findViewById(R.id.title_approval_center_home), item);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDestroy() {
		// tool is created only in onAttachedToWindow, so it may still be null here.
		if (tool != null){
			tool.dismiss(0);
		}
		super.onDestroy();
	}
	
	//初始化控件
	private void init() {
		
		mDraftListview = (ListView) findViewById(R.id.list_draft);
		mDraftList = new ArrayList<String>();	
		mDraftList.add(getResources().getString(R.string.leave_application));
		mDraftList.add(getResources().getString(R.string.changework_application));
		mDraftList.add(getResources().getString(R.string.leaveout_application));			
	}

	/**
	 * The list never changes; a tap only fires a new query and records which index the reply will
	 * route to.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//通过调用监听的接口查询用户工作岗位消息
		requestData();
		//通过id 获取选中item的位置
		mPosition = position;
	}
	
	/**
	 * 通过handler和线程的调用，从后台获取用户的工作岗位消息
	 */
	private Handler uihandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			HashMap<String, Object> resMap = null;
			if(msg == null)
			{
				return;
			}
			// Ignored replies (null, what -1, no map) leave the screen unchanged with no message.
			if(msg.what == -1)
			{
				return;
			}
			
			if(msg.obj != null)
            {
				resMap = (HashMap<String, Object>) msg.obj;
            }
            if (resMap == null || resMap.size() <= 0)
            {
            	return;
            }
            // String concatenation turns a missing "exception" entry into "null", which fails the
            // "0" test and shows the error branch.
            String errorCode = "" + resMap.get("exception");
            if ("0".equals(errorCode))
            {
            	mPositionList = new ArrayList<PositionBean>();
            	List<HashMap<String,Object>> userList = (List<HashMap<String,Object>>)resMap.get("userRoleList");
            	
                if (userList == null || userList.size() <= 0)
                {
                	Toast.makeText(DraftCenterActivity.this, "获取数据失败！", Toast.LENGTH_LONG).show();
                }else
                {
                    for (HashMap<String,Object> hashMap : userList)
                    {
                    	PositionBean positionBean = new PositionBean();
                        // One null or empty entry aborts the whole reply, so no screen opens even
                        // if earlier entries were valid.
                        if (hashMap == null || hashMap.size() <= 0)
                        {
                        	Toast.makeText(DraftCenterActivity.this, "获取数据失败！", Toast.LENGTH_LONG).show();
                        	return;
                        }
                        Iterator<Map.Entry<String, Object>> iter = hashMap.entrySet().iterator();
                        while (iter.hasNext())
                        {
                            Map.Entry<String, Object> entry = iter.next();
                            String key = entry.getKey();
                            // Every value is cast to String, so a non-String value throws
                            // ClassCastException; keys other than the five below are ignored.
                            String value = (String) entry.getValue();
                            if ("positionId".equals(key))
                            {
                            	positionBean.setmPositionId(value);
                            }
                            if ("positionName".equals(key))
                            {
                            	positionBean.setmPositionName(value);
                            }
                            if ("departmentName".equals(key))
                            {
                            	positionBean.setmDepartmentName(value);
                            }
                            if ("deptId".equals(key))
                            {
                            	positionBean.setmDeptId(value);
                            }
                            if ("departmentTemplate".equals(key))
                            {
                            	positionBean.setmDepartmentTemplate(value);
                            }
                        }
                        mPositionList.add(positionBean);
                    }
                    Intent leaveIntent = null;
                    Bundle bund = new Bundle();
                    bund.putSerializable("positionlist", mPositionList);
                    // Index 0 always opens LeaveApplyActivity; for 1 or 2, two or more posts also
                    // go there so a post can be chosen, else straight to the form. Example: index
                    // 2 with posts [A, B] opens LeaveApplyActivity; with [A] it opens
                    // OutApplyActivity.
                    if(mPosition == 0)
                    {
                    	leaveIntent = new Intent(DraftCenterActivity.this, LeaveApplyActivity.class);		
                    }else if(mPosition == 1 || mPosition == 2)
                    {
                    	if (mPositionList != null && mPositionList.size() > 1)
                    	{
                    		leaveIntent = new Intent(DraftCenterActivity.this, LeaveApplyActivity.class);
                    	}else 
                    	{
                        	if(mPosition == 1)
                        	{
                        		leaveIntent = new Intent(DraftCenterActivity.this, SwitchedApplyActivity.class);
                        	}else if(mPosition == 2)
                        	{
                        		leaveIntent = new Intent(DraftCenterActivity.this, OutApplyActivity.class);
                        	}	
                    	}
                    }
                    // Null only when mPosition is outside 0..2, such as the initial -1.
                    if (leaveIntent != null)
                    {
                    	// LeaveApplyActivity compares this string with "0", "1" and "2" to pick
                    	// its title and next screen.
                    	leaveIntent.putExtra("mLeaveNode", mPosition + "");
                    	leaveIntent.putExtra("draftposition", bund);
                        startActivity(leaveIntent);
                    }
                }
            }else
            {
            	String exceptionInfo = "" + resMap.get("exceptionInfo");
            	Toast.makeText(DraftCenterActivity.this, exceptionInfo, Toast.LENGTH_LONG).show();
            }
		}
	};
	
	/**
	 * 组装参数，请求网络，拿到数据
	 */
	private void requestData()
	{
		// The action path is appended with no separator.
		String url = MobileOAApplication.getInstance().getmServerAddress()
				+ "SOAPersonnel!queryPositionMsg.action";
		// A new DraftHandle per tap delivers its reply to uihandler.
		DraftHandle mDraftHandle = new DraftHandle(this, uihandler);
		mDraftHandle.sendRequeset(url, 1, mDraftHandle.initRequestParam
				(1), "0011");
	}
}
