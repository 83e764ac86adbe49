/*
 * Holds the app's lookup tables as public static fields. The string constants name the nodes and
 * data keys of a contract's approval detail. The HashMaps turn codes into display labels, labels
 * into codes, or data keys into layout resource IDs. Every table except curDataDictionary and
 * piDataDictionary starts null and is filled by its own set method, so a caller must run that
 * method before reading the field. Each set method builds a fresh map and assigns it, so calling
 * it again replaces the whole table rather than adding to it, and every reader shares the result.
 */
package com.mivaro.oa.util;

import com.mivaro.oa.ui.activity.R;

import java.util.HashMap;

/**
 * 审批详情和审批信息获取数据字典的类，可以方便将值转换成字符和修改名称
 * 
 */
public class DataDictionary {

    // *****************************************************************************
    // 大的层次节点
    // *****************************************************************************

    /**
     * 审批详情标志
     */
    public static final int APPROVLDETIAL = 0;

    /**
     * 审批信息标志
     */
    public static final int APPROVLINFO = 1;

    /**
     * 节点名称
     */
    public static final String CN_BASIC = "CN_BASIC";// 基本信息
    /**
     * Each CN_ node constant holds its own name as its value, e.g. CN_JSZC is "CN_JSZC", so the
     * constant and the string it stands for can be used interchangeably.
     */
    public static final String CN_JSZC = "CN_JSZC";// 结算政策
    public static final String CN_BGZFL = "CN_BGZFL"; // 变更征返利
    public static final String CN_CXYYD = "CN_CXYYD";// 促销活动明细
    public static final String CN_GDFYL = "CN_GDFYL";// 固定费用规则
    public static final String CN_QITA = "CN_QITA";// 其他
    public static final String CN_QTYD = "CN_QTYD";// 其他扣点
    public static final String CN_WSSCYD = "CN_WSSCYD";// 网上商城约定
    public static final String CN_XSZC = "CN_XSZC";// 销售政策
    public static final String CN_YJZC = "CN_YJZC";// 样机政策
    public static final String CN_ZSJFW = "CN_ZSJFW";// 征收基范围

    // *****************************************************************************
    // 基本信息
    // *****************************************************************************
    /**
     * 基本信息
     */
    public static final String CN_BASIC_PROP = "prophaseList";// 合同经营模式:

    // *****************************************************************************
    // 结算政策
    // *****************************************************************************
    /**
     * 结算政策
     */
    public static final String CN_JSZC_MAP = "clearingAgreement";

    // *****************************************************************************
    // 变更征返利
    // *****************************************************************************
    /**
     * 变更征返利
     */
    public static final String CN_BGZFL_NO_LABLE_RE = "anormityNoLimitIdList";// 没有选择卖场列表
    /**
     * In bargain this key and CN_BGZFL_NO_LABLE_RE both resolve to
     * layout_bargain_fixcost_relativelayout, the same layout the related-contract lists use, so
     * the limited and unlimited store lists render alike.
     */
    public static final String CN_BGZFL_HAVE_LABLE_RE = "anormityLimitIdList";// 有选择卖场列表
    /**
     * These values are the exact strings setLayoutDictionary registers in bargain, so a constant
     * can be passed straight to bargain.get to find its table layout. For example, CN_BGZFL_PP is
     * "abnormityCommodityCodeBOArray", which gives layout_bargain_bgzfl_pingpai_table.
     */
    public static final String CN_BGZFL_CGDD = "abnormityLocationBOArray";// 采购地点
    public static final String CN_BGZFL_DLXZDDLX = "abnormityOrderTypeBOListArray";// 单据类型
    public static final String CN_BGZFL_PP = "abnormityCommodityCodeBOArray";// 品牌
    public static final String CN_BGZFL_SPZ = "abnormityCommodityGroupBOArray";// 商品组
    public static final String CN_BGZFL_SP = "abnormityCommodityBOArray";// 商品
    public static final String CN_BGZFL_ZTDLXZ = "abnormityWholeAstrictBOArray";// 整体单类型限制
    public static final String CN_BGZFL_ZTTJXZ = "abnormityWholeStepLimitBOArray";// 整体条件限制
    public static final String CN_BGZFL_GJZ = "abnormityKeyWordBOArray";// 关键字

    // *****************************************************************************
    // 促销活动明细
    // *****************************************************************************
    /**
     * 促销活动明细
     */
    public static final String CN_CXYYD_XX = "webSalesManDetails";

    // *****************************************************************************
    // 固定费用规则
    // *****************************************************************************
    /**
     * 固定费用规则
     */
    public static final String CN_GDFYL_RE = "saleAgreementIds";// 关联合同列表
    /**
     * CN_GDFYL_SP and CN_GDFYL_FW each map to a fixcost table of their own in bargain, while
     * CN_GDFYL_RE shares the fixcost relative layout with other related-contract keys.
     */
    public static final String CN_GDFYL_SP = "webFixedFeeCommoditys";// 固定费用商品
    public static final String CN_GDFYL_FW = "webFixedFeeCommodityGroups";// 固定费用商品组

    // *****************************************************************************
    // 其他
    // *****************************************************************************
    /**
     * 其他
     */
    public static final String CN_QITA_BM = "webScanPictureInfos";// 合同扫描--部门
    /**
     * This value differs from CN_QTYD_FJ only by the trailing "Arr", and the two map to different
     * layouts in bargain, so the exact spelling decides which table is shown.
     */
    public static final String CN_QITA_HD = "webProcessAttachments";// 合同扫描--活动

    // *****************************************************************************
    // 其他扣点
    // *****************************************************************************

    /**
     * 其他扣点
     */
    public static final String CN_QTYD_QTFY_RE = "_webOtherFeeses";// 其他费用
    /**
     * The _RE values begin with an underscore, which keeps them distinct keys from CN_QTYD_QTFY
     * and CN_QTYD_GZZK. bargain as filled by setLayoutDictionary holds only the unprefixed forms,
     * so looking up these values there returns null.
     */
    public static final String CN_QTYD_GZZK_RE = "_discountScaleLevelArray";// 规则折扣
    public static final String CN_QTYD_QTFY = "webOtherFeeses";// 其他费用
    /**
     * The inner other-fees list has its own layout, layout_bargain_qtyd_qtyy_table, separate from
     * the main table that webOtherFeeses gives.
     */
    public static final String CN_QTYD_QTFY_INNER="otherFeesList";//内置其他费用
    public static final String CN_QTYD_FJ = "webProcessAttachmentArr";// 附件
    public static final String CN_QTYD_GZZK = "discountScaleLevelArray";// 规则折扣

    // *****************************************************************************
    // 网上商城约定
    // *****************************************************************************

    // 网上商城约定没有

    // *****************************************************************************
    // 销售政策
    // *****************************************************************************

    /**
     * 销售政策
     */
    // 使用结算政策的关联合同

    public static final String CN_XSZC_RE = "_saleAgreementIds";// 关联合同列表
    /**
     * CN_XSZC_RE differs from CN_GDFYL_RE only by its leading underscore. bargain maps both to
     * layout_bargain_fixcost_relativelayout, so the two policies show related contracts with one
     * layout while keeping separate keys.
     */
    public static final String CN_XSZC_SPFW = "discountNoInventoryArray";// 商品范围商品限制
    /**
     * The commodity type and item lists reuse the collection-range tables: in bargain these keys
     * give the same layouts as CN_ZSJFW_SPZL and CN_ZSJFW_JTSP.
     */
    public static final String CN_XSZC_SPZL = "discountCommodityScopeSubCommodityGroupArray";// 商品类型
    public static final String CN_XSZC_JTSP = "discountCommodityScopeSubCommodityItemArray";// 具体商品

    // *****************************************************************************
    // 样机政策
    // *****************************************************************************
    /**
     * 样机政策
     */
    public static final String CN_YJZC_TY = "demoMachineCommodityDiscountList";// 统一扣点
    /**
     * The item list differs from the uniform list only by "Item" in its value, and each maps to
     * its own layout in bargain.
     */
    public static final String CN_YJZC_MX = "demoMachineCommodityItemDiscountList";// 样机明细

    // *****************************************************************************
    // 征收基范围
    // *****************************************************************************
    /**
     * 征收基范围
     */
    public static final String CN_ZSJFW_CZGS = "webOperationCompanys";// 经营公司
    /**
     * CN_ZSJFW_CZGS and this key are two names for the operating-company list. bargain gives both
     * layout_bargain_zsjfw_operatecompany_table, so either key renders with the same table.
     */
    public static final String CN_ZSJFW_CZGS_SECOND = "operationCompany";// 经营公司
    public static final String CN_ZSJFW_DQ = "webAreaDistricts";// 地区
    /**
     * CN_ZSJFW_CGDD and CN_BGZFL_CGDD share a label but have different values and different
     * layouts, so they must not be swapped.
     */
    public static final String CN_ZSJFW_CGDD = "webProcurementLocations";// 采购地点
    public static final String CN_ZSJFW_SPZL = "webCommodityGroupOthers";// 商品类型
    public static final String CN_ZSJFW_JTSP = "webCommodityItems";// 具体商品

    /**
     * Starts as an empty map rather than null, so get before setPIDataDictionary1 returns null
     * instead of throwing. setPIDataDictionary1 then replaces the map.
     */
    public static HashMap<String, String> curDataDictionary = new HashMap<String, String>();// 基本信息数据字典
    /**
     * Stays null until setInfoDataDictionary runs, so calling get on it earlier throws
     * NullPointerException.
     */
    public static HashMap<String, String> infoDataDictionary = null; // 审批信息数据字典
    /**
     * None of the set methods below writes to this map, so it holds only what callers put into it.
     */
    public static HashMap<String, String> piDataDictionary = new HashMap<String, String>();// 基本个人信息数据字典
    /** 结算类型数据字典 */
    public static HashMap<String, String> StTypeDictionary = null;

    /** 公司数据字典 */
    public static HashMap<String, String> StcompanyDictionary = null;
    /** 变更类型数据字典 */
    public static HashMap<String, String> StStStyleDictionary = null;
    /** 满足标准数据字典 */
    public static HashMap<String, String> StStyle_1Dictionary = null;
    /** 是或否数据字典 */
    public static HashMap<String, String> StYesorNoDictionary = null;
    /** 解冻/冻结/冲销数据字典 */
    public static HashMap<String, String> StSortDictionary = null;
    /** 供应商范围数据字典 */
    public static HashMap<String, String> StcmpkindDictionary = null;
    /** 经营模式数据字典 */
    public static HashMap<String, String> StcmpTypeDictionary = null;
    /** 合同文本数据字典 */
    public static HashMap<String, String> StWorkfmatDictionary = null;
    /** 新签/续签数据字典 */
    public static HashMap<String, String> StworkhistoryDictionary = null;
    /** 类型(促销品/礼金券)数据字典 */
    public static HashMap<String, String> StApplyTypeDictionary = null;
    // 用印申请书
    /** 印章数据字典 */
    public static HashMap<String, String> StYBTypeDictionary = null;
    /** 申请数据字典 */
    public static HashMap<String, String> StYBStStyleDictionary = null;
    /** 类型 数据字典 */
    public static HashMap<String, String> StYBStStyle_2Dictionary = null;
    /** 证明类型 数据字典 */
    public static HashMap<String, String> StStStyle_3Dictionary = null;
    // 特殊行为数据字典
    /** 申请类别 */
    public static HashMap<String, String> StGenraDictionary = null;

    /** 根据合同类型设定布局 */
    public static HashMap<String, Integer> bargain = null;
    // 促销申请(定第一批宣贯)
    /** 品类数据字典 */
    public static HashMap<String, String> STxtCategoryDictionary = null;
    /** 覆盖店范围 */
    public static HashMap<String, String> STxtComTypeDictionary = null;
    /** 进货类型 */
    public static HashMap<String, String> STxtPropertyDictionary = null;

    /**
     * Holds whatever map was last passed to setBasicSourceData.
     */
    public static HashMap<String, Object> sourceBasicData = null;// 单据基本数据
    /**
     * These tables are typed HashMap<String, Object>, although every value this class puts into
     * them is a String, so readers cast the result of get.
     */
    public static HashMap<String, Object> mHolidayData = null;// 假日类型
    public static HashMap<String, Object> mDuikouHeadZongCai = null;// 对应总部前台用工号
    /**
     * soaKindredWithDecedent and draftKindredWithDecedent are inverses. For example, the code "02"
     * gives 父母 in one, and 父母 gives "02" in the other.
     */
    public static HashMap<String, Object> soaKindredWithDecedent = null;// 死亡登记与死者关系
    public static HashMap<String, Object> draftKindredWithDecedent = null;//根据假日申请单与死者关系
    public static HashMap<String, Object> soaMarriageStatusCode = null;// 婚姻信息

    /**
     * Keyed by four-digit codes given as strings and filled by setExceptionTypeData.
     */
    public static HashMap<String, Object> mExceptionTypeData = null; // 考勤异常类型
    public static HashMap<String, Object> mPaymentTypeData = null; // 开票申请付款类型
    public static HashMap<String, Object> mHoldTicketModeData = null; // 持票方式

    /**
     * 初始化婚姻信息
     */
    public static void setMarriageStatusCode(){
        // Keys are the one-character strings "0" to "3". An integer status must be turned into its
        // String form before lookup, because Integer 1 and "1" are different HashMap keys.
        soaMarriageStatusCode = new HashMap<String,Object>();
        soaMarriageStatusCode.put("0", "未婚");
        soaMarriageStatusCode.put("1", "已婚");
        soaMarriageStatusCode.put("2", "丧偶");
        soaMarriageStatusCode.put("3", "离异");
    }
    
    /**
     * 死亡登记与死者关系(起草页)
     */
    public static void setDraftKindredWithDecedent(){
        // Keyed by the label picked on the draft page, it yields the code to send, the reverse of
        // setKindredWithDecedent. The seven pairs must match that method's pairs, or a relation
        // saved here would read back as a different label.
        draftKindredWithDecedent = new HashMap<String, Object>();
        draftKindredWithDecedent.put("配偶", "01");
        draftKindredWithDecedent.put("父母", "02");
        draftKindredWithDecedent.put("子女", "03");
        draftKindredWithDecedent.put("配偶父母", "04");
        draftKindredWithDecedent.put("兄弟姐妹", "05");
        draftKindredWithDecedent.put("祖父母", "06");
        draftKindredWithDecedent.put("外祖父母", "07");
        
    }

    /**
     * 死亡登记与死者关系(获取数据判断该关系)
     */
    public static void setKindredWithDecedent() {
        // Turns a stored relation code into its label. A code outside "01" to "07", or one missing
        // its leading zero such as "1", returns null.
        soaKindredWithDecedent = new HashMap<String, Object>();
        soaKindredWithDecedent.put("01", "配偶");
        soaKindredWithDecedent.put("02", "父母");
        soaKindredWithDecedent.put("03", "子女");
        soaKindredWithDecedent.put("04", "配偶父母");
        soaKindredWithDecedent.put("05", "兄弟姐妹");
        soaKindredWithDecedent.put("06", "祖父母");
        soaKindredWithDecedent.put("07", "外祖父母");
    }

    /**
     * Replaces curDataDictionary with labels for eight personal-info fields keyed by field name,
     * e.g. "EmployId" gives 工号. Entries put into the earlier map are dropped with it.
     */
    public static void setPIDataDictionary1() {
        curDataDictionary = new HashMap<String, String>();
        curDataDictionary.put("EmployId", "工号");
        curDataDictionary.put("Name", "姓名");
        curDataDictionary.put("MobilePhone", "移动电话");
        curDataDictionary.put("Email", "邮箱");
        curDataDictionary.put("Telephone", "办公电话");
        curDataDictionary.put("Sex", "性别");
        curDataDictionary.put("Level", "行政级别");
        curDataDictionary.put("Department", "部门名称");
    }

    /**
     * Several keys share one label, e.g. "taskRemark", "table", "processCommonTraceSteps" and
     * "webActivityInstances" all show "审批意见". Lookups are by key, so these duplicates do not clash.
     */
    public static void setInfoDataDictionary() {
        // One map serves two key sets, the flow and activity keys and the step keys such as
        // currentStepName. Start-time labels also repeat: flowStartTime and activityBeginTime both
        // give 起始时间.
        infoDataDictionary = new HashMap<String, String>();
        infoDataDictionary.put("flowName", "流程名称");
        infoDataDictionary.put("flowStartTime", "起始时间");
        infoDataDictionary.put("flowEndTime", "结束时间");
        infoDataDictionary.put("flowNextNote", "下一环节");
        infoDataDictionary.put("flowAuthor", "审批人");
        infoDataDictionary.put("taskRemark", "审批意见");
        infoDataDictionary.put("table", "审批意见");
        infoDataDictionary.put("basePropertiesText", "环节名称");
        infoDataDictionary.put("activityBeginTime", "起始时间");
        infoDataDictionary.put("activityEndTime", "结束时间");
        infoDataDictionary.put("activityNextState", "下一环节");
        infoDataDictionary.put("activityTaskUser", "任务参与人");
        infoDataDictionary.put("activityTaskAcceptTime", "任务生成时间");
        infoDataDictionary.put("activityTaskComment", "任务备注");
        infoDataDictionary.put("processCommonTraceSteps", "审批意见");
        infoDataDictionary.put("currentStepName", "处理环节");

        // A key with no entry here returns null from get, so code that shows these labels needs
        // its own fallback for unknown keys.
        infoDataDictionary.put("beginTimeStr", "接收时间");
        infoDataDictionary.put("endTimeStr", "完成时间");
        infoDataDictionary.put("nextStepName", "提交路径");
        infoDataDictionary.put("nextHandler", "后续处理人");
        infoDataDictionary.put("handleTimeStr", "处理时间");
        infoDataDictionary.put("commentContent", "意见");
        // The contract trace's group (ApprovalWaitHome/DoneHome), whose header shows this label.
        infoDataDictionary.put("webActivityInstances", "审批意见");
    }

    /**
     * Maps settlement-type codes "1" to "4" to their display labels. The values are text to show,
     * not codes to send back.
     */
    public static void setStTypeDictionary() {
        StTypeDictionary = new HashMap<String, String>();
        StTypeDictionary.put("1", "结算类");
        StTypeDictionary.put("2", "营销结算类");
        StTypeDictionary.put("3", "ZSP03合并付款类");
        StTypeDictionary.put("4", "ZSP03供应商撤场标识类");
    }

    /**
     * Only two company codes exist, so any code other than "1" or "2" returns null.
     */
    public static void setStcompanyDictionary() {
        StcompanyDictionary = new HashMap<String, String>();
        StcompanyDictionary.put("1", "大区");
        StcompanyDictionary.put("2", "子公司");
    }

    /**
     * Maps change-type codes "1" and "2" to labels; other codes return null.
     */
    public static void setStStStyleDictionary() {
        StStStyleDictionary = new HashMap<String, String>();
        StStStyleDictionary.put("1", "工程批发主数据修改");
        StStStyleDictionary.put("2", "财务帐期延长");

    }

    /**
     * Each label here ends with a space that is part of the stored value, so an exact equals
     * against the same text without it does not match.
     */
    public static void setStGenraDictionary() {
        StGenraDictionary = new HashMap<String, String>();
        StGenraDictionary.put("1", "发票高低开校验申请 ");
        StGenraDictionary.put("2", "供应商冻结及解冻申请 ");
        StGenraDictionary.put("3", "结算方式修改申请 ");
        StGenraDictionary.put("4", "正负结算清单合并付款申请 ");
        StGenraDictionary.put("5", "货款转质保金申请 ");
        StGenraDictionary.put("6", "其他营销结算类报告 ");
    }

    /**
     * Maps standard-met codes "1" and "2"; other codes return null.
     */
    public static void setStStyle_1Dictionary() {
        StStyle_1Dictionary = new HashMap<String, String>();
        StStyle_1Dictionary.put("1", "已达标准");
        StStyle_1Dictionary.put("2", "超出标准");
    }

    /**
     * "No" is coded "2", not "0", so a 0/1 flag finds 是 for "1" and null for "0".
     */
    public static void setStYesorNoDictionary() {
        StYesorNoDictionary = new HashMap<String, String>();
        StYesorNoDictionary.put("1", "是");
        StYesorNoDictionary.put("2", "否");
    }

    /**
     * Keyed by the letters "A" to "C" rather than digits, so a numeric code finds nothing.
     */
    public static void setStSortDictionary() {
        StSortDictionary = new HashMap<String, String>();
        StSortDictionary.put("A", "解冻");
        StSortDictionary.put("B", "冻结");
        StSortDictionary.put("C", "冲销");
    }

    /**
     * Maps supplier-range codes "1" and "2" to short grade labels.
     */
    public static void setStcmpkindDictionary() {
        StcmpkindDictionary = new HashMap<String, String>();
        StcmpkindDictionary.put("1", "GM");
        StcmpkindDictionary.put("2", "GF");
    }

    /**
     * The grades fall as the codes rise: "1" gives C and "6" gives A1.
     */
    public static void setStcmpTypeDictionary() {
        StcmpTypeDictionary = new HashMap<String, String>();
        StcmpTypeDictionary.put("1", "C");
        StcmpTypeDictionary.put("2", "B2");
        StcmpTypeDictionary.put("3", "B1");
        StcmpTypeDictionary.put("4", "A3");
        StcmpTypeDictionary.put("5", "A2");
        StcmpTypeDictionary.put("6", "A1");
    }

    /**
     * Codes "1" to "3" run from no contract, through non-standard text, to standard text.
     */
    public static void setStWorkfmatDictionary() {
        StWorkfmatDictionary = new HashMap<String, String>();
        StWorkfmatDictionary.put("1", "不签定合同");
        StWorkfmatDictionary.put("2", "非标准合同文本");
        StWorkfmatDictionary.put("3", "标准合同文本");
    }

    /**
     * Only "1" and "2" exist here, for new and renewed signing.
     */
    public static void setStworkhistoryDictionary() {
        StworkhistoryDictionary = new HashMap<String, String>();
        StworkhistoryDictionary.put("1", "新签");
        StworkhistoryDictionary.put("2", "续签");
    };

    /**
     * Codes "3" and "4" name conversions between the two types that "1" and "2" name.
     */
    public static void setStApplyTypeDictionary() {
        StApplyTypeDictionary = new HashMap<String, String>();
        StApplyTypeDictionary.put("1", "促销品");
        StApplyTypeDictionary.put("2", "礼金券");
        StApplyTypeDictionary.put("3", "促销品转礼金券");
        StApplyTypeDictionary.put("4", "礼金券转促销品");
    }

    /**
     * Six seal types keyed "1" to "6", where "6" is the catch-all 其它.
     */
    public static void setStYBTypeDictionary() {
        StYBTypeDictionary = new HashMap<String, String>();
        StYBTypeDictionary.put("1", "公章");
        StYBTypeDictionary.put("2", "合同章");
        StYBTypeDictionary.put("3", "财务专用章");
        StYBTypeDictionary.put("4", "法人章");
        StYBTypeDictionary.put("5", "业务专用章");
        StYBTypeDictionary.put("6", "其它");
    }

    /**
     * Eight application categories keyed "1" to "8".
     */
    public static void setStYBStStyleDictionary() {
        StYBStStyleDictionary = new HashMap<String, String>();
        StYBStStyleDictionary.put("1", "销售数据");
        StYBStStyleDictionary.put("2", "订单类");
        StYBStStyleDictionary.put("3", "一般库存数据");
        StYBStStyleDictionary.put("4", "库存补差数据类");
        StYBStStyleDictionary.put("5", "费用及资金类");
        StYBStStyleDictionary.put("6", "协议类");
        StYBStStyleDictionary.put("7", "重要业务沟通函");
        StYBStStyleDictionary.put("8", "一般业务沟通函");
    }

    /**
     * Two type codes, "1" and "2".
     */
    public static void setStYBStStyle_2Dictionary() {
        StYBStStyle_2Dictionary = new HashMap<String, String>();
        StYBStStyle_2Dictionary.put("1", "确认函类");
        StYBStStyle_2Dictionary.put("2", "公函/商函类");
    }

    /**
     * Proof types "1" and "2", where "2" is the catch-all.
     */
    public static void setStStStyle_3Dictionary() {
        StStStyle_3Dictionary = new HashMap<String, String>();
        StStStyle_3Dictionary.put("1", "划款证明");
        StStStyle_3Dictionary.put("2", "其他");
    }

    /**
     * Sixteen categories keyed "1" to "16". Because the keys are strings, "10" matches but Integer
     * 10 does not, and iterating the HashMap will not list them in numeric order.
     */
    public static void setSTxtCategoryDictionary() {
        STxtCategoryDictionary = new HashMap<String, String>();
        STxtCategoryDictionary.put("1", "空调");
        STxtCategoryDictionary.put("2", "冰洗");
        STxtCategoryDictionary.put("3", "黑电");
        STxtCategoryDictionary.put("4", "生活电器");
        STxtCategoryDictionary.put("5", "通讯");
        STxtCategoryDictionary.put("6", "音像");
        STxtCategoryDictionary.put("7", "数码");
        STxtCategoryDictionary.put("8", "电脑");
        STxtCategoryDictionary.put("9", "商用");
        STxtCategoryDictionary.put("10", "自主产品");
        STxtCategoryDictionary.put("11", "OA办公");
        STxtCategoryDictionary.put("12", "运营商");
        STxtCategoryDictionary.put("13", "厨卫");
        STxtCategoryDictionary.put("14", "文化制品");
        STxtCategoryDictionary.put("15", "百货");
        STxtCategoryDictionary.put("16", "日用品");
    }

    /**
     * Keys start at "2", so "1" has no entry and returns null.
     */
    public static void setSTxtComTypeDictionary() {
        STxtComTypeDictionary = new HashMap<String, String>();
        STxtComTypeDictionary.put("2", "大区");
        STxtComTypeDictionary.put("3", "总部");
        STxtComTypeDictionary.put("4", "乐购仕");
    }

    /**
     * Keyed by the two-letter codes "GF" and "JM" rather than numbers.
     */
    public static void setSTxtPropertyDictionary() {
        STxtPropertyDictionary = new HashMap<String, String>();
        STxtPropertyDictionary.put("GF", "股份");
        STxtPropertyDictionary.put("JM", "加盟");
    }

    /**
     * Maps each detail-list data key to the Android layout resource that renders it, so a screen
     * can pick a layout from a key alone. Several keys share a layout, e.g. saleAgreementIds,
     * _saleAgreementIds, anormityLimitIdList and anormityNoLimitIdList. A missing key returns
     * null, and unboxing that null to int throws NullPointerException.
     */
    public static void setLayoutDictionary() {
        bargain = new HashMap<String, Integer>();
        bargain.put("prophaseList", R.layout.layout_bargain_basic_prophaselist_table);
        bargain.put("webAreaDistricts", R.layout.layout_bargain_zsjfw_areadistrict_table);
        bargain.put("webCommodityGroupOthers", R.layout.layout_bargain_zsjfw_webcommoditygroupothers_table);
        bargain.put("webCommodityItems", R.layout.layout_bargain_zsjfw_webcommodityitem_table);
        bargain.put("webProcurementLocations", R.layout.layout_bargain_zsjfw_location_table);
        bargain.put("webOperationCompanys", R.layout.layout_bargain_zsjfw_operatecompany_table);
        // operationCompany repeats the layout of webOperationCompanys, matching
        // CN_ZSJFW_CZGS_SECOND.
        bargain.put("operationCompany", R.layout.layout_bargain_zsjfw_operatecompany_table);

        bargain.put("saleAgreementIds", R.layout.layout_bargain_fixcost_relativelayout);
        bargain.put("webFixedFeeCommodityGroups", R.layout.layout_bargain_fixcost_webfixedfeecommoditygroup_table);
        bargain.put("webFixedFeeCommoditys", R.layout.layout_bargain_fixcost_webfixedfeecommodity_table);

        bargain.put("_saleAgreementIds", R.layout.layout_bargain_fixcost_relativelayout);
        // The sales-policy commodity group key reuses the collection-range group table rather than
        // having a layout of its own.
        bargain.put("discountCommodityScopeSubCommodityGroupArray",
                R.layout.layout_bargain_zsjfw_webcommoditygroupothers_table);
        bargain.put("discountCommodityScopeSubCommodityItemArray", R.layout.layout_bargain_zsjfw_webcommodityitem_table);
        bargain.put("discountNoInventoryArray", R.layout.layout_bargain_xszc_goodslimits_table);

        bargain.put("demoMachineCommodityDiscountList", R.layout.layout_bargain_yjzc_demomachinecommoditydiscount);
        bargain.put("demoMachineCommodityItemDiscountList",
                R.layout.layout_bargain_yjzc_demomachinecommodityitemdiscount);
        bargain.put("webScanPictureInfos", R.layout.layout_bargain_qita_webscanpictureinfo);
        bargain.put("webProcessAttachments", R.layout.layout_bargain_qita_webprocessattachment);
        bargain.put("webSalesManDetails", R.layout.layout_bargain_cxyyd_websalesmandetail);

        bargain.put("anormityLimitIdList", R.layout.layout_bargain_fixcost_relativelayout);
        bargain.put("anormityNoLimitIdList", R.layout.layout_bargain_fixcost_relativelayout);
        bargain.put("abnormityLocationBOArray", R.layout.layout_bargain_bgzfl_cgdd_table);
        bargain.put("abnormityOrderTypeBOListArray", R.layout.layout_bargain_bgzfl_dlxzddlx_table);
        bargain.put("abnormityCommodityCodeBOArray", R.layout.layout_bargain_bgzfl_pingpai_table);
        bargain.put("abnormityCommodityGroupBOArray", R.layout.layout_bargain_bgzfl_shangpinzu_table);
        bargain.put("abnormityCommodityBOArray", R.layout.layout_bargain_bgzfl_shangpin_table);
        bargain.put("abnormityWholeAstrictBOArray", R.layout.layout_bargain_bgzfl_ztdlxz_table);
        bargain.put("abnormityWholeStepLimitBOArray", R.layout.layout_bargain_bgzfl_zttjxz_table);
        bargain.put("abnormityKeyWordBOArray", R.layout.layout_bargain_bgzfl_gjz_table);

        bargain.put("webProcessAttachmentArr", R.layout.layout_bargain_qtyd_attache_table);

        bargain.put("webOtherFeeses", R.layout.layout_bargain_qtyd_main_qtfy_table);
        bargain.put("otherFeesList", R.layout.layout_bargain_qtyd_qtyy_table);
        bargain.put("discountScaleLevelArray", R.layout.layout_bargain_qtyd_gmzk_table);
        // 请假明细
        bargain.put("leaveAnnualBusinessInfo", R.layout.layout_move_approval_lv_al);
        // Each leave type's business-info key has its own layout. The layout suffixes al, fl, pal,
        // cl and ot2rl match the mHolidayData codes in lower case.
        bargain.put("leaveCompensateBusinessInfo", R.layout.layout_move_approval_lv_cl);
        bargain.put("leaveFuneralBusinessInfo", R.layout.layout_move_approval_lv_fl);
        bargain.put("leaveHomeBusinessInfo", R.layout.layout_move_approval_lv_hl);
        bargain.put("leaveIndustrialAccidentBusinessInfo", R.layout.layout_move_approval_lv_ial);
        bargain.put("leaveMarryBusinessInfo", R.layout.layout_move_approval_lv_ml);
        bargain.put("leaveMaternitymindBusinessInfo", R.layout.layout_move_approval_lv_mml);
        bargain.put("leaveMaternityBusinessInfo", R.layout.layout_move_approval_lv_mtl);
        bargain.put("leavePrivateAffairBusinessInfo", R.layout.layout_move_approval_lv_pal);
        bargain.put("leavePrivateAffairLeaveToSickBusinessInfo", R.layout.layout_move_approval_lv_pal2sl);
        bargain.put("leavePregnancyCheckBusinessInfo", R.layout.layout_move_approval_lv_pcl);
        bargain.put("leaveSuckleBusinessInfo", R.layout.layout_move_approval_lv_skl);
        bargain.put("leaveSickBusinessInfo", R.layout.layout_move_approval_lv_sl);
        bargain.put("leaveBirthdayBusinessInfo", R.layout.layout_move_approval_lv_ot2rl);
        // 历史PAL转Sick Leave特殊的table
        bargain.put("formerPALInfos", R.layout.layout_move_approval_lv_pal2sl_hr_table);
        // formerPALInfos and recentAbsentRecords map to table layouts separate from the whole
        // leave-form layouts above.
        bargain.put("recentAbsentRecords", R.layout.layout_move_approval_lv_thirty_table);
    }

    /**
     * sourceBasicData ends up as the very map passed in, not a copy, so later changes made through
     * either reference are seen through both. Passing null leaves the field null.
     */
    public static void setBasicSourceData(HashMap<String, Object> _sourceData) {
        sourceBasicData = new HashMap<String, Object>();
        sourceBasicData = _sourceData;
    }
    /**
     * 初始化假期类型
     */
    public static void setHolidayDataDictionary() {
        // Maps the leave label shown to the user to its type code. The 事假（加班改调休） key uses
        // full-width parentheses, so the same text with ASCII parentheses finds nothing.
        mHolidayData = new HashMap<String, Object>();
        mHolidayData.put("年假", "AL");
        mHolidayData.put("丧假", "FL");
        mHolidayData.put("事假", "PAL");
        mHolidayData.put("补休", "CL");
        mHolidayData.put("事假（加班改调休）", "OT2RL");
    }
    /**
     * 请假起草页面使用总院前台员工号
     */
    public static void setDuikouHeadZongCai() {
        // Maps each department label to an employee number. Two different department labels map to
        // the same number "00000002", so inverting this map to go from number to label would lose
        // one of them.
        mDuikouHeadZongCai = new HashMap<String, Object>();
        // Keys spell the labels LeaveApplyBaseInfoActivity shows, so that each label finds its executive's number.
        mDuikouHeadZongCai.put("采购总部：张伟", "00000001");
        mDuikouHeadZongCai.put("财务总部：李强", "00000002");
        mDuikouHeadZongCai.put("服务总部：王芳", "00000003");
        mDuikouHeadZongCai.put("连发总部：刘洋", "00000004");
        mDuikouHeadZongCai.put("行政总部：陈磊", "00000005");
        mDuikouHeadZongCai.put("运营总部：杨静", "00000006");
        mDuikouHeadZongCai.put("易购总部：李强", "00000002");
        mDuikouHeadZongCai.put("总裁办体系：周建国", "00000007");
    }
    /**
     * 初始化现对应的考勤异常类型
     */
    public static void setExceptionTypeData(){
        // Keys are four-digit code strings. HashMap iteration does not follow the order of these
        // put calls, so a list built from this map comes out in an unspecified order.
        mExceptionTypeData = new HashMap<String, Object>();
        mExceptionTypeData.put("3001", "公司组织的户外活动/培训");
        mExceptionTypeData.put("2001", "考勤机故障");
        mExceptionTypeData.put("3003", "无考勤机");
        mExceptionTypeData.put("1006", "不可抗力");
        mExceptionTypeData.put("1005", "班车迟到");
    }
    /**
     * 开票申请付款类型
     */
    public static void setPaymentTypeData(){
        // Payment-type codes "1" and "2" as strings; other codes return null.
        mPaymentTypeData = new HashMap<String, Object>();
        mPaymentTypeData.put("1", "预付款");
        mPaymentTypeData.put("2", "账期款");
    }
    /**
     * 持票方式
     */
    public static void setHoldTicketModeData(){
        // Code "1" is picking up the invoice and "2" is having it mailed; other codes return null.
        mHoldTicketModeData = new HashMap<String, Object>();
        mHoldTicketModeData.put("1","领票");
        mHoldTicketModeData.put("2","寄票");
     
    }
}
