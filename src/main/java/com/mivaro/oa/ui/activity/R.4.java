package com.mivaro.oa.ui.activity;

public final class R {
    public static final class id {
		public static final int tabhost = 2131296392;
		public static final int title_approval_center_home = 2131296393;
		public static final int tab_label = 2131296979;
		
		// 审批模块
		public static final int submit_confirm_btn = 2131296296;
    	public static final int submit_draft_layout = 2131296290;
    	
    	// 主页
		public static final int viewflipper = 2131296826;
		public static final int spinner_news = 2131296827;
		public static final int spinner_notice = 2131296830;
		
		public static final int webview = 2131296833;
		public static final int tool_main = 2131297603;  //工具栏 :首页模块
		public static final int tool_arrows_start = 2131296816;  //工具栏
		public static final int tool_arrows_back = 2131297608;  //工具栏
		public static final int thisamt_start_btn_show = 2131296796;
		public static final int thisamt_end_btn_show = 2131296797;
		public static final int thisrate_item_head = 2131296959;
		public static final int thisrate_item = 2131296945;
		public static final int thisamt_item_head = 2131296957;
		public static final int thisamt_item = 2131296943;
		public static final int salecnt_item_head = 2131296963;
		public static final int salecnt_item = 2131296949;
		public static final int salerate_item_head = 2131296965;
		public static final int salerate_item = 2131296951;
		
		//通用
		public static final int selected_chk = 2131296735;
		public static final int swiched_id = 2131296736;
		public static final int swiched_description_txt = 2131296737;
		public static final int swiched_starttime_txt = 2131296738;
		public static final int swiched_endtime_txt = 2131296739;
		public static final int swiched_worktime_txt = 2131296910;
		public static final int twoday_table2_layout = 2131296744;
		
		public static final int rhb_bi_tittle = 2131296886;
		public static final int realtime_layout = 2131296793;
		public static final int realtime_list = 2131296888;
		public static final int spinner = 2131296874;
		public static final int spinner_choose_result = 2131296985;
		public static final int search_listview = 2131296878;
		public static final int return_mobilebi_button = 2131296887;
		//通用控件公共成员
		public static final int set_view = 2131297606;
		public static final int update_set = 2131296890;
		public static final int sound_set = 2131296889;
		public static final int sound_box = 2131296892;
		public static final int sound_check = 2131296893;
		public static final int vibrate_set = 2131296894;
		public static final int vibrate_box = 2131296895;
		
		//网页融合相关按钮
		public static final int tool_back = 2131297609;
		public static final int refresh_btn = 2131296781;
		public static final int tool_collect = 2131297605;
		public static final int tool_set = 2131297607;
		public static final int rememberLayout = 2131296811;
    	
    	// 草稿表单模块
		public static final int search_text = 2131297582;
		public static final int staff_Name_show = 2131297593;
		
		//workHandler通用控件
		public static final int work_handler_show = 2131297591;
		public static final int staff_No_show = 2131297592;
		public static final int textView1 = 2131297610;
		
		//soa通用
		public static final int soa_submit_path_txt = 2131297335;
		public static final int soa_submit_state_txt = 2131297336;
		public static final int soa_submit_person_txt = 2131297337;
    	
    	//switched模块通用元素
		public static final int switched_cancle_btn = 2131296908;
		public static final int switched_confirm_btn = 2131296909;
		public static final int switched_selected_cancle_btn = 2131296912;
		public static final int switched_selected_confirm_btn = 2131296913;
		public static final int switched_twoday_detial_table1_layout = 2131297573;
		public static final int switched_child_form_layout = 2131296899;
		public static final int switched_search_txt = 2131297552;
		public static final int switched_search_btn = 2131297553;
		public static final int switched_changeShiftReason = 2131297566;
		public static final int switched_changeShiftReason_layout = 2131297565;
		public static final int switched_content_show = 2131296898;
		public static final int switched_dyamic_table_oneday_add_layout = 2131296907;
		public static final int switched_dyamic_table_twoday_add_layout = 2131296904;
		public static final int switched_empNo_layout = 2131297564;
		public static final int switched_fromDate_img = 2131297569;
		public static final int switched_fromDate_layout = 2131297567;
		public static final int switched_fromDate_txt = 2131297568;
		public static final int switched_list = 2131296911;
		public static final int switched_oneday_add_btn = 2131296906;
		public static final int switched_oneday_delete_btn = 2131296905;
		public static final int switched_oneday_detial_table2_layout = 2131297563;
		public static final int switched_toShiftCode_txt = 2131297571;
		public static final int switched_toShiftName_layout = 2131297570;
		public static final int switched_toShiftsearch_layout = 2131297572;
		public static final int switched_twoday_add_btn = 2131296903;
		public static final int switched_twoday_delete_btn = 2131296902;
		public static final int switched_twoday_detial_layout = 2131297574;
		public static final int switeched_changeShiftReason = 2131297575;
		public static final int switeched_fromDate_img = 2131297578;
		public static final int switeched_fromDate_layout = 2131297576;
		public static final int switeched_fromDate_txt = 2131297577;
		public static final int switeched_toDate_img = 2131297581;
		public static final int switeched_toDate_layout = 2131297579;
		public static final int switeched_toDate_txt = 2131297580;
    	
    	// 申请关联模块
		public static final int tanqin_jobArrangement_layout = 2131297518;  //工作安排
		public static final int tanqin_leaveDescription_layout = 2131297517;  //休假说明
		public static final int tanqin_StInTime_layout = 2131297520;  //入职时间
		public static final int tanqin_transitionEmplyee_layout = 2131297519;  //转正员工

		public static final int tanqin_chushengriqi_layout = 2131297521;  //出生日期
		public static final int tanqin_dengji_layout = 2131297522;  //登记
		public static final int tanqin_child_form_layout = 2131297523;
		public static final int tanqin_basic_layout = 2131297524;  //基本信息
		public static final int tanqin_leaveDays_layout = 2131297525;
		public static final int tanqin_birthday_layout = 2131297526; // 出生日期
		public static final int tanqin_childbearingDate_layout = 2131297527;

		public static final int tanqin_formerPALBusinessCode_layout = 2131297528; // 原假期类型
		public static final int tanqin_formerPALStartDate_layout = 2131297529; //原假期类型开始日期
		public static final int tanqin_formerPALEndDate_layout = 2131297530; // 原假期类型结束时间

		public static final int tanqin_treatType_layout = 2131297533;
		public static final int tanqin_annualSLDaysUsed_layout = 2131297534;
		public static final int tanqin_last12MonthsSLDays_layout = 2131297535; //近12月累计天数

		public static final int tanqin_leaveType_layout = 2131297536;
		public static final int tanqin_levelEndDate_layout = 2131297537;
		public static final int tanqin_onedayApproveStatus_layout = 2131297547;
    	
    	//主页
    	public static final int start_bg = 2131296923;
    	public static final int start_but = 2131296924;
    	
        public static final int rules_discount_clearingWayDesc_layout = 2131297211;
        public static final int salespolicydetails_irregular_year_layout = 2131297216;
    	//折扣
    	public static final int salespolicydetails_discountGeneral_layout = 2131297210;
    	public static final int salespolicydetails_discountMonthNonGeneral_layout = 2131297213;
    	public static final int salespolicydetails_discountSeasonNonGeneral_layout = 2131297214;
		public static final int salespolicydetails_discountSpecial_layout = 2131297218;
        
        public static final int webSalesManDetails_layout = 2131297080;
                			public static final int webSalesManDetail_layout = 2131297082;
                			public static final int webSalesManDetail_settlementMoney_layout = 2131297083;
	                		public static final int webSalesManDetail_settlementSite_layout = 2131297085;
	                		public static final int webSalesManDetail_settlementDate_layout = 2131297084;
	                		public static final int webSalesManDetail_settlementMode_layout = 2131297086;
	                		public static final int webSalesManDetail_settlementModeDesc_layout = 2131297087;
                		//	    	   其他费用
                		public static final int webOtherFeese_layout = 2131297170;
                				public static final int webOtherFeese_clearingWayDesc_layout = 2131297171;
	                    		public static final int webOtherFeese_checkIndex_layout = 2131297172;
	                    		public static final int webOtherFeese_squeIndex_layout = 2131297173;
	                    		public static final int webOtherFeese_standardAndRemark_layout = 2131297174;
	                    		public static final int webOtherFeese_chargeAgreement_layout = 2131297175;
	                    		public static final int webOtherFeese_clearingDate_layout = 2131297176;
	                    		public static final int webOtherFeese_clearingWay_layout = 2131297177;
	                    		public static final int webOtherFeese_feeName_layout = 2131297178;
	                    		public static final int webOtherFeese_totalChargeAmount_layout = 2131297179;
	                    		
    			//固定定额费用
		public static final int webFixedFeeCommodity_layout = 2131297091;
	        public static final int webFixedFeeCommodity_orderTypes_layout = 2131297098;
		    public static final int webFixedFeeCommodity_orderTypeNames_layout = 2131297099;
	        public static final int webFixedFeeCommodity_fixedFee_layout = 2131297100;
	        public static final int webFixedFeeCommodity_parentId_layout = 2131297101;
	        public static final int webFixedFeeCommodity_commodityGroupCode_layout = 2131297094;
	        public static final int webFixedFeeCommodity_commodityGroupName_layout = 2131297095;
	        public static final int webFixedFeeCommodity_commodityCode_layout = 2131297092;
	        public static final int webFixedFeeCommodity_commodityName_layout = 2131297093;
	        public static final int webFixedFeeCommodity_brandName_layout = 2131297097;
	        public static final int webFixedFeeCommodity_brandCode_layout = 2131297096;
	        //固定集团费
	        public static final int webFixedFeeCommodityGroup_parentId_layout = 2131297109;
	        public static final int webFixedFeeCommodityGroup_fixedFee_layout = 2131297108;
	        public static final int webFixedFeeCommodityGroup_orderTypeNames_layout = 2131297107;
	        public static final int webFixedFeeCommodityGroup_orderTypes_layout = 2131297106;
	        public static final int webFixedFeeCommodityGroup_brandName_layout = 2131297105;
	        public static final int webFixedFeeCommodityGroup_brandCode_layout = 2131297104;
	        public static final int webFixedFeeCommodityGroup_commodityGroupName_layout = 2131297103;
	        public static final int webFixedFeeCommodityGroup_commodityGroupCode_layout = 2131297102;
        //webscanpictureinfo图片信息集合
	        public static final int webScanPictureInfo_validateCode_layout = 2131297124;  //验证码
            public static final int webScanPictureInfo_scanNo_layout = 2131297123;  //条形码
            public static final int webScanPictureInfo_remark_layout = 2131297122;   //说明
            public static final int webScanPictureInfo_version_layout = 2131297121;   //版本号
            public static final int webScanPictureInfo_tempFileName_layout = 2131297120;   //文件名称
            public static final int webScanPictureInfo_templateName_layout = 2131297117;   //模板名称
            public static final int webScanPictureInfo_processId_layout = 2131297116;   //流程编号
            public static final int webScanPictureInfo_fileUser_layout = 2131297118;   //使用人
            public static final int webScanPictureInfo_fileName_layout = 2131297119;   //文件名称
            public static final int webScanPictureInfo_fileId_layout = 2131297115;   //文件id
    }

    public static final class layout {
    	public static final int item_realtime = 2130903107;
    	
    	//流程中心
    	public static final int activity_approval_center_home = 2130903044;
    	public static final int view_approval_wait_list = 2130903217;
    	public static final int activity_approval_wait_home = 2130903069;
    	public static final int layout_approval_wait_detial = 2130903114;
    	public static final int layout_approval_wait_basic = 2130903113;
    	public static final int layout_approval_wait_info = 2130903115;
    	public static final int activity_approval_wait_submit = 2130903070;
    	public static final int layout_approval_wait_submit = 2130903116;
    	public static final int view_approval_done_list = 2130903216;
    	public static final int layout_approval_done_basic = 2130903109;
    	public static final int layout_approval_done_info = 2130903111;
    	public static final int layout_approval_done_detial = 2130903110;
    	public static final int activity_approval_done_home = 2130903045;

        //baseinfolayout
        public static final int view_baseinfolayout = 2130903218;   //基本信息通用栏目
        public static final int view_gridviewlayout = 2130903222;
    	//draft草稿
    	public static final int view_draftdetalexpandlistgroup = 2130903221;
    	public static final int view_draftdetailexpandchild = 2130903220;
    	
        public static final int layout_draft_dynamic_out = 2130903160;   //draft草稿
        
        // 详细信息展示table
        public static final int layout_list_three_text = 2130903169;
        public static final int layout_list_content_single_text = 2130903166;
        public static final int layout_list_content_pic_text = 2130903165;
        public static final int layout_list_content_more_text = 2130903164;
        
                public static final int layout_person_list = 2130903211;

        //申请单通用元素
        public static final int head = 2130903099;
        
        	// 顾客出行单
        public static final int activity_traveler = 2130903094;
        
    	public static final int activity_outapply_baseinfo = 2130903085;   //外出申请
    	public static final int activity_switched_baseinfo = 2130903092;
    	public static final int layout_list_content_table = 2130903167;  //通用table元素
    	public static final int layout_list_content_text = 2130903168;
    	public static final int layout_list_content_attachement = 2130903163;   //多附件展示
    	
    	//move_approval流程审批
    	public static final int layout_move_approval_dialog_bargian = 2130903171;
    	public static final int layout_bargain_basic_prophaselist_table=2130903117;
    	public static final int layout_move_approval_dialog_soa_submit=2130903172;
    	public static final int layout_move_approval_timepick=2130903209;
    	public static final int layout_move_approval_datapick=2130903170;
    	public static final int layout_move_approval_dynamic_attachement=2130903173;
    	
    	public static final int activity_data_selected = 2130903075;

    	public static final int layout_pop_arrows=2130903212;

    	public static final int dialog_layout = 2130903097;
    	public static final int item_department = 2130903103;

    	public static final int item_draft_three = 2130903104;
     	public static final int avtivity_load = 2130903096;
    	
    	public static final int activity_collect = 2130903074;
    	public static final int item_job = 2130903105;

        public static final int activity_apply_baseinfo = 2130903040;
        public static final int activity_applysubmit = 2130903041;
        public static final int activity_approval_bargain_basic = 2130903042;
        public static final int activity_approval_bargain_detial = 2130903043;
        public static final int activity_approval_oack_detial = 2130903046;
        public static final int activity_approval_oadr_detial = 2130903047;
        public static final int activity_approval_oaen_detial = 2130903048;
        public static final int activity_approval_oafs_detial = 2130903049;
        public static final int activity_approval_oajn_detial = 2130903050;
        public static final int activity_approval_oalh_detial = 2130903051;
        public static final int activity_approval_oaln_detial = 2130903052;
        public static final int activity_approval_oanm_detial = 2130903053;
        public static final int activity_approval_oapc_detial = 2130903054;
        public static final int activity_approval_oars_detial = 2130903055;
        public static final int activity_approval_oaru_detial = 2130903056;
        public static final int activity_approval_oarv_detial = 2130903057;
        public static final int activity_approval_oavs_detial = 2130903058;
        public static final int activity_approval_oayb_detial = 2130903059;
        public static final int activity_approval_oayf_detial = 2130903060;
        public static final int activity_approval_oayy_detial = 2130903061;
        public static final int activity_approval_soa_hrout_detial = 2130903062;
        public static final int activity_approval_soa_hrplkq_detial = 2130903063;
        public static final int activity_approval_soa_hrtb_detail = 2130903064;
        public static final int activity_approval_soa_hrxxrjb_detial = 2130903065;
        public static final int activity_approval_soa_hrybkq_detial = 2130903066;
        public static final int activity_approval_soa_hrysjb_detial = 2130903067;
        public static final int activity_approval_soa_lv_detial = 2130903068;
        public static final int activity_apprval_oa_basic = 2130903071;
        public static final int activity_bi_formshow = 2130903072;
        public static final int activity_bi_help = 2130903073;
        public static final int activity_draftcenter = 2130903076;
        public static final int activity_leaveapply = 2130903077;
        public static final int activity_login = 2130903078;
        public static final int activity_main = 2130903079;
        public static final int activity_mobilebi = 2130903080;
        public static final int activity_mydraftdetails = 2130903081;
        public static final int activity_news = 2130903082;
        public static final int activity_news_insidepage = 2130903083;
        public static final int activity_notification_detail = 2130903084;
        public static final int activity_pi_search_detial = 2130903086;
        public static final int activity_pi_search_home = 2130903087;
        public static final int activity_pi_search_phone = 2130903088;
        public static final int activity_realtimeform = 2130903089;
        public static final int activity_set = 2130903090;
        public static final int activity_sound_set = 2130903091;
        public static final int activity_switched_selected = 2130903093;
        public static final int activtiy_feedback = 2130903095;
        public static final int dialog_start = 2130903098;
        public static final int item_approval_soa_plkq = 2130903100;
        public static final int item_biform = 2130903101;
        public static final int item_biform_head = 2130903102;
        public static final int item_mobilebi_loadmore = 2130903106;
        public static final int item_switched_selected = 2130903108;
        public static final int layout_approval_tabmini = 2130903112;
        public static final int layout_bargain_bgzfl_cgdd_table = 2130903118;
        public static final int layout_bargain_bgzfl_dlxzddlx_table = 2130903119;
        public static final int layout_bargain_bgzfl_gjz_table = 2130903120;
        public static final int layout_bargain_bgzfl_hava_lable2_table = 2130903121;
        public static final int layout_bargain_bgzfl_lable1 = 2130903122;
        public static final int layout_bargain_bgzfl_no_lable2_table = 2130903123;
        public static final int layout_bargain_bgzfl_pingpai_table = 2130903124;
        public static final int layout_bargain_bgzfl_shangpin_table = 2130903125;
        public static final int layout_bargain_bgzfl_shangpinzu_table = 2130903126;
        public static final int layout_bargain_bgzfl_ztdlxz_table = 2130903127;
        public static final int layout_bargain_bgzfl_zttjxz_table = 2130903128;
        public static final int layout_bargain_cxyyd_lable = 2130903129;
        public static final int layout_bargain_cxyyd_websalesmandetail = 2130903130;
        public static final int layout_bargain_fixcost_lable = 2130903131;
        public static final int layout_bargain_fixcost_lable2 = 2130903132;
        public static final int layout_bargain_fixcost_relativelayout = 2130903133;
        public static final int layout_bargain_fixcost_webfixedfeecommodity_table = 2130903134;
        public static final int layout_bargain_fixcost_webfixedfeecommoditygroup_table = 2130903135;
        public static final int layout_bargain_jszc_lable = 2130903136;
        public static final int layout_bargain_qita_lable = 2130903137;
        public static final int layout_bargain_qita_webprocessattachment = 2130903138;
        public static final int layout_bargain_qita_webscanpictureinfo = 2130903139;
        public static final int layout_bargain_qtyd_attache_table = 2130903140;
        public static final int layout_bargain_qtyd_gmzk_table = 2130903141;
        public static final int layout_bargain_qtyd_gzzk_second_lable = 2130903142;
        public static final int layout_bargain_qtyd_label = 2130903143;
        public static final int layout_bargain_qtyd_main_qtfy_table = 2130903144;
        public static final int layout_bargain_qtyd_qtfy_second_lable = 2130903145;
        public static final int layout_bargain_qtyd_qtyy_table = 2130903146;
        public static final int layout_bargain_wsscyd_lable = 2130903147;
        public static final int layout_bargain_xszc_goodslimits_table = 2130903148;
        public static final int layout_bargain_xszc_lable2 = 2130903149;
        public static final int layout_bargain_yjzc_demomachinecommoditydiscount = 2130903150;
        public static final int layout_bargain_yjzc_demomachinecommodityitemdiscount = 2130903151;
        public static final int layout_bargain_yjzc_lable = 2130903152;
        public static final int layout_bargain_zsjfw_areadistrict_table = 2130903153;
        public static final int layout_bargain_zsjfw_lable = 2130903154;
        public static final int layout_bargain_zsjfw_location_table = 2130903155;
        public static final int layout_bargain_zsjfw_operatecompany_table = 2130903156;
        public static final int layout_bargain_zsjfw_webcommoditygroupothers_table = 2130903157;
        public static final int layout_bargain_zsjfw_webcommodityitem_table = 2130903158;
        public static final int layout_collect_list_item = 2130903159;
        public static final int layout_expanderlistview_child = 2130903161;
        public static final int layout_expanderlistview_group = 2130903162;
        public static final int layout_move_approval_dynamic_oack = 2130903174;
        public static final int layout_move_approval_dynamic_oadr1 = 2130903175;
        public static final int layout_move_approval_dynamic_oadr2 = 2130903176;
        public static final int layout_move_approval_dynamic_oadr3 = 2130903177;
        public static final int layout_move_approval_dynamic_oadr4 = 2130903178;
        public static final int layout_move_approval_dynamic_oafs = 2130903179;
        public static final int layout_move_approval_dynamic_oajn = 2130903180;
        public static final int layout_move_approval_dynamic_oaln = 2130903181;
        public static final int layout_move_approval_dynamic_oanm = 2130903182;
        public static final int layout_move_approval_dynamic_oapc1 = 2130903183;
        public static final int layout_move_approval_dynamic_oapc2 = 2130903184;
        public static final int layout_move_approval_dynamic_out_apply = 2130903185;
        public static final int layout_move_approval_lv_al = 2130903186;
        public static final int layout_move_approval_lv_cl = 2130903187;
        public static final int layout_move_approval_lv_fl = 2130903188;
        public static final int layout_move_approval_lv_hl = 2130903189;
        public static final int layout_move_approval_lv_ial = 2130903190;
        public static final int layout_move_approval_lv_ml = 2130903191;
        public static final int layout_move_approval_lv_mml = 2130903192;
        public static final int layout_move_approval_lv_mtl = 2130903193;
        public static final int layout_move_approval_lv_ot2rl = 2130903194;
        public static final int layout_move_approval_lv_pal = 2130903195;
        public static final int layout_move_approval_lv_pal2sl = 2130903196;
        public static final int layout_move_approval_lv_pal2sl_hr_table = 2130903197;
        public static final int layout_move_approval_lv_pcl = 2130903198;
        public static final int layout_move_approval_lv_skl = 2130903199;
        public static final int layout_move_approval_lv_sl = 2130903200;
        public static final int layout_move_approval_lv_thirty_lable = 2130903201;
        public static final int layout_move_approval_lv_thirty_table = 2130903202;
        public static final int layout_move_approval_pal2sl_hr_lable = 2130903203;
        public static final int layout_move_approval_table_hrout = 2130903204;
        public static final int layout_move_approval_table_hrtb1day = 2130903205;
        public static final int layout_move_approval_table_hrtb2day = 2130903206;
        public static final int layout_move_approval_table_hrxxrjb = 2130903207;
        public static final int layout_move_approval_table_hrysjb = 2130903208;
        public static final int layout_news_listview = 2130903210;
        public static final int layout_switched_oneday_dynamic_table = 2130903213;
        public static final int layout_switched_twoday_dynamic_table = 2130903214;
        public static final int search_spinner = 2130903215;
        public static final int view_dialog_collect = 2130903219;
        public static final int view_popupwindow = 2130903223;
        public static final int view_progresslayout = 2130903224;
    }
}
