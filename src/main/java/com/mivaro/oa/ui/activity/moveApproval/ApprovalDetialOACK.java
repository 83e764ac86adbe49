/*
 * Shows a read-only approval record that has an optional list of item rows and attachments.
 * onCreate reads the flow code and data, builds the row format when the flow code is in the known
 * set, binds the three static expand and collapse icons, loads the approval details through
 * ApprovalUntil, and then calls logicalChoose. logicalChoose fills fixed fields, single-value
 * spinners and item rows, and then hides fields listed in the hide map. onPause sets
 * ApprovalWaitSubmit.isCanSubmit according to whether the flow code is in that same set.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApprovalDetialOACK extends ApprovalActivity {

	// 数据源数据
	private HashMap<String, Object> sourceData = null;
	// 不可编辑的表格
	private HashMap<String, String> unediableMap = null;
	// 隐藏的表格
	private HashMap<String, String> hideMap = null;

	private String flowCode = null;
	// 动态表格id的起点值
	private int idBegin = 0;
	// 主要考勤内容布局
	private LinearLayout mainLayout = null;
	// 点击列表
	private View.OnClickListener approvalOpenListener;
	// 动态表的格式，不可编辑，指定格式
	private HashMap<String, String> uneditTableFormat = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oack_detial);
		// 获取选中数据码和全部数据
		Intent intent = getIntent();
		// flowCode is used with equals in dyanicTableType and isMustHave, so the intent must carry
		// a "flowCode" extra or a NullPointerException is thrown.
		this.flowCode = intent.getStringExtra("flowCode");
		this.sourceData = (HashMap<String, Object>) intent.getBundleExtra(
				"bundle").getSerializable("data");
		// 根据流水节点，确定动态表格格式
		dyanicTableType(flowCode);
		// 获取不能编辑的布局名ID
		this.unediableMap = LocalXmlSerial.unEditable;
		this.hideMap = LocalXmlSerial.hideData;

		// 获取主要控件布局
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oack_detial);
		// 点击父布局，展开或收起
		approvalOpenListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The image must be two levels below a LinearLayout whose child at index 1 is the
				// body. isShown treats a body under a hidden ancestor as closed, so a click opens
				// it.
				LinearLayout tempLayout = (LinearLayout) ((LinearLayout) v
						.getParent().getParent()).getChildAt(1);
				if (tempLayout.isShown()) {
					tempLayout.setVisibility(View.GONE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					tempLayout.setVisibility(View.VISIBLE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_open);
				}
			};
		};
		// 展开/收起布局的点击监听
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_img_oack_block1))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_img_oack_block2))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_attach))
				.setOnClickListener(approvalOpenListener);
		// 获取所有的审批明细
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		// This runs after setApprovalContent so that every tagged view it looks up is already in
		// mainLayout.
		logicalChoose(flowCode);
	}

	private void logicalChoose(String flowCode) {

		Log.e("", "I am coming=" + flowCode);
		Iterator<Map.Entry<String, String>> iter = this.unediableMap.entrySet()
				.iterator();
		// The modes are "0" for a disabled text field, "1" for a spinner locked to one value, "3"
		// for item rows from any list-valued key, and "4" for attachments. Keys are visited in
		// HashMap order.
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String temp = (String) entry.getKey();
			String vlue = (String) entry.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			String spinnerData = "";
			if (this.sourceData.get(temp) != null) {
				spinnerData = this.sourceData.get(temp).toString();
			} else {
				spinnerData = "";
			}
			if ("0".equals(vlue)) {

				// 不能编辑
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(0);

			} else if ("1".equals(vlue)) {

				// The spinner gets a one-item adapter holding the field's current value, and it is
				// made unclickable, so the stored value is shown but cannot be changed.
				Spinner sp = (Spinner) mainLayout.findViewWithTag(temp);
				ArrayList<String> tempList = new ArrayList<String>();
				tempList.add(spinnerData);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, tempList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp.setAdapter(adapter);
				sp.setSelection(0);
				sp.setSelected(false);
				sp.setClickable(false);
				sp.setBackgroundColor(0);
			} else if ("3".equals(vlue)) {

				// 动态表格数据
				ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
						.get(temp);
				// Unlike the other screen, any key in mode "3" whose value is a list adds rows.
				// All of them go into the same container and take ids in sequence from idBegin.
				if (childList != null) {
					for (int i = 0; i < childList.size(); i++) {
						LinearLayout glayout = (LinearLayout) LayoutInflater
								.from(this)
								.inflate(
										R.layout.layout_move_approval_dynamic_oack,
										null);
						// The ids continue across lists: two lists of two items give rows 0 to 3,
						// and the zebra pattern restarts at each list because it uses the index i.
						glayout.setId(idBegin);
						// 斑马线
						if (i % 2 == 0) {
							glayout.getChildAt(1).setBackgroundResource(
									R.drawable.move_approval_exlist_bk_table3);
						} else {
							glayout.getChildAt(1).setBackgroundResource(
									R.drawable.move_approval_exlist_bk_table4);
						}
						((LinearLayout) mainLayout
								.findViewById(R.id.oack_dyamic_table_add_layout))
								.addView(glayout);
						// 添加动态数据--不可编辑
						ApprovalUntil.getInstance().uneditBeanTable(
								uneditTableFormat, glayout, childList.get(i));
						// 添加监听
						((ImageView) glayout
								.findViewById(R.id.explistview_group_image_oack_block))
								.setOnClickListener(approvalOpenListener);
						((ImageView) glayout
								.findViewById(R.id.explistview_group_image_oack_block))
								.setImageResource(R.drawable.move_approval_exlist_open);
						Log.d("", "set data listener- dyanic-");
						idBegin++;
					}
				}

			} else if ("4".equals(vlue)) {
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance().attacheOpen(this, this.sourceData,
						playout);
			}
		}
		// 根据初始化的map，对不需要展示的表格进行处理
		ApprovalUntil.getInstance().hideTable(this.hideMap, mainLayout);
	}

	private boolean isMustHave(String flowCode) {
		// This is the same set of flow codes that dyanicTableType uses to build the row format, so
		// both lists must change together.
		return flowCode.equals("FlowNode1") || flowCode.equals("FlowNode13")
				|| flowCode.equals("FlowNode12")
				|| flowCode.equals("FlowNode18") || flowCode.equals("FlowNode8")
				|| flowCode.equals("FlowNode5") || flowCode.equals("FlowNode4")
				|| flowCode.equals("FlowNode3") || flowCode.equals("FlowNode2")
				|| flowCode.equals("FlowDoneNode");
	}

	@Override
	protected void onPause() {
		// This is set each time, before super.onPause, whatever the user did on the screen.
		ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		super.onPause();
	}

	private void dyanicTableType(String flowCode) {
		if (flowCode.equals("FlowNode1") || flowCode.equals("FlowNode13")
				|| flowCode.equals("FlowNode12")
				|| flowCode.equals("FlowNode18") || flowCode.equals("FlowNode8")
				|| flowCode.equals("FlowNode5") || flowCode.equals("FlowNode4")
				|| flowCode.equals("FlowNode3") || flowCode.equals("FlowNode2")
				|| "FlowDoneNode".equals(flowCode)) {
			// Every field has mode "0" except "Category", which is "1".
			uneditTableFormat = new HashMap<String, String>();
			uneditTableFormat.put("Num", "0");
			uneditTableFormat.put("Category", "1");
			uneditTableFormat.put("Brand", "0");
			uneditTableFormat.put("SupplierCode", "0");
			uneditTableFormat.put("GoodsCode", "0");
			uneditTableFormat.put("GoodsName", "0");
			uneditTableFormat.put("Place", "0");
			uneditTableFormat.put("SellConsignMode", "0");
			uneditTableFormat.put("StorehouseSection", "0");
			uneditTableFormat.put("CostPrice", "0");
			uneditTableFormat.put("Amount", "0");
			uneditTableFormat.put("SalePrice", "0");
			uneditTableFormat.put("IntGrossProfit", "0");
			uneditTableFormat.put("FactorySingleSub", "0");
			uneditTableFormat.put("FeeOrderNum", "0");
			uneditTableFormat.put("SaleAffirmMoney", "0");
		}
	}

}
