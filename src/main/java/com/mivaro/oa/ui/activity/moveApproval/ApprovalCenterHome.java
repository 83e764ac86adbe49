/*
 * Shows the mobile approval home screen as two tabs, pending tasks and finished tasks, each backed
 * by a pull-to-refresh list. onCreate builds the tabs, adapters and listeners, and onStart asks
 * MoveApprovalHandle for page 1 of both lists. The replies come back through uiHandler, keyed by
 * msg.what. A refresh reply replaces a list's rows, while a load-more reply appends to them;
 * load-more is requested by tapping the row just past the last data row. Tapping a data row opens
 * the pending or finished detail screen with that row's url, businessCode, processTypeId, title
 * and id.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.handle.MoveApprovalHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.adapter.ApprovalMoreListAdapter;
import com.mivaro.oa.ui.view.RefreshListView;
import com.mivaro.oa.ui.view.ToolBar;

import java.util.ArrayList;
import java.util.HashMap;

/**移动审批请求地址、请求参数在此设置
 * uiFrameConstruction 布局组件初始化
 * uiHandler 设置各种请求方式的结果数据处理
 * 
 */
public class ApprovalCenterHome   extends  Activity{
	
	/**
	 * Row titles shown by the adapters. Each title list is kept parallel to its task list, so
	 * index i of waitTitle is the title of waitdealList row i, because both are filled in the same
	 * loop and cleared together.
	 */
	private ArrayList<String> waitTitle = new ArrayList<String>();
	private ArrayList<String> doneTitle = new ArrayList<String>();
	private ArrayList<HashMap<String, String>> waitdealList = new ArrayList<HashMap<String, String>>(); //待办任务列表
	private ArrayList<HashMap<String, String>> donedealList = new ArrayList<HashMap<String, String>>(); //已结任务列表
	/**
	 * Totals come from the reply's "count" entry, not from the list sizes, so they can exceed the
	 * number of rows loaded so far. They are shown in the tab labels and passed to the adapters.
	 */
	private  int totalWaitCount = 0; //待办总任务数
	private  int totalDoneCount = 0; //已办总任务数
    private TabHost mTabHost;
    private  RefreshListView lvWaitListView;
    private  RefreshListView lvDoneListView;
    private ApprovalMoreListAdapter waitAdapt ;
    private ApprovalMoreListAdapter doneAdapt ;
    
    private ToolBar tool ;
    /**
     * Built once, when the class is initialised, from the server address the application holds at
     * that moment. A later change of that address does not reach these URLs.
     */
    private static String waitUrl = MobileOAApplication.getInstance().getmServerAddress()+"UnifyTask!qryUnifyTaskInfo.action"; //待办任务URL
    private static String doneUrl =  MobileOAApplication.getInstance().getmServerAddress()+"UnifyTask!qryUnifyTaskHis.action"; //已办任务URL
    private MoveApprovalHandle dateHandler ; 
    private TextView textWait = null;
    private TextView textDone = null;
    
    private static final  String APPROVAL_TAB_ID_WAIT ="wait";
    private static final  String APPROVAL_TAB_ID_DONE ="done";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_center_home);
		
		uiFrameConstruction();

	}
    
	@Override
	protected void onStart() {
		// Runs on every start, including a return from a detail screen, so both lists are reloaded
		// from page 1 each time. Refresh replies clear the lists first, so rows are not
		// duplicated.
		initData();
		super.onStart();
	}

	@Override
	public void onAttachedToWindow() {
		// Created once the window is attached and anchored to the tab host. The CollectItem labels
		// this screen and records its fully qualified class name, built as the package name plus
		// the local class name.
		tool = new ToolBar(this);
		CollectItem item = new CollectItem(2);
		item.setmCcollectName("移动审批首页");
		item.setParam("--");
		item.setmClassName(getPackageName()+"."+getLocalClassName());
		tool.showPopArrow(findViewById(R.id.tabhost), item);
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDestroy() {
		// tool stays null if the activity is destroyed before it was ever attached to a window,
		// hence the check.
		if (tool !=null){
			tool.dismiss(0);
		}
		super.onDestroy();
	}
	
	
	/**
	 * Creates a new MoveApprovalHandle on each call and stores it in dateHandler. The click and
	 * refresh listeners read that field when they fire, so they use the latest handle, and all
	 * replies are posted to uiHandler.
	 */
	private void initData(){
		//发送初始化数据
		dateHandler = new MoveApprovalHandle(ApprovalCenterHome.this,uiHandler);
		// Both first requests use the refresh ids and page 1, so their replies take the
		// clear-and-replace branches in uiHandler.
		dateHandler.sendRequeset(waitUrl, MoveApprovalHandle.MID_WAIT_REFRESH_LIST,dateHandler.initRequestParam(MoveApprovalHandle.MID_WAIT_REFRESH_LIST,1),"0011"); //待办首次加载
		dateHandler.sendRequeset(doneUrl, MoveApprovalHandle.MID_DONE_REFRESH_LIST,dateHandler.initRequestParam(MoveApprovalHandle.MID_DONE_REFRESH_LIST,1),"0011"); //已办首次加载
	}
	
    /**
     *布局初始化
     */
	private void uiFrameConstruction() {

		// Each tab gets its own inflated indicator. textWait and textDone are kept so uiHandler
		// can append the totals to the labels; for example, a total of 12 shows as 我的待办(12).
		View indicateView = LayoutInflater.from(ApprovalCenterHome.this).inflate(R.layout.layout_approval_tabmini, null);
		textWait = (TextView)indicateView.findViewById(R.id.tab_label);
		textWait.setText("我的待办");

		View indicateView2 = LayoutInflater.from(ApprovalCenterHome.this).inflate(R.layout.layout_approval_tabmini, null);
		textDone = (TextView)indicateView2.findViewById(R.id.tab_label);
		textDone.setText("我的已办");

		mTabHost = (TabHost)findViewById(R.id.tabhost);
		// setup() must run before addTab when the TabHost is looked up by id rather than hosted by
		// a TabActivity.
		mTabHost.setup();
		mTabHost.addTab(mTabHost.newTabSpec(APPROVAL_TAB_ID_WAIT)
			.setIndicator(indicateView).setContent(R.id.layout_wait_list));

		mTabHost.addTab(mTabHost.newTabSpec(APPROVAL_TAB_ID_DONE)
			.setIndicator(indicateView2).setContent(R.id.layout_done_list));
				
    	//我的待办列表
    	lvWaitListView=(RefreshListView) findViewById(R.id.list_wait_approval);
    	// The adapter is given the same title list that uiHandler later fills. After each reply
    	// uiHandler sets that list again and reassigns the adapter to the view.
    	waitAdapt = new ApprovalMoreListAdapter(getApplicationContext());
    	waitAdapt.setlistDate(waitTitle);
    	lvWaitListView.setAdapter(waitAdapt);
    	
    	//我的已办列表
    	lvDoneListView = (RefreshListView) findViewById(R.id.list_done_approval);
    	doneAdapt = new ApprovalMoreListAdapter(getApplicationContext());
    	doneAdapt.setlistDate(doneTitle);
    	lvDoneListView.setAdapter(doneAdapt);
    	
    	lvWaitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Data row k sits at position k+1, so a position one past the last data row is the
				// "more" row, and the page to load is read from its tag. For example, with 10 rows
				// loaded, tapping position 11 gives 11 - 1 == 10 and requests another page.
				if(arg2 - 1 == waitdealList.size()){
					//点击了更多按钮，按标签中的页码加载更多数据
					dateHandler.sendRequeset(waitUrl, MoveApprovalHandle.MID_WAIT_DEAL_LIST,dateHandler.initRequestParam(MoveApprovalHandle.MID_WAIT_DEAL_LIST, (Integer)arg1.getTag()),"0011");
				}else{
					Intent intent = new Intent();
					Log.i("Time", "url-->1");
					Log.i("", "url-->"+waitdealList.get(arg2-1).get("url"));
					Log.i("", "businessCode-->"+waitdealList.get(arg2-1).get("businessCode"));
					Log.i("", "processTypeId-->"+waitdealList.get(arg2-1).get("processTypeId"));
					Log.i("", "title-->"+waitdealList.get(arg2-1).get("title"));
					// Extras are read from the row map by key, so a key the server did not send
					// becomes a null extra.
					intent.putExtra("url", waitdealList.get(arg2-1).get("url"));//模板基础地址信息
					intent.putExtra("businessCode", waitdealList.get(arg2-1).get("businessCode"));//审批流程
					intent.putExtra("processTypeId", waitdealList.get(arg2-1).get("processTypeId"));//流程类型
					intent.putExtra("title", waitdealList.get(arg2-1).get("title"));
					intent.putExtra("wid", waitdealList.get(arg2-1).get("wid"));
					intent.setClass(getApplicationContext(), ApprovalWaitHome.class);
					startActivity(intent);
				}
			}
		});
    	
    	
		
    	// Pull-to-refresh always asks for page 1 with the refresh id, so its reply replaces the
    	// whole pending list.
    	lvWaitListView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
					//异步获取数据
				dateHandler.sendRequeset(waitUrl, MoveApprovalHandle.MID_WAIT_REFRESH_LIST,dateHandler.initRequestParam(MoveApprovalHandle.MID_WAIT_REFRESH_LIST,1),"0011");
			}
		});
    	
    	lvDoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Uses the same position rule as the pending list, checked against donedealList.
				if(arg2 - 1 == donedealList.size()){
					//点击了更多按钮，按标签中的页码加载更多数据
					dateHandler.sendRequeset(doneUrl, MoveApprovalHandle.MID_DONE_DEAL_LIST,dateHandler.initRequestParam(MoveApprovalHandle.MID_DONE_DEAL_LIST, (Integer)arg1.getTag()),"0011");
				}else{
					Intent intent = new Intent();
					Log.i("", "Durl-->"+donedealList.get(arg2-1).get("url"));
					Log.i("", "DbusinessCode-->"+donedealList.get(arg2-1).get("businessCode"));
					Log.i("", "DrocessTypeId-->"+donedealList.get(arg2-1).get("processTypeId"));
					Log.i("", "title-->"+donedealList.get(arg2-1).get("title"));
					intent.putExtra("url", donedealList.get(arg2-1).get("url"));
					intent.putExtra("businessCode", donedealList.get(arg2-1).get("businessCode"));
					intent.putExtra("processTypeId", donedealList.get(arg2-1).get("processTypeId"));
					intent.putExtra("title", donedealList.get(arg2-1).get("title"));
					// Finished rows pass processId under the "wid" key, where pending rows pass
					// their own wid value.
					intent.putExtra("wid",donedealList.get(arg2-1).get("processId")); //已办传入流程实例ID
					intent.setClass(getApplicationContext(), ApprovalDoneHome.class);
					startActivity(intent);
				}
			}
		});
    	
    	
		
    	lvDoneListView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
					//异步获取数据
				dateHandler.sendRequeset(doneUrl, MoveApprovalHandle.MID_DONE_REFRESH_LIST,dateHandler.initRequestParam(MoveApprovalHandle.MID_DONE_REFRESH_LIST,1),"0011");
			}
		});
    	
	}
	
	/**
	 * Created while the activity is being constructed, so it binds to that thread's Looper and
	 * every label and list update below runs there. msg.obj is cast to a map holding "count" and
	 * "table".
	 */
	private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            
            // what == -1 marks a failed request. The message does not say which list it was for,
            // so both lists end their refresh state and no data changes.
            if(msg.what == -1 ){
            	//加载失败
            	if(lvWaitListView !=null){
            	   lvWaitListView.onRefreshComplete();
            	}
            	if(lvDoneListView !=null){
            	    lvDoneListView.onRefreshComplete();
            	}
	    		return ;
            }
            
            if(msg.what == MoveApprovalHandle.MID_WAIT_DEAL_LIST){
     
            	// The "count" value must print as an integer, or parseInt throws
            	// NumberFormatException. The "table" value must be a list of row maps.
            	totalWaitCount = Integer.parseInt(((HashMap<String, Object>)msg.obj).get("count").toString());
            	textWait.setText("我的待办("+totalWaitCount+")");
            	Log.d("","totalWaitCount----->"+totalWaitCount);
            	
            	ArrayList<HashMap<String, String>> tempWaitdealList = (ArrayList<HashMap<String, String>>)((HashMap<String, Object>)msg.obj).get("table");
            	
            	Log.d("", "-----totalwaitCount size----->"+tempWaitdealList.size());
            	for(int i = 0 ; i< tempWaitdealList.size();i++){
            		// Load-more appends rows. With 10 rows held and a page of 10 returned, the
            		// list grows to 20, while the label keeps showing the server total.
            		waitdealList.add(tempWaitdealList.get(i));
            		waitTitle.add(tempWaitdealList.get(i).get("title"));
            	}
            	// notifyAll is called while holding the list view's monitor, as Object.notifyAll
            	// requires; without that it would throw IllegalMonitorStateException.
            	synchronized (lvWaitListView) {
            		lvWaitListView.onRefreshComplete();
        	    	waitAdapt.setlistDate(waitTitle);
        	    	waitAdapt.setCountLine(totalWaitCount);
        	    	lvWaitListView.setAdapter(waitAdapt);
            		lvWaitListView.notifyAll();
				}
            	
            	
            }else if(msg.what == MoveApprovalHandle.MID_WAIT_REFRESH_LIST){
            	
            	totalWaitCount = Integer.parseInt(((HashMap<String, Object>)msg.obj).get("count").toString());
            	textWait.setText("我的待办("+totalWaitCount+")");
            	Log.d("","totalWaitCount----->"+totalWaitCount);
            	
            	ArrayList<HashMap<String, String>> tempWaitdealList = (ArrayList<HashMap<String, String>>)((HashMap<String, Object>)msg.obj).get("table");
            	
            	Log.d("", "-----totalwaitCount size----->"+tempWaitdealList.size());
            	// A refresh drops every held row and title before copying the new page. A page-1
            	// reply arriving after load-more therefore leaves only page 1.
            	waitdealList.clear();
            	waitTitle.clear();
            	for(int i = 0 ; i< tempWaitdealList.size();i++){
            		waitdealList.add(tempWaitdealList.get(i));
            		waitTitle.add(tempWaitdealList.get(i).get("title"));
            	}
            	synchronized (lvWaitListView) {
            		lvWaitListView.onRefreshComplete();
        	    	waitAdapt.setlistDate(waitTitle);
        	    	waitAdapt.setCountLine(totalWaitCount);
        	    	lvWaitListView.setAdapter(waitAdapt);
            		lvWaitListView.notifyAll();
				}
            	
            } else if(msg.what == MoveApprovalHandle.MID_DONE_DEAL_LIST){
            	//handle request
            	totalDoneCount = Integer.parseInt(((HashMap<String, Object>)msg.obj).get("count").toString());
            	textDone.setText("我的已办("+totalDoneCount+")");
            	Log.d("Lq","-----totalDoneCount----->"+totalDoneCount);
            	// Appends the new page to donedealList and doneTitle in step, as in the pending
            	// load-more branch.
            	ArrayList<HashMap<String, String>> tempDonedealList = (ArrayList<HashMap<String, String>>)((HashMap<String, Object>)msg.obj).get("table");
            	Log.d("Lq", "-----totalDoneCount size----->"+tempDonedealList.size());
            	for(int i= 0;i< tempDonedealList.size();i++){
            		
            		donedealList.add(tempDonedealList.get(i));
            		doneTitle.add(tempDonedealList.get(i).get("title"));
            	}
            	
            	synchronized (lvDoneListView) {

        	    	doneAdapt.setlistDate(doneTitle);
        	    	doneAdapt.setCountLine(totalDoneCount);
        	    	lvDoneListView.setAdapter(doneAdapt);	    	
        	    	// notify likewise runs inside the synchronized block on the same list view.
        	    	lvDoneListView.notify();
				}
        
            }else if(msg.what == MoveApprovalHandle.MID_DONE_REFRESH_LIST){
            	
            	totalDoneCount = Integer.parseInt(((HashMap<String, Object>)msg.obj).get("count").toString());
            	textDone.setText("我的已办("+totalDoneCount+")");
            	Log.d("","totalDoneCount----->"+totalDoneCount);
            	ArrayList<HashMap<String, String>> tempDonedealList = (ArrayList<HashMap<String, String>>)((HashMap<String, Object>)msg.obj).get("table");
            	Log.d("", "-----totaldoneCount size----->"+tempDonedealList.size());
            	// Replaces the finished rows and titles together, keeping the two lists parallel.
            	donedealList.clear();
            	doneTitle.clear();
            	for(int i = 0 ; i< tempDonedealList.size();i++){
            		donedealList.add(tempDonedealList.get(i));
            		doneTitle.add(tempDonedealList.get(i).get("title"));
            	}
            	

            	
            	synchronized (lvDoneListView) {
        			
            		lvDoneListView.onRefreshComplete();
        	    	doneAdapt.setlistDate(doneTitle);
        	    	doneAdapt.setCountLine(totalDoneCount);
        	    	lvDoneListView.setAdapter(doneAdapt);	    	
        	    	lvDoneListView.notify();
				}
            }
		}
	};
	
}
