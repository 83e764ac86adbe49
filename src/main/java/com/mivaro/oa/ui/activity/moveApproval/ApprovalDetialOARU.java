/*
 * Shows one approval record of this form and, for pending items, checks whether the entered fields
 * meet the submission rules. onCreate reads the step code, the record map and the done flag from
 * the launching Intent. It takes the field-mode maps from LocalXmlSerial, wires the section
 * toggles and then calls logicalChoose. logicalChoose fills the locked fields and applies
 * unEditLogic's row visibility; for pending items it runs editLogic to install selectable
 * spinners. Spinner choices, and isMustHave during onPause, write into the static
 * ApprovalWaitSubmit.mustHave map and set ApprovalWaitSubmit.isCanSubmit.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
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
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApprovalDetialOARU extends ApprovalActivity {

	/**
	 * Root of activity_approval_oaru_detial. Every findViewWithTag lookup runs inside it, so each
	 * field view is found by a tag equal to its record key.
	 */
	private LinearLayout mainLayout;

	/**
	 * 列表数据源
	 */
	private HashMap<String, Object> sourceData = null;

	/**
	 * 不可编辑区域
	 */
	private HashMap<String, String> unediableMap = null;
	/**
	 * 隐藏区域
	 */
	private HashMap<String, String> hideMap = null;
	/**
	 * 编辑区域
	 */
	private HashMap<String, String> editableMap = null;

	/**
	 * Attached in editLogic to the icons tagged StInTime_img, StOffTime_img and StInsTime_img. It
	 * hands the tapped icon's tag string to ApprovalUntil.createAlertDialog.
	 */
	private View.OnClickListener dataPickListent = null;

	/**
	 * Shared by the four section header icons; each click toggles that section's body and swaps
	 * the open or closed image.
	 */
	private View.OnClickListener approvalOpenListener = null;

	/**
	 * Serves the three editable spinners. It tells them apart by the spinner's tag and copies the
	 * chosen item text into ApprovalWaitSubmit.mustHave.
	 */
	private AdapterView.OnItemSelectedListener spinnerListener = null;

	/**
	 * Step code from the Intent extra "flowCode". It selects which branches of editLogic and
	 * isMustHave apply.
	 */
	private String flowCode = null;

	/**
	 * When true, the form stays read-only and onPause skips the submit check. It is also the value
	 * used when the Intent has no "isDone" extra.
	 */
	private boolean isDone = true;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or the lookups find nothing.
		setContentView(R.layout.activity_approval_oaru_detial);

		// 流程代号
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");

		Bundle bundle = intent.getBundleExtra("bundle");
		// Record map stored under "data" inside the bundle extra "bundle". The cast is unchecked,
		// so values stay Object and are turned into text with toString in logicalChoose.
		sourceData = (HashMap<String, Object>) bundle.getSerializable("data");

		// 判断是否已办事项
		isDone = intent.getBooleanExtra("isDone", true);

		// 初始化数据
		unediableMap = LocalXmlSerial.unEditable;
		// These are references to LocalXmlSerial's static maps, not copies, so they show whatever
		// that class holds at this moment.
		hideMap = LocalXmlSerial.hideData;
		editableMap = LocalXmlSerial.editAble;

		mainLayout = (LinearLayout) this.findViewById(R.id.approval_wait_oaru_detial);

		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);

		dataPickListent = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ApprovalUntil.getInstance().createAlertDialog(
						v.getTag().toString());
			}
		};

		spinnerListener = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// view is the selected item's row; its parent is the spinner itself, whose tag is
				// the field key.
				if ("StIf_1".equals(((View) view.getParent()).getTag())) {
					// Position 0 is the "请选择" placeholder. It shows all four insurance rows so
					// nothing stays hidden before a real choice.
					if (0 == position) {
						LinearLayout linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StNoneInsReason_layout);
						linearlayout.setVisibility(View.VISIBLE);

						linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StInsTime_layout);
						linearlayout.setVisibility(View.VISIBLE);

						linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StInsSort_layout);
						linearlayout.setVisibility(View.VISIBLE);

						linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StInsAdd_layout);
						linearlayout.setVisibility(View.VISIBLE);
					}
					// Position 1 ("是") hides the reason row and shows the time, category and
					// address rows. unEditLogic uses the same layout when the stored StIf_1 is
					// "是".
					if (1 == position) {
						// 减员
						LinearLayout linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StNoneInsReason_layout);
						linearlayout.setVisibility(View.GONE);

						linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StInsTime_layout);
						linearlayout.setVisibility(View.VISIBLE);

						linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StInsSort_layout);
						linearlayout.setVisibility(View.VISIBLE);

						linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StInsAdd_layout);
						linearlayout.setVisibility(View.VISIBLE);
					}
					// Position 2 ("否") does the reverse: it hides the three insurance rows and
					// shows only the reason row, matching isMustHave's second branch, which
					// requires StNoneInsReason.
					if (2 == position) {
						// 增员
						LinearLayout linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StInsTime_layout);
						linearlayout.setVisibility(View.GONE);

						linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StInsSort_layout);
						linearlayout.setVisibility(View.GONE);

						linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StInsAdd_layout);
						linearlayout.setVisibility(View.GONE);

						linearlayout = (LinearLayout) mainLayout
								.findViewById(R.id.oaru_StNoneInsReason_layout);
						linearlayout.setVisibility(View.VISIBLE);
					}
					// The displayed text is stored even at position 0, so mustHave can hold "请选择".
					// isMustHave judges completeness by position instead.
					ApprovalWaitSubmit.mustHave.put("StIf_1", ((TextView) view)
							.getText() + "");
				} else if ("StIf_2".equals(((View) view.getParent()).getTag())) {
					ApprovalWaitSubmit.mustHave.put("StIf_2", ((TextView) view)
							.getText() + "");
				} else if ("StInsSort".equals(((View) view.getParent()).getTag())) {
					ApprovalWaitSubmit.mustHave.put("StInsSort",
							((TextView) view).getText() + "");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		approvalOpenListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon sits two levels below its section container, and child 1 of that
				// container is the body. Moving the icon in the layout breaks these casts.
				LinearLayout layout = (LinearLayout) v.getParent().getParent();
				layout = (LinearLayout) layout.getChildAt(1);
				// isShown is also false when an ancestor is hidden, so in that case the body is
				// made visible.
				if (layout.isShown()) {
					layout.setVisibility(View.GONE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					layout.setVisibility(View.VISIBLE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_open);
				}
			}
		};

		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_block1))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_block2))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_block3))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_attach))
				.setOnClickListener(approvalOpenListener);

		// Runs last because it needs mainLayout and all three listeners to exist.
		logicalChoose(flowCode);
	}

	/**
	 * 根据步骤节点 判断那些逻辑
	 * 
	 * @param node
	 */
	private void logicalChoose(String node) {
		Log.e("", "I am coming=" + node);
		String spinnerData = "";
		Iterator<Map.Entry<String, String>> iter = unediableMap.entrySet()
				.iterator();
		// Each entry maps a field tag to a mode: "0" makes a locked text field, "1" a one-value
		// spinner and "4" the attachment list. Other modes are not handled in this loop.
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			// A missing or null value is shown as empty text.
			if (sourceData.get(temp) != null) {
				spinnerData = sourceData.get(temp).toString();
			} else {
				spinnerData = "";
			}

			if ("0".equals(vlue)) {
				// 不可编辑变textview
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				// Color 0 is fully transparent, which removes the field's frame so the value reads
				// like plain text.
				et.setBackgroundColor(0);
			} else if ("1".equals(vlue)) {
				// 下拉转textview
				Spinner sp = (Spinner) mainLayout.findViewWithTag(temp);
				// A one-item adapter makes the spinner only display the stored value; the spinner
				// is then marked unselected and non-clickable.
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
			} else if ("4".equals(vlue)) {
				LinearLayout playout = (LinearLayout) this
						.findViewById(R.id.oa_dyamic_attachment_add_layout);
				// attacheOpen gets the whole record map and fills the attachment container.
				ApprovalUntil.getInstance().attacheOpen(this, sourceData,
						playout);
			}
		}
		// Row visibility is set after the fields are filled and before editTable runs.
		unEditLogic();

		// editTable's last argument is the done flag.
		if (isDone) {
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout,
					sourceData, true);
		} else {
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout,
					sourceData, false);
			// Runs after editTable, so its adapters are the last ones set on the StIf_1, StIf_2
			// and StInsSort spinners.
			editLogic();
		}
	}

	/**
	 * 用于判断此事项是否符合提交要求
	 * 
	 * @param node
	 */
	private boolean isMustHave(String node) {
		// For steps 2, 3 and 4, the ID number, home address and home phone are written to mustHave
		// even when the method then returns false.
		if ("FlowNode2".equals(node) || "FlowNode4".equals(node)
				|| "FlowNode3".equals(node)) {
			ApprovalWaitSubmit.mustHave.put("StIDNumber",
					((EditText) mainLayout.findViewWithTag("StIDNumber"))
							.getText().toString());
			ApprovalWaitSubmit.mustHave.put("StHomeAdd",
					((EditText) mainLayout.findViewWithTag("StHomeAdd"))
							.getText().toString());
			ApprovalWaitSubmit.mustHave.put("StHomeTelNumber",
					((EditText) mainLayout.findViewWithTag("StHomeTelNumber"))
							.getText().toString());

			// Shared gate: both yes/no spinners must be past the placeholder, and the off time, in
			// time and phone fields must be non-empty. Otherwise control falls to return false.
			if (0 != ((Spinner) mainLayout.findViewWithTag("StIf_2"))
					.getSelectedItemPosition()
					&& 0 != ((Spinner) mainLayout.findViewWithTag("StIf_1"))
							.getSelectedItemPosition()
					&& !"".equals(((EditText) mainLayout
							.findViewWithTag("StOffTime")).getText().toString())
					&& !"".equals(((EditText) mainLayout
							.findViewWithTag("StInTime")).getText().toString())
					&& !"".equals(((EditText) mainLayout
							.findViewWithTag("StTelNumber")).getText()
							.toString())) {

				// 减员
				if (1 == ((Spinner) mainLayout.findViewWithTag("StIf_1"))
						.getSelectedItemPosition()
						&& 0 != ((Spinner) mainLayout.findViewWithTag("StInsSort"))
								.getSelectedItemPosition()
						&& !"".equals(((EditText) mainLayout
								.findViewWithTag("StInsTime")).getText()
								.toString())
						&& !"".equals(((EditText) mainLayout
								.findViewWithTag("StInsAdd")).getText().toString())) {
					// Branch for StIf_1 at position 1, which also needs an insurance category
					// chosen and the insurance time and address filled. Example: with the gate met
					// and StInsSort at 0, this branch fails and the result is false.
					ApprovalWaitSubmit.mustHave.put("StInsTime",
							((EditText) mainLayout.findViewWithTag("StInsTime"))
									.getText().toString());
					ApprovalWaitSubmit.mustHave.put("StInsAdd",
							((EditText) mainLayout.findViewWithTag("StInsAdd"))
									.getText().toString());

					ApprovalWaitSubmit.mustHave.put("StOffTime",
							((EditText) mainLayout.findViewWithTag("StOffTime"))
									.getText().toString());
					ApprovalWaitSubmit.mustHave.put("StInTime",
							((EditText) mainLayout.findViewWithTag("StInTime"))
									.getText().toString());
					ApprovalWaitSubmit.mustHave.put("StTelNumber",
							((EditText) mainLayout.findViewWithTag("StTelNumber"))
									.getText().toString());
					return true;
				}

				// 增员
				if (2 == ((Spinner) mainLayout.findViewWithTag("StIf_1"))
						.getSelectedItemPosition()
						&& !"".equals(((EditText) mainLayout
								.findViewWithTag("StNoneInsReason")).getText()
								.toString())) {
					// Branch for StIf_1 at position 2, which needs only the reason. Example: with
					// the gate met and the reason "x", the result is true; with an empty reason it
					// is false.
					ApprovalWaitSubmit.mustHave.put("StOffTime",
							((EditText) mainLayout.findViewWithTag("StOffTime"))
									.getText().toString());
					ApprovalWaitSubmit.mustHave.put("StInTime",
							((EditText) mainLayout.findViewWithTag("StInTime"))
									.getText().toString());
					ApprovalWaitSubmit.mustHave.put("StTelNumber",
							((EditText) mainLayout.findViewWithTag("StTelNumber"))
									.getText().toString());
					ApprovalWaitSubmit.mustHave
							.put("StNoneInsReason",
									((EditText) mainLayout
											.findViewWithTag("StNoneInsReason"))
											.getText().toString());
					return true;
				}
			}
		} else if ("FlowNode6".equals(node)
				|| "FlowNode7".equals(node) || "FlowNode5".equals(node)
				|| node.equals("FlowDoneNode")) {
			// Steps 5, 6 and 7 and the done node need no field check.
			return true;
		}

		// Any other step code gets false.
		return false;
	}

	@Override
	protected void onPause() {
		if (!isDone) {
			// Recomputed on every pause, so leaving the screen refreshes the submit flag from the
			// current field contents.
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
			Log.d("", "-----isCanSubmit=" + ApprovalWaitSubmit.isCanSubmit);

			Iterator<Map.Entry<String, Object>> iter = ApprovalWaitSubmit.mustHave
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = iter.next();
				String temp = entry.getKey();
				String vlue = (String) entry.getValue();
				Log.d("", "--------pause----------temp=" + temp);
				Log.d("", "--------pause----------vlue=" + vlue);
			}
		}
		super.onPause();
	}

	/**
	 * 待办事项可编辑的逻辑
	 */
	private void editLogic() {
		// Only steps 2, 3 and 4 get selectable spinners and date icons; the branches for steps 5,
		// 6 and 7 do nothing.
		if (flowCode.equals("FlowNode2") || flowCode.equals("FlowNode3")
				|| flowCode.equals("FlowNode4")) {
			Spinner sp_StIf_1 = (Spinner) mainLayout
					.findViewWithTag("StIf_1");
			ArrayList<String> list_StIf_1 = new ArrayList<String>();
			// Index 0 is the placeholder, 1 is "是" and 2 is "否". spinnerListener and isMustHave
			// rely on these indices.
			list_StIf_1.add("请选择");
			list_StIf_1.add("是");
			list_StIf_1.add("否");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_StIf_1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_StIf_1.setAdapter(adapter);
			sp_StIf_1.setSelection(0);
			sp_StIf_1.setOnItemSelectedListener(spinnerListener);

			Spinner sp_StIf_2 = (Spinner) mainLayout
					.findViewWithTag("StIf_2");
			ArrayList<String> list_StIf_2 = new ArrayList<String>();
			list_StIf_2.add("请选择");
			list_StIf_2.add("是");
			list_StIf_2.add("否");
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_StIf_2);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_StIf_2.setAdapter(adapter2);
			sp_StIf_2.setOnItemSelectedListener(spinnerListener);

			Spinner sp_InsSort = (Spinner) mainLayout
					.findViewWithTag("StInsSort");
			ArrayList<String> list_InsSort = new ArrayList<String>();
			list_InsSort.add("请选择");
			// For StInsSort too, index 0 is the placeholder; isMustHave rejects it when StIf_1 is
			// at position 1.
			list_InsSort.add("社会保险（工伤）");
			list_InsSort.add("综合保险（上海）");
			ArrayAdapter<String> adInsSort = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list_InsSort);
			adInsSort.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_InsSort.setAdapter(adInsSort);
			sp_InsSort.setOnItemSelectedListener(spinnerListener);

			// Binds the date icons to dataPickListent.
			Log.d("", "set data listener--");
			((ImageView) mainLayout.findViewWithTag("StInTime_img"))
					.setOnClickListener(dataPickListent);
			((ImageView) mainLayout.findViewWithTag("StOffTime_img"))
					.setOnClickListener(dataPickListent);

			((ImageView) mainLayout.findViewWithTag("StInsTime_img"))
					.setOnClickListener(dataPickListent);
		} else if (flowCode.equals("FlowNode6")
				|| flowCode.equals("FlowNode7")) {

		} else if (flowCode.equals("FlowNode5")) {

		}

	}

	/**
	 * 不可编辑
	 */
	private void unEditLogic() {
		// A missing key makes get return null, and "其他体系".equals(null) is false, so the row is
		// hidden in that case as well.
		if (!"其他体系".equals(sourceData.get("StDeptSort"))) {
			View linearlayout = (View) mainLayout
					.findViewWithTag("StExtraInfo");
			LinearLayout father = (LinearLayout) (linearlayout.getParent());
			father.setVisibility(View.GONE);
		}

		// Example: an empty StAccSort_1 keeps the StCheckOffTime row, "下班途中" keeps it, and a
		// missing key (null) hides it.
		if (!"".equals(sourceData.get("StAccSort_1"))
				&& !"下班途中".equals(sourceData.get("StAccSort_1"))) {
			View linearlayout = (View) mainLayout
					.findViewWithTag("StCheckOffTime");
			LinearLayout father = (LinearLayout) (linearlayout.getParent());
			father.setVisibility(View.GONE);
		}

		// Same rule for StAccSort_2: any non-empty value other than "交通类" hides both the StIf_4
		// and StIf_5 rows.
		if (!"".equals(sourceData.get("StAccSort_2"))
				&& !"交通类".equals(sourceData.get("StAccSort_2"))) {
			View linearlayout = mainLayout.findViewWithTag("StIf_4");
			LinearLayout father = (LinearLayout) (linearlayout.getParent());
			father.setVisibility(View.GONE);

			linearlayout = mainLayout.findViewWithTag("StIf_5");
			father = (LinearLayout) (linearlayout.getParent());
			father.setVisibility(View.GONE);
		}

		// There is no empty-string exception here; an empty or missing StAccSort_2 also hides the
		// StJutiSort row.
		if (!"其他".equals(sourceData.get("StAccSort_2"))) {
			View linearlayout = mainLayout.findViewWithTag("StJutiSort");
			LinearLayout father = (LinearLayout) (linearlayout.getParent());
			father.setVisibility(View.GONE);
		}

		// 是否减员，若是减员则没有理由
		if ("是".equals(sourceData.get("StIf_1"))) {
			// Stored "是" gives the same layout as spinner position 1.
			LinearLayout linearlayout = (LinearLayout) mainLayout
					.findViewById(R.id.oaru_StNoneInsReason_layout);
			linearlayout.setVisibility(View.GONE);

			linearlayout = (LinearLayout) mainLayout
					.findViewById(R.id.oaru_StInsTime_layout);
			linearlayout.setVisibility(View.VISIBLE);

			linearlayout = (LinearLayout) mainLayout
					.findViewById(R.id.oaru_StInsSort_layout);
			linearlayout.setVisibility(View.VISIBLE);

			linearlayout = (LinearLayout) mainLayout
					.findViewById(R.id.oaru_StInsAdd_layout);
			linearlayout.setVisibility(View.VISIBLE);
		}
		// Stored "否" gives the same layout as spinner position 2; any other value leaves these
		// rows as the layout defines them.
		if ("否".equals(sourceData.get("StIf_1"))) {
			LinearLayout linearlayout = (LinearLayout) mainLayout
					.findViewById(R.id.oaru_StInsTime_layout);
			linearlayout.setVisibility(View.GONE);

			linearlayout = (LinearLayout) mainLayout
					.findViewById(R.id.oaru_StInsSort_layout);
			linearlayout.setVisibility(View.GONE);

			linearlayout = (LinearLayout) mainLayout
					.findViewById(R.id.oaru_StInsAdd_layout);
			linearlayout.setVisibility(View.GONE);

			linearlayout = (LinearLayout) mainLayout
					.findViewById(R.id.oaru_StNoneInsReason_layout);
			linearlayout.setVisibility(View.VISIBLE);
		}
	}
}
