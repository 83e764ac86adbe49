/*
 * Builds the parameter maps for this client's to-do lists, detail screens, flow steps and submit
 * calls, and adjusts how server responses are parsed and sent to the UI. A caller picks a message
 * id constant and gets a map from one of the initRequestParam, initParam or initsubmitParam
 * builders, which it passes to the inherited request code. sendSecondRequest is different: it
 * builds the map and also sends it, choosing the endpoint by process type id. Responses pass
 * through the overridden SAX characters callback, which fills the inherited data, map and bean
 * state, and then through inintHandlerMessage. That method either defers to the base class or,
 * when a local asset name was set before the request, combines the response with that bundled file
 * before posting to the UI handler. The pending asset name is the only state shared between
 * sending and handling, and it is cleared after one response.
 */
package com.mivaro.oa.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivaro.oa.ui.activity.MobileOAApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * The message id constants select builder branches here and also become Message.what in
 * inintHandlerMessage, so each value must stay distinct; the values currently listed are all
 * different.
 */
public class MoveApprovalHandle extends Handle {
	/**
	 * The two list ids take a start offset through initRequestParam(int,int); the two refresh ids
	 * below always ask for the fixed 1 to 10 window.
	 */
	public static final int MID_WAIT_DEAL_LIST = 1;//待办
	public static final int MID_DONE_DEAL_LIST = 2; //已办
	public static final int MID_WAIT_REFRESH_LIST = 3;//待办listview 刷新 
	public static final int MID_DONE_REFRESH_LIST = 4; //已办listview 刷新
	/**
	 * This id sends the caller's string as "url", and closeProgress leaves the progress indicator
	 * open for it.
	 */
	public static final int MID_ALL_INFO_DEAL_LIST = 5;
	public static final int MID_OA_APPROVAL_INFO = 6;//待办公文详细信息
	/**电子合同数据*/
	public static final int MID_CN_APPROVAL_INFO = 7;//待办合同数据
	/**基本信息 */
	public static final int MID_CN_DETIAL_BASIC = 2000;
	/***草稿节点信息 */
	public static final int MID_BEFER_CN_DETIAL_BASIC = 20001;
	/** 租赁服务右侧详情 */
	public static final int MID_CN_DETIAL_ZSJFW=1100;
	/** 子租赁服务右侧详情 */
	public static final int MID_CN_DETIAL_ZSJFW_CGDD=11001;
	/**
	 * Shares the contractId branch with MID_CN_DETIAL_ZSJFW_CGDD in the one-value builder.
	 */
	public static final int MID_CN_DETIAL_ZSJFW_CZGS=11002;
	/** 新设中心右侧详情 */
	public static final int MID_CN_DETIAL_XSZC=1102;
	/**
	 * Built only by the three-argument builder, which sends cid plus saleAgreementId.
	 */
	public static final int MID_CN_DETIAL_XSZC_RE=11021;
	/** 搬家中心右侧详情 */
	public static final int MID_CN_DETIAL_JSZC=1101;
	/** 门店运营右侧详情 */
	public static final int MID_CN_DETIAL_CXYYD=1105;
	/** 迁移运营信息 */
	public static final int MID_CN_DETIAL_QTYD=1103;
	public static final int MID_CN_DETIAL_QTYD_QTFY=11071;
	/** 迁移运营信息 */
	public static final int MID_CN_DETIAL_QTYD_GZZK = 11072;
	/** 物业商场信息 */
	public static final int MID_CN_DETIAL_WSSCYD = 1106;
	/** 其他右侧详情 */
	public static final int MID_CN_DETIAL_QITA = 1107;
	/** 报关专员信息 */
	public static final int MID_CN_DETIAL_BGZFL = 1108;
	/** 报关专员已有 信息 */
	public static final int MID_CN_DETIAL_BGZFL_HAVE = 11081;
	/** 报关专员无 信息 */
	public static final int MID_CN_DETIAL_BGZFL_NO = 11082;
	/** 供电费用信息 */
	public static final int MID_CN_DETIAL_GDFYL = 1109;
	/**
	 * Shares the cid plus saleAgreementId branch with MID_CN_DETIAL_XSZC_RE in the three-argument
	 * builder.
	 */
	public static final int MID_CN_DETIAL_GDFYL_RE = 11091;
	public static final String TABHOST_BASIC="tab1";
	public static final String TABHOST_DETIAL="tab2";
	public static final String TABHOST_INFO="tab3";
	public static final String TABHOST_SUBMIT="tab4";
	/** 应急合同*/
	public static final int MID_CN_DETIAL_YJZC = 1104;
	/** 获得人口数据 */
	public static final int MID_SOA_DETIAL_HROUT = 1200;
	public static final int MID_SUBMIT_RESPONSE = 66;
	/**人口移动流程*/
	public static final String SOA_TYPEID_HROUT = "HROUT";
	/** 人事调岗 */
	public static final String SOA_TYPEID_HRTB = "8101";
	/** 人员信息补录 */
	public static final String SOA_TYPEID_HRXXRJB = "8102";
	/** 员工升降 */
	public static final String SOA_TYPEID_HRYSJB = "8103";
	/** 员工补卡流程 */
	public static final String SOA_TYPEID_HRYBKQ= "200011";
	/** 排班考勤 */
	public static final String SOA_TYPEID_HRPLKQ = "200012";
	/***请假*/
	public static final String SOA_TYPEID_LV = "LV";
	/** 审核结果判断 */
	public static final int MID_SOA_DETIAL_SH = 1201;
	/** 获得人事异常没有打卡流程数据 */
	public static final int MID_SOA_DETIAL_HRKQYC = 1203;
	/** 获得人事等假流程数据 */
	public static final int MID_SOA_DETIAL_LV = 1202;
	/** 首次获取人事脚本 */
	public static final int MID_SOA_DETIAL_FIRST = 1204;
	/** 提交时获取的下个节点数据 */
	public static final int MID_SOA_DETIAL_SECOND = 1205;
	/** 获得催办流程数据 */
	public static final int MID_SOA_APPROVAL_INFO = 1206;
	public static final int MID_SOA_DETIAL_LV_TWO = 12021;
	public static final int MID_SOA_DETIAL_LV_PAL2SL_HR = 12022;
	/**
	 * None of the builders in this class has a case for the 5555x submit ids, so initRequestParam
	 * returns null for them.
	 */
	public static final int MID_SOA_SUBMIT_PATH = 55551;
	public static final int MID_SOA_SUBMIT_PERSONS = 55552;
	public static final int MID_SOA_SUBMIT_LV_END = 55553;
	public static final int MID_SOA_SUBMIT_SH_END = 55554;
	public static final int MID_SOA_SUBMIT_OTHER_END = 55555;
	
	/**
	 * Name of an asset file to combine with the next response; while it is non-null,
	 * inintHandlerMessage skips the base handling, and it is reset to null after that one
	 * response.
	 */
	private String mPactFileName;
	/**取数*/
	private static final int INFO_COUNT_REQUEST = 9;
	/*人口审批基本流程查询*/
	private String queryOutBaseFlow=MobileOAApplication.getInstance().getmServerAddress()+"SOAPerDraft!queryOutBaseFlow.action";
	/*(人事)延迟、倒休流程 */
	private String queryDelayShiftFlow=MobileOAApplication.getInstance().getmServerAddress()+"SOAPersonnel!queryDelayShiftFlow.action";
	/*(人事)调整工作时间流程*/
	private String queryAdjustWorkTimeFlow=MobileOAApplication.getInstance().getmServerAddress()+"SOAPersonnel!queryAdjustWorkTimeFlow.action";
	/*(人事)新增排班流程*/
	private String queryAddShiftFlow=MobileOAApplication.getInstance().getmServerAddress()+"SOAPersonnel!queryAddShiftFlow.action";
	/*(人事)员工补卡流程*/
	private String queryAttendanceAbnormalFlow=MobileOAApplication.getInstance().getmServerAddress()+"SOAPersonnel!queryAttendanceAbnormalFlow.action";
	/*(人事)批量排班流程*/
	private String queryAttendanceAbnormalFlowBatch=MobileOAApplication.getInstance().getmServerAddress()+"SOAPersonnel!queryAttendanceAbnormalFlowBatch.action";
	/**
	 * Like the other endpoint fields above, this URL is concatenated once per instance during
	 * construction. The server address must therefore already be set in MobileOAApplication, and
	 * later changes are not seen by an existing handle. Only the LV branch of sendSecondRequest
	 * uses it.
	 */
	private String queryLeaveFlow = MobileOAApplication.getInstance().getmServerAddress() + "SOAPerDraft!queryLeaveFlow.action";
	
	/**
	 * Field initializers, including the endpoint URLs, run after this super call returns.
	 */
	public MoveApprovalHandle(Context mcontext, Handler uihandler) {
		super(mcontext, uihandler);
	}

	/**传递参数-解析数据 */
	public Map<String, Object> initRequestParam(int msgId,String param) {
		// Returns a map holding the single key each endpoint expects. It returns null for ids that
		// need no parameters here, such as MID_SOA_DETIAL_SH or MID_CN_DETIAL_QTYD_GZZK, and for
		// any id not listed, through default.
		Map<String,Object> map =null;
		switch (msgId) {
			case MID_ALL_INFO_DEAL_LIST://待办详情
				 map = new HashMap<String,Object>();
				 map.put("url", param);
				break;
			// Same "url" key as the all-info case above; the two differ only in the message id.
			case MID_OA_APPROVAL_INFO://待办详情
				 map = new HashMap<String,Object>();
				 map.put("url", param);
				break;
			// The contract detail call takes the raw string as contractId.
			case MID_CN_APPROVAL_INFO://待办合同详情
				 map = new HashMap<String,Object>();
				 map.put("contractId", param);
				break;
			case MID_SOA_DETIAL_HROUT://获得到人事的数据
				break;
			// This lease detail sends the id as "cid", while the grouped cases below send
			// contractId.
			case MID_CN_DETIAL_ZSJFW://租赁服务
				 map = new HashMap<String,Object>();
				 map.put("cid", param);
				break;
			// Every id in this fall-through group builds the same one-entry map with the string
			// under contractId.
			case MID_CN_DETIAL_ZSJFW_CGDD://租赁服务里面的采购订单
			case MID_CN_DETIAL_ZSJFW_CZGS://租赁服务里面的采购订单
			case MID_CN_DETIAL_JSZC:
			case MID_CN_DETIAL_XSZC://新设中心
			case MID_CN_DETIAL_QTYD://迁移运营里面的其它费用
			case MID_CN_DETIAL_CXYYD://搬家中心
			case MID_CN_DETIAL_YJZC://应急中心
			case MID_CN_DETIAL_WSSCYD://物业商场
			case MID_CN_DETIAL_QITA://其它右侧的数据
			case MID_CN_DETIAL_BGZFL://报关专员
			case MID_CN_DETIAL_GDFYL://供电费用列表
				 map = new HashMap<String,Object>();
				 map.put("contractId", param);
				break;
			case MID_CN_DETIAL_QTYD_GZZK:
				break;
			/**目前不分节点 */
			case MID_SOA_DETIAL_LV:
			// These ids return null, so whatever request follows is made without a parameter map
			// from this builder.
			case MID_SOA_DETIAL_SH://审核结果解析
				break;
			// Sends the work item id as wid and the stored UserName as uid, or an empty string
			// when none is saved; for param "W1" and user "u01" the map is {wid=W1, uid=u01}.
			case MID_CN_DETIAL_BASIC:
			case MID_SOA_DETIAL_FIRST://人事第一步解析的xml
				 map = new HashMap<String,Object>();
				 map.put("wid", param);
				 map.put("uid", MobileOAApplication.getInstance().readString("UserName",""));
				break;
			// These ids need more than one value. MID_BEFER_CN_DETIAL_BASIC is built by the
			// three-argument overload and MID_SOA_DETIAL_SECOND by sendSecondRequest, so this
			// overload returns null for them.
			case MID_BEFER_CN_DETIAL_BASIC:
			case MID_SOA_DETIAL_SECOND://人事第二步解析的xml
			case MID_SOA_DETIAL_LV_TWO:
				break;
			// The three-argument overload builds these ids with a second value; here they yield
			// null.
			case MID_CN_DETIAL_BGZFL_HAVE:
			case MID_CN_DETIAL_BGZFL_NO:
			case MID_CN_DETIAL_GDFYL_RE:
				break;
			case MID_SOA_DETIAL_LV_PAL2SL_HR:
			case MID_CN_DETIAL_XSZC_RE:		
				break;
			// After a flow step is submitted, the follow-up query needs only the processId.
			case MID_SOA_APPROVAL_INFO://人事提交后
				map = new HashMap<String,Object>();
				map.put("processId", param);
				break;
			default:
				break;
		}
		return map;
	}
	
	/**传递参数 解析数据 **/
	public Map<String, Object> initRequestParam(int msgId,String param,String param2) {
		// Handles ids that pair a first value with a second; any other id returns null.
		Map<String,Object> map =null;
		if(msgId == MID_BEFER_CN_DETIAL_BASIC){
			// For the draft-node id, param is ignored: only param2 is sent, as contractNo, along
			// with the stored user name.
			map = new HashMap<String,Object>();
			map.put("uid", MobileOAApplication.getInstance().readString("UserName",""));
			map.put("contractNo", param2);
		}else if(msgId == MID_CN_DETIAL_XSZC_RE||msgId==MID_CN_DETIAL_GDFYL_RE){
			/**右侧详情*/
			map = new HashMap<String,Object>();
			 // Right-side details for these two ids need both the contract id and the sale
			 // agreement id.
			 map.put("cid", param);
			 map.put("saleAgreementId", param2);
		}else if(msgId ==MID_CN_DETIAL_BGZFL_HAVE){
			// The HAVE and NO ids build the same cid and abnormityBackId map, so only the message
			// id tells them apart.
			map = new HashMap<String,Object>();
			map.put("cid", param);
			map.put("abnormityBackId", param2);
		}else if(msgId == MID_CN_DETIAL_BGZFL_NO){
			map = new HashMap<String,Object>();
			map.put("cid", param);
			map.put("abnormityBackId", param2);
		}
		return map;
	}
	
	/**传递初始的参数*/
	public Map<String, Object> initRequestParam(int msgId,final int start) {
		// Builds paging parameters for the pending and done lists; ids not handled here return
		// null.
		Map<String,Object> map =null;
		if(msgId == MID_WAIT_DEAL_LIST){//待办任务
			map = new HashMap<String,Object>();
			map.put("empNo", MobileOAApplication.getInstance().readString("UserName",""));
			map.put("startNum", start);  
			// endNum is start plus INFO_COUNT_REQUEST (9). For start 11 this gives endNum 20, a
			// span of ten numbers counting both ends, the same size as the refresh window.
			map.put("endNum", start+INFO_COUNT_REQUEST);
			
		}else if(msgId == MID_DONE_DEAL_LIST){//已办
			map = new HashMap<String,Object>();
			map.put("empNo", MobileOAApplication.getInstance().readString("UserName",""));
			map.put("startNum", start);  
			map.put("endNum", start+INFO_COUNT_REQUEST);
			
		}else if(msgId == MID_WAIT_REFRESH_LIST){//待办刷新
			map = new HashMap<String,Object>();
			map.put("empNo", MobileOAApplication.getInstance().readString("UserName",""));
			// Refresh ignores start and always asks for 1 to 10, reloading the first page.
			map.put("startNum",1);
			map.put("endNum", 10);
		}else if(msgId == MID_DONE_REFRESH_LIST){//已办刷新
			map = new HashMap<String,Object>();
			map.put("empNo", MobileOAApplication.getInstance().readString("UserName",""));
			map.put("startNum",1);
			map.put("endNum", 10);
		}
		return map;
	}
	
	/**
	 * Builds the second-step parameters from the fields returned by the first step and sends them
	 * as MID_SOA_DETIAL_SECOND to the endpoint chosen by processTypeId. The string literals match
	 * the SOA_TYPEID_* constants. Every branch copies the same draft fields, and every branch
	 * except HROUT also copies forwardPath. A null or unmatched type id sends nothing, and keys
	 * missing from sourceFirstData are sent as null values.
	 */
	public void sendSecondRequest(HashMap<String, Object> sourceFirstData,String processTypeId) {
		// The HROUT type posts to the queryOutBaseFlow endpoint field.
		if("HROUT".equals(processTypeId)){//人口流动
			HashMap<String,Object> paraMap=new HashMap<String,Object>();
			paraMap.put("draftDept", sourceFirstData.get("draftDept"));//草稿人部门
			paraMap.put("businessTitle", sourceFirstData.get("businessTitle"));//标题
			paraMap.put("exception", sourceFirstData.get("exception"));//异常
			paraMap.put("exceptionInfo", sourceFirstData.get("exceptionInfo"));//异常描述
			paraMap.put("processId", sourceFirstData.get("processId"));//流程ID
			paraMap.put("businessCode", sourceFirstData.get("businessCode"));//业务编码
			paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
			paraMap.put("drafterId", sourceFirstData.get("drafterId"));//草稿人ID
			paraMap.put("currentUser", sourceFirstData.get("currentUser"));//草稿人名称
			paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));//草稿人岗位
			
			// The request carries MID_SOA_DETIAL_SECOND as its message id, so the reply is handled
			// under that id.
			this.sendRequeset(this.queryOutBaseFlow,MID_SOA_DETIAL_SECOND, paraMap,"0011");
		}else if("8102".equals(processTypeId)){//人员信息补录
			HashMap<String,Object> paraMap=new HashMap<String,Object>();
			paraMap.put("draftDept", sourceFirstData.get("draftDept"));//草稿人部门
			paraMap.put("businessTitle", sourceFirstData.get("businessTitle"));//标题
			paraMap.put("exception", sourceFirstData.get("exception"));//异常
			paraMap.put("exceptionInfo", sourceFirstData.get("exceptionInfo"));//异常描述
			paraMap.put("processId", sourceFirstData.get("processId"));//流程ID
			paraMap.put("businessCode", sourceFirstData.get("businessCode"));//业务编码
			paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
			paraMap.put("forwardPath", sourceFirstData.get("forwardPath"));//转向
			paraMap.put("drafterId", sourceFirstData.get("drafterId"));//草稿人ID
			paraMap.put("currentUser", sourceFirstData.get("currentUser"));//草稿人名称
			paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));//草稿人岗位
			
			this.sendRequeset(this.queryAddShiftFlow,MID_SOA_DETIAL_SECOND, paraMap,"0011");
		}else if("8103".equals(processTypeId)){//员工升降
			HashMap<String,Object> paraMap=new HashMap<String,Object>();
			paraMap.put("draftDept", sourceFirstData.get("draftDept"));//草稿人部门
			paraMap.put("businessTitle", sourceFirstData.get("businessTitle"));//标题
			paraMap.put("exception", sourceFirstData.get("exception"));//异常
			paraMap.put("exceptionInfo", sourceFirstData.get("exceptionInfo"));//异常描述
			paraMap.put("processId", sourceFirstData.get("processId"));//流程ID
			paraMap.put("businessCode", sourceFirstData.get("businessCode"));//业务编码
			paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
			paraMap.put("forwardPath", sourceFirstData.get("forwardPath"));//转向
			paraMap.put("drafterId", sourceFirstData.get("drafterId"));//草稿人ID
			paraMap.put("currentUser", sourceFirstData.get("currentUser"));//草稿人名称
			paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));//草稿人岗位
			
			this.sendRequeset(this.queryDelayShiftFlow,MID_SOA_DETIAL_SECOND, paraMap,"0011");
		
		}else if("8101".equals(processTypeId)){//人事调岗
			HashMap<String,Object> paraMap=new HashMap<String,Object>();
			paraMap.put("draftDept", sourceFirstData.get("draftDept"));//草稿人部门
			paraMap.put("businessTitle", sourceFirstData.get("businessTitle"));//标题
			paraMap.put("exception", sourceFirstData.get("exception"));//异常
			paraMap.put("exceptionInfo", sourceFirstData.get("exceptionInfo"));//异常描述
			paraMap.put("processId", sourceFirstData.get("processId"));//流程ID
			paraMap.put("businessCode", sourceFirstData.get("businessCode"));//业务编码
			paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
			paraMap.put("forwardPath", sourceFirstData.get("forwardPath"));//转向
			paraMap.put("drafterId", sourceFirstData.get("drafterId"));//草稿人ID
			paraMap.put("currentUser", sourceFirstData.get("currentUser"));//草稿人名称
			paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));//草稿人岗位
			
			this.sendRequeset(this.queryAdjustWorkTimeFlow,MID_SOA_DETIAL_SECOND, paraMap,"0011");
		}else if("200011".equals(processTypeId)){//人事补卡流程
			HashMap<String,Object> paraMap=new HashMap<String,Object>();
			paraMap.put("exception", sourceFirstData.get("exception"));//异常
			paraMap.put("exceptionInfo", sourceFirstData.get("exceptionInfo"));//异常描述
			paraMap.put("processId", sourceFirstData.get("processId"));//流程ID
			paraMap.put("businessCode", sourceFirstData.get("businessCode"));//业务编码
			paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
			paraMap.put("forwardPath", sourceFirstData.get("forwardPath"));//转向
			paraMap.put("drafterId", sourceFirstData.get("drafterId"));//草稿人ID
			paraMap.put("currentUser", sourceFirstData.get("currentUser"));//草稿人名称
			paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));//草稿人岗位
			paraMap.put("draftDept", sourceFirstData.get("draftDept"));//草稿人部门
			paraMap.put("businessTitle", sourceFirstData.get("businessTitle"));//标题
			this.sendRequeset(this.queryAttendanceAbnormalFlow,MID_SOA_DETIAL_SECOND, paraMap,"0011");
		}else if("200012".equals(processTypeId)){//排班考勤流程
			HashMap<String,Object> paraMap=new HashMap<String,Object>();
			paraMap.put("exception", sourceFirstData.get("exception"));//异常
			paraMap.put("exceptionInfo", sourceFirstData.get("exceptionInfo"));//异常描述
			paraMap.put("processId", sourceFirstData.get("processId"));//流程ID
			paraMap.put("businessCode", sourceFirstData.get("businessCode"));//业务编码
			paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
			paraMap.put("forwardPath", sourceFirstData.get("forwardPath"));//转向
			paraMap.put("drafterId", sourceFirstData.get("drafterId"));//草稿人ID
			paraMap.put("currentUser", sourceFirstData.get("currentUser"));//草稿人名称
			paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));//草稿人岗位
			paraMap.put("draftDept", sourceFirstData.get("draftDept"));//草稿人部门
			paraMap.put("businessTitle", sourceFirstData.get("businessTitle"));//标题
			this.sendRequeset(this.queryAttendanceAbnormalFlowBatch,MID_SOA_DETIAL_SECOND, paraMap,"0011");
		}else if("LV".equals(processTypeId)){
			HashMap<String,Object> paraMap=new HashMap<String,Object>();
			paraMap.put("exception", sourceFirstData.get("exception"));//异常
			paraMap.put("exceptionInfo", sourceFirstData.get("exceptionInfo"));//异常描述
			paraMap.put("processId", sourceFirstData.get("processId"));//流程ID
			paraMap.put("businessCode", sourceFirstData.get("businessCode"));//业务编码
			paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
			paraMap.put("forwardPath", sourceFirstData.get("forwardPath"));//转向
			paraMap.put("drafterId", sourceFirstData.get("drafterId"));//草稿人ID
			paraMap.put("currentUser", sourceFirstData.get("currentUser"));//草稿人名称
			paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));//草稿人岗位
			paraMap.put("businessTitle", sourceFirstData.get("businessTitle"));//标题
			paraMap.put("draftDept", sourceFirstData.get("draftDept"));//草稿人部门
			// The asset name is set before the send, so it is already in place when
			// inintHandlerMessage checks mPactFileName for this response.
			this.setmPactFileName("LV.xml");
			this.sendRequeset(this.queryLeaveFlow,MID_SOA_DETIAL_SECOND, paraMap,"0011");
		}
		
	}

	/**草稿节点的下一步节点参数 ********************/
	@SuppressWarnings("unchecked")
	public Map<String, Object> initParam(int msgId,HashMap<String, Object> sourceFirstData) {
		// Builds next-node parameters for a draft. The top-level workflow fields come from
		// sourceFirstData, and a params list holds the marker string varEntry followed by
		// name/value maps.
		HashMap<String,Object> paraMap = new HashMap<String,Object>();
		HashMap<String,Object> entryMap = null;
		// sourceFirstData must contain a masterContract map; if it is absent, valueMap is null and
		// the first valueMap.get throws NullPointerException.
		HashMap<String,Object> valueMap = (HashMap<String, Object>)sourceFirstData.get("masterContract");
		paraMap.put("uid", MobileOAApplication.getInstance().readString("UserName",""));
		paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
		paraMap.put("templateName", sourceFirstData.get("templateName"));
		paraMap.put("version", sourceFirstData.get("version"));
		paraMap.put("currentStateId", sourceFirstData.get("currentStateId"));
		paraMap.put("tkiid", sourceFirstData.get("tkiid"));
		paraMap.put("skipTransitions", sourceFirstData.get("skipTransitions"));
		paraMap.put("draftDept", sourceFirstData.get("draftDept"));
		paraMap.put("drafterId", sourceFirstData.get("drafterId"));
		paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));
		paraMap.put("processId", valueMap.get("id"));
		ArrayList<Object> list = new ArrayList<Object>();
		// The list is put into paraMap before it is filled, so entries appended later through the
		// same reference still appear in the returned map.
		paraMap.put("params", list);
		// The marker string sits at index 0, and each name/value map follows in insertion order.
		list.add("varEntry");
		// Each list.add creates a new map and rebinds entryMap to it, so the two puts that follow
		// fill that newest entry.
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varComplyStandard");//是否按照标准
		entryMap.put("value", valueMap.get("complyStandard"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varProcureAgree");//是否总部采购
		entryMap.put("value", valueMap.get("procureAgree"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varSettleAgree");//是否总部付款
		entryMap.put("value", valueMap.get("settleAgree"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varOperationMode");//操作模式
		entryMap.put("value", valueMap.get("operationMode"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varContractType");//合同类型
		entryMap.put("value", valueMap.get("contractType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varContractAction");
		// varContractAction, varIsLAOX and varCanSuccess are fixed at "01", "0" and "1"; the two
		// skip variables are sent as empty strings.
		entryMap.put("value", "01");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varFormatType");
		entryMap.put("value", valueMap.get("formatType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varContractCompanyCode");
		entryMap.put("value", valueMap.get("contractCompanyCode"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varCompanyType");
		// varCompanyType and varBusinessType come from the top level of sourceFirstData, not from
		// masterContract.
		entryMap.put("value", sourceFirstData.get("draftCompanyType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varSkipSubCompany");
		entryMap.put("value", "");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varBusinessType");
		entryMap.put("value", sourceFirstData.get("businessType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varApprovers");
		entryMap.put("value", sourceFirstData.get("approvers"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varSkipTransition");
		entryMap.put("value", "");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varIsLAOX");
		entryMap.put("value", "0");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varDivisionCode");
		entryMap.put("value", valueMap.get("divisionCode"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varCanSuccess");
		entryMap.put("value", "1");
		return paraMap;
	}
	
	/**人口移动请求参数 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> initRequestParam(int msgId, HashMap<String, Object> sourceFirstData, Map<String, Object> edivalue, HashMap<String, Object> transition) {
		// Builds the same variable list as initParam, plus the caller's transition map. Here
		// complyStandard, procureAgree and settleAgree are read from edivalue instead of
		// masterContract. masterContract must be present in sourceFirstData, and edivalue must be
		// non-null.
		HashMap<String,Object> paraMap = new HashMap<String,Object>();
		HashMap<String,Object> entryMap = null;
		HashMap<String,Object> valueMap = (HashMap<String, Object>)sourceFirstData.get("masterContract");
		// The transition map is stored as passed, not copied field by field.
		paraMap.put("transition", transition);
		paraMap.put("uid", MobileOAApplication.getInstance().readString("UserName",""));
		paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
		paraMap.put("templateName", sourceFirstData.get("templateName"));
		paraMap.put("version", sourceFirstData.get("version"));
		paraMap.put("currentStateId", sourceFirstData.get("currentStateId"));
		paraMap.put("tkiid", sourceFirstData.get("tkiid"));
		paraMap.put("skipTransitions", sourceFirstData.get("skipTransitions"));
		ArrayList<Object> list = new ArrayList<Object>();
		paraMap.put("params", list);
		list.add("varEntry");
		// The first three variables take edivalue's values; the rest still come from
		// masterContract or sourceFirstData.
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varComplyStandard");
		entryMap.put("value", edivalue.get("complyStandard"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varProcureAgree");
		entryMap.put("value", edivalue.get("procureAgree"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varSettleAgree");
		entryMap.put("value", edivalue.get("settleAgree"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varOperationMode");
		entryMap.put("value", valueMap.get("operationMode"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varContractType");//合同类型
		entryMap.put("value", valueMap.get("contractType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varContractAction");
		entryMap.put("value", "01");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varFormatType");
		entryMap.put("value", valueMap.get("formatType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varContractCompanyCode");
		entryMap.put("value", valueMap.get("contractCompanyCode"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varCompanyType");
		entryMap.put("value", sourceFirstData.get("draftCompanyType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varSkipSubCompany");
		entryMap.put("value", "");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varBusinessType");
		entryMap.put("value", sourceFirstData.get("businessType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varApprovers");
		entryMap.put("value", sourceFirstData.get("approvers"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varSkipTransition");
		entryMap.put("value", "");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varIsLAOX");
		entryMap.put("value", "0");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varDivisionCode");
		entryMap.put("value", valueMap.get("divisionCode"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varCanSuccess");
		entryMap.put("value", "1");
		paraMap.put("draftDept", sourceFirstData.get("draftDept"));//草稿人部门
		paraMap.put("drafterId", sourceFirstData.get("drafterId"));//草稿人ID
		paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));//草稿人岗位
		// processId is the masterContract id, the same value the submit builder sends as piid.
		paraMap.put("processId", valueMap.get("id"));
		return paraMap;
	}
	
	/** 提交时外层参数 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> initsubmitParam(int msgId, HashMap<String, Object> sourceFirstData, 
	Map<String, Object> edivalue,ArrayList<HashMap<String,Object>> appPerson,String nextStateId ) {
		// Builds the submit parameters. The chosen next approvers are flattened into four parallel
		// semicolon-separated strings, and the workflow and contract fields are copied next to a
		// params list built like the other builders.
		StringBuffer nextUserId = new StringBuffer();//下一个选择部门那个人的userID
		StringBuffer nextUserName = new StringBuffer();//下一个选择部门那个人的人名
		StringBuffer nextPositionId = new StringBuffer(); //下一个选择人的岗位ID
		StringBuffer nextDepartmentId = new StringBuffer();//下一个选择人的部门ID
		// A null or empty appPerson leaves all four strings empty.
		if(appPerson!=null){
			for(int i=0;i<appPerson.size();i++){
				HashMap<String,Object> map = appPerson.get(i);
				// A separator goes before every entry except the first, so the four strings stay
				// aligned by position. Two people with userId u1 and u2 give nextUserId "u1;u2". A
				// key missing from a person map appends the text "null".
				if(i!=0){
					nextUserId.append(";");
					nextUserName.append(";");
					nextPositionId.append(";");
					nextDepartmentId.append(";");
				}
				nextUserId.append(map.get("userId"));
				nextUserName.append(map.get("userName"));
				nextPositionId.append(map.get("positionId"));
				nextDepartmentId.append(map.get("departmentId"));
			}
		}
		HashMap<String,Object> paraMap = new HashMap<String,Object>();
		HashMap<String,Object> entryMap = null;
		HashMap<String,Object> valueMap = (HashMap<String, Object>)sourceFirstData.get("masterContract");
		// Both masterContract and currentActivity must be present in sourceFirstData, since values
		// are read from each without a null check.
		HashMap<String,Object> currentActivityMap = (HashMap<String, Object>)sourceFirstData.get("currentActivity");
		paraMap.put("uid", MobileOAApplication.getInstance().readString("UserName",""));
		// piid here and contractID below both take the masterContract id.
		paraMap.put("piid",  valueMap.get("id"));
		paraMap.put("tkiid", sourceFirstData.get("tkiid"));
		paraMap.put("businessType", sourceFirstData.get("businessType"));
		paraMap.put("businessId", sourceFirstData.get("businessId"));
		paraMap.put("currentStateId", sourceFirstData.get("currentStateId"));
		// nextStateId comes from the argument, while nextStateName below is read from
		// currentActivity.
		paraMap.put("nextStateId",nextStateId);
		paraMap.put("varApprovers", sourceFirstData.get("approvers"));
		paraMap.put("title", sourceFirstData.get("title"));
		paraMap.put("templateName", sourceFirstData.get("templateName"));
		paraMap.put("version", sourceFirstData.get("version"));
		paraMap.put("processType", sourceFirstData.get("processType"));
		paraMap.put("businessCode", sourceFirstData.get("businessCode"));
		paraMap.put("draftDept", sourceFirstData.get("draftDept"));//草稿人部门
		paraMap.put("drafterId", sourceFirstData.get("drafterId"));//草稿人ID
		paraMap.put("draftPosition", sourceFirstData.get("draftPosition"));//草稿人岗位
		// isMajor and save are always sent as empty strings.
		paraMap.put("isMajor", "");
		paraMap.put("save", "");
		paraMap.put("businessTemplateId", sourceFirstData.get("businessTemplateId"));
		paraMap.put("nextUserId", nextUserId.toString());//下一个人的userId
		paraMap.put("currentActivityId", currentActivityMap.get("activityId"));//当前activityId
		paraMap.put("currentStateName", sourceFirstData.get("currentStateName"));//当前stateName
		
		paraMap.put("nextStateName",currentActivityMap.get("nextStateName"));//下一个stateName
		paraMap.put("nextUserName", nextUserName.toString());//下一个人的userName
		paraMap.put("nextPositionId", nextPositionId.toString());//下一个人的岗位ID
		paraMap.put("nextDepartmentId", nextDepartmentId.toString());//下一个所属部门
		paraMap.put("workflow", sourceFirstData.get("workflow"));
		paraMap.put("templateNameCn", sourceFirstData.get("templateNameCn"));
		paraMap.put("commentContent", currentActivityMap.get("commentContent"));
		ArrayList<Object> list = new ArrayList<Object>();
		paraMap.put("params", list);
		// This params list has the same order and fixed values as initRequestParam's, with the
		// first three variables from edivalue.
		list.add("varEntry");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varComplyStandard");
		entryMap.put("value", edivalue.get("complyStandard"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varProcureAgree");
		entryMap.put("value", edivalue.get("procureAgree"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varSettleAgree");//付款类型
		entryMap.put("value", edivalue.get("settleAgree"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varOperationMode");
		entryMap.put("value", valueMap.get("operationMode"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varContractType");
		entryMap.put("value", valueMap.get("contractType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varContractAction");
		entryMap.put("value", "01");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varFormatType");
		entryMap.put("value", valueMap.get("formatType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varContractCompanyCode");
		entryMap.put("value", valueMap.get("contractCompanyCode"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varCompanyType");
		entryMap.put("value", sourceFirstData.get("draftCompanyType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varSkipSubCompany");
		entryMap.put("value", "");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varBusinessType");
		entryMap.put("value", sourceFirstData.get("businessType"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varApprovers");
		entryMap.put("value", sourceFirstData.get("approvers"));//下一步的id
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varSkipTransition");
		entryMap.put("value", "");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varIsLAOX");
		entryMap.put("value", "0");
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varDivisionCode");
		entryMap.put("value", valueMap.get("divisionCode"));
		list.add(entryMap = new HashMap<String,Object>());
		entryMap.put("name", "varCanSuccess");
		entryMap.put("value", "1");
		// The contract fields are also repeated at the top level of the map, next to their copies
		// inside params.
		paraMap.put("contractID", valueMap.get("id"));
		paraMap.put("contractNo", valueMap.get("contractNo"));
		paraMap.put("contractType", valueMap.get("contractType"));
		paraMap.put("complyStandard", edivalue.get("complyStandard"));
		paraMap.put("settleAgree", edivalue.get("settleAgree"));
		paraMap.put("procureAgree", edivalue.get("procureAgree"));
		paraMap.put("operationMode", valueMap.get("operationMode"));
		paraMap.put("dataTransforTime", valueMap.get("dataTransforTime"));
		return paraMap;
	}
	
	/**页面LISTVIEW 更新 */
	@SuppressWarnings("unchecked")
	public String updateList(Map<String,Object> map,int id){
		// Flattens a two-level map into a delimited string; entries are visited in the map's key
		// iteration order. A plain entry becomes key!+value. A map entry starts with -@@, then
		// key: when id is 0, then each child map's values joined by commas, with && between
		// children. For example, a=1 followed by b={0={x=p,y=q},1={x=r}} with id 0 gives
		// a!+1-@@b:p,q&&r; with b first, the same input gives -@@b:p,q&&r-$a!+1.
		Iterator<String> it = map.keySet().iterator();
		StringBuffer sb = new StringBuffer();
		while(it.hasNext()){
			String key = it.next();
			if(map.get(key) instanceof Map<?,?>){
				sb.append("-@@");
				Map<String,Object> childmap = (Map<String, Object>) map.get(key);
				Iterator<String> childit = childmap.keySet().iterator();
				// With any id other than 0, the key of a nested map is left out, so only its
				// values follow -@@.
				if(id==0){
					sb.append(key).append(":");
				}
				// The flag starts from hasNext and is refreshed after each child, so && goes only
				// between children; an empty child map adds nothing after the key.
				for(boolean childkeynext=childit.hasNext();childkeynext;){
					String childkey = childit.next();//角标
					// Each child value must itself be a map; a value of another type fails this
					// cast with ClassCastException.
					Map<String,String> grandchildmap = (Map<String, String>) childmap.get(childkey);
					Iterator<String> grandchildit = grandchildmap.keySet().iterator();
					for(boolean grandchildkeynext=grandchildit.hasNext();grandchildkeynext;){
						sb.append(grandchildmap.get(grandchildit.next()));
						grandchildkeynext=grandchildit.hasNext();
						// The comma check uses the refreshed flag, so there is no trailing comma
						// after the last value.
						if(grandchildkeynext){
							sb.append(",");
						}
					}
					childkeynext = childit.hasNext();
					if(childkeynext){
						sb.append("&&");
					}
				}
			}else{
				// -$ is added whenever anything is already written, including after a nested-map
				// entry, but never before the first entry.
				if(sb.length()!=0){
					sb.append("-$");
				}
				// A null value is written as the text "null".
				sb.append(key).append("!+").append(map.get(key));
			}
		}
		return sb.toString();
	}
	
	/**
	 * When an asset name is pending, this handles the response itself instead of the base class. A
	 * successful response is sent to uihandler with the message id as what and an obj map holding
	 * root (the parsed data) and native (the parsed asset).
	 */
	@Override
	protected void inintHandlerMessage(int msgId){
		//本地请求xml合同
		if(mPactFileName!=null){
			HashMap<String,Object> xmlmap = null;
			// Only a non-null return other than "0" counts as an error. Its code is parsed with
			// Integer.parseInt, so "-1" becomes -1 and a non-numeric return would throw
			// NumberFormatException.
			if(data!=null&&data.get("return")!=null&&!"0".equals(data.get("return"))){
				super.httpClientError(Integer.parseInt((String) data.get("return")), (String)data.get("desc"));	
			}else{
				try{
					// The asset is parsed with "root" as its root element name. A failure to open
					// or parse it is only printed: xmlmap stays null and the message is still
					// sent, with native set to null.
					xmlmap=super.readNative(mcontext.getResources().getAssets().open(mPactFileName), "root");
				}catch (Exception e) {
					e.printStackTrace();
				}
				// The receiver gets this wrapper map, not data itself, so code reading the LV
				// response must look under root and native.
				HashMap<String,Object> map = new HashMap<String, Object>();//新建map将root数据与合同本地数据存储
				map.put("root", data);//数据头部
				map.put("native", xmlmap);//本地合同
				Message msg = new Message();
				msg.obj = map;
				msg.what=msgId;
				uihandler.sendMessage(msg);
			}
			// Cleared on both the error and success paths, so only one response is combined with
			// the asset.
			mPactFileName = null;
		}else{
			// With no asset pending, the response takes the base class path unchanged.
			super.inintHandlerMessage(msgId);	
		}
	}

	/**
	 * Must be called before the request whose response should be combined with the asset; the name
	 * is cleared after that response is handled.
	 */
	public void setmPactFileName(String mPactFileName) {
		this.mPactFileName = mPactFileName;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Stores element text under mlocalName. With a bean active, the text goes into the bean;
		// otherwise it goes into the current map when one exists, or into data directly. A bean
		// used while no map exists is also put into data under mlocalName.
		if(mlocalName != null){
			// Logs every text chunk with an empty tag.
			Log.i("","mlocalName-->"+mlocalName+"--ch---->"+(ch==null?"":new String(ch, start, length)));
			// The stored text is the full content of mText after this chunk is appended, so any
			// earlier chunks still in the buffer are included. A null ch leaves mText untouched
			// and stores a placeholder instead.
			String text = ch==null?null:mText.append(ch, start, length).toString();
			if (map!=null) {
				if (bean != null) {
					// The placeholder here is 无 with no leading space; the other three branches
					// store " 无" with a leading space.
					bean.setValue(ch==null?"无":text);
				}else{
					map.put(mlocalName, ch==null?" 无":text);
				}
			}else {
				if (bean != null) {
					bean.setValue(ch==null?" 无":text);
					data.put(mlocalName, bean);
				}else {//非map，非bean：直接存入数据
					data.put(mlocalName, ch==null?" 无":text);
				}
			}
		}
		// The base callback runs on every call, including when mlocalName is null and nothing was
		// stored above.
		super.characters(mlocalName, ch, start, length);
	}
	/**进度条关闭，特殊节点不关闭********************************************************************************************/
	@Override
	protected void closeProgress() {
		// Only ids other than these two close the progress indicator here; for
		// MID_ALL_INFO_DEAL_LIST and MID_SOA_DETIAL_FIRST it stays open after this callback.
		if(msgId!=MID_ALL_INFO_DEAL_LIST&&msgId!=MID_SOA_DETIAL_FIRST){
			forceCloseProgress();
		}
	}
	
}
