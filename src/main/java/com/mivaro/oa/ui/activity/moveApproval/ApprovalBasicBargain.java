/*
 * Shows the basic information of one contract for approval. initData sends a detail request
 * through MoveApprovalHandle, and its reply reaches uiHandler. uiHandler stores the "root" and
 * "native" maps and calls uiFrameConstruction to build the layout and set up three spinners. For a
 * pending item, the spinner matching the server's forwardPath becomes a two-choice picker whose
 * position is written to ApprovalWaitSubmit.mustHave, while the other two show the stored value
 * read-only; for a finished item all three are read-only. prophaseOpen requests an earlier
 * contract under the same message id, so its reply rebuilds the page the same way.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.oa.handle.MoveApprovalHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.DataDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApprovalBasicBargain extends ApprovalActivity
{
	/**
	 * Sends this screen's requests and delivers replies to uiHandler. It is created in initData,
	 * so prophaseOpen depends on initData having run.
	 */
	private MoveApprovalHandle dateHandler;
	private String wid;
	/**
	 * Replaced wholesale by uiHandler with the reply's "root" map. editLogic and doneEditLogic
	 * read its "masterContract" and "forwardPath" entries.
	 */
	public HashMap<String, Object> sourceBasicData = new HashMap<String, Object>();// json数据
	/**
	 * Replaced by uiHandler with the reply's "native" map and passed to initBargainFirst.
	 */
	public HashMap<String, Object> xmlBasicData = new HashMap<String, Object>();// xml数据解析

	/**
	 * Built in uiFrameConstruction just before editLogic attaches it, so it stays null until the
	 * first reply arrives.
	 */
	private android.widget.AdapterView.OnItemSelectedListener spinnerListener = null;

	/**
	 * The three endpoints are built from the application's server address when the activity
	 * instance is constructed.
	 */
	private String urlRequest = MobileOAApplication.getInstance().getmServerAddress()
			+ "SOAContract!queryContractBaseMsg.action";

	private String queryHistoricalContract = MobileOAApplication.getInstance().getmServerAddress()
			+ "SOAContract!queryHistoricalContract.action";
	private String queryOldContractDetail = MobileOAApplication.getInstance().getmServerAddress()
			+ "SOAContract!queryOldContractDetail.action";

	private boolean isDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_bargain_basic);

		initData();

	}

	private void initData()
	{

		Intent intent = getIntent();
		wid = intent.getStringExtra("wid");
		// A missing extra defaults to true, so without it the finished-item endpoint is used.
		isDone = intent.getBooleanExtra("isDone", true);
		Log.d("", "CN-----wid=" + wid);
		dateHandler = new MoveApprovalHandle(this, uiHandler);
		// Both branches send the same message id and parameters and differ only in endpoint, so
		// the reply is handled identically.
		if (!isDone)
		// 待办列表项
		{
			dateHandler.setmPactFileName("CN_BASIC.xml");
			dateHandler.sendRequeset(urlRequest, MoveApprovalHandle.MID_CN_DETIAL_BASIC, dateHandler.initRequestParam(
					MoveApprovalHandle.MID_CN_DETIAL_BASIC, wid), "0011");
		} else
		{// 已办列表项
			dateHandler.setmPactFileName("CN_BASIC.xml");
			dateHandler.sendRequeset(queryOldContractDetail, MoveApprovalHandle.MID_CN_DETIAL_BASIC, dateHandler.initRequestParam(
					MoveApprovalHandle.MID_CN_DETIAL_BASIC, wid), "0011");
		}

	}

	/**
	 * Reads the tapped TextView's text as a contract number and requests that earlier contract. A
	 * null text is sent as an empty string.
	 */
	public void prophaseOpen(View param)
	{

		String contractNo = "";
		if (((TextView) param).getText() != null)
		{
			contractNo = ((TextView) param).getText().toString();
		} else
		{
			contractNo = "";
		}

		Log.d("", "befoer  contractNO=" + contractNo);
		dateHandler.setmPactFileName("CN_BASIC.xml");
		// The parameters are built with MID_BEFER_CN_DETIAL_BASIC while the message id stays
		// MID_CN_DETIAL_BASIC. As a result, the reply replaces sourceBasicData and rebuilds the
		// page through the same handler case.
		dateHandler.sendRequeset(queryHistoricalContract, MoveApprovalHandle.MID_CN_DETIAL_BASIC, dateHandler.initRequestParam(
				MoveApprovalHandle.MID_BEFER_CN_DETIAL_BASIC, wid, contractNo), "0011");

	}

	/**
	 * Runs once per reply. It hands the new data to DataDictionary and ApprovalUntil to fill
	 * mainLayout, then configures the three spinners for pending or finished mode.
	 */
	private void uiFrameConstruction()
	{
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.activity_market_detial);

		DataDictionary.setBasicSourceData(sourceBasicData);
		DataDictionary.setLayoutDictionary();
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		ApprovalUntil.getInstance().initBargainFirst("CN_BASIC", xmlBasicData, mainLayout, sourceBasicData);

		spinnerListener = new AdapterView.OnItemSelectedListener()
		{

			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
			{

				// The spinner is identified by the tag on the selected item's parent view. The
				// stored position is 0 for the first choice and 1 for the second; for example,
				// picking "同意" on the settle spinner stores settleAgree=1.
				if ("complyStandard".equals(((View) view.getParent()).getTag()))
				{
					Log.d("", "complyStandard=" + position);
					ApprovalWaitSubmit.mustHave.put("complyStandard", position);
				} else if ("settleAgree".equals(((View) view.getParent()).getTag()))
				{
					Log.d("", "settleAgree=" + position);
					ApprovalWaitSubmit.mustHave.put("settleAgree", position);
				} else if ("procureAgree".equals(((View) view.getParent()).getTag()))
				{
					Log.d("", "procureAgree=" + position);
					ApprovalWaitSubmit.mustHave.put("procureAgree", position);
				}

			}

			public void onNothingSelected(AdapterView<?> arg0)
			{

			}

		};

		if (!isDone)
		{// 待办
			editLogic();
		} else
		{// 已办
			doneEditLogic();
		}

	}

	private void editLogic()
	{

		// Unchecked cast. A reply without "masterContract" makes the later get calls throw
		// NullPointerException.
		HashMap<String, String> sourceBasicDataTemp = (HashMap<String, String>) sourceBasicData.get("masterContract");

		// Concatenating with "" turns a missing forwardPath into the text "null". That matches no
		// branch, so all three spinners become read-only.
		String forwardPath = "" + sourceBasicData.get("forwardPath");
		Log.d("", "------forwardPath=" + forwardPath);
		// 标准现状
		if ("approvalstandard".equals(forwardPath))
		{
			// Editable case: two choices whose index matches the stored code, 0 for "否" and 1 for
			// "是".
			Spinner sp = (Spinner) findViewById(R.id.market_complyStandard_layout);
			List<String> tempList = new ArrayList<String>();
			tempList.add("否");
			tempList.add("是");
			// arrayAdapter适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApprovalBasicBargain.this,
					android.R.layout.simple_spinner_item, tempList);

			// 下拉框的样式
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			sp.setSelection(0);
			sp.setOnItemSelectedListener(spinnerListener);

		} else
		{
			Spinner sp = (Spinner) findViewById(R.id.market_complyStandard_layout);
			List<String> tempList = new ArrayList<String>();
			String temp = null;
			if (sourceBasicDataTemp.get("complyStandard") != null)
			{
				temp = sourceBasicDataTemp.get("complyStandard").toString();
			}

			// The read-only branch copies the raw server value, possibly null, into mustHave. The
			// editable branch leaves that to spinnerListener.
			ApprovalWaitSubmit.mustHave.put("complyStandard", sourceBasicDataTemp.get("complyStandard"));
			if (temp != null)
			{
				// Code "0" shows "否", any other value shows "是", and a missing value shows an
				// empty entry.
				if ("0".equals(temp))
				{
					temp = "否";
				} else
				{
					temp = "是";
				}
			} else
			{
				temp = "";
			}
			tempList.add(temp);
			// arrayAdapter适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApprovalBasicBargain.this,
					android.R.layout.simple_spinner_item, tempList);

			// 下拉框的样式
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// A one-item adapter, setClickable(false) and a transparent background together make
			// the spinner display the value as plain text.
			sp.setAdapter(adapter);
			sp.setSelection(0);
			sp.setSelected(false);
			sp.setClickable(false);
			sp.setBackgroundColor(Color.TRANSPARENT);
		}
		// 采购合规

		if ("approvalsettle".equals(forwardPath))
		{
			Spinner sp = (Spinner) findViewById(R.id.market_settleAgree_layout);
			List<String> tempList = new ArrayList<String>();
			tempList.add("不同意");
			tempList.add("同意");
			// arrayAdapter适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApprovalBasicBargain.this,
					android.R.layout.simple_spinner_item, tempList);

			// 下拉框的样式
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			sp.setSelection(0);
			sp.setOnItemSelectedListener(spinnerListener);

		} else
		{
			Spinner sp = (Spinner) findViewById(R.id.market_settleAgree_layout);
			List<String> tempList = new ArrayList<String>();
			String temp = null;
			if (sourceBasicDataTemp.get("settleAgree") != null)
			{
				temp = sourceBasicDataTemp.get("settleAgree").toString();
			}

			ApprovalWaitSubmit.mustHave.put("settleAgree", sourceBasicDataTemp.get("settleAgree"));

			if (temp != null)
			{
				if ("0".equals(temp))
				{
					temp = "不同意";
				} else
				{
					temp = "同意";
				}
			} else
			{
				temp = "";
			}
			tempList.add(temp);
			// arrayAdapter适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApprovalBasicBargain.this,
					android.R.layout.simple_spinner_item, tempList);

			// 下拉框的样式
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			sp.setSelection(0);
			sp.setSelected(false);
			sp.setClickable(false);
			sp.setBackgroundColor(Color.TRANSPARENT);
		}

		// 采购负责人
		if ("approvalprocure".equals(forwardPath))
		{
			Spinner sp = (Spinner) findViewById(R.id.market_procureAgree_layout);
			List<String> tempList = new ArrayList<String>();
			tempList.add("不同意");
			tempList.add("同意");
			// arrayAdapter适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApprovalBasicBargain.this,
					android.R.layout.simple_spinner_item, tempList);

			// 下拉框的样式
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			sp.setSelection(0);
			sp.setOnItemSelectedListener(spinnerListener);

		} else
		{
			Spinner sp = (Spinner) findViewById(R.id.market_procureAgree_layout);
			List<String> tempList = new ArrayList<String>();

			ApprovalWaitSubmit.mustHave.put("procureAgree", sourceBasicDataTemp.get("procureAgree"));
			String temp = null;
			if (sourceBasicDataTemp.get("procureAgree") != null)
			{
				temp = sourceBasicDataTemp.get("procureAgree").toString();
			}
			if (temp != null)
			{
				if ("0".equals(temp))
				{
					temp = "不同意";
				} else
				{
					temp = "同意";
				}
			} else
			{
				temp = "";
			}
			tempList.add(temp);
			// arrayAdapter适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApprovalBasicBargain.this,
					android.R.layout.simple_spinner_item, tempList);

			// 下拉框的样式
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			sp.setSelection(0);
			sp.setSelected(false);
			sp.setClickable(false);
			sp.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Finished items: all three spinners are read-only and use the same value mapping as
	 * editLogic. mustHave is not written, and forwardPath is only logged.
	 */
	private void doneEditLogic()
	{

		HashMap<String, String> sourceBasicDataTemp = (HashMap<String, String>) sourceBasicData.get("masterContract");

		String forwardPath = "" + sourceBasicData.get("forwardPath");
		Log.d("", "------forwardPath=" + forwardPath);
		// 标准现状
		{
			Spinner sp = (Spinner) findViewById(R.id.market_complyStandard_layout);
			List<String> tempList = new ArrayList<String>();
			String temp = null;

			if (sourceBasicDataTemp.get("complyStandard") != null)
			{
				temp = sourceBasicDataTemp.get("complyStandard").toString();
			}
			if (temp != null)
			{
				if ("0".equals(temp))
				{
					temp = "否";
				} else
				{
					temp = "是";
				}
			} else
			{
				temp = "";
			}
			tempList.add(temp);
			// arrayAdapter适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApprovalBasicBargain.this,
					android.R.layout.simple_spinner_item, tempList);

			// 下拉框的样式
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			sp.setSelection(0);
			sp.setSelected(false);
			sp.setClickable(false);
			sp.setBackgroundColor(Color.TRANSPARENT);

		}
		// 采购合规

		{
			Spinner sp = (Spinner) findViewById(R.id.market_settleAgree_layout);
			List<String> tempList = new ArrayList<String>();
			String temp = null;
			if (sourceBasicDataTemp.get("settleAgree") != null)
			{
				temp = sourceBasicDataTemp.get("settleAgree").toString();
			}

			if (temp != null)
			{
				if ("0".equals(temp))
				{
					temp = "不同意";
				} else
				{
					temp = "同意";
				}
			} else
			{
				temp = "";
			}
			tempList.add(temp);
			// arrayAdapter适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApprovalBasicBargain.this,
					android.R.layout.simple_spinner_item, tempList);

			// 下拉框的样式
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			sp.setSelection(0);
			sp.setSelected(false);
			sp.setClickable(false);
			sp.setBackgroundColor(Color.TRANSPARENT);

		}

		// 采购负责人
		{
			Spinner sp = (Spinner) findViewById(R.id.market_procureAgree_layout);
			List<String> tempList = new ArrayList<String>();

			String temp = null;

			if (sourceBasicDataTemp.get("procureAgree") != null)
			{
				temp = sourceBasicDataTemp.get("procureAgree").toString();
			}
			if (temp != null)
			{
				if ("0".equals(temp))
				{
					temp = "不同意";
				} else
				{
					temp = "同意";
				}
			} else
			{
				temp = "";
			}

			tempList.add(temp);
			// arrayAdapter适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApprovalBasicBargain.this,
					android.R.layout.simple_spinner_item, tempList);

			// 下拉框的样式
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			sp.setSelection(0);
			sp.setSelected(false);
			sp.setClickable(false);
			sp.setBackgroundColor(Color.TRANSPARENT);
		}

	}

	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the activity
	 * and runs handleMessage there.
	 */
	private Handler uiHandler = new Handler()
	{

		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{

			case MoveApprovalHandle.MID_CN_DETIAL_BASIC:
				// The reply object must be a map holding "root" and "native". Both fields are
				// replaced before uiFrameConstruction reads them.
				sourceBasicData = (HashMap<String, Object>) ((HashMap<String, Object>) msg.obj).get("root");

				xmlBasicData = (HashMap<String, Object>) ((HashMap<String, Object>) msg.obj).get("native");

				uiFrameConstruction();
				break;

			// Other message ids are ignored.
			default:
				break;
			}
		}
	};
}
