/*
 * Shows one approval document for a flow node, read-only when isDone is true and partly editable
 * when it is false. onCreate reads the flow code, the isDone flag and the data map from the
 * intent, builds per-table column formats in dyanicTableType, and then calls logicalChoose.
 * logicalChoose renders every field listed in LocalXmlSerial.unEditable and inflates one row view
 * for each entry of table1 to table4. The "tableN_i" row tags and the running idBegin counter link
 * this rendering to the later row lookups. When the activity pauses in pending mode, isMustHave
 * reads the rows back into ApprovalWaitSubmit.mustHave and its result becomes
 * ApprovalWaitSubmit.isCanSubmit.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 单据的待办和已办界面
 */
public class ApprovalDetialOADR extends ApprovalActivity {
	/**
	 * Holds the document's field values and row lists as received from the starting intent, keyed
	 * by field name. Keys table1 to table4 hold ArrayLists of row maps, and every other key holds
	 * a value shown as text.
	 */
	private HashMap<String, Object> sourceData = null;
	/**
	 * Maps each field name to a display type code and comes from the shared
	 * LocalXmlSerial.unEditable. logicalChoose walks only this map, so a field missing from it is
	 * never filled even if sourceData has a value for it.
	 */
	private HashMap<String, String> unediableMap = null;
	private HashMap<String, String> hideMap = null;
	private HashMap<String, String> editableMap = null;
	/**
	 * Passes the clicked view's tag, as a string, to ApprovalUntil.createAlertDialog. editLogic
	 * attaches it only to the report-time image of FlowNode9.
	 */
	private View.OnClickListener dataPickListent = null;
	private AdapterView.OnItemSelectedListener spinnerListener = null;
	/**
	 * Holds the flow node code from the intent. It selects the column formats in dyanicTableType,
	 * the extra listeners in editLogic and the validation branch in isMustHave. editLogic calls
	 * equals on it, so it must be non-null in pending mode.
	 */
	private String flowCode = null;
	private int idBegin = 0;// 可增加的动态表格id
	/**
	 * When true, rows go to editBeanTable with true and onPause does nothing extra. When false,
	 * row headers get toggles, editLogic runs and onPause fills the submit data.
	 */
	private boolean isDone = true;
	/**
	 * A single expand/collapse handler shared by the five fixed section headers and by each
	 * dynamic row header.
	 */
	private View.OnClickListener approvalOpenListener;
	/**
	 * Root container found once in onCreate. All tag and id lookups in this class search beneath
	 * it, except the attachment parent.
	 */
	private LinearLayout mainLayout = null;

	// 动态表格属性表
	private HashMap<String, String> uneditTableFormat1 = null;
	/**
	 * Each uneditTableFormatN holds the read-only columns of tableN rows, with "1" on the
	 * storehouse-section column and "0" on every other column. isMustHave reads that "1" column
	 * back as a Spinner. dyanicTableType fills these maps per flow code, and for a code matched by
	 * neither branch they stay null.
	 */
	private HashMap<String, String> uneditTableFormat2 = null;
	private HashMap<String, String> uneditTableFormat3 = null;
	private HashMap<String, String> uneditTableFormat4 = null;
	/**
	 * Each editTableFormatN holds the editable columns of tableN rows. The maps are empty for
	 * read-only nodes and hold the approved-discount column for FlowNode9.
	 */
	private HashMap<String, String> editTableFormat1 = null;
	private HashMap<String, String> editTableFormat2 = null;
	private HashMap<String, String> editTableFormat3 = null;
	private HashMap<String, String> editTableFormat4 = null;
	/**
	 * Created empty in both branches of dyanicTableType.
	 */
	private HashMap<String, String> hideTableFormat = null;

	/**
	 * The order of steps matters here. The format maps, the toggle listener and mainLayout must
	 * all exist before logicalChoose renders, because it reads every one of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oadr_detial);
		// 获得上一个activity传过来的东西
		Intent intent = this.getIntent();
		flowCode = intent.getStringExtra("flowCode");
		// A missing extra defaults to true, so a caller that omits it gets the read-only done
		// path.
		isDone = intent.getBooleanExtra("isDone", true);
		Bundle bundle = intent.getBundleExtra("bundle");
		// The intent must carry a bundle holding a serializable HashMap under "data". A missing
		// bundle makes this line throw, and all rendering and validation read this map.
		sourceData = (HashMap<String, Object>) bundle.getSerializable("data");

		dyanicTableType(flowCode);// 针对每个单据生成不同的动态表格属性表

		isDone = intent.getBooleanExtra("isDone", true);
		// These maps are read straight from LocalXmlSerial's shared fields, so those fields must
		// be filled before this activity starts. A null unediableMap makes logicalChoose throw at
		// its first line.
		unediableMap = LocalXmlSerial.unEditable;// 获得不可编辑列表
		hideMap = LocalXmlSerial.hideData;// 获得隐藏的item表
		editableMap = LocalXmlSerial.editAble;// 获得可编辑的item表
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oadr_detial);
		dataPickListent = new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The dialog's only input is the clicked view's tag converted to a string, so a
				// view with no tag throws here.
				ApprovalUntil.getInstance()
						.createAlertDialog(v.getTag().toString());
			}
		};

		approvalOpenListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Assumes the toggle image sits two levels below a LinearLayout whose child at
				// index 1 is the collapsible body. The child at index 0, which holds the image,
				// stays visible.
				LinearLayout mainView = (LinearLayout) v.getParent().getParent();
				LinearLayout contentView = (LinearLayout) mainView.getChildAt(1);	
				// isShown is also false when an ancestor is hidden. In that case a click makes the
				// body VISIBLE and swaps in the open icon.
				if (contentView.isShown()) {
					contentView.setVisibility(View.GONE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					contentView.setVisibility(View.VISIBLE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_open);
					
				}
			}
		};
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_block1))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_block2))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_block3))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_block4))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_attach))
				.setOnClickListener(approvalOpenListener);
		
		// Runs on the fully inflated layout before logicalChoose fills any tagged field views or
		// adds rows.
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		logicalChoose(flowCode);// 根据各栏属性选择显示方式
	}

	/**
	 * Walks every entry of unediableMap in its map order and renders the view matching each type
	 * code. Each table row it adds increments idBegin. In pending mode the row toggles are
	 * attached afterwards, which needs every row to be in the tree already.
	 */
	private void logicalChoose(String flowCode) {

		Log.e("", "I am coming=" + flowCode);
		// 按每栏属性作出显示选择：0 不可编辑文本，1 下拉框，3 动态表格，4 附件
		Iterator<Map.Entry<String, String>> iter = unediableMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);

			// A missing value becomes an empty string. Despite its name, this text is used for
			// plain fields too, and table entries are fetched again below as lists.
			String spinnerData = sourceData.get(temp) != null ? sourceData
					.get(temp).toString() : "";

			if ("0".equals(vlue)) {
				// Needs a view tagged with the exact field name under mainLayout, and that view
				// must be an EditText. The value is shown disabled and with no background, so it
				// reads as plain text.
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
			} else if ("1".equals(vlue)) {
				// A one-item adapter holding only the current value, with clicking turned off,
				// shows the value without offering any other choice.
				Spinner sp = (Spinner) mainLayout.findViewWithTag(temp);
				ArrayList<String> tempList = new ArrayList<String>();
				tempList.add(spinnerData);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, tempList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 设置下拉列表的风格
				sp.setAdapter(adapter);
				sp.setSelection(0);
				sp.setSelected(false);
				sp.setClickable(false);
				sp.setBackgroundColor(Color.TRANSPARENT);
			} else if ("3".equals(vlue)) {
				// The four table branches differ only in row layout, tag prefix, parent container
				// and format maps. A change made to one usually belongs in all four.
				if ("table1".equals(temp)) {// 动态表格1
					ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
							.get(temp);
					// A missing list adds no rows and leaves idBegin unchanged.
					if (childList != null) {
						for (int i = 0; i < childList.size(); i++) {
							LinearLayout glayout = (LinearLayout) LayoutInflater
									.from(this)
									.inflate(
											R.layout.layout_move_approval_dynamic_oadr1,
											null);
							// Row ids continue from idBegin across all four tables. For example,
							// two table1 rows get ids 0 and 1, and the first table2 row then gets
							// 2. The toggle loop after the walk depends on these ids being
							// consecutive from 0.
							glayout.setId(idBegin);
							// isMustHave finds the row body later through the tag "table1_i", so i
							// must stay the row's index in childList.
							glayout.getChildAt(1)
									.setTag("table1_" + i);
							// Backgrounds alternate by index within each table: rows 0, 2 and 4
							// get bk_table3, and rows 1 and 3 get bk_table4.
							if (i % 2 == 0) {
								glayout.getChildAt(1)
										.setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
							} else {
								glayout.getChildAt(1)
										.setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
							}
							LinearLayout fatherLayout = (LinearLayout) mainLayout
									.findViewById(R.id.oadr_dyamic_table1_add_layout);
							fatherLayout.addView(glayout);
							// Read-only cells are filled from uneditTableFormat1 and editable
							// cells from editTableFormat1. The if/else below passes isDone itself
							// as the last argument of editBeanTable.
							ApprovalUntil.getInstance().uneditBeanTable(
									uneditTableFormat1, glayout,
									childList.get(i));
							if (isDone) {
								ApprovalUntil.getInstance().editBeanTable(
										editTableFormat1, glayout,
										childList.get(i), true);
							} else {
								ApprovalUntil.getInstance().editBeanTable(
										editTableFormat1, glayout,
										childList.get(i), false);
							}
							idBegin++;
						}
					}
					// 显示动态表格2
				} else if ("table2".equals(temp)) {

					ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
							.get(temp);
					if (childList != null) {
						for (int i = 0; i < childList.size(); i++) {
							LinearLayout glayout = (LinearLayout) LayoutInflater
									.from(this)
									.inflate(
											R.layout.layout_move_approval_dynamic_oadr2,
											null);
							// Continues the id counter after the rows of table1, so table2 ids
							// never collide with them.
							glayout.setId(idBegin);
							// The "table2_" prefix must match the lookup in isMustHave.
							glayout.getChildAt(1)
									.setTag("table2_" + i);
							if (i % 2 == 0) {
								glayout.getChildAt(1)
										.setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
							} else {
								glayout.getChildAt(1)
										.setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
							}
							LinearLayout fatherLayout = (LinearLayout) mainLayout
									.findViewById(R.id.oadr_dyamic_table2_add_layout);
							fatherLayout.addView(glayout);
							ApprovalUntil.getInstance().uneditBeanTable(
									uneditTableFormat2, glayout,
									childList.get(i));
							if (isDone) {
								ApprovalUntil.getInstance().editBeanTable(
										editTableFormat2, glayout,
										childList.get(i), true);
							} else {
								ApprovalUntil.getInstance().editBeanTable(
										editTableFormat2, glayout,
										childList.get(i), false);
							}
							idBegin++;
						}
					}
				} else if ("table3".equals(temp)) {// 动态表格3
					ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
							.get(temp);
					if (childList != null) {
						for (int i = 0; i < childList.size(); i++) {
							LinearLayout glayout = (LinearLayout) LayoutInflater
									.from(this)
									.inflate(
											R.layout.layout_move_approval_dynamic_oadr3,
											null);
							// Same pattern as above, with layout oadr3, the table3 container and
							// the third pair of format maps.
							glayout.setId(idBegin);
							glayout.getChildAt(1)
									.setTag("table3_" + i);
							if (i % 2 == 0) {
								glayout.getChildAt(1)
										.setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
							} else {
								glayout.getChildAt(1)
										.setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
							}
							LinearLayout fatherLayout = (LinearLayout) mainLayout
									.findViewById(R.id.oadr_dyamic_table3_add_layout);
							fatherLayout.addView(glayout);
							ApprovalUntil.getInstance().uneditBeanTable(
									uneditTableFormat3, glayout,
									childList.get(i));
							if (isDone) {
								ApprovalUntil.getInstance().editBeanTable(
										editTableFormat3, glayout,
										childList.get(i), true);
							} else {
								ApprovalUntil.getInstance().editBeanTable(
										editTableFormat3, glayout,
										childList.get(i), false);
							}
							idBegin++;
						}
					}
				} else if ("table4".equals(temp)) {// 动态表格4
					ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
							.get(temp);
					if (childList != null) {
						for (int i = 0; i < childList.size(); i++) {
							LinearLayout glayout = (LinearLayout) LayoutInflater
									.from(this)
									.inflate(
											R.layout.layout_move_approval_dynamic_oadr4,
											null);
							// Same pattern as above, with layout oadr4, the table4 container and
							// the fourth pair of format maps.
							glayout.setId(idBegin);
							glayout.getChildAt(1)
									.setTag("table4_" + i);
							if (i % 2 == 0) {
								glayout.getChildAt(1)
										.setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
							} else {
								glayout.getChildAt(1)
										.setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
							}
							LinearLayout fatherLayout = (LinearLayout) mainLayout
									.findViewById(R.id.oadr_dyamic_table4_add_layout);
							fatherLayout.addView(glayout);
							ApprovalUntil.getInstance().uneditBeanTable(
									uneditTableFormat4, glayout,
									childList.get(i));
							if (isDone) {
								ApprovalUntil.getInstance().editBeanTable(
										editTableFormat4, glayout,
										childList.get(i), true);
							} else {
								ApprovalUntil.getInstance().editBeanTable(
										editTableFormat4, glayout,
										childList.get(i), false);
							}
							idBegin++;
						}
					}
				}
			} else if ("4".equals(vlue)) {// 附件

				// The attachment parent is looked up on the activity window rather than under
				// mainLayout. attacheOpen receives the whole sourceData map, not a single field
				// value.
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);// 获得父控件，并把子控件加入其中
				ApprovalUntil.getInstance().attacheOpen(this, sourceData,
						playout);// 附件查看
			}
		}
		// 待办界面，为动态表格每行添加展开/收起监听
		if (isDone == false) {
			// Ids 0 to idBegin-1 are exactly the rows added above, so each row's header image gets
			// the shared toggle. This loop must run after every table has been rendered.
			for (int i = 0; i < idBegin; i++) {
				((ImageView) mainLayout.findViewById(i).findViewById(
						R.id.explistview_group_image_oadr_block))
						.setOnClickListener(approvalOpenListener);
			}
			editLogic();// 可编辑区域逻辑
		}
	}

	// 给编辑项添加监听事件或者显示合适的内容等
	private void editLogic() {
		// Only FlowNode9 gets the report-time click listener. Other flow codes get no extra
		// listeners in pending mode.
		if (flowCode.equals("FlowNode9")) {
			((ImageView) mainLayout.findViewWithTag("StRepTime_img"))
					.setOnClickListener(dataPickListent);// 上报时间点击监听
		}

	}

	// 针对不同单据来判断可编辑栏是否已经填充完毕：未填完返回false；填完或不需要判别必选项的单据返回true
	private boolean isMustHave(String flowCodeString) {
		// Stays true for every flow code other than FlowNode9, so those documents are reported as
		// complete.
		boolean isFinish = true;// 表示是否填完
		if ("FlowNode9".equals(flowCodeString)) {// 流程到了节点9
			TextView StRepTime = (TextView) mainLayout
					.findViewWithTag("StRepTime");// 上报时间
			// A null text maps to null, and either a null or an empty text returns false before
			// any table is read.
			String temp = StRepTime.getText() != null ? StRepTime.getText()
					.toString() : null;
			if ("".equals(temp) || temp == null) {
				return false;
			} else {
				// The report time is stored in the shared submit map only after it is known to be
				// non-empty.
				ApprovalWaitSubmit.mustHave.put("StRepTime", temp);
			}

			// ///////////////////动态表格不同字段的获取////////////////////////通过tag获得每行中的EditTextView的值
			HashMap<String, Object> pMap = null;
			LinearLayout childLayout = null;
			ArrayList<HashMap<String, Object>> childList = null;
			// 动态表格1
			pMap = new HashMap<String, Object>();
			// Row lists come from the same sourceData lists that logicalChoose rendered, so the
			// indices read here match the row tags that were set.
			childList = (ArrayList<HashMap<String, Object>>) sourceData
					.get("table1");
			// A missing table1 list is treated as an empty table. The first row with an empty
			// approved discount returns false, and later rows and tables are then not collected.
			for (int i = 0; childList != null && i < childList.size(); i++) {
				// Finds the row body by the tag set while rendering. If that row is missing from
				// the tree, the casts below throw.
				childLayout = (LinearLayout) mainLayout.findViewWithTag("table1_" + i);
				if ("".equals(((EditText) childLayout
						.findViewWithTag("ApproveDiscount_B")).getText()
						.toString())) {
					return false;
				}
				Log.d("", "--------editview is click--tag--"
						+ childLayout.getTag());

				// LinkedHashMap keeps the columns in the order they are put below, so anything
				// that walks this row later sees that fixed sequence.
				LinkedHashMap<String, String> subMap = new LinkedHashMap<String, String>();
				subMap.put(
						"NUM_A",
						((EditText) childLayout.findViewWithTag("NUM_A"))
								.getText().toString());
				subMap.put(
						"CompanyCode_A",
						((EditText) childLayout.findViewWithTag("CompanyCode_A"))
								.getText().toString());
				subMap.put(
						"CompanyName_A",
						((EditText) childLayout.findViewWithTag("CompanyName_A"))
								.getText().toString());
				subMap.put(
						"StoreCode_A",
						((EditText) childLayout.findViewWithTag("StoreCode_A"))
								.getText().toString());
				subMap.put(
						"StoreName_A",
						((EditText) childLayout.findViewWithTag("StoreName_A"))
								.getText().toString());
				subMap.put(
						"GoodsCode_A",
						((EditText) childLayout.findViewWithTag("GoodsCode_A"))
								.getText().toString());
				subMap.put(
						"GoodsName_A",
						((EditText) childLayout.findViewWithTag("GoodsName_A"))
								.getText().toString());
				subMap.put(
						"BrandCode_A",
						((EditText) childLayout.findViewWithTag("BrandCode_A"))
								.getText().toString());
				subMap.put(
						"BrandName_A",
						((EditText) childLayout.findViewWithTag("BrandName_A"))
								.getText().toString());

				subMap.put(
						"NUM_B",
						((EditText) childLayout.findViewWithTag("NUM_B"))
								.getText().toString());
				subMap.put(
						"GoodsGroupCode_B",
						((EditText) childLayout
								.findViewWithTag("GoodsGroupCode_B")).getText()
								.toString());
				subMap.put(
						"GoodsGroupName_B",
						((EditText) childLayout
								.findViewWithTag("GoodsGroupName_B")).getText()
								.toString());
				// The storehouse section is read as a Spinner's selected item. The spinner must
				// hold an item, or toString throws on null.
				subMap.put(
						"StorehouseSection_B",
						((Spinner) childLayout
								.findViewWithTag("StorehouseSection_B"))
								.getSelectedItem().toString());
				subMap.put(
						"PresentDiscount_B",
						((EditText) childLayout
								.findViewWithTag("PresentDiscount_B"))
								.getText().toString());
				subMap.put(
						"PlanDiscount_B",
						((EditText) childLayout
								.findViewWithTag("PlanDiscount_B")).getText()
								.toString());
				subMap.put(
						"DiscountMode_B",
						((EditText) childLayout
								.findViewWithTag("DiscountMode_B")).getText()
								.toString());
				subMap.put(
						"ApproveDiscount_B",
						((EditText) childLayout
								.findViewWithTag("ApproveDiscount_B"))
								.getText().toString());
				if ("".equals(((EditText) childLayout
						.findViewWithTag("ApproveDiscount_B")).getText()
						.toString())) {
					return false;
				}
				// Each row is keyed by the same "table1_i" tag used to find it. pMap is a plain
				// HashMap, so it does not keep row order.
				pMap.put("table1_" + i, subMap);
			}
			// Replaces any earlier entry under the same key. A table with no rows still stores an
			// empty map.
			ApprovalWaitSubmit.mustHave.put("table1", pMap);
			
			// 动态表格2 创建Map1用于封装本地所有动态表格数据集
			pMap = new HashMap<String, Object>();
			childList = (ArrayList<HashMap<String, Object>>) sourceData
					.get("table2");
			// Same collection for table2, using suffixes C and D. An empty ApproveDiscount_D
			// returns false right away, and whatever mustHave already holds under table2 to table4
			// stays as it was.
			for (int i = 0; childList != null && i < childList.size(); i++) {
				childLayout = (LinearLayout) mainLayout.findViewWithTag("table2_" + i);
				if ("".equals(((EditText) childLayout
						.findViewWithTag("ApproveDiscount_D")).getText()
						.toString())) {
					return false;
				}
				Log.d("", "--------editview is click--tag--"
						+ childLayout.getTag());
				// 创建Map2 用于封装 动态表格1行数据
				LinkedHashMap<String, String> subMap = new LinkedHashMap<String, String>();
				subMap.put(
						"NUM_C",
						((EditText) childLayout.findViewWithTag("NUM_C"))
								.getText().toString());
				subMap.put(
						"CompanyCode_C",
						((EditText) childLayout.findViewWithTag("CompanyCode_C"))
								.getText().toString());
				subMap.put(
						"CompanyName_C",
						((EditText) childLayout.findViewWithTag("CompanyName_C"))
								.getText().toString());
				subMap.put(
						"StoreCode_C",
						((EditText) childLayout.findViewWithTag("StoreCode_C"))
								.getText().toString());
				subMap.put(
						"StoreName_C",
						((EditText) childLayout.findViewWithTag("StoreName_C"))
								.getText().toString());
				subMap.put(
						"GoodsCode_C",
						((EditText) childLayout.findViewWithTag("GoodsCode_C"))
								.getText().toString());
				subMap.put(
						"GoodsName_C",
						((EditText) childLayout.findViewWithTag("GoodsName_C"))
								.getText().toString());
				subMap.put(
						"BrandCode_C",
						((EditText) childLayout.findViewWithTag("BrandCode_C"))
								.getText().toString());
				subMap.put(
						"BrandName_C",
						((EditText) childLayout.findViewWithTag("BrandName_C"))
								.getText().toString());
				subMap.put(
						"NUM_D",
						((EditText) childLayout.findViewWithTag("NUM_D"))
								.getText().toString());
				subMap.put(
						"GoodsGroupCode_D",
						((EditText) childLayout
								.findViewWithTag("GoodsGroupCode_D")).getText()
								.toString());
				subMap.put(
						"GoodsGroupName_D",
						((EditText) childLayout
								.findViewWithTag("GoodsGroupName_D")).getText()
								.toString());
				subMap.put(
						"StorehouseSection_D",
						((Spinner) childLayout
								.findViewWithTag("StorehouseSection_D"))
								.getSelectedItem().toString());
				subMap.put(
						"PresentDiscount_D",
						((EditText) childLayout
								.findViewWithTag("PresentDiscount_D"))
								.getText().toString());
				subMap.put(
						"PlanDiscount_D",
						((EditText) childLayout
								.findViewWithTag("PlanDiscount_D")).getText()
								.toString());
				subMap.put(
						"DiscountMode_D",
						((EditText) childLayout
								.findViewWithTag("DiscountMode_D")).getText()
								.toString());
				subMap.put(
						"ApproveDiscount_D",
						((EditText) childLayout
								.findViewWithTag("ApproveDiscount_D"))
								.getText().toString());
				pMap.put("table2_" + i, subMap);
			}
			ApprovalWaitSubmit.mustHave.put("table2", pMap);

			// 动态表格3 创建Map1用于封装本地所有动态表格数据集
			pMap = new HashMap<String, Object>();
			childList = (ArrayList<HashMap<String, Object>>) sourceData
					.get("table3");
			// table3 rows carry no store, goods or discount-mode columns, matching the columns
			// this table gets in dyanicTableType.
			for (int i = 0; childList != null && i < childList.size(); i++) {
				childLayout = (LinearLayout) mainLayout.findViewWithTag("table3_" + i);
				if ("".equals(((EditText) childLayout
						.findViewWithTag("ApproveDiscount_E")).getText()
						.toString())) {
					return false;
				}
				Log.d("", "--------editview is click--tag--"
						+ childLayout.getTag());
				// 创建Map2 用于封装 动态表格1行数据
				LinkedHashMap<String, String> subMap = new LinkedHashMap<String, String>();
				subMap.put(
						"NUM_E",
						((EditText) childLayout.findViewWithTag("NUM_E"))
								.getText().toString());
				subMap.put(
						"CompanyCode_E",
						((EditText) childLayout.findViewWithTag("CompanyCode_E"))
								.getText().toString());
				subMap.put(
						"CompanyName_E",
						((EditText) childLayout.findViewWithTag("CompanyName_E"))
								.getText().toString());
				subMap.put(
						"BrandCode_E",
						((EditText) childLayout.findViewWithTag("BrandCode_E"))
								.getText().toString());
				subMap.put(
						"BrandName_E",
						((EditText) childLayout.findViewWithTag("BrandName_E"))
								.getText().toString());
				subMap.put(
						"GoodsGroupCode_E",
						((EditText) childLayout
								.findViewWithTag("GoodsGroupCode_E")).getText()
								.toString());
				subMap.put(
						"GoodsGroupName_E",
						((EditText) childLayout
								.findViewWithTag("GoodsGroupName_E")).getText()
								.toString());
				subMap.put(
						"StorehouseSection_E",
						((Spinner) childLayout
								.findViewWithTag("StorehouseSection_E"))
								.getSelectedItem().toString());
				subMap.put(
						"PresentDiscount_E",
						((EditText) childLayout
								.findViewWithTag("PresentDiscount_E"))
								.getText().toString());
				subMap.put(
						"PlanDiscount_E",
						((EditText) childLayout
								.findViewWithTag("PlanDiscount_E")).getText()
								.toString());
				subMap.put(
						"ApproveDiscount_E",
						((EditText) childLayout
								.findViewWithTag("ApproveDiscount_E"))
								.getText().toString());
				pMap.put("table3_" + i, subMap);
			}
			ApprovalWaitSubmit.mustHave.put("table3", pMap);

			// 动态表格4 创建Map1用于封装本地所有动态表格数据集
			pMap = new HashMap<String, Object>();
			childList = (ArrayList<HashMap<String, Object>>) sourceData
					.get("table4");
			// table4 uses suffixes F and G, and each row's ApproveDiscount_G is checked before any
			// of its columns are read.
			for (int i = 0; childList != null && i < childList.size(); i++) {
				childLayout = (LinearLayout) mainLayout.findViewWithTag("table4_" + i);
				if ("".equals(((EditText) childLayout
						.findViewWithTag("ApproveDiscount_G")).getText()
						.toString())) {
					return false;
				}
				Log.d("", "--------editview is click--tag--"
						+ childLayout.getTag());
				// 创建Map2 用于封装 动态表格1行数据
				LinkedHashMap<String, String> subMap = new LinkedHashMap<String, String>();
				subMap.put(
						"NUM_F",
						((EditText) childLayout.findViewWithTag("NUM_F"))
								.getText().toString());
				subMap.put(
						"CompanyCode_F",
						((EditText) childLayout.findViewWithTag("CompanyCode_F"))
								.getText().toString());
				subMap.put(
						"CompanyName_F",
						((EditText) childLayout.findViewWithTag("CompanyName_F"))
								.getText().toString());
				subMap.put(
						"StoreCode_F",
						((EditText) childLayout.findViewWithTag("StoreCode_F"))
								.getText().toString());
				subMap.put(
						"StoreName_F",
						((EditText) childLayout.findViewWithTag("StoreName_F"))
								.getText().toString());
				subMap.put(
						"GoodsCode_F",
						((EditText) childLayout.findViewWithTag("GoodsCode_F"))
								.getText().toString());
				subMap.put(
						"GoodsName_F",
						((EditText) childLayout.findViewWithTag("GoodsName_F"))
								.getText().toString());
				subMap.put(
						"BrandCode_F",
						((EditText) childLayout.findViewWithTag("BrandCode_F"))
								.getText().toString());
				subMap.put(
						"BrandName_F",
						((EditText) childLayout.findViewWithTag("BrandName_F"))
								.getText().toString());
				subMap.put(
						"NUM_G",
						((EditText) childLayout.findViewWithTag("NUM_G"))
								.getText().toString());
				subMap.put(
						"GoodsGroupCode_G",
						((EditText) childLayout
								.findViewWithTag("GoodsGroupCode_G")).getText()
								.toString());
				subMap.put(
						"GoodsGroupName_G",
						((EditText) childLayout
								.findViewWithTag("GoodsGroupName_G")).getText()
								.toString());
				subMap.put(
						"StorehouseSection_G",
						((Spinner) childLayout
								.findViewWithTag("StorehouseSection_G"))
								.getSelectedItem().toString());
				subMap.put(
						"PresentDiscount_G",
						((EditText) childLayout
								.findViewWithTag("PresentDiscount_G"))
								.getText().toString());
				subMap.put(
						"PlanDiscount_G",
						((EditText) childLayout
								.findViewWithTag("PlanDiscount_G")).getText()
								.toString());
				subMap.put(
						"DiscountMode_G",
						((EditText) childLayout
								.findViewWithTag("DiscountMode_G")).getText()
								.toString());
				subMap.put(
						"ApproveDiscount_G",
						((EditText) childLayout
								.findViewWithTag("ApproveDiscount_G"))
								.getText().toString());
				pMap.put("table4_" + i, subMap);
			}
			// By this point every table key holds a fresh map built in this pass, and the method
			// returns true.
			ApprovalWaitSubmit.mustHave.put("table4", pMap);
			// //////////////////////////

		} else if ("FlowNode2".equals(flowCodeString)
				|| "FlowNode3".equals(flowCodeString)
				|| "FlowNode4".equals(flowCodeString)
				|| "FlowNode11".equals(flowCodeString)
				|| "FlowNode6".equals(flowCodeString)
				|| "FlowNode7".equals(flowCodeString)
				|| "FlowNode8".equals(flowCodeString)	
				|| "FlowEndNode".equals(flowCodeString)) {
			// These flow codes have no required fields. The value assigned here equals the initial
			// one, so the result is true.
			isFinish = true;
		}
		return isFinish;
	}

	 /**
	  * In pending mode, every pause recomputes isCanSubmit through isMustHave and logs the submit
	  * map. In done mode only the superclass pause runs.
	  */
	 @Override
	protected void onPause() {
		if (!isDone) {// 只有未办界面下，才传输提交数据
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
			Log.d("", "-----isCanSubmit=" + ApprovalWaitSubmit.isCanSubmit);
			// Walks the shared submit map. The four table keys hold a map of row maps, and every
			// other key is cast to String, so a non-String value under another key throws here.
			Iterator<Map.Entry<String, Object>> iter = ApprovalWaitSubmit.mustHave
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = iter.next();
				String temp = entry.getKey();
				if (!temp.equals("table2") && !temp.equals("table1") && !temp.equals("table3") && !temp.equals("table4")) {
					String vlue = (String) entry.getValue();
					Log.d("", "--------pause----------temp=" + temp);
					Log.d("", "--------pause----------vlue=" + vlue);
				} else {
					// Each table entry is the pMap built in isMustHave, mapping a row tag to a
					// LinkedHashMap of column name to value.
					HashMap<String, Object> map2 = (HashMap<String, Object>) entry
							.getValue();
					Iterator<Map.Entry<String, Object>> iter2 = map2.entrySet()
							.iterator();
					while (iter2.hasNext()) {
						Map.Entry<String, Object> entry2 = iter2.next();
						String temp2 = entry2.getKey();
						Log.d("", "--------pause---id-------temp2=" + temp2);
						LinkedHashMap<String, String> map3 = (LinkedHashMap<String, String>) entry2
								.getValue();
						Iterator<Map.Entry<String, String>> iter3 = map3.entrySet()
								.iterator();
						while (iter3.hasNext()) {
							Map.Entry<String, String> entry3 = iter3.next();
							String temp3 = entry3.getKey();
							String vlue3 = entry3.getValue();
							Log.d("", "--------data----------temp3=" + temp3);
							Log.d("", "--------data----------vlue3=" + vlue3);
						}
					}
				}

			}
		}
		// The superclass pause runs only after the submit data has been prepared.
		super.onPause();
	}

	/**
	 * 针对流程节点生成动态表格各栏的属性表
	 * 
	 * @param flowCode
	 */
	private void dyanicTableType(String flowCode) {
		// Builds the formats for read-only nodes. Every column gets "0" except the storehouse
		// section, which gets "1", and all four edit maps stay empty.
		if ("FlowNode2".equals(flowCode) || "FlowNode3".equals(flowCode)
				|| "FlowNode4".equals(flowCode)
				|| "FlowNode11".equals(flowCode)
				|| "FlowNode6".equals(flowCode)
				|| "FlowNode7".equals(flowCode)
				|| "FlowNode8".equals(flowCode)
				|| "FlowDoneNode".equals(flowCode)) {// 这些流程节点的表格各栏均不可编辑
			Log.d("", "=----dyanicTableType---" + flowCode);
			uneditTableFormat1 = new HashMap<String, String>();
			uneditTableFormat1.put("NUM_A", "0");
			uneditTableFormat1.put("CompanyCode_A", "0");
			uneditTableFormat1.put("CompanyName_A", "0");
			uneditTableFormat1.put("StoreCode_A", "0");
			uneditTableFormat1.put("StoreName_A", "0");
			uneditTableFormat1.put("GoodsCode_A", "0");
			uneditTableFormat1.put("GoodsName_A", "0");
			uneditTableFormat1.put("BrandCode_A", "0");
			uneditTableFormat1.put("BrandName_A", "0");
			uneditTableFormat1.put("NUM_B", "0");
			uneditTableFormat1.put("GoodsGroupCode_B", "0");
			uneditTableFormat1.put("GoodsGroupName_B", "0");
			uneditTableFormat1.put("StorehouseSection_B", "1");
			uneditTableFormat1.put("PresentDiscount_B", "0");
			uneditTableFormat1.put("PlanDiscount_B", "0");
			uneditTableFormat1.put("DiscountMode_B", "0");
			uneditTableFormat1.put("ApproveDiscount_B", "0");

			uneditTableFormat2 = new HashMap<String, String>();
			uneditTableFormat2.put("NUM_C", "0");
			uneditTableFormat2.put("CompanyCode_C", "0");
			uneditTableFormat2.put("CompanyName_C", "0");
			uneditTableFormat2.put("StoreCode_C", "0");
			uneditTableFormat2.put("StoreName_C", "0");
			uneditTableFormat2.put("GoodsCode_C", "0");
			uneditTableFormat2.put("GoodsName_C", "0");
			uneditTableFormat2.put("BrandCode_C", "0");
			uneditTableFormat2.put("BrandName_C", "0");
			uneditTableFormat2.put("NUM_D", "0");
			uneditTableFormat2.put("GoodsGroupCode_D", "0");
			uneditTableFormat2.put("GoodsGroupName_D", "0");
			uneditTableFormat2.put("StorehouseSection_D", "1");
			uneditTableFormat2.put("PresentDiscount_D", "0");
			uneditTableFormat2.put("PlanDiscount_D", "0");
			uneditTableFormat2.put("DiscountMode_D", "0");
			uneditTableFormat2.put("ApproveDiscount_D", "0");

			uneditTableFormat3 = new HashMap<String, String>();
			uneditTableFormat3.put("NUM_E", "0");
			uneditTableFormat3.put("CompanyCode_E", "0");
			uneditTableFormat3.put("CompanyName_E", "0");
			uneditTableFormat3.put("BrandCode_E", "0");
			uneditTableFormat3.put("BrandName_E", "0");
			uneditTableFormat3.put("GoodsGroupCode_E", "0");
			uneditTableFormat3.put("GoodsGroupName_E", "0");
			uneditTableFormat3.put("StorehouseSection_E", "1");
			uneditTableFormat3.put("PresentDiscount_E", "0");
			uneditTableFormat3.put("PlanDiscount_E", "0");
			uneditTableFormat3.put("ApproveDiscount_E", "0");

			uneditTableFormat4 = new HashMap<String, String>();
			uneditTableFormat4.put("NUM_F", "0");
			uneditTableFormat4.put("CompanyCode_F", "0");
			uneditTableFormat4.put("CompanyName_F", "0");
			uneditTableFormat4.put("StoreCode_F", "0");
			uneditTableFormat4.put("StoreName_F", "0");
			uneditTableFormat4.put("GoodsCode_F", "0");
			uneditTableFormat4.put("GoodsName_F", "0");
			uneditTableFormat4.put("BrandCode_F", "0");
			uneditTableFormat4.put("BrandName_F", "0");
			uneditTableFormat4.put("NUM_G", "0");
			uneditTableFormat4.put("GoodsGroupCode_G", "0");
			uneditTableFormat4.put("GoodsGroupName_G", "0");
			uneditTableFormat4.put("StorehouseSection_G", "1");
			uneditTableFormat4.put("PresentDiscount_G", "0");
			uneditTableFormat4.put("PlanDiscount_G", "0");
			uneditTableFormat4.put("DiscountMode_G", "0");
			uneditTableFormat4.put("ApproveDiscount_G", "0");

			// Created empty here, as in the FlowNode9 branch.
			hideTableFormat = new HashMap<String, String>();

			editTableFormat1 = new HashMap<String, String>();
			editTableFormat2 = new HashMap<String, String>();
			editTableFormat3 = new HashMap<String, String>();
			editTableFormat4 = new HashMap<String, String>();
		}else if ("FlowNode9".equals(flowCode)) {// 该节点的审批折扣栏可编辑
			Log.d("", "=----dyanicTableType---" + flowCode);
			uneditTableFormat1 = new HashMap<String, String>();
			uneditTableFormat1.put("NUM_A", "0");
			uneditTableFormat1.put("CompanyCode_A", "0");
			uneditTableFormat1.put("CompanyName_A", "0");
			uneditTableFormat1.put("StoreCode_A", "0");
			uneditTableFormat1.put("StoreName_A", "0");
			uneditTableFormat1.put("GoodsCode_A", "0");
			uneditTableFormat1.put("GoodsName_A", "0");
			uneditTableFormat1.put("BrandCode_A", "0");
			uneditTableFormat1.put("BrandName_A", "0");
			uneditTableFormat1.put("NUM_B", "0");
			uneditTableFormat1.put("GoodsGroupCode_B", "0");
			uneditTableFormat1.put("GoodsGroupName_B", "0");
			uneditTableFormat1.put("StorehouseSection_B", "1");
			uneditTableFormat1.put("PresentDiscount_B", "0");
			uneditTableFormat1.put("PlanDiscount_B", "0");
			uneditTableFormat1.put("DiscountMode_B", "0");

			uneditTableFormat2 = new HashMap<String, String>();
			uneditTableFormat2.put("NUM_C", "0");
			uneditTableFormat2.put("CompanyCode_C", "0");
			uneditTableFormat2.put("CompanyName_C", "0");
			uneditTableFormat2.put("StoreCode_C", "0");
			uneditTableFormat2.put("StoreName_C", "0");
			uneditTableFormat2.put("GoodsCode_C", "0");
			uneditTableFormat2.put("GoodsName_C", "0");
			uneditTableFormat2.put("BrandCode_C", "0");
			uneditTableFormat2.put("BrandName_C", "0");
			uneditTableFormat2.put("NUM_D", "0");
			uneditTableFormat2.put("GoodsGroupCode_D", "0");
			uneditTableFormat2.put("GoodsGroupName_D", "0");
			uneditTableFormat2.put("StorehouseSection_D", "1");
			uneditTableFormat2.put("PresentDiscount_D", "0");
			uneditTableFormat2.put("PlanDiscount_D", "0");
			uneditTableFormat2.put("DiscountMode_D", "0");

			uneditTableFormat3 = new HashMap<String, String>();
			uneditTableFormat3.put("NUM_E", "0");
			uneditTableFormat3.put("CompanyCode_E", "0");
			uneditTableFormat3.put("CompanyName_E", "0");
			uneditTableFormat3.put("BrandCode_E", "0");
			uneditTableFormat3.put("BrandName_E", "0");
			uneditTableFormat3.put("GoodsGroupCode_E", "0");
			uneditTableFormat3.put("GoodsGroupName_E", "0");
			uneditTableFormat3.put("StorehouseSection_E", "1");
			uneditTableFormat3.put("PresentDiscount_E", "0");
			uneditTableFormat3.put("PlanDiscount_E", "0");

			uneditTableFormat4 = new HashMap<String, String>();
			uneditTableFormat4.put("NUM_F", "0");
			uneditTableFormat4.put("CompanyCode_F", "0");
			uneditTableFormat4.put("CompanyName_F", "0");
			uneditTableFormat4.put("StoreCode_F", "0");
			uneditTableFormat4.put("StoreName_F", "0");
			uneditTableFormat4.put("GoodsCode_F", "0");
			uneditTableFormat4.put("GoodsName_F", "0");
			uneditTableFormat4.put("BrandCode_F", "0");
			uneditTableFormat4.put("BrandName_F", "0");
			uneditTableFormat4.put("NUM_G", "0");
			uneditTableFormat4.put("GoodsGroupCode_G", "0");
			uneditTableFormat4.put("GoodsGroupName_G", "0");
			uneditTableFormat4.put("StorehouseSection_G", "1");
			uneditTableFormat4.put("PresentDiscount_G", "0");
			uneditTableFormat4.put("PlanDiscount_G", "0");
			uneditTableFormat4.put("DiscountMode_G", "0");

			hideTableFormat = new HashMap<String, String>();
			editTableFormat1 = new HashMap<String, String>();
			// Each edit map holds only its own table's approved-discount column. For example,
			// editTableFormat1 has ApproveDiscount_B, the field checked for each table1 row.
			editTableFormat1.put("ApproveDiscount_B", "0");
			editTableFormat2 = new HashMap<String, String>();
			editTableFormat2.put("ApproveDiscount_D", "0");
			editTableFormat3 = new HashMap<String, String>();
			editTableFormat3.put("ApproveDiscount_E", "0");
			editTableFormat4 = new HashMap<String, String>();
			editTableFormat4.put("ApproveDiscount_G", "0");
		}
	}

	
}
