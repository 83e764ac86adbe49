/*
 * Shows one approval record as a form: fields listed in a shared map of non-editable tags are
 * filled read-only from the record passed in the launching intent, and a two-level StInform/group
 * pair of spinners is shown either read-only or selectable. onCreate reads the intent extras and
 * builds the shared spinner listener and the expand/collapse click listener. It then calls
 * logicalChoose, which fills every mapped field, runs uneditLogic to hide rows ruled out by the
 * record's StCoSort and StType, and hands off to triggerLogic when isDone is true or to editLogic
 * otherwise. In the editable path, choosing an StInform entry refills and reveals one of seven
 * group spinners, and choosing a group writes its text into the shared ApprovalWaitSubmit.mustHave
 * map under "StGroup". When the activity pauses in that path, onPause stores in
 * ApprovalWaitSubmit.isCanSubmit whether the current flow step may be submitted.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.DataDictionary;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Detail screen whose behaviour depends on three intent extras (flowCode, the record bundle and
 * isDone) and on shared static state in LocalXmlSerial and ApprovalWaitSubmit.
 */
public class ApprovalDetialOALH extends ApprovalActivity {
	/**
	 * Root of the inflated layout; every lookup by tag or id goes through it except the attachment
	 * container in logicalChoose, which is looked up on the activity itself.
	 */
	private LinearLayout mainLayout;
	/**
	 * Group spinner picked most recently, set either by the StInform branch of spinnerListener or
	 * by triggerLogic; triggerLogic relies on it staying null when no StInform value matches, so
	 * that its final lock step is skipped.
	 */
	private Spinner sp_group;
	/** 将需要展示的数据传递过来 */
	private HashMap<String, Object> sourceData = null;
	/** 不可编辑表Map */
	private HashMap<String, String> unediableMap = null;
	/** 下拉框选择事件 */
	private AdapterView.OnItemSelectedListener spinnerListener = null;
	/** 其他的一些点击监听事件 */
	private View.OnClickListener approvalOpenListener = null;
	/**
	 * Flow step code from the intent; isMustHave calls equals on it, so it must be non-null
	 * whenever onPause runs with isDone false.
	 */
	private String flowCode = null;
	/**
	 * True selects the read-only path (triggerLogic) and leaves the submit flag alone in onPause;
	 * false selects editLogic. It defaults to true both here and when the intent lacks the extra.
	 */
	private boolean isDone = true;

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oalh_detial);
		Intent intent = getIntent();
		// 将activity的标识传递过来
		flowCode = intent.getStringExtra("flowCode");
		// The intent must carry a "bundle" extra holding the record under "data"; sourceData is
		// read later without any null check, so both must be present.
		Bundle bundle = intent.getBundleExtra("bundle");
		sourceData = (HashMap<String, Object>) bundle.getSerializable("data");
		// Same default as the field, so an intent without "isDone" opens the read-only view.
		isDone = intent.getBooleanExtra("isDone", true);
		// Keys of this shared map are view tags in this layout and values are type codes that
		// logicalChoose dispatches on; the map is only read here.
		unediableMap = LocalXmlSerial.unEditable;
		// 获取布局
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oalh_detial);
		// One listener serves the StInform spinner and all seven group spinners; it tells them
		// apart by the tag on the parent of the selected item view, which the code expects to be
		// the tagged spinner.
		spinnerListener = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 6 follow the order of the list built in editLogic: position 0
				// maps to tag "StGroup" and position n (1 to 6) maps to "StGroup_n". Reordering
				// that list without changing these branches would pair StInform entries with the
				// wrong group lists.
				if ("StInform".equals(((View) view.getParent()).getTag())) {
					// Each position branch repeats the same steps: look up the group spinner, give
					// it a prompt item plus that entry's groups, attach this same listener so its
					// choices get recorded, and show its container while hiding the other six so
					// only one group row is visible.
					if (position == 0) {

						sp_group = (Spinner) mainLayout
								.findViewWithTag("StGroup");
						// Index 0 is a prompt item, so a freshly filled group spinner starts on
						// the prompt rather than on a real group.
						ArrayList<String> list_group = new ArrayList<String>();
						list_group.add("请选择");
						list_group.add("签收组");
						list_group.add("派工组");
						list_group.add("归档组");
						list_group.add("档案管理组");
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								ApprovalDetialOALH.this,
								android.R.layout.simple_spinner_item,
								list_group);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_group.setAdapter(adapter2);
						// Reusing spinnerListener is what routes the group spinner's later
						// selections into the else-if branches below.
						sp_group.setOnItemSelectedListener(spinnerListener);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_layout))
								.setVisibility(View.VISIBLE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_1_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_2_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_3_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_4_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_5_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_6_layout))
								.setVisibility(View.GONE);
					}
					// Second StInform entry: a prompt plus three groups go into the spinner tagged
					// "StGroup_1", and only oalh_StGroup_1_layout stays visible.
					if (position == 1) {

						sp_group = (Spinner) mainLayout
								.findViewWithTag("StGroup_1");
						ArrayList<String> list_group = new ArrayList<String>();
						list_group.add("请选择");
						list_group.add("税票认证组");
						list_group.add("票据办理组");
						list_group.add("纳税核对组");
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								ApprovalDetialOALH.this,
								android.R.layout.simple_spinner_item,
								list_group);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_group.setAdapter(adapter2);
						sp_group.setOnItemSelectedListener(spinnerListener);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_1_layout))
								.setVisibility(View.VISIBLE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_2_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_3_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_4_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_5_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_6_layout))
								.setVisibility(View.GONE);
					}
					// Third entry has a single real group, so its spinner holds two items: the
					// prompt and that group.
					if (position == 2) {

						sp_group = (Spinner) mainLayout
								.findViewWithTag("StGroup_2");
						ArrayList<String> list_group = new ArrayList<String>();
						list_group.add("请选择");
						list_group.add("应付管理组");
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								ApprovalDetialOALH.this,
								android.R.layout.simple_spinner_item,
								list_group);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_group.setAdapter(adapter2);
						sp_group.setOnItemSelectedListener(spinnerListener);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_2_layout))
								.setVisibility(View.VISIBLE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_1_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_3_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_4_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_5_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_6_layout))
								.setVisibility(View.GONE);
					}
					// Fourth entry fills "StGroup_3" with a prompt and two groups.
					if (position == 3) {

						sp_group = (Spinner) mainLayout
								.findViewWithTag("StGroup_3");
						ArrayList<String> list_group = new ArrayList<String>();
						list_group.add("请选择");
						list_group.add("员工费用组");
						list_group.add("对公费用组");
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								ApprovalDetialOALH.this,
								android.R.layout.simple_spinner_item,
								list_group);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_group.setAdapter(adapter2);
						sp_group.setOnItemSelectedListener(spinnerListener);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_3_layout))
								.setVisibility(View.VISIBLE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_1_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_2_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_4_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_5_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_6_layout))
								.setVisibility(View.GONE);
					}
					// Fifth entry fills "StGroup_4" with a prompt and four groups.
					if (position == 4) {

						sp_group = (Spinner) mainLayout
								.findViewWithTag("StGroup_4");
						ArrayList<String> list_group = new ArrayList<String>();
						list_group.add("请选择");
						list_group.add("对公结算组");
						list_group.add("对私结算组");
						list_group.add("往来结算组");
						list_group.add("票据管理组");
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								ApprovalDetialOALH.this,
								android.R.layout.simple_spinner_item,
								list_group);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_group.setAdapter(adapter2);
						sp_group.setOnItemSelectedListener(spinnerListener);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_4_layout))
								.setVisibility(View.VISIBLE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_1_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_3_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_2_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_5_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_6_layout))
								.setVisibility(View.GONE);
					}
					// Sixth entry fills "StGroup_5" with a prompt and three groups.
					if (position == 5) {

						sp_group = (Spinner) mainLayout
								.findViewWithTag("StGroup_5");
						ArrayList<String> list_group = new ArrayList<String>();
						list_group.add("请选择");
						list_group.add("管理组");
						list_group.add("复核组");
						list_group.add("对公账务组");
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								ApprovalDetialOALH.this,
								android.R.layout.simple_spinner_item,
								list_group);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_group.setAdapter(adapter2);
						sp_group.setOnItemSelectedListener(spinnerListener);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_5_layout))
								.setVisibility(View.VISIBLE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_1_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_3_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_4_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_2_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_6_layout))
								.setVisibility(View.GONE);
					}
					// Seventh entry fills "StGroup_6" with a prompt and two groups; the hide calls
					// list the other six containers in a different order, but the effect is the
					// same.
					if (position == 6) {

						sp_group = (Spinner) mainLayout
								.findViewWithTag("StGroup_6");
						ArrayList<String> list_group = new ArrayList<String>();
						list_group.add("请选择");
						list_group.add("固定资产组");
						list_group.add("地区组");
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								ApprovalDetialOALH.this,
								android.R.layout.simple_spinner_item,
								list_group);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_group.setAdapter(adapter2);
						sp_group.setOnItemSelectedListener(spinnerListener);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_6_layout))
								.setVisibility(View.VISIBLE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_1_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_3_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_4_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_5_layout))
								.setVisibility(View.GONE);
						((LinearLayout) mainLayout
								.findViewById(R.id.oalh_StGroup_2_layout))
								.setVisibility(View.GONE);
					}
				} else if ("StGroup".equals(((View) view.getParent()).getTag())) {
					// Whichever group spinner fired, the chosen text is stored under the single
					// key "StGroup", so the last selection wins. Picking the prompt item stores
					// the prompt text too. The empty-string concatenation turns the CharSequence
					// into a String.
					ApprovalWaitSubmit.mustHave.put("StGroup", ""
							+ ((TextView) view).getText());
				} else if ("StGroup_1"
						.equals(((View) view.getParent()).getTag())) {
					// Same write as above; this listener stores no key for the individual group
					// tags, only "StGroup".
					ApprovalWaitSubmit.mustHave.put("StGroup", ""
							+ ((TextView) view).getText());
				} else if ("StGroup_2"
						.equals(((View) view.getParent()).getTag())) {
					ApprovalWaitSubmit.mustHave.put("StGroup", ""
							+ ((TextView) view).getText());
				} else if ("StGroup_3"
						.equals(((View) view.getParent()).getTag())) {
					ApprovalWaitSubmit.mustHave.put("StGroup", ""
							+ ((TextView) view).getText());
				} else if ("StGroup_4"
						.equals(((View) view.getParent()).getTag())) {
					ApprovalWaitSubmit.mustHave.put("StGroup", ""
							+ ((TextView) view).getText());
				} else if ("StGroup_5"
						.equals(((View) view.getParent()).getTag())) {
					ApprovalWaitSubmit.mustHave.put("StGroup", ""
							+ ((TextView) view).getText());
				} else if ("StGroup_6"
						.equals(((View) view.getParent()).getTag())) {
					// Last group spinner; a selection from a spinner with an unlisted tag falls
					// through and changes nothing.
					ApprovalWaitSubmit.mustHave.put("StGroup", ""
							+ ((TextView) view).getText());
				}
			}

			// Clearing a selection leaves any earlier mustHave value in place.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		// Runs on the inflated layout before any field below is filled, hidden or given a
		// listener.
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);

		// 自定义点击事件
		approvalOpenListener = new View.OnClickListener() {

			// 只有展开收缩按钮这一个点击事件
			@Override
			public void onClick(View v) {
				// The clicked icon's grandparent is taken as the section block, and its child at
				// index 1 is the part that is toggled, so the layout must keep that nesting for
				// both icons wired below.
				LinearLayout lLayout = (LinearLayout) v.getParent()
						.getParent();
				LinearLayout sLayout = (LinearLayout) lLayout.getChildAt(1); // 展开收缩的布局
				// isShown is false when the section or any ancestor is hidden, so a section under
				// a hidden ancestor counts as collapsed and is expanded on click.
				if (sLayout.isShown()) {
					sLayout.setVisibility(View.GONE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					sLayout.setVisibility(View.VISIBLE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_open);
				}
			}

		};
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_block1))
				.setOnClickListener(approvalOpenListener);

		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_attach))
				.setOnClickListener(approvalOpenListener);

		// 执行逻辑
		logicalChoose(flowCode);
	}

	/**
	 * 执行逻辑选择
	 */
	private void logicalChoose(String flowCode) {
		Log.e("", "I am coming=" + flowCode);
		// Each entry maps a view tag to a type code: "0" an EditText, "1" a Spinner, "4" the
		// attachment area; other codes are skipped. HashMap order is unspecified, which is
		// harmless because each entry is handled independently.
		Iterator<Map.Entry<String, String>> iter = unediableMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String temp = entry.getKey();// 需要组件的名字,xml中根据这个找
			String vlue = entry.getValue();// 属性值,判断类型的,对应的布局文件
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			String spinnerData = "";
			// A missing record value becomes an empty string, so an EditText shows nothing rather
			// than the text "null".
			if (sourceData.get(temp) != null) {
				spinnerData = sourceData.get(temp).toString();
			}

			// 根据布局的不同来实现不同的初始化
			if ("0".equals(vlue)) {
				// A tag of type "0" must name an EditText in this layout, or the cast or the
				// setText call fails.
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
			} else if ("1".equals(vlue)) {
				// For StType and StGenra the raw record value is a code translated through a
				// DataDictionary map after its set method is called; a code the map lacks gives
				// null.
				if ("StType".equals(temp)) {
					DataDictionary.setStTypeDictionary();
					spinnerData = DataDictionary.StTypeDictionary.get(sourceData
							.get(temp));
				}
				if ("StGenra".equals(temp)) {
					DataDictionary.setStGenraDictionary();
					spinnerData = DataDictionary.StGenraDictionary.get(sourceData
							.get(temp));
				}
				// Only a dictionary lookup can leave spinnerData null here, since every other path
				// assigns a string; a single space keeps the one-item spinner showing text.
				if (spinnerData == null) {
					spinnerData = " ";
				}
				// A one-item adapter with selection 0 displays the value; turning off clicking and
				// clearing the background makes the spinner read like plain text.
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
				sp.setBackgroundColor(Color.TRANSPARENT);
			} else if ("4".equals(vlue)) {
				// This container is found on the activity rather than mainLayout, and attacheOpen
				// receives the whole record rather than this entry's value.
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance().attacheOpen(this, sourceData,
						playout);
			}

		}

		// Runs in both paths, after the mapped fields are filled and before the StInform and group
		// spinners are set up.
		uneditLogic();// 与用户无关的逻辑判断
		// 从哪过来的
		if (isDone) {
			// Read-only path: StInform and its group show the values already stored in the record.
			triggerLogic();
		} else {
			// Editable path: StInform gets the full option list and spinnerListener.
			editLogic();
		}

	}

	/**
	 * 判断当前流程步骤能否提交。
	 * 
	 * @param flowCode
	 */
	private boolean isMustHave(String flowCode) {
		// Nine step codes require StInform: for these the spinner's current item is copied into
		// mustHave and true is returned. "FlowDoneNode" returns true without touching mustHave,
		// and any other code returns false. Example: "FlowNode4" with StInform untouched stores
		// its first entry, because editLogic selected position 0, and returns true; "FlowNode2"
		// returns false.
		if (flowCode.equals("FlowNode18") || flowCode.equals("FlowNode1")
				|| flowCode.equals("FlowNode9") || flowCode.equals("FlowNode3")
				|| flowCode.equals("FlowNode11")
				|| flowCode.equals("FlowNode12")
				|| flowCode.equals("FlowNode4") || flowCode.equals("FlowNode5")
				|| flowCode.equals("FlowNode6")) {
			// 这些步骤所需要填的字段，必须放入必填项中
			ApprovalWaitSubmit.mustHave.put("StInform", ""
					+ ((Spinner) mainLayout.findViewWithTag("StInform"))
							.getSelectedItem());
			return true;
		} else {
			return flowCode.equals("FlowDoneNode");
		}
	}

	/**
	 * 当暂停执行时，判断该流程步骤能否提交
	 */
	@Override
	protected void onPause() {
		// Only the editable path updates the shared submit flag. It is recomputed on every pause,
		// so it reflects the step of the screen that paused last.
		if (!isDone) {
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		}
		// The superclass call comes after the flag is set, so the flag is already updated when the
		// base class's onPause runs.
		super.onPause();
	}

	/**
	 * 根据传入值判断显示内容（与用户无关的判断）
	 */
	private void uneditLogic() {
		// The ten conditions reduce to this: StCoSort is one of five listed values and StType is
		// "3" or "4". String.equals on the stored Objects means the values must be Strings; an
		// Integer 3 would not match. Example: StCoSort "总部" with StType "4" hides the rows, while
		// StType "2" does not.
		if (("子公司".equals(sourceData.get("StCoSort")) && "3".equals(sourceData
				.get("StType")))
				|| ("大区".equals(sourceData.get("StCoSort")) && "3"
						.equals(sourceData.get("StType")))
				|| ("乐购仕分子公司".equals(sourceData.get("StCoSort")) && "3"
						.equals(sourceData.get("StType")))
				|| ("乐购仕总部".equals(sourceData.get("StCoSort")) && "3"
						.equals(sourceData.get("StType")))
				|| ("总部".equals(sourceData.get("StCoSort")) && "3"
						.equals(sourceData.get("StType")))
				|| ("子公司".equals(sourceData.get("StCoSort")) && "4"
						.equals(sourceData.get("StType")))
				|| ("大区".equals(sourceData.get("StCoSort")) && "4"
						.equals(sourceData.get("StType")))
				|| ("乐购仕分子公司".equals(sourceData.get("StCoSort")) && "4"
						.equals(sourceData.get("StType")))
				|| ("乐购仕总部".equals(sourceData.get("StCoSort")) && "4"
						.equals(sourceData.get("StType")))
				|| ("总部".equals(sourceData.get("StCoSort")) && "4"
						.equals(sourceData.get("StType")))) {
			// The parent row of each tagged view is hidden rather than the view itself, so the
			// whole row disappears. All eight tags must exist in the layout, or the getParent
			// calls fail.
			View linearlayout = mainLayout.findViewWithTag("StInform");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			View linearlayout2 = mainLayout.findViewWithTag("StGroup");
			LinearLayout father2 = (LinearLayout) linearlayout2.getParent();
			father2.setVisibility(View.GONE);
			View linearlayout3 = mainLayout.findViewWithTag("StGroup_1");
			LinearLayout father3 = (LinearLayout) linearlayout3.getParent();
			father3.setVisibility(View.GONE);
			View linearlayout4 = mainLayout.findViewWithTag("StGroup_2");
			LinearLayout father4 = (LinearLayout) linearlayout4.getParent();
			father4.setVisibility(View.GONE);
			View linearlayout5 = mainLayout.findViewWithTag("StGroup_3");
			LinearLayout father5 = (LinearLayout) linearlayout5.getParent();
			father5.setVisibility(View.GONE);
			View linearlayout6 = mainLayout.findViewWithTag("StGroup_4");
			LinearLayout father6 = (LinearLayout) linearlayout6.getParent();
			father6.setVisibility(View.GONE);
			View linearlayout7 = mainLayout.findViewWithTag("StGroup_5");
			LinearLayout father7 = (LinearLayout) linearlayout7.getParent();
			father7.setVisibility(View.GONE);
			View linearlayout8 = mainLayout.findViewWithTag("StGroup_6");
			LinearLayout father8 = (LinearLayout) linearlayout8.getParent();
			father8.setVisibility(View.GONE);
		}

		// Any StType other than "2", including a missing one, hides the StGenra row and puts an
		// empty string under "StGenra" in mustHave.
		if (!"2".equals(sourceData.get("StType"))) {
			View linearlayout = mainLayout.findViewWithTag("StGenra");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			ApprovalWaitSubmit.mustHave.put("StGenra", "");
		}
	}

	/**
	 * 初始化执行编辑内容
	 */
	private void editLogic() {
		// The order of this list defines the positions that spinnerListener maps to group
		// spinners: index 0 to "StGroup" and index n to "StGroup_n".
		Spinner sp_StInform = (Spinner) mainLayout.findViewWithTag("StInform");
		ArrayList<String> list_StInform = new ArrayList<String>();
		list_StInform.add("档案管理部");
		list_StInform.add("税务会计部");
		list_StInform.add("应付结算部");
		list_StInform.add("费用会计部");
		list_StInform.add("资金结算部");
		list_StInform.add("应收账款部");
		list_StInform.add("总账会计部");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_StInform);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_StInform.setAdapter(adapter);
		sp_StInform.setSelection(0);
		// The listener is attached after selection 0 is set, so any selection callback for
		// position 0 fills and shows the spinner tagged "StGroup".
		sp_StInform.setOnItemSelectedListener(spinnerListener);
	}

	/**
	 * 初始化执行非编辑内容
	 */
	private void triggerLogic() {
		// StInform gets no listener on this path, so the group spinners are filled here from
		// stored record values instead of from the option lists in spinnerListener.
		Spinner sp = (Spinner) mainLayout.findViewWithTag("StInform");
		ArrayList<String> tempList = new ArrayList<String>();
		// A missing StInform is shown as the text "null" through string concatenation, and then
		// matches none of the checks below.
		tempList.add(sourceData.get("StInform") + "");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, tempList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adapter);
		sp.setSelected(false);
		sp.setClickable(false);
		sp.setBackgroundColor(Color.TRANSPARENT);
		// Each check mirrors one spinnerListener branch: the matching group spinner shows the
		// record value stored under its own tag, and only its container is made visible.
		if ("档案管理部".equals(sourceData.get("StInform"))) {

			sp_group = (Spinner) mainLayout.findViewWithTag("StGroup");
			ArrayList<String> list_group = new ArrayList<String>();
			list_group.add(sourceData.get("StGroup") + "");
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_group);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_group.setAdapter(adapter2);
			((LinearLayout) mainLayout.findViewById(R.id.oalh_StGroup_layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_1_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_2_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_3_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_4_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_5_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_6_layout))
					.setVisibility(View.GONE);
		}
		// Reads "StGroup_1" from the record, unlike the editable path, which stores every group
		// choice under "StGroup".
		if ("税务会计部".equals(sourceData.get("StInform"))) {

			sp_group = (Spinner) mainLayout.findViewWithTag("StGroup_1");
			ArrayList<String> list_group = new ArrayList<String>();
			list_group.add(sourceData.get("StGroup_1") + "");
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_group);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_group.setAdapter(adapter2);

			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_1_layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) mainLayout.findViewById(R.id.oalh_StGroup_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_2_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_3_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_4_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_5_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_6_layout))
					.setVisibility(View.GONE);
		}
		// Same pattern for "StGroup_2"; a missing value shows as "null".
		if ("应付结算部".equals(sourceData.get("StInform"))) {

			sp_group = (Spinner) mainLayout.findViewWithTag("StGroup_2");
			ArrayList<String> list_group = new ArrayList<String>();
			list_group.add(sourceData.get("StGroup_2") + "");
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_group);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_group.setAdapter(adapter2);

			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_2_layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) mainLayout.findViewById(R.id.oalh_StGroup_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_1_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_3_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_4_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_5_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_6_layout))
					.setVisibility(View.GONE);
		}
		// Same pattern for "StGroup_3".
		if ("费用会计部".equals(sourceData.get("StInform"))) {

			sp_group = (Spinner) mainLayout.findViewWithTag("StGroup_3");
			ArrayList<String> list_group = new ArrayList<String>();
			list_group.add(sourceData.get("StGroup_3") + "");
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_group);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_group.setAdapter(adapter2);

			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_3_layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) mainLayout.findViewById(R.id.oalh_StGroup_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_1_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_2_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_4_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_5_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_6_layout))
					.setVisibility(View.GONE);
		}
		// Same pattern for "StGroup_4".
		if ("资金结算部".equals(sourceData.get("StInform"))) {

			sp_group = (Spinner) mainLayout.findViewWithTag("StGroup_4");
			ArrayList<String> list_group = new ArrayList<String>();
			list_group.add(sourceData.get("StGroup_4") + "");
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_group);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_group.setAdapter(adapter2);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_4_layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) mainLayout.findViewById(R.id.oalh_StGroup_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_1_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_3_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_2_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_5_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_6_layout))
					.setVisibility(View.GONE);
		}
		// Same pattern for "StGroup_5".
		if ("应收账款部".equals(sourceData.get("StInform"))) {

			sp_group = (Spinner) mainLayout.findViewWithTag("StGroup_5");
			ArrayList<String> list_group = new ArrayList<String>();
			list_group.add(sourceData.get("StGroup_5") + "");
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_group);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_group.setAdapter(adapter2);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_5_layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) mainLayout.findViewById(R.id.oalh_StGroup_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_1_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_3_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_4_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_2_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_6_layout))
					.setVisibility(View.GONE);
		}
		// Same pattern for "StGroup_6"; the seven checks test distinct values, so at most one of
		// them runs.
		if ("总账会计部".equals(sourceData.get("StInform"))) {

			sp_group = (Spinner) mainLayout.findViewWithTag("StGroup_6");
			ArrayList<String> list_group = new ArrayList<String>();
			list_group.add(sourceData.get("StGroup_6") + "");
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_group);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_group.setAdapter(adapter2);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_6_layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) mainLayout.findViewById(R.id.oalh_StGroup_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_1_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_3_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_4_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_5_layout))
					.setVisibility(View.GONE);
			((LinearLayout) mainLayout
					.findViewById(R.id.oalh_StGroup_2_layout))
					.setVisibility(View.GONE);
		}
		// sp_group stays null when StInform matches none of the seven values, and then no group
		// spinner is locked.
		if (sp_group != null) {
			sp_group.setSelected(false);
			sp_group.setClickable(false);
			sp_group.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
