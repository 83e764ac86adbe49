/*
 * Shows one approval form for the flow node named by the "flowCode" extra, with its static fields,
 * its repeating table rows and its attachments. onCreate reads the record and the field-type maps,
 * builds the table formats with dyanicTableType, then fills the views with logicalChoose; that
 * order matters because the row-building step reads the formats. Each table row's content layout
 * is tagged "tag_i", and isMustHave later finds the rows by those tags. On pause, while the item
 * is still pending, the editable row values are copied into the shared ApprovalWaitSubmit.mustHave
 * map and the submit flag is set.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.oa.bean.AttributeBean;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class ApprovalDetialOAJN extends ApprovalActivity{
	/**
	 * Record shown on screen, keyed by field name, taken from the "data" entry of the intent's
	 * bundle.
	 */
	private HashMap<String, Object> sourceData = null;
	/**
	 * Field name to display type code: "0" read-only text, "1" one-item spinner, "3" table rows,
	 * "4" attachments; other codes are ignored by logicalChoose.
	 */
	private HashMap<String, String> unediableMap = null;
	private HashMap<String, String> hideMap = null;
	private String flowCode = null;
	/**
	 * Defaults to true, so when the extra is missing every row is built read-only and onPause
	 * stores nothing.
	 */
	private boolean isDone = true;
	/**
	 * Next view id for a table row; rows get ids 0, 1, 2 and so on, and editDynamicLogic relies on
	 * the current value still naming the row just added.
	 */
	private int idBegin = 0;
	private LinearLayout mainLayout = null;
	
	//table
	private HashMap<String, String> uneditTableFormat = null;
	/**
	 * Per-row field formats handed to ApprovalUntil, set by dyanicTableType; both stay null for a
	 * flowCode it does not list.
	 */
	private HashMap<String, String> editTableFormat = null;
	private OnClickListener approvalOpenListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		        setContentView(R.layout.activity_approval_oajn_detial);
		      Intent intent = getIntent();
		      flowCode = intent.getStringExtra("flowCode");
		      Bundle bundle = intent.getBundleExtra("bundle");  
		      sourceData = (HashMap<String, Object>) bundle.getSerializable("data");
		      isDone = intent.getBooleanExtra("isDone", true);
		      // These are references to the static maps held by LocalXmlSerial, not copies, so
		      // they reflect whatever was parsed last.
		      unediableMap = LocalXmlSerial.unEditable;
		      hideMap = LocalXmlSerial.hideData;
		      
			mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oajn_detial);
			// One listener is shared by every collapsible header, including the dynamic rows'
			// headers that are wired later.
			approvalOpenListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// toggles the content block that follows the clicked header
					LinearLayout layoutTag = (LinearLayout) v.getParent().getParent();
					// Assumes the header sits two levels below the block and that the block's
					// second child is its body; a different nesting would break this cast.
					LinearLayout layout = (LinearLayout) layoutTag.getChildAt(1);
					if (layout.isShown()) {
						layout.setVisibility(View.GONE);
						((ImageView) v).setImageResource(R.drawable.move_approval_exlist_closed);
					}else{
						layout.setVisibility(View.VISIBLE);
						((ImageView) v).setImageResource(R.drawable.move_approval_exlist_open);
					}
				}
			};
			((ImageView) mainLayout.findViewById(R.id.explistview_group_image_block1)).setOnClickListener(approvalOpenListener);
			((ImageView) mainLayout.findViewById(R.id.explistview_group_image_attach)).setOnClickListener(approvalOpenListener);
			// Fills the common approval content before the table rows are added to the same
			// layout.
			ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
			// Must run before logicalChoose, which passes uneditTableFormat and editTableFormat to
			// ApprovalUntil for each row.
			dyanicTableType(flowCode);
		      logicalChoose(flowCode);
	}
	
	private void logicalChoose(String flowCode){
		Log.e("", "I am coming="+flowCode);
		String spinnerData = "";
		Iterator<Entry<String, String>> iter = unediableMap.entrySet().iterator();
	    while (iter.hasNext()) {  
        Map.Entry entry = (Map.Entry) iter.next();  
        String temp = (String) entry.getKey();  
        String vlue = (String) entry.getValue();  
        Log.d("", "------------------temp="+temp+"  vlue="+vlue);
        // A missing field shows as an empty string rather than "null".
        if (sourceData.get(temp) !=null) {
			spinnerData =sourceData.get(temp).toString();
		}else {
			spinnerData = "";
		}
	        // If no view carries this tag, or it is not an EditText, this throws and the form
	        // stops loading.
	        if ("0".equals(vlue)) {
	        	EditText et = (EditText) mainLayout.findViewWithTag(temp);
	        	et.setText(spinnerData);
	    	    et.setEnabled(false);
	    		et.setBackgroundColor(0);
			}else if ("1".equals(vlue)) {
				Spinner sp = (Spinner) mainLayout.findViewWithTag(temp);
				// The spinner gets a single entry holding the current value and is made
				// non-clickable, so it only displays the value.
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
			}else if ("3".equals(vlue)) {
				// For type "3" the entry is the list of row maps itself; spinnerData, its
				// toString, is not used here.
				ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData.get(temp);
				if (childList !=null) {
					LinearLayout playout = (LinearLayout) findViewById(R.id.oajn_dyamic_table1_add_layout);
					for (int i = 0; i < childList.size(); i++) {
						LinearLayout glayout = (LinearLayout) LayoutInflater.from(ApprovalDetialOAJN.this)
								.inflate(R.layout.layout_move_approval_dynamic_oajn, null);
						// The row's cells arrive as AttributeBeans (editBeanTable needs their labels); the code
						// that preselects the Drawing choice is the bean's value.
						Object drawingCell = childList.get(i).get("Drawing");
						// A cell that is not an AttributeBean is turned into a string; a missing
						// cell becomes "null", which editDynamicLogic treats like any unknown code
						// and leaves on choice 0.
						String drawing = drawingCell instanceof AttributeBean ? ((AttributeBean) drawingCell).getValue() : "" + drawingCell;
						// Set before editDynamicLogic runs, which finds this row by
						// findViewById(idBegin) before the increment at the end of the loop.
						glayout.setId(idBegin);
						playout.addView(glayout);
						// Tags the row's content layout by list index, e.g. the third row gets
						// "tag_2"; isMustHave reads the rows back by these tags.
						glayout.getChildAt(1).setTag("tag_"+i);
						
						ApprovalUntil.getInstance().uneditBeanTable(uneditTableFormat, glayout, childList.get(i),"OAJN");
						
						// A finished item gets read-only editable columns; a pending one gets
						// input widgets plus the node-specific spinner and link set-up.
						if (isDone) {
							ApprovalUntil.getInstance().editBeanTable(editTableFormat, glayout, childList.get(i), true);
						} else {
							ApprovalUntil.getInstance().editBeanTable(editTableFormat, glayout, childList.get(i), false);
							editDynamicLogic(flowCode ,glayout, drawing);
							
							
							specialDeal(glayout,childList.get(i));
						}
						glayout.findViewById(R.id.explistview_group_image_block1).setOnClickListener(approvalOpenListener);
						idBegin++;
					}
				}
			}else if ("4".equals(vlue)) {
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance().attacheOpen(this, sourceData, playout);
			}
	    }
	    // Hiding runs after every field is filled, so hidden fields still receive their values.
	    ApprovalUntil.getInstance().hideTable(hideMap, mainLayout);
	}
	
	/**
	 * Snapshots the editable row values for the current node into ApprovalWaitSubmit.mustHave and
	 * reports whether submission is allowed.
	 */
	private boolean isMustHave(String flowCode){
		if ("FlowNode1".equals(flowCode)) {
			HashMap<String,Object> pMap = new HashMap<String,Object>();
			// Reads the rows from the "table" entry; with no rows the loop does nothing and an
			// empty map is still stored.
			ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData.get("table");
			for (int i = 0;childList != null && i<childList.size();i++) {
				// The lookup uses the same "tag_i" tags set while building rows, so row i here is
				// row i on screen.
				LinearLayout parLayout = (LinearLayout)mainLayout.findViewWithTag("tag_"+i);
				Log.d("", "--------editview is click--tag--"+parLayout.getTag());
				// Keeps fields in insertion order for the logging in onPause.
				LinkedHashMap<String,String> subMap = new LinkedHashMap<String,String>();
			
				String supplierLeave = ((TextView)parLayout.findViewWithTag("SupplierLeaveMoney")).getText()+"";
				subMap.put("SupplierLeaveMoney", supplierLeave);
				
				String fundOccupy = ((TextView)parLayout.findViewWithTag("FundOccupy")).getText()+"";
				subMap.put("FundOccupy", fundOccupy);
				
				String drawString = ((Spinner)parLayout.findViewWithTag("Drawing")).getSelectedItem()+"";
				// The spinner text is stored as a code: "是" becomes "1", "否" becomes "2", and the
				// placeholder or anything else becomes a single space.
				if ("是".equals(drawString)) {
					subMap.put("Drawing", "1");
				}else if ("否".equals(drawString)) {
					subMap.put("Drawing", "2");
				}else {
					subMap.put("Drawing", " ");
				}
				
				String paymentPolicy = ((TextView)parLayout.findViewWithTag("PaymentPolicy")).getText()+"";
				subMap.put("PaymentPolicy", paymentPolicy);
		
				String paymentOptimizePlan = ((TextView)parLayout.findViewWithTag("PaymentOptimizePlan")).getText()+"";
				subMap.put("PaymentOptimizePlan", paymentOptimizePlan);
		
				String noAffirmMoney = ((TextView)parLayout.findViewWithTag("NoAffirmMoney")).getText()+"";
				subMap.put("NoAffirmMoney", noAffirmMoney);
				
				String acceptOfNum = ((TextView)parLayout.findViewWithTag("AcceptOfNum")).getText()+"";
				subMap.put("AcceptOfNum", acceptOfNum);
				pMap.put("tag_"+i, subMap);
			}
			// Both nodes store under "table2", so each call replaces the previous snapshot.
			ApprovalWaitSubmit.mustHave.put("table2",pMap);
			return true;
		}else if ("FlowNode2".equals(flowCode)) {
			HashMap<String,Object> pMap = new HashMap<String,Object>();
			ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData.get("table");
			for (int i = 0;childList != null && i<childList.size();i++) {
				LinearLayout parLayout = (LinearLayout)mainLayout.findViewWithTag("tag_"+i);
				Log.d("", "--------editview is click--tag--"+parLayout.getTag());
				
				LinkedHashMap<String,String> subMap = new LinkedHashMap<String,String>();
				String storageMoney = ((TextView)parLayout.findViewWithTag("StorageMoney")).getText()+"";
				subMap.put("StorageMoney", storageMoney);
				
				String storeSaleProportion = ((TextView)parLayout.findViewWithTag("StoreSaleProportion")).getText()+"";
				subMap.put("StoreSaleProportion", storeSaleProportion);
				
				// This cast requires UnsalableMoney to be an EditText, while the other fields only
				// need to be TextViews.
				String unsalableMoney = ((EditText)parLayout.findViewWithTag("UnsalableMoney")).getText()+"";
				subMap.put("UnsalableMoney", unsalableMoney);
				
				String badness = ((TextView)parLayout.findViewWithTag("Badness")).getText()+"";
				subMap.put("Badness", badness);
				
				String storageOptimizePlan = ((TextView)parLayout.findViewWithTag("StorageOptimizePlan")).getText()+"";
				subMap.put("StorageOptimizePlan", storageOptimizePlan);
				
				pMap.put("tag_"+i, subMap);
			}
			ApprovalWaitSubmit.mustHave.put("table2",pMap);
			return true;
		}else if (flowCode.equals("FlowDoneNode")||flowCode.equals("FlowNode3")|| flowCode.equals("FlowNode4")||flowCode.equals("FlowNode6")||flowCode.equals("FlowDoneNode")) {
			return true;
		}
		return false;
	}

	
	@Override
	protected void onPause() {
		// Only pending items collect input; for a finished item the shared map is left untouched.
		if (!isDone) {
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
			Log.d("", "-----isCanSubmit="+ApprovalWaitSubmit.isCanSubmit);
			Iterator<Entry<String, Object>> iter = ApprovalWaitSubmit.mustHave.entrySet().iterator();
		    while(iter.hasNext()) {  
	        Map.Entry entry = (Map.Entry) iter.next();  
		        String  temp = (String) entry.getKey();
		        // Entries under these table keys hold a map of row tag to field map; the rest are
		        // plain strings, and this loop only logs them.
		        if (temp.equals("table2")||temp.equals("table1")||temp.equals("table3")||temp.equals("table")||temp.equals("table4")) {
		        	HashMap<String, String> map2 = (HashMap<String, String>) entry.getValue();
					Iterator<Entry<String, String>> iter2 = map2.entrySet().iterator();
				    while(iter2.hasNext()){
				        Map.Entry entry2 = (Map.Entry) iter2.next();
				        String temp2 =  (String) entry2.getKey();
				        Log.d("", "--------pause---id-------temp2="+temp2);
				        LinkedHashMap<String, String> map3 = (LinkedHashMap<String, String>) entry2.getValue();
					    Iterator<Entry<String, String>> iter3 = map3.entrySet().iterator();
					    while(iter3.hasNext()){
					        Map.Entry<String, String> entry3 = iter3.next();
					        String temp3 = entry3.getKey(); 
					        String vlue3 = entry3.getValue();
					        Log.d("", "--------data----------temp3="+temp3);
						    Log.d("", "--------data----------vlue3="+vlue3);
					    }
				   }   	
		        }else {
		        	String vlue = (String) entry.getValue();  
		        	Log.d("", "--------pause----------temp="+temp);
			        Log.d("", "--------pause----------vlue="+vlue);
				}       
        }
		}
		// Called last so the snapshot is taken while the views still hold the entered values.
		super.onPause();
	}
	
	/**
	 * Builds the field-to-format maps for table rows; fields made editable at one node are listed
	 * as uneditable at later nodes.
	 */
	private void dyanicTableType(String flowCode){
		if ("FlowNode1".equals(flowCode)) {
			uneditTableFormat = new HashMap<String, String> ();
			uneditTableFormat.put("Num", "0");
			uneditTableFormat.put("Category", "0");
			uneditTableFormat.put("Brand", "0");
			uneditTableFormat.put("PaymentMoney", "0");
			uneditTableFormat.put("SupplierCode", "0");
			uneditTableFormat.put("SupplierName", "0");
			// Uses "1" for the fields shown as choices and "0" for plain text, matching the
			// Drawing column in editTableFormat.
			uneditTableFormat.put("PaymentType", "1");
			uneditTableFormat.put("PaymentGwh", "0");
			uneditTableFormat.put("ImprestGwh", "0");
			uneditTableFormat.put("StorageMoney", "0");
			uneditTableFormat.put("StoreSaleProportion", "0");
			uneditTableFormat.put("UnsalableMoney", "0");
			uneditTableFormat.put("Badness", "0");
			uneditTableFormat.put("StorageOptimizePlan", "0");
			uneditTableFormat.put("NoLetterPlan", "0");
			uneditTableFormat.put("HoldTicketMode", "1");
			uneditTableFormat.put("Remark", "0");
			
			editTableFormat = new HashMap<String, String> ();
			editTableFormat.put("SupplierLeaveMoney", "0");
			editTableFormat.put("FundOccupy", "0");
			editTableFormat.put("Drawing", "1");
			editTableFormat.put("PaymentPolicy", "0");
			editTableFormat.put("PaymentOptimizePlan", "0");
			editTableFormat.put("NoAffirmMoney", "0");
			editTableFormat.put("AcceptOfNum", "0");
		}else if ("FlowNode2".equals(flowCode)) {
			uneditTableFormat = new HashMap<String, String> ();
			uneditTableFormat.put("Num", "0");
			uneditTableFormat.put("Category", "0");
			uneditTableFormat.put("Brand", "0");
			uneditTableFormat.put("PaymentMoney", "0");
			uneditTableFormat.put("SupplierCode", "0");
			uneditTableFormat.put("SupplierName", "0");
			uneditTableFormat.put("PaymentType", "1");
			uneditTableFormat.put("PaymentGwh", "0");
			uneditTableFormat.put("ImprestGwh", "0");
			uneditTableFormat.put("NoLetterPlan", "0");
			uneditTableFormat.put("HoldTicketMode", "1");
			uneditTableFormat.put("Remark", "0");
			uneditTableFormat.put("SupplierLeaveMoney", "0");
			uneditTableFormat.put("FundOccupy", "0");
			uneditTableFormat.put("Drawing", "1");
			uneditTableFormat.put("PaymentPolicy", "0");
			uneditTableFormat.put("PaymentOptimizePlan", "0");
			uneditTableFormat.put("NoAffirmMoney", "0");
			uneditTableFormat.put("AcceptOfNum", "0");
			
			// At FlowNode2 the FlowNode1 inputs are shown read-only and the storage fields become
			// editable.
			editTableFormat = new HashMap<String, String> ();
			editTableFormat.put("StorageMoney", "0");
			editTableFormat.put("StoreSaleProportion", "0");
			editTableFormat.put("UnsalableMoney", "0");
			editTableFormat.put("Badness", "0");
			editTableFormat.put("StorageOptimizePlan", "0");
		}else if ("FlowNode3".equals(flowCode)|| "FlowNode4".equals(flowCode)||"FlowNode6".equals(flowCode)||"FlowDoneNode".equals(flowCode)) {
			uneditTableFormat = new HashMap<String, String> ();
			uneditTableFormat.put("Num", "0");
			uneditTableFormat.put("Category", "0");
			uneditTableFormat.put("Brand", "0");
			uneditTableFormat.put("PaymentMoney", "0");
			uneditTableFormat.put("SupplierCode", "0");
			uneditTableFormat.put("SupplierName", "0");
			uneditTableFormat.put("PaymentType", "1");
			uneditTableFormat.put("PaymentGwh", "0");
			uneditTableFormat.put("ImprestGwh", "0");
			uneditTableFormat.put("NoLetterPlan", "0");
			uneditTableFormat.put("HoldTicketMode", "1");
			uneditTableFormat.put("Remark", "0");
			uneditTableFormat.put("SupplierLeaveMoney", "0");
			uneditTableFormat.put("FundOccupy", "0");
			uneditTableFormat.put("Drawing", "1");
			uneditTableFormat.put("PaymentPolicy", "0");
			uneditTableFormat.put("PaymentOptimizePlan", "0");
			uneditTableFormat.put("NoAffirmMoney", "0");
			uneditTableFormat.put("AcceptOfNum", "0");
			uneditTableFormat.put("StorageMoney", "0");
			uneditTableFormat.put("StoreSaleProportion", "0");
			uneditTableFormat.put("UnsalableMoney", "0");
			uneditTableFormat.put("Badness", "0");
			uneditTableFormat.put("StorageOptimizePlan", "0");
			
			// An empty map means no column in the row is editable for these nodes.
			editTableFormat = new HashMap<String, String> ();
		}
	}
	
	/**
	 * Only FlowNode1 does any work: it fills the row's Drawing spinner and sets the row's header
	 * icon to the open image.
	 */
	private void editDynamicLogic(String flowCode ,LinearLayout glayout, String specialtext) {
		if ("FlowNode1".equals(flowCode)) {
          	// idBegin still equals the id just given to glayout, so this finds the current row,
          	// e.g. the first row with id 0.
          	Spinner draSp = (Spinner) ((LinearLayout)mainLayout.findViewById(idBegin)).findViewWithTag("Drawing");
            ArrayList<String> list_Drawing = new ArrayList<String>();//数据源  
            // Position 0 is the placeholder, which isMustHave saves as a space when it is still
            // selected.
            list_Drawing.add("请选择") ;
            list_Drawing.add("是");
            list_Drawing.add("否");  
            ArrayAdapter<String> adapter_Drawing = new ArrayAdapter<String>(this,  
               android.R.layout.simple_spinner_item,  
               list_Drawing);  
            adapter_Drawing.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
            draSp.setAdapter(adapter_Drawing);
			// A stored code "1" selects position 1, "2" selects position 2, and any other value,
			// including "" and "null", selects the placeholder.
			if ("1".equals(specialtext)) {
				draSp.setSelection(1);
			} else if("2".equals(specialtext)){
				draSp.setSelection(2);
			}else{
				draSp.setSelection(0);
			}
			((ImageView) glayout.findViewById(R.id.explistview_group_image_block1)).setOnClickListener(approvalOpenListener);
			((ImageView) glayout.findViewById(R.id.explistview_group_image_block1)).setImageResource(R.drawable.move_approval_exlist_open);
			Log.d("", "set data listener- dyanic-");
		}else if ("FlowNode2".equals(flowCode)) {
			
		}else if ("FlowNode3".equals(flowCode)) {
			
		}else if ("FlowNode4".equals(flowCode)) {
			
		}else if ("FlowNode6".equals(flowCode)) {
			
		}
	}

	/**
	 * Turns the row's ImprestGwh value into red text carrying a tappable link.
	 */
	private void specialDeal(LinearLayout layout, HashMap<String, Object> hashmap) {

				Object obj = hashmap.get("ImprestGwh");
				// Skips the link when the cell is absent; when present it must be an AttributeBean
				// or the cast throws outside the try block.
				if (obj != null && ! "null".equals(obj)) {
					AttributeBean bean = (AttributeBean)hashmap.get("ImprestGwh");
					String name = bean.getValue();
					String url = "http://www.shop.example";
					// The preset address is used only when the bean carries no href.
					if (bean.getmHref() != null) {
						url = bean.getmHref().toString();
					}
					try {
						Log.d("", "OAJN--url="+url);
						TextView seDiv = (TextView) layout.findViewWithTag("ImprestGwh");
						seDiv.setTextColor(Color.RED);
						SpannableString sp = new SpannableString(name);
						// The link and the white background both cover the whole value, from 0 to
						// its length.
						if(url != null){
							sp.setSpan(new URLSpan(url), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							sp.setSpan(new BackgroundColorSpan(Color.WHITE), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							seDiv.setText(sp);
							// Without LinkMovementMethod the URLSpan would not respond to taps.
							seDiv.setMovementMethod(LinkMovementMethod.getInstance());
						}
					} catch (Exception e) {
						// Any failure while styling is printed and the remaining steps are
						// skipped, so the field may be left red but without a link.
						e.printStackTrace();
					}
				} 
			
	}
	
}
