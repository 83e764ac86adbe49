/*
 * Shows one finished approval as three tabs (basic info, details, approval trace), choosing its
 * data requests by the processTypeId extra. onCreate resets shared submit state, then initDate
 * picks a path: "CN" builds the tabs at once, ids starting with "OA" send one detail request, and
 * all others send two chained SOA requests. Responses arrive in uiHandler, which records the flow
 * node, checks it with ApprovalUntil.filterFLowNode, and either loads a local XML template or
 * shows a dialog that closes the screen. A message with what 100 sets the static field rules in
 * LocalXmlSerial and builds the tabs. The trace list is filled only when its tab is selected, so
 * uiFrameConstruct must run before any trace response arrives.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.oa.handle.MoveApprovalHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.adapter.MyExpandableListAdapter;
import com.mivaro.oa.util.DataDictionary;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 画面入口点： 1.有内置模板的字段 2.字段后涉及到三个Tab
 * @name ApprovalDoneHome
 */
public class ApprovalDoneHome extends TabActivity {

    /**
     * Tab tags; onTabChanged compares against TABHOST_INFO to decide when to request the approval
     * trace.
     */
    public static final String TABHOST_BASIC = "tab1";
    public static final String TABHOST_DETIAL = "tab2";
    public static final String TABHOST_INFO = "tab3";
    /**
     * Request parameter for both the OA detail request and the OA flow trace request.
     */
    private String url;
    private String businessCode;
    private String processTypeId;
    private String titleStr;
    /**
     * Detail map from the OA detail or second SOA response, serialized into the bundle given to
     * both intent tabs; on the CN path no detail request is made, so it stays empty.
     */
    private HashMap<String, Object> sourceData = new HashMap<String, Object>();
    private HashMap<String, Object> approvalInfoData = null;
    /**
     * Sends every request on this screen; uiHandler's cases are keyed by the same MID_ codes
     * passed to sendRequeset.
     */
    private MoveApprovalHandle dateHandler;
    private ExpandableListView doneInfoListView;
    private MyExpandableListAdapter infodapt;

    private String wid;
    /**
     * Endpoints are built from the server address read once, when the activity object is created.
     */
    private String urlRequest = MobileOAApplication.getInstance().getmServerAddress() + "OAMobileOffice!queryOADetail.action";
    private String urlInfoUrl = MobileOAApplication.getInstance().getmServerAddress() + "OAMobileOffice!queryOAFlow.action";
    private String urlSOARequest = MobileOAApplication.getInstance().getmServerAddress() + "SOAPersonnel!qryFlowBaseMsg.action";
    private String trackProcess = MobileOAApplication.getInstance().getmServerAddress() + "SOAPersonnel!trackProcess.action";
    private String trackContractProcess = MobileOAApplication.getInstance().getmServerAddress() + "SOAContract!trackContractProcess.action";// 合同流程
    /**
     * Current flow node, from currentStep on the SOA path or TFCurNodeID on the OA path; it
     * selects the node inside the XML template and is passed to the detail tab.
     */
    private String flowCode;
    /**
     * First SOA response; its processId is later sent in the trace request. It stays null on the
     * OA and CN paths.
     */
    HashMap<String, Object> sourceFirstData = null;
    /**
     * Parallel lists for the trace adapter: one group name and, at the same index, that group's
     * child data. Each trace response clears and refills both.
     */
    private ArrayList<String> infoGroups = new ArrayList<String>();
    private ArrayList<Object> infoChilds = new ArrayList<Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_done_home);
        // ApprovalWaitSubmit keeps static state shared with other approval screens, so it is reset
        // here before any response can write to it, such as stGWH.
        ApprovalWaitSubmit.isCanSubmit = false;
        ApprovalWaitSubmit.mustHave.clear();
        initDate();

    }

    /**
     * @description 初始化参数：带入多个参数,处理办法分类进行
     */
    private void initDate() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        businessCode = intent.getStringExtra("businessCode");
        processTypeId = intent.getStringExtra("processTypeId");
        titleStr = intent.getStringExtra("title");
        wid = intent.getStringExtra("wid");
        Log.d("url", "url=" + url);
        Log.d("businessCode", "businessCode=" + businessCode);
        Log.d("processTypeId", "processTypeId=" + processTypeId);
        // 只要进了此页面就要构建出三个Tab
        dateHandler = new MoveApprovalHandle(this, uiHandler);// 获取数据，将数据传入对应的页面

        // Three paths: "CN" needs no detail request because its tabs load data by wid, ids
        // starting with "OA" use the OA detail action, and everything else uses the two-step SOA
        // requests.
        if ("CN".equals(processTypeId)) {
            dateHandler.setmPactFileName(null);
            // 2000 is handled in uiHandler by building the tabs directly, without any server data.
            uiHandler.sendEmptyMessage(2000);
        } else if (processTypeId.startsWith("OA")) {
            dateHandler.setmPactFileName(null);
            dateHandler.sendRequeset(urlRequest, MoveApprovalHandle.MID_ALL_INFO_DEAL_LIST, dateHandler.initRequestParam(MoveApprovalHandle.MID_ALL_INFO_DEAL_LIST, url),
                    "0011");
        } else {
            dateHandler.setmPactFileName(null);
            // The first SOA request is keyed by wid; the second one is sent from uiHandler once
            // this response arrives.
            dateHandler.sendRequeset(urlSOARequest, MoveApprovalHandle.MID_SOA_DETIAL_FIRST,
                    dateHandler.initRequestParam(MoveApprovalHandle.MID_SOA_DETIAL_FIRST, wid), "0011");
        }
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views directly.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2000) {
                // 构建UI元素
                uiFrameConstruct();
            } else if (msg.what == MoveApprovalHandle.MID_SOA_DETIAL_FIRST) {
                sourceFirstData = (HashMap<String, Object>) msg.obj;
                flowCode = (String) sourceFirstData.get("currentStep");
                // 将第一次请求的数据存储
                DataDictionary.setBasicSourceData(sourceFirstData);
                // For these two ids the real template id comes from businessTemplateId, so the
                // second request, the XML name and the detail action all use it; if it is "X2",
                // the detail action ends in ".X2".
                if (processTypeId.equals("SH") || processTypeId.equals("HRKQYC")) { // 当进行审核的时候，processTypeId从数据源中获取
                    processTypeId = (String) sourceFirstData.get("businessTemplateId");
                    Log.d("", "-----processTypeId---=" + processTypeId);
                }
                // Uses the possibly replaced processTypeId; the reply comes back as
                // MID_SOA_DETIAL_SECOND.
                dateHandler.sendSecondRequest(sourceFirstData, processTypeId);// 发送第二次请求
            } else if (msg.what == MoveApprovalHandle.MID_SOA_DETIAL_SECOND) {// 加载本地xml文件，构建view实例
                sourceData = (HashMap<String, Object>) msg.obj;
                // An ended flow is shown with the FlowDoneNode section of the template instead of
                // FlowEndNode.
                if ("FlowEndNode".equals(flowCode)) {
                    flowCode = "FlowDoneNode";
                }
                // These two ids skip both the node filter and the XML template and build the tabs
                // straight from sourceData.
                if ("LV".equals(processTypeId) || "200012".equals(processTypeId)) {
                    Log.d("", "-----LV  ui----loadNativeXml=" + processTypeId);
                    uiFrameConstruct();
                    dateHandler.setmPactFileName(null);
                } else {
                    // A node rejected by the filter gets the dialog, whose OK button finishes the
                    // activity, so no tabs are built.
                    if (!ApprovalUntil.getInstance().filterFLowNode(processTypeId, flowCode)) {
                        createDialog();
                    } else {
                        Log.d("", "---------loadNativeXml=" + processTypeId + "        flowCode=" + flowCode);
                        // SOA templates are named "SH" + id + ".xml". For example, processTypeId
                        // "X1" loads "SHX1.xml" at node flowCode. HROUT's is HROUT.xml, the file the
                        // pending screen loads too.
                        dateHandler.loadNativeXml(("HROUT".equals(processTypeId) ? "" : "SH") + processTypeId + ".xml", flowCode);
                    }
                }
            } else if (msg.what == MoveApprovalHandle.MID_ALL_INFO_DEAL_LIST) {
                sourceData = (HashMap<String, Object>) msg.obj;
                // Stored on the static field of ApprovalWaitSubmit so other screens can read it.
                ApprovalWaitSubmit.stGWH = (String) sourceData.get("StGWH");
                flowCode = (String) sourceData.get("TFCurNodeID");// 判断流程节点是否需要替换为已完成
                if ("FlowEndNode".equals(flowCode)) {
                    flowCode = "FlowDoneNode";
                }
                if (!ApprovalUntil.getInstance().filterFLowNode(processTypeId, flowCode)) {
                    createDialog();
                } else {
                    // OA templates carry no prefix: processTypeId "OA1" at node "N2" loads
                    // "OA1.xml" at "N2".
                    dateHandler.loadNativeXml(processTypeId + ".xml", flowCode);// 加载xml文件
                }
            } else if (msg.what == MoveApprovalHandle.MID_OA_APPROVAL_INFO) {
                // Trace messages come only from the tab listener added in uiFrameConstruct, so the
                // list view and adapter exist by the time they are used here; notifyAll needs this
                // lock held.
                synchronized (doneInfoListView) {
                    infoGroups.clear();
                    infoChilds.clear();
                    approvalInfoData = (HashMap<String, Object>) msg.obj;
                    // The OA trace is one group named "table" whose single child entry is the raw
                    // "table" value from the response.
                    infoGroups.add("table");
                    infoChilds.add(approvalInfoData.get("table"));
                    infodapt.setData(infoGroups, infoChilds);
                    doneInfoListView.setAdapter(infodapt);
                    doneInfoListView.notifyAll();
                }
            } else if (msg.what == MoveApprovalHandle.MID_SOA_APPROVAL_INFO) {
                synchronized (doneInfoListView) {
                    infoGroups.clear();
                    infoChilds.clear();
                    HashMap<String, Object> temp2;
                    HashMap<String, Object> dataT = (HashMap<String, Object>) msg.obj;
                    // Each step is copied into a new map with only these seven keys; three steps
                    // give one group with three child maps.
                    ArrayList<HashMap<String, Object>> temp3 = (ArrayList<HashMap<String, Object>>) dataT.get("processCommonTraceSteps");
                    infoGroups.add("processCommonTraceSteps");
                    ArrayList<Object> temp4 = new ArrayList<Object>();
                    for (int i = 0; i < temp3.size(); i++) {
                        temp2 = temp3.get(i);
                        HashMap<String, Object> temp = new HashMap<String, Object>();
                        temp.put("basePropertiesText", temp2.get("basePropertiesText"));
                        temp.put("activityBeginTime", temp2.get("activityBeginTime"));
                        temp.put("activityEndTime", temp2.get("activityEndTime"));
                        temp.put("activityNextState", temp2.get("activityNextState"));
                        temp.put("activityTaskUser", temp2.get("activityTaskUser"));
                        temp.put("activityTaskAcceptTime", temp2.get("activityTaskAcceptTime"));
                        temp.put("activityTaskComment", temp2.get("activityTaskComment"));
                        temp4.add(temp);
                    }
                    infoChilds.add(temp4);
                    infodapt.setData(infoGroups, infoChilds);
                    doneInfoListView.setAdapter(infodapt);
                    // The count is taken right after setAdapter, while every group is still
                    // collapsed, so it equals the group count (1 here) and the loop expands that
                    // group.
                    int count = doneInfoListView.getCount();
                    for (int i = 0; i < count; i++) {
                        doneInfoListView.expandGroup(i);
                    }
                    doneInfoListView.notifyAll();
                }
            } else if (msg.what == MoveApprovalHandle.MID_CN_APPROVAL_INFO) {// 合同流程的数据
                synchronized (doneInfoListView) {
                    infoGroups.clear();
                    infoChilds.clear();
                    HashMap<String, Object> temp2;
                    HashMap<String, Object> dataT = (HashMap<String, Object>) msg.obj;
                    // Contract traces use different keys (webActivityInstances and its step
                    // fields) but build the same one-group, list-of-maps shape as the SOA trace.
                    ArrayList<HashMap<String, Object>> temp3 = (ArrayList<HashMap<String, Object>>) dataT.get("webActivityInstances");
                    infoGroups.add("webActivityInstances");
                    ArrayList<Object> temp4 = new ArrayList<Object>();
                    for (int i = 0; i < temp3.size(); i++) {
                        temp2 = temp3.get(i);
                        HashMap<String, Object> temp = new HashMap<String, Object>();
                        temp.put("currentStepName", temp2.get("currentStepName"));
                        temp.put("beginTimeStr", temp2.get("beginTimeStr"));
                        temp.put("endTimeStr", temp2.get("endTimeStr"));
                        temp.put("nextStepName", temp2.get("nextStepName"));
                        temp.put("nextHandler", temp2.get("nextHandler"));
                        temp.put("handleTimeStr", temp2.get("handleTimeStr"));
                        temp.put("commentContent", temp2.get("commentContent"));
                        temp4.add(temp);
                    }
                    infoChilds.add(temp4);
                    infodapt.setData(infoGroups, infoChilds);
                    doneInfoListView.setAdapter(infodapt);
                    int count = doneInfoListView.getCount();
                    for (int i = 0; i < count; i++) {
                        doneInfoListView.expandGroup(i);
                    }
                    doneInfoListView.notifyAll();
                }
            } else if (msg.what == 100) { // 不可编辑字段
                // The map carries up to three rule maps. Each one present replaces the matching
                // static map in LocalXmlSerial, and a missing key leaves the previous map in
                // place. clear() empties the old map object first, so anything still holding that
                // object sees it empty.
                Object obj = ((HashMap<String, Object>) msg.obj).get("disable");
                if (obj != null) {
                    LocalXmlSerial.unEditable.clear();
                    LocalXmlSerial.unEditable = (HashMap) obj;
                }
                Object obj2 = ((HashMap<String, Object>) msg.obj).get("hide");// 隐藏字段
                if (obj2 != null) {
                    LocalXmlSerial.hideData.clear();
                    LocalXmlSerial.hideData = (HashMap) obj2;
                }
                Object obj3 = ((HashMap<String, Object>) msg.obj).get("able");// 可编辑字段
                if (obj3 != null) {
                    LocalXmlSerial.editAble.clear();
                    LocalXmlSerial.editAble = (HashMap) obj3;
                }
                // Tabs are built only after the field rules are in place, so the tab activities
                // started next see them.
                uiFrameConstruct();

            }
        }

    };

    /**
     * @description 构建Tab框
     */
    private void uiFrameConstruct() {
        // Reached from message 2000 (CN), the LV/200012 branch, or message 100 after a template
        // load.
        TextView titleMain = (TextView) findViewById(R.id.move_approval_done_home_title);
        titleMain.setText(titleStr);
        View basicTab = LayoutInflater.from(this).inflate(R.layout.layout_approval_tabmini, null);
        TextView basicTabTxt = (TextView) basicTab.findViewById(R.id.tab_label);
        basicTabTxt.setText("基本信息");
        View detialTab = LayoutInflater.from(this).inflate(R.layout.layout_approval_tabmini, null);
        TextView detialTabTxt = (TextView) detialTab.findViewById(R.id.tab_label);
        detialTabTxt.setText("详细信息");
        View infoTab = LayoutInflater.from(this).inflate(R.layout.layout_approval_tabmini, null);
        TextView infoTabTxt = (TextView) infoTab.findViewById(R.id.tab_label);
        infoTabTxt.setText("审批信息");
        TabHost tabHost = getTabHost();
        // 公共的Bundle
        Bundle bundle = new Bundle();
        // One bundle is shared by the basic and detail intents and carries the detail map under
        // "data".
        bundle.putSerializable("data", sourceData);
        // --- tab1 基本信息---//
        Intent basicIntent = new Intent();
        // The CN basic tab loads its own data from wid and gets isDone true; every other type gets
        // title and value lists that ApprovalUntil derives from sourceData.
        if ("CN".equals(processTypeId)) {
            basicIntent.putExtra("wid", wid);
            basicIntent.putExtra("isDone", true);
            basicIntent.setAction("com.cnsuning.approval.basic.CN");
        } else {
            // 初始化BasicData数据集合
            ApprovalUntil.getInstance().setBasicData(processTypeId, sourceData);
            basicIntent.putExtra("bundle", bundle);
            // These getters return what setBasicData computed just above, so the two calls must
            // stay in this order.
            bundle.putSerializable("title", ApprovalUntil.getInstance().getBasicTitleData());
            bundle.putSerializable("value", ApprovalUntil.getInstance().getBasicValueData());
            basicIntent.setAction("com.cnsuning.approval.basic.OA");
        }
        basicIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // --- tab2 详细信息---//
        Intent deitalIntent = new Intent();
        deitalIntent.putExtra("bundle", bundle);
        // The detail tab gets isDone false here, while the CN basic tab gets true.
        deitalIntent.putExtra("isDone", false);
        if ("CN".equals(processTypeId)) {
            deitalIntent.putExtra("wid", wid);
            deitalIntent.setAction("com.cnsuning.approval.detial.CN");
        } else {
            deitalIntent.putExtra("flowCode", flowCode);
            // The action is derived from the type: processTypeId "OA1" gives
            // "com.cnsuning.approval.detial.OA1". An activity with that action and the DEFAULT
            // category must be declared, or the tab cannot start.
            deitalIntent.setAction("com.cnsuning.approval.detial." + processTypeId);
        }
        deitalIntent.addCategory(Intent.CATEGORY_DEFAULT);

        tabHost.addTab(tabHost.newTabSpec(TABHOST_BASIC).setIndicator(basicTab).setContent(basicIntent));
        tabHost.addTab(tabHost.newTabSpec(TABHOST_DETIAL).setIndicator(detialTab).setContent(deitalIntent));
        // The trace tab is a view inside this layout rather than an activity, so its list is
        // driven from uiHandler.
        tabHost.addTab(tabHost.newTabSpec(TABHOST_INFO).setIndicator(infoTab).setContent(R.id.approval_done_info));
        doneInfoListView = (ExpandableListView) findViewById(R.id.listview_done_info);
        doneInfoListView.setGroupIndicator(null);
        infodapt = new MyExpandableListAdapter(this);
        infodapt.setDictionaryType(1);
        // The adapter starts with the shared group and child lists, which are empty until the
        // first trace response arrives.
        infodapt.setData(infoGroups, infoChilds);
        DataDictionary.setInfoDataDictionary();

        doneInfoListView.setDivider(null);
        doneInfoListView.setBackgroundColor(0);
        doneInfoListView.setSelector(R.drawable.transparent);
        doneInfoListView.setAdapter(infodapt);
        // Each time the trace tab is selected, its request is sent again; each reply clears and
        // refills the list.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (TABHOST_INFO.equals(tabId)) {
                    if ("CN".equals(processTypeId)) {// 合同流程审批意见的加载
                        dateHandler.setmPactFileName(null);
                        // The contract id is read from the masterContract map in
                        // DataDictionary.sourceBasicData, which this class never sets on the CN
                        // path, so that map must be filled before this tab is opened.
                        dateHandler.sendRequeset(trackContractProcess, MoveApprovalHandle.MID_CN_APPROVAL_INFO,
                                dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_APPROVAL_INFO, (String) ((HashMap) DataDictionary.sourceBasicData
                                        .get("masterContract")).get("id")), "0011");
                    } else if (processTypeId.startsWith("OA")) {
                        dateHandler.setmPactFileName(null);
                        dateHandler.sendRequeset(urlInfoUrl, MoveApprovalHandle.MID_OA_APPROVAL_INFO,
                                dateHandler.initRequestParam(MoveApprovalHandle.MID_OA_APPROVAL_INFO, url), "0011");
                    } else {
                        dateHandler.setmPactFileName(null);
                        // processId comes from the first SOA response; adding "" turns the value
                        // into its String form for the parameter.
                        dateHandler.sendRequeset(trackProcess, MoveApprovalHandle.MID_SOA_APPROVAL_INFO,
                                dateHandler.initRequestParam(MoveApprovalHandle.MID_SOA_APPROVAL_INFO, sourceFirstData.get("processId") + ""),
                                "0011");
                    }
                }
            }
        });
    }

    /**
     * @description 新建弹出框
     */
    protected void createDialog() {
        // Shown when the current flow node fails ApprovalUntil.filterFLowNode.
        AlertDialog.Builder builder = new AlertDialog.Builder(ApprovalDoneHome.this);
        builder.setMessage("该环节不在本次上线范围之内！");
        builder.setTitle("提示");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Pressing OK closes the screen, because without a supported node there is nothing
                // to display.
                ApprovalDoneHome.this.finish();
            }
        });
        builder.create().show();
    }
}
