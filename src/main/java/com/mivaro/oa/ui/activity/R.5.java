package com.mivaro.oa.ui.activity;

public final class R {

	public static final class string {

		public static final int market_dapanContractId = 0x7f080296;

		public static final int market_dapanSupplierCode = 0x7f0802a0;

		public static final int market_dapanSupplierName = 0x7f08029a;

		public static final int market_dataTransforTime = 0x7f0802a6;

		public static final int market_dataTransforTime_1 = 0x7f0802b8;

		public static final int market_desc = 0x7f0802a2;

		public static final int market_divisionCode = 0x7f08029d;

		public static final int market_divisionName = 0x7f08029e;

		public static final int market_extendDuration = 0x7f080280;

		public static final int market_extendTo = 0x7f080281;

		public static final int market_formatType = 0x7f08028f;

		public static final int market_formatTypeDesc = 0x7f0802b5;

		public static final int market_hasExcel = 0x7f08028e;

		public static final int market_hasFiliale = 0x7f0802ab;

		public static final int market_hasProphase = 0x7f080295;

		public static final int market_infoSource = 0x7f0802af;

		public static final int market_isAccord = 0x7f0802aa;

		public static final int market_isSendB2B = 0x7f0802ae;

		public static final int market_isoem = 0x7f0802ac;

		public static final int market_largeCommodityPurcurement = 0x7f080276;

		public static final int market_oldOANumber = 0x7f08029f;

		public static final int market_operationMode = 0x7f08027a;

		public static final int market_operationModeDesc = 0x7f0802b3;

		public static final int market_parentDapanContractNO = 0x7f080297;

		public static final int market_parentDapanContractTitle = 0x7f080298;

		public static final int market_processStatus = 0x7f080275;

		public static final int market_procureAgree = 0x7f080293;

		public static final int market_procureCompanyCode = 0x7f0802a8;

		public static final int market_procureCompanyName = 0x7f080282;

		public static final int market_refContractNO = 0x7f0802b6;

		public static final int market_refContractOANumber = 0x7f0802b7;

		public static final int market_settleAgree = 0x7f080292;

		public static final int market_supplierCode = 0x7f08029c;

		public static final int market_supplierName = 0x7f08029b;

		public static final int market_timestamp = 0x7f0802a4;

		public static final int market_timestamp_1 = 0x7f080290;

		public static final int market_validFrom = 0x7f08027e;

		public static final int market_validTo = 0x7f08027f;

		public static final int market_version = 0x7f0802a3;

		public static final int mingchen = 0x7f0801ed;

		public static final int minute = 0x7f0803be;

		public static final int mobile_bi_home = 0x7f080056;

		public static final int moblie_office_home = 0x7f080058;

		public static final int more = 0x7f08001c;

		public static final int ndtrbcmc = 0x7f0803ad;

		public static final int netcancel = 0x7f080008;

		public static final int neterror = 0x7f08001a;

		public static final int news = 0x7f08000d;

		public static final int nextApprover_txt = 0x7f080349;

		public static final int none = 0x7f08006c;

		public static final int notice = 0x7f08000e;

		public static final int nsqjbbcmc = 0x7f0803b1;

		public static final int ntbbxrq = 0x7f0803ac;

		public static final int oack_StClientKind = 0x7f08007e;

		public static final int oack_StClientName = 0x7f08007b;

		public static final int oack_StClientNum = 0x7f08007c;

		public static final int oack_StClientZixin = 0x7f08007f;

		public static final int oack_StDealWith = 0x7f080084;

		public static final int oack_StFreight = 0x7f080085;

		public static final int oack_StGross = 0x7f080087;

		public static final int oack_StIfClientNum = 0x7f08007d;

		public static final int oack_StIfSendMsg = 0x7f080082;

		public static final int oack_StIfStandard = 0x7f080081;

		public static final int oack_StPayment = 0x7f080083;

		public static final int oack_StRatio = 0x7f080088;

		public static final int oack_StSale = 0x7f080086;

		public static final int oack_client_info = 0x7f08007a;

		public static final int oack_goods_info = 0x7f080080;

		public static final int oadr_StEndTime = 0x7f08008f;

		public static final int oadr_StRepTime = 0x7f080090;

		public static final int oadr_StStartTime = 0x7f08008e;

		public static final int oadr_discount = 0x7f08008a;

		public static final int oadr_manager_card = 0x7f08008c;

		public static final int oadr_no_standard = 0x7f08008b;

		public static final int oadr_supervisor = 0x7f08008d;

		public static final int oaen_StReason = 0x7f080095;

		public static final int oaen_StStyle = 0x7f080093;

		public static final int oaen_StStyle_1 = 0x7f080094;

		public static final int oaen_Stcompany = 0x7f080092;

		public static final int oaen_business = 0x7f080091;

		public static final int oafs_StTotal = 0x7f080098;

		public static final int oafs_accessory = 0x7f080099;

		public static final int oafs_publicity = 0x7f080097;

		public static final int oafs_title = 0x7f080096;

		public static final int oajn_accept = 0x7f08009b;

		public static final int oajn_title = 0x7f08009a;

		public static final int oalh_StCategory = 0x7f08009e;

		public static final int oalh_StGenra = 0x7f080009;

		public static final int oalh_StGroup = 0x7f0800a0;

		public static final int oalh_StInform = 0x7f08009f;

		public static final int oalh_StReason = 0x7f0800a1;

		public static final int oalh_StType = 0x7f08009d;

		public static final int oalh_business = 0x7f08009c;

		public static final int oaln_StIf = 0x7f0800a8;

		public static final int oaln_StIf_1 = 0x7f0800a4;

		public static final int oaln_StJFMoney = 0x7f0800a7;

		public static final int oaln_StWFMoney = 0x7f0800a9;

		public static final int oaln_StYFMoney1 = 0x7f0800a3;

		public static final int oaln_StYFMoney2 = 0x7f0800a6;

		public static final int oaln_purchase = 0x7f0800a5;

		public static final int oaln_settle_accounts = 0x7f0800a2;

		public static final int oanm_StCommon = 0x7f0800ac;

		public static final int oanm_StSort = 0x7f0800ad;

		public static final int oanm_StType = 0x7f0800ab;

		public static final int oanm_specific = 0x7f0800aa;

		public static final int oapc_StBalanceBegDate = 0x7f0800b6;

		public static final int oapc_StBalanceEndDate = 0x7f0800b7;

		public static final int oapc_StBalanceMode = 0x7f0800b8;

		public static final int oapc_StBrand = 0x7f0800b3;

		public static final int oapc_StCategory = 0x7f0800b4;

		public static final int oapc_StFeeBearServer = 0x7f0800b5;

		public static final int oapc_StMaintenance = 0x7f0800b9;

		public static final int oapc_StMoney_1 = 0x7f0800c0;

		public static final int oapc_StMoney_111 = 0x7f0800c1;

		public static final int oapc_StMotionBegDate = 0x7f0800ba;

		public static final int oapc_StMotionEndDate = 0x7f0800bb;

		public static final int oapc_StProjectDept = 0x7f0800b2;

		public static final int oapc_StRemark = 0x7f0800b1;

		public static final int oapc_StRroucecount = 0x7f0800bd;

		public static final int oapc_StSellTask = 0x7f0800bf;

		public static final int oapc_business = 0x7f0800b0;

		public static final int oapc_distribute = 0x7f0800bc;

		public static final int oapc_title1 = 0x7f0800ae;

		public static final int oapc_title2 = 0x7f0800af;

		public static final int oapc_yuan = 0x7f0800be;

		public static final int oars_StAnsA = 0x7f0800da;

		public static final int oars_StAnsB = 0x7f0800db;

		public static final int oars_StAnsC = 0x7f0800dc;

		public static final int oars_StCase1 = 0x7f0800d0;

		public static final int oars_StCase2 = 0x7f0800d1;

		public static final int oars_StCase3 = 0x7f0800d2;

		public static final int oars_StCase4 = 0x7f0800d3;

		public static final int oars_StCase5 = 0x7f0800d4;

		public static final int oars_StCase6 = 0x7f0800d5;

		public static final int oars_StDept = 0x7f0800c5;

		public static final int oars_StIfA = 0x7f0800d7;

		public static final int oars_StIfB = 0x7f0800d8;

		public static final int oars_StIfC = 0x7f0800d9;

		public static final int oars_StInTime = 0x7f0800c9;

		public static final int oars_StName = 0x7f0800c3;

		public static final int oars_StNumber = 0x7f0800c4;

		public static final int oars_StOff = 0x7f0800cd;

		public static final int oars_StOffInfo = 0x7f0800ce;

		public static final int oars_StOffSort = 0x7f0800cb;

		public static final int oars_StOffTime = 0x7f0800cc;

		public static final int oars_StPayTime = 0x7f0800cf;

		public static final int oars_StPost = 0x7f0800c6;

		public static final int oars_StPostLev = 0x7f0800c8;

		public static final int oars_StPostSort = 0x7f0800c7;

		public static final int oars_StRemark = 0x7f0800d6;

		public static final int oars_StState = 0x7f0800ca;

		public static final int oars_staff_info = 0x7f0800c2;

		public static final int oaru_StAccAdd = 0x7f0800fa;

		public static final int oaru_StAccLink = 0x7f0800ec;

		public static final int oaru_StAccSort_1 = 0x7f0800fc;

		public static final int oaru_StAccSort_2 = 0x7f0800fd;

		public static final int oaru_StAccTime = 0x7f0800f9;

		public static final int oaru_StBornDate = 0x7f0800e7;

		public static final int oaru_StCheckOffTime = 0x7f080101;

		public static final int oaru_StDept = 0x7f0800e0;

		public static final int oaru_StDeptSort = 0x7f0800e1;

		public static final int oaru_StExtraInfo = 0x7f0800e2;

		public static final int oaru_StHRLinks = 0x7f0800f5;

		public static final int oaru_StHomeAdd = 0x7f0800e9;

		public static final int oaru_StHomeTelNumber = 0x7f0800ea;

		public static final int oaru_StHospital = 0x7f080106;

		public static final int oaru_StIDNumber = 0x7f0800e8;

		public static final int oaru_StIf_1 = 0x7f0800ef;

		public static final int oaru_StIf_2 = 0x7f0800f4;

		public static final int oaru_StIf_3 = 0x7f0800fb;

		public static final int oaru_StIf_4 = 0x7f0800ff;

		public static final int oaru_StIf_5 = 0x7f080100;

		public static final int oaru_StIf_6 = 0x7f080104;

		public static final int oaru_StIf_7 = 0x7f080107;

		public static final int oaru_StIf_8 = 0x7f080109;

		public static final int oaru_StInTime = 0x7f0800ed;

		public static final int oaru_StInsAdd = 0x7f0800f2;

		public static final int oaru_StInsSort = 0x7f0800f0;

		public static final int oaru_StInsTime = 0x7f0800f1;

		public static final int oaru_StJobTimeSort = 0x7f0800fe;

		public static final int oaru_StJutiSort = 0x7f0800f7;

		public static final int oaru_StMedResult = 0x7f080108;

		public static final int oaru_StMedTime = 0x7f080105;

		public static final int oaru_StName = 0x7f0800de;

		public static final int oaru_StNoneInsReason = 0x7f0800f3;

		public static final int oaru_StNumber = 0x7f0800df;

		public static final int oaru_StOffTime = 0x7f0800ee;

		public static final int oaru_StPost = 0x7f0800e3;

		public static final int oaru_StPostLevel = 0x7f0800e5;

		public static final int oaru_StPostSort = 0x7f0800e4;

		public static final int oaru_StRemark_1 = 0x7f080102;

		public static final int oaru_StRemark_2 = 0x7f08010a;

		public static final int oaru_StSex = 0x7f0800e6;

		public static final int oaru_StTelNumber = 0x7f0800eb;

		public static final int oaru_StUseSort = 0x7f0800f6;

		public static final int oaru_accident = 0x7f0800f8;

		public static final int oaru_cure = 0x7f080103;

		public static final int oaru_staff_info = 0x7f0800dd;

		public static final int oarv_StAccSort_2 = 0x7f080119;

		public static final int oarv_StAccTime = 0x7f080113;

		public static final int oarv_StAccount = 0x7f08012d;

		public static final int oarv_StBank = 0x7f08012c;

		public static final int oarv_StCompFee = 0x7f08012f;

		public static final int oarv_StCompState = 0x7f080122;

		public static final int oarv_StDept = 0x7f08010f;

		public static final int oarv_StDivTbl1 = 0x7f08010d;

		public static final int oarv_StExtraInfo_1 = 0x7f080111;

		public static final int oarv_StExtraInfo_2 = 0x7f08011b;

		public static final int oarv_StExtraInfo_3 = 0x7f080120;

		public static final int oarv_StExtraInfo_4 = 0x7f080123;

		public static final int oarv_StExtraInfo_5 = 0x7f080129;

		public static final int oarv_StGetName = 0x7f08012b;

		public static final int oarv_StGetStatent = 0x7f08012a;

		public static final int oarv_StHanger = 0x7f08012e;

		public static final int oarv_StIf_1 = 0x7f080117;

		public static final int oarv_StIf_2 = 0x7f08011a;

		public static final int oarv_StIf_3 = 0x7f080121;

		public static final int oarv_StJutiSort = 0x7f08011d;

		public static final int oarv_StLinkGWH_1 = 0x7f08010c;

		public static final int oarv_StLoanFee = 0x7f080125;

		public static final int oarv_StLoanMethod = 0x7f080128;

		public static final int oarv_StLoanUse = 0x7f08011f;

		public static final int oarv_StMedEndTime = 0x7f080116;

		public static final int oarv_StMedFee = 0x7f080124;

		public static final int oarv_StMedResult = 0x7f080114;

		public static final int oarv_StMedState = 0x7f080115;

		public static final int oarv_StMoney = 0x7f080127;

		public static final int oarv_StName = 0x7f08010e;

		public static final int oarv_StPost = 0x7f080112;

		public static final int oarv_StPostSort = 0x7f080110;

		public static final int oarv_StRemark = 0x7f080131;

		public static final int oarv_StReturnTime = 0x7f080118;

		public static final int oarv_StThisFee = 0x7f080126;

		public static final int oarv_StThisFeeAprove = 0x7f080130;

		public static final int oarv_StUseSort = 0x7f08011c;

		public static final int oarv_accident = 0x7f08010b;

		public static final int oarv_cost = 0x7f08011e;

		public static final int oasx_Sdpay_1 = 0x7f080142;

		public static final int oasx_Sdpay_2 = 0x7f080143;

		public static final int oasx_StBackMoney = 0x7f080147;

		public static final int oasx_StBiaodi = 0x7f080144;

		public static final int oasx_StDivTabl1 = 0x7f080134;

		public static final int oasx_StDivTabl2 = 0x7f080136;

		public static final int oasx_StFapiao = 0x7f080149;

		public static final int oasx_StHback = 0x7f08014f;

		public static final int oasx_StHmain = 0x7f08014e;

		public static final int oasx_StJietime = 0x7f08014b;

		public static final int oasx_StLinkGWH_1 = 0x7f080133;

		public static final int oasx_StLinkGWH_2 = 0x7f080135;

		public static final int oasx_StNumber = 0x7f080145;

		public static final int oasx_StOtherCdis = 0x7f08013e;

		public static final int oasx_StOtherCduty = 0x7f08013c;

		public static final int oasx_StOtherCkind = 0x7f080138;

		public static final int oasx_StOtherCname = 0x7f080137;

		public static final int oasx_StOtherCpower = 0x7f08013d;

		public static final int oasx_StOtherCuser = 0x7f08013b;

		public static final int oasx_StOtherCzb = 0x7f080139;

		public static final int oasx_StOuruser = 0x7f08013f;

		public static final int oasx_StOuruserduty = 0x7f080140;

		public static final int oasx_StPayWay = 0x7f08014a;

		public static final int oasx_StSHzhouqi = 0x7f08014c;

		public static final int oasx_StWYzeren = 0x7f08014d;

		public static final int oasx_StWorkMoney = 0x7f080146;

		public static final int oasx_Stworkhistory = 0x7f080141;

		public static final int oasx_contract = 0x7f080132;

		public static final int oasx_percent = 0x7f080148;

		public static final int oasx_wanyuan = 0x7f08013a;

		public static final int oavs_StApplyCash = 0x7f080159;

		public static final int oavs_StApplyType = 0x7f080152;

		public static final int oavs_StBalance = 0x7f080158;

		public static final int oavs_StDiscount = 0x7f080157;

		public static final int oavs_StField1 = 0x7f080154;

		public static final int oavs_StField2 = 0x7f080156;

		public static final int oavs_StField3 = 0x7f08015b;

		public static final int oavs_StNick = 0x7f08015a;

		public static final int oavs_StPsnDept = 0x7f080151;

		public static final int oavs_StReason = 0x7f080153;

		public static final int oavs_resource = 0x7f080150;

		public static final int oavs_yuan = 0x7f080155;

		public static final int oayb_StComName = 0x7f080161;

		public static final int oayb_StContent = 0x7f080162;

		public static final int oayb_StName = 0x7f08015e;

		public static final int oayb_StStyle = 0x7f08015f;

		public static final int oayb_StTitle = 0x7f080160;

		public static final int oayb_StType = 0x7f08015d;

		public static final int oayb_yinzhang = 0x7f08015c;

		public static final int oayf_STxtAnswerDate = 0x7f080182;

		public static final int oayf_STxtAppmoney = 0x7f08017d;

		public static final int oayf_STxtAtTerm = 0x7f08018d;

		public static final int oayf_STxtBrand = 0x7f08016d;

		public static final int oayf_STxtCaseCharge = 0x7f080189;

		public static final int oayf_STxtCatefory = 0x7f08016c;

		public static final int oayf_STxtComType = 0x7f08016b;

		public static final int oayf_STxtDC_feedback = 0x7f08016f;

		public static final int oayf_STxtDC_feedback_1 = 0x7f080172;

		public static final int oayf_STxtExpend = 0x7f080177;

		public static final int oayf_STxtFinllyMoney = 0x7f080183;

		public static final int oayf_STxtGYSYFZKYE = 0x7f080185;

		public static final int oayf_STxtGYSYFZKYE_1 = 0x7f080181;

		public static final int oayf_STxtKCJE = 0x7f080187;

		public static final int oayf_STxtKMKC = 0x7f080178;

		public static final int oayf_STxtLasMonth = 0x7f080176;

		public static final int oayf_STxtMaturity = 0x7f080170;

		public static final int oayf_STxtMemo = 0x7f08017c;

		public static final int oayf_STxtNoterm = 0x7f08018b;

		public static final int oayf_STxtOfficeCode = 0x7f080167;

		public static final int oayf_STxtOfficeName = 0x7f080168;

		public static final int oayf_STxtOrg = 0x7f080166;

		public static final int oayf_STxtOrgCode = 0x7f080165;

		public static final int oayf_STxtPayDate = 0x7f080171;

		public static final int oayf_STxtPayF = 0x7f080173;

		public static final int oayf_STxtPayGenre = 0x7f08017a;

		public static final int oayf_STxtPriPol = 0x7f080174;

		public static final int oayf_STxtProperty = 0x7f08016e;

		public static final int oayf_STxtPsnDept = 0x7f080164;

		public static final int oayf_STxtQPZE = 0x7f080186;

		public static final int oayf_STxtSaleN = 0x7f080179;

		public static final int oayf_STxtServe = 0x7f08016a;

		public static final int oayf_STxtServeCode = 0x7f080169;

		public static final int oayf_STxtSpoil = 0x7f08017f;

		public static final int oayf_STxtUnsalable = 0x7f080180;

		public static final int oayf_STxtWDQFYMJL = 0x7f08018a;

		public static final int oayf_STxtWDQFYWJL = 0x7f08018c;

		public static final int oayf_STxtWHFYL = 0x7f080188;

		public static final int oayf_STxtXHJZ = 0x7f080175;

		public static final int oayf_STxtZJZYJE = 0x7f080184;

		public static final int oayf_STxtZXJDKCZB = 0x7f08018e;

		public static final int oayf_StPublic = 0x7f08017b;

		public static final int oayf_business = 0x7f080163;

		public static final int oayf_pf_1 = 0x7f08017e;

		public static final int oayy_STxtAnswerDate = 0x7f0801a9;

		public static final int oayy_STxtAppmoney = 0x7f0801a4;

		public static final int oayy_STxtAtTerm = 0x7f0801b4;

		public static final int oayy_STxtBrand = 0x7f080198;

		public static final int oayy_STxtCaseCharge = 0x7f0801b0;

		public static final int oayy_STxtCatefory = 0x7f080197;

		public static final int oayy_STxtComType = 0x7f080196;

		public static final int oayy_STxtExpend = 0x7f08019e;

		public static final int oayy_STxtFinllyMoney = 0x7f0801aa;

		public static final int oayy_STxtGYSYFZKYE = 0x7f0801ac;

		public static final int oayy_STxtGYSYFZKYE_1 = 0x7f0801a8;

		public static final int oayy_STxtKCJE = 0x7f0801ae;

		public static final int oayy_STxtKMKC = 0x7f08019f;

		public static final int oayy_STxtLasMonth = 0x7f08019d;

		public static final int oayy_STxtMaturity = 0x7f08019a;

		public static final int oayy_STxtMemo = 0x7f0801a3;

		public static final int oayy_STxtNoterm = 0x7f0801b2;

		public static final int oayy_STxtOfficeCode = 0x7f080192;

		public static final int oayy_STxtOfficeName = 0x7f080193;

		public static final int oayy_STxtOrg = 0x7f080191;

		public static final int oayy_STxtOrgCode = 0x7f080190;

		public static final int oayy_STxtPayDate = 0x7f08019b;

		public static final int oayy_STxtPayGenre = 0x7f0801a1;

		public static final int oayy_STxtProperty = 0x7f080199;

		public static final int oayy_STxtQPZE = 0x7f0801ad;

		public static final int oayy_STxtSaleN = 0x7f0801a0;

		public static final int oayy_STxtServe = 0x7f080195;

		public static final int oayy_STxtServeCode = 0x7f080194;

		public static final int oayy_STxtSpoil = 0x7f0801a6;

		public static final int oayy_STxtUnsalable = 0x7f0801a7;

		public static final int oayy_STxtWDQFYMJL = 0x7f0801b1;

		public static final int oayy_STxtWDQFYWJL = 0x7f0801b3;

		public static final int oayy_STxtWHFYL = 0x7f0801af;

		public static final int oayy_STxtXHJZ = 0x7f08019c;

		public static final int oayy_STxtZJZYJE = 0x7f0801ab;

		public static final int oayy_STxtZXJDKCZB = 0x7f0801b5;

		public static final int oayy_StTxtIfSure = 0x7f0801a2;

		public static final int oayy_business = 0x7f08018f;

		public static final int oayy_pf_1 = 0x7f0801a5;

		public static final int onOrOffPositionTime = 0x7f0803b6;

		public static final int onlineDiscount = 0x7f080257;

		public static final int onlineDiscount_convention = 0x7f080258;

		public static final int onlineDiscount_onlineStoreDiscount = 0x7f080259;

		public static final int other = 0x7f08025b;

		public static final int otherAppoint = 0x7f080242;

		public static final int otherFeesList_chargeAgreement = 0x7f0802f1;

		public static final int otherFeesList_info = 0x7f080247;

		public static final int otherFeesList_totalChargeAmount = 0x7f0802f2;

		public static final int other_comment = 0x7f08025d;

		public static final int other_otherAgreement = 0x7f08025a;

		public static final int otherappoint_adFeeId = 0x7f0802d9;

		public static final int otherappoint_clearingDate = 0x7f0802c5;

		public static final int otherappoint_clearingWay = 0x7f0802c6;

		public static final int otherappoint_clearingWayDesc = 0x7f0802c4;

		public static final int otherappoint_commodityScopeComment = 0x7f0802da;

		public static final int otherappoint_deliveryInstallAgreement = 0x7f0802db;

		public static final int otherappoint_discountGuideMoneyLower = 0x7f0802d5;

		public static final int otherappoint_discountGuideMoneyLowerPercent = 0x7f0802d6;

		public static final int otherappoint_discountMoneyLower = 0x7f0802d7;

		public static final int otherappoint_discountMoneyLowerPercent = 0x7f0802d8;

		public static final int otherappoint_locationCode = 0x7f0802c7;

		public static final int otherappoint_locationName = 0x7f0802c8;

		public static final int otherappoint_money = 0x7f0802c9;

		public static final int otherappoint_other = 0x7f0802dc;

		public static final int otherappoint_otherExplain = 0x7f0802ca;

		public static final int otherappoint_otherSaleAgreement = 0x7f0802e2;

		public static final int otherappoint_priceAssuranceAgreement = 0x7f0802dd;

	}

}
