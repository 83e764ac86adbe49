/*
 * Sends requests through the shared HTTP service and turns each XML reply into a map that is
 * posted to the UI handler. The sendRequeset overloads fill in defaults, build a Request with this
 * object as its listener, show a progress dialog and send it. When the reply arrives,
 * httpClientCallBack parses the MSGRsp envelope with DOM and unpacks SvcCont by Base64 decoding,
 * then optional gunzip, then optional DES. It then feeds the inner XML back to this same object as
 * a SAX handler, which fills data. Table, row and map tag names come from static maps that are
 * loaded once from the ListNode.xml asset and shared by every instance.
 */
package com.mivaro.oa.handle;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.bean.AttributeBean;
import com.mivaro.oa.http.HttpListener;
import com.mivaro.oa.http.HttpNetService;
import com.mivaro.oa.http.Request;
import com.mivaro.oa.http.Response;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.Base64;
import com.mivaro.oa.util.ConstValue;
import com.mivaro.oa.util.DES;
import com.mivaro.oa.util.GZipUtil;
import com.mivaro.oa.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Handle extends DefaultHandler implements HttpListener {
	private static LogUtil log = LogUtil.getLog(Handle.class);
	protected Context mcontext;
	protected com.mivaro.oa.ui.view.Progress progressDialog;
	/**
	 * Result of the last inner-XML parse. It is recreated in startDocument and set to null before
	 * each decode, so null after a reply means the service content was empty or blank.
	 */
	protected HashMap<String, Object> data;
	/**
	 * List being filled for the currently open table element; null outside one.
	 */
	protected ArrayList<HashMap<String, Object>> list;
	/**
	 * Map that receives child text: either a row appended to list or a map element stored in data.
	 */
	protected HashMap<String, Object> map;
	/**
	 * These static maps are only searched with containsValue, so only the tag names loaded as
	 * values from the asset matter, not their keys.
	 */
	public static HashMap<String, Object> mTableNode;
	public static HashMap<String, Object> mRowNode;
	public static HashMap<String, Object> mMapNode;
	protected Handler uihandler;
	protected Handler mErrorHandler;
	protected String mlocalName;
	protected Request request;
	/**
	 * Name of the element whose attributes produced bean; the bean is dropped when that element
	 * ends.
	 */
	protected String mXmlAttributeName;
	protected AttributeBean bean;
	protected int msgId;
	/**
	 * Collects the text of the current element across split characters() calls and is cleared at
	 * each start tag.
	 */
	protected StringBuilder mText = new StringBuilder();

	public Handle(Context context, Handler handler) {
		mcontext = context;
		uihandler = handler;
		// Codes 8 and 6 clear the app's run flag and the queued network actions, then show a
		// dialog whose button exits the app. Every other code is shown as a toast unless the
		// current request is a heartbeat.
		mErrorHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				log.outLog("mErrorHandler == null--->" + msg.what);
				if (msg.what == 8
						|| msg.what == 6) {
					MobileOAApplication.getInstance().setRun(false);
					clearNetActVec();
					MobileOAApplication.getInstance().showdialog(mcontext, true, String.valueOf(msg.obj), msg.what,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									MobileOAApplication.getInstance().dismisDialog();
									MobileOAApplication.getInstance().exit(mcontext);
								}
							});
				} else {
					if (!request.isHeartBeat()) {
						Toast.makeText(mcontext, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
					}
				}
			}
		};
	}

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	protected void startprogress() {
		startprogress(null);
	}

	public void sendRequeset(int msgId) {
		sendRequeset(null, msgId, null);
	}

	public void sendRequeset(String url, int msgId) {
		sendRequeset(url, msgId, null);
	}

	public void sendRequeset(int msgId, Map<String, Object> headparam) {
		sendRequeset(null, msgId, headparam, "");
	}

	public void sendRequeset(String url, int msgId, Map<String, Object> headparam) {
		sendRequeset(url, msgId, headparam, "");
	}

	/**
	 * Default chain for the shorter overloads: empty msgType, isSec 1, isZip 1, and the stored
	 * TransID.
	 */
	public void sendRequeset(String url, int msgId, Map<String, Object> headparam, String msgType) {
		sendRequeset(url, msgId, headparam, msgType, 1);
	}

	public void sendRequeset(String url, int msgId, Map<String, Object> headparam, String msgType, Integer isSec) {
		sendRequeset(url, msgId, headparam, msgType, isSec, 1);
	}

	public void sendRequeset(String url, int msgId, Map<String, Object> headparam, String msgType, Integer isSec,
			Integer isZip) {
		// The stored TransID is the last one domParser saved from a reply, so each request echoes
		// the server's latest value unless the caller passes one.
		sendRequeset(url, msgId, headparam, msgType, isSec, isZip,
				MobileOAApplication.getInstance().readString("TransID", ""));
	}

	public void sendRequeset(String url, int msgId, Map<String, Object> headparam, String msgType, Integer isSec,
			Integer isZip, String transID) {
		// A fresh Request replaces the previous one, so cancel() and later error checks refer only
		// to the latest request.
		request = new Request(url);
		request.setMsgId(msgId);
		request.setListener(this);
		request.setHeartBeat(false);
		request.setmIsSec(isSec);
		request.setmIsZip(isZip);
		request.setmMsgType(msgType);
		request.setmTransID(transID);
		request.setHttpbody(headparam);
		// The dialog is shown before sending so it is already up when the callback arrives;
		// subclasses override startprogress to skip it.
		startprogress();
		send();
	}

	protected void send() {
		HttpNetService.getInstance().sendRequest(request);
	};

	public void clearNetActVec() {
		HttpNetService.getInstance().clearCurrentNetAct();
	}

	protected void startprogress(String msg) {
		// A new dialog is built only when none is showing, so overlapping requests share one
		// dialog. A null msg uses the default tip.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new com.mivaro.oa.ui.view.Progress(mcontext, this);
			String tip = msg;
			if (tip == null) {
				tip = "正在处理中...";
			}
			progressDialog.show();
			LayoutInflater inflater = progressDialog.getLayoutInflater();
			View convertView = inflater.inflate(R.layout.view_progresslayout, null);
			TextView mTextView = (TextView) convertView.findViewById(R.id.textView1);
			mTextView.setText(tip);
			progressDialog.setContentView(convertView, new TableLayout.LayoutParams());
		}
	}

	protected void closeProgress() {
		forceCloseProgress();
	}

	public void forceCloseProgress() {
		// closeProgress delegates here. This clears the lock flag that httpClientCallBack sets
		// while a reply is being parsed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.progressCancel();
			progressDialog.setIslock(false);
		}
	}

	public void cancel() {
		if (request != null) {
			request.cancelRequest(true);
			if (uihandler != null) {
				uihandler.hasMessages(-1, "");
			}
		}
	}

	@Override
	public void httpClientCallBack(Response response) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setIslock(true);
		}
		msgId = response.msgId;
		if (response.httpEntity != null) {
			try {
				InputStream ins = response.httpEntity.getContent();
				domParser(ins);
				// A non-zero RspCode is already reported inside domParser, which then throws. The
				// catch blocks below swallow that exception, so no success message follows it.
				if (uihandler != null && !request.isCancel()) {
					inintHandlerMessage(response.msgId);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs on every path, including after swallowed exceptions.
		closeProgress();
	}

	protected void inintHandlerMessage(int msgId) {
		// Any business return code other than "0" or "-16" is routed to the error path. For
		// example, return "3" with desc "x" becomes httpClientError(3, "x").
		if (data != null && data.get("return") != null && !"0".equals(data.get("return"))
				&& !"-16".equals(data.get("return"))) {
			httpClientError(Integer.parseInt((String) data.get("return")), (String) data.get("desc"));
		} else if (data != null) {
			android.os.Message msg = new android.os.Message();
			msg.obj = data;
			msg.what = msgId;
			uihandler.sendMessage(msg);
		} else if (data == null) {
			if (mErrorHandler != null) {
				android.os.Message msg = new android.os.Message();
				msg.obj = "服务器返回数据为空";
				msg.what = msgId;
				mErrorHandler.sendMessage(msg);
			}
			forceCloseProgress();
		}
	}

	private void domParser(InputStream buf) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// Rejects DOCTYPE declarations; a parser without this feature is used as is.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性
		}
		Map<String, String> map = new HashMap<String, String>();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(buf);
		doc.normalize();
		// Only the direct children of the first MSGRsp element are read, each by its first child's
		// value. Empty elements are skipped, and for duplicate names the later one wins.
		NodeList itmes = doc.getElementsByTagName("MSGRsp").item(0).getChildNodes();
		for (int i = 0; i < itmes.getLength(); i++) {
			if (itmes.item(i).getFirstChild() != null) {
				map.put(itmes.item(i).getNodeName(), itmes.item(i).getFirstChild().getNodeValue());
			}
		}
		buf.close();
		String rspCode = map.get("RspCode");
		log.outLog("RspCode--->" + rspCode);
		if (map.get("TransID") != null) {
			log.outLog("TransID--->" + map.get("TransID"));
			// Saved so the next request defaults to this TransID.
			MobileOAApplication.getInstance().saveString("TransID", map.get("TransID"));
		}
		if (!"0".equals(rspCode)) {
			log.outLog("RspDesc--->" + map.get("RspDesc"));
			httpClientError(Integer.parseInt(rspCode), map.get("RspDesc"));
			// Throwing after the report stops decoding. httpClientCallBack catches the exception,
			// so the error is reported once.
			throw new Exception("exception");
		}
		// Removes the CDATA marker text if it appears literally in the value.
		String svcCont = map.get("SvcCont").replace("![CDATA[", "").replace("]]", "");
		log.outLog("--SvcCont---->" + svcCont);
		// Cleared before the early returns, so an empty reply leaves data null rather than keeping
		// the previous reply's map.
		this.data = null;
		if (svcCont.trim().length() == 0) {
			return;
		}
		// Decoding runs as Base64, then gunzip, then DES, so the sender must apply these steps in
		// reverse order.
		byte[] data = Base64.decode(svcCont);
		if ("1".equals(map.get("IsZip"))) {
			log.outLog("解压");
			data = GZipUtil.byteDecompress(data);
		}
		if ("1".equals(map.get("IsSec"))) {
			log.outLog("解密");
			data = DES.decrypt(data);
		}
		log.outLog("new String(data)----SvcCont---->" + new String(data));
		if (new String(data).trim().length() == 0) {
			return;
		}
		parserData(new ByteArrayInputStream(data));
	}

	protected void parserData(InputStream buf) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			try {
				// External entities are turned off where the reader supports it.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持该特性
			}
			// This object receives the SAX events, so startDocument, startElement, endElement and
			// characters build data.
			xr.setContentHandler(this);
			InputStreamReader isr = new InputStreamReader(buf, "utf-8");
			InputSource is = new InputSource(isr);
			xr.parse(is);
		} catch (SAXException e) {
			// Not rethrown, so httpClientCallBack still goes on to inintHandlerMessage with
			// whatever data was built.
			httpClientError(ConstValue.NET_PARSER_DATA, mcontext.getString(R.string.parserdata));
			e.printStackTrace();
		} finally {
			buf.close();
		}
	}

	@Override
	public void httpClientError(int resultCode, String dec) {
		forceCloseProgress();
		if (dec == null) {
			dec = mcontext.getString(R.string.neterror);
		}
		if (resultCode == ConstValue.NET_CANCEL) {
			dec = mcontext.getString(R.string.netcancel);
		}
		android.os.Message msg = new android.os.Message();
		if (uihandler != null) {
			msg.obj = dec;
			msg.what = -1;
			uihandler.sendMessage(msg);
		}
		android.os.Message msg1 = new android.os.Message();
		msg1.obj = dec;
		msg1.what = resultCode;
		mErrorHandler.sendMessage(msg1);
	}

	/**
	 * Reads an asset file off the UI thread; the result is posted as what 100.
	 */
	public void loadNativeXml(String fileName, String nodeName) {
		String[] param = new String[] { fileName, nodeName };
		new LoadTask().execute(param);
	}

	class LoadTask extends AsyncTask<String, Integer, HashMap<String, Object>> {

		@Override
		protected HashMap<String, Object> doInBackground(String... params) {
			HashMap<String, Object> result = null;
			try {
				// On failure the exception is printed and result stays null, so the UI handler
				// still gets message 100 with a null obj.
				result = readNative(mcontext.getResources().getAssets().open(params[0]), params[1]);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HashMap<String, Object> result) {
			// 执行完毕后，则更新UI
			android.os.Message msg = new android.os.Message();
			msg.obj = result;
			msg.what = 100;
			uihandler.sendMessage(msg);
			forceCloseProgress();
		}

	}

	/**
	 * Builds a map of up to three levels under the first element named node. Because each loop
	 * walks backwards and put overwrites, the first of any duplicate names in document order wins.
	 */
	public HashMap<String, Object> readNative(InputStream buf, String node) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(buf);
		doc.normalize();
		NodeList itmes = doc.getElementsByTagName(node).item(0).getChildNodes();
		for (int i = itmes.getLength() - 1; i >= 0; i--) {
			if (itmes.item(i).getFirstChild() != null) {
				HashMap<String, Object> child = new HashMap<String, Object>();
				map.put(itmes.item(i).getNodeName(), child);
				NodeList childs = itmes.item(i).getChildNodes();
				for (int j = childs.getLength() - 1; j >= 0; j--) {
					if (childs.item(j).getFirstChild() != null) {
						NodeList grands = childs.item(j).getChildNodes();
						// Whitespace text nodes count here. An element with exactly one child node
						// stores that node's trimmed text, and one with more becomes a nested map.
						if (grands.getLength() > 1) {
							HashMap<String, Object> grand = new HashMap<String, Object>();
							child.put(childs.item(j).getNodeName(), grand);
							for (int h = grands.getLength() - 1; h >= 0; h--) {
								if (grands.item(h).getFirstChild() != null) {
									grand.put(grands.item(h).getNodeName(),
											grands.item(h).getFirstChild().getNodeValue().trim());
								}
							}
						} else {
							child.put(childs.item(j).getNodeName(),
									childs.item(j).getFirstChild().getNodeValue().trim());
						}
					}
				}
			}
		}
		buf.close();
		return map;
	}

	@Override
	public void startDocument() throws SAXException {
		// data and list are reset for every parse. The tag maps are loaded only if one is missing;
		// if the asset read fails they stay null and are retried on the next document.
		data = new HashMap<String, Object>();
		list = new ArrayList<HashMap<String, Object>>();
		if (mTableNode == null || mRowNode == null || mMapNode == null) {
			Map<String, Object> nativemap = null;
			try {
				nativemap = readNative(mcontext.getResources().getAssets().open("ListNode.xml"), "Node");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nativemap != null) {
				mTableNode = (HashMap<String, Object>) nativemap.get("TableNode");
				mRowNode = (HashMap<String, Object>) nativemap.get("RowNode");
				mMapNode = (HashMap<String, Object>) nativemap.get("MapNode");
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (localName != null) {
			localName = localName.trim();
		}
		// 判断此节点是否为tableNode
		mlocalName = localName;
		mText.setLength(0);
		// Tables are checked first, so a name that appears in several maps is treated as a table.
		// A row is appended only when a table list is open.
		if (mTableNode != null && mTableNode.containsValue(localName)) {
			list = new ArrayList<HashMap<String, Object>>();
			data.put(localName, list);
		} else if ((mRowNode != null && mRowNode.containsValue(localName))) {
			map = new HashMap<String, Object>();
			if (list != null)
				list.add(map);
		} else if (mMapNode != null && mMapNode.containsValue(localName)) {
			map = new HashMap<String, Object>();
			data.put(localName, map);
		}
		// Any element with attributes gets an AttributeBean with href and attribute. The bean goes
		// into the open map, and the element's text later becomes the bean's value.
		if (attributes != null && attributes.getLength() != 0) {
			mXmlAttributeName = localName;
			bean = new AttributeBean();
			bean.setmHref(attributes.getValue("href"));
			bean.setmArribute(attributes.getValue("attribute"));
			if (map != null) {
				map.put(localName, bean);
			}
		}
		log.outLog("mlocalName--startElement-->" + localName);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName != null) {
			localName = localName.trim();
		}
		if (mTableNode != null && mTableNode.containsValue(localName)) {
			// Closing a table stops later rows from joining it. Closing a row or map element makes
			// following plain elements go directly into data.
			list = null;
		} else if ((mRowNode != null && mRowNode.containsValue(localName))
				|| (mMapNode != null && mMapNode.containsValue(localName))) {
			map = null;
		}
		if (mXmlAttributeName != null && mXmlAttributeName.equals(localName)) {
			bean = null;
			mXmlAttributeName = null;
		}
		// Cleared so whitespace between elements is not stored under the previous name.
		mlocalName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The whole accumulated text is rewritten on each call, so split chunks end up as one
		// value: "ab" arriving as "a" then "b" stores "a", then "ab".
		if (mlocalName != null && ch != null) {
			log.outLog("mlocalName-->" + mlocalName + "--ch---->" + new String(ch, start, length));
			mText.append(ch, start, length);
			String text = mText.toString();
			if (map != null) {
				if (bean != null) {
					bean.setValue(text);
				} else {
					map.put(mlocalName, text);
				}
			} else {
				if (bean != null) {
					bean.setValue(text);
					// With no open map, the bean itself is stored in data under the element name.
					data.put(mlocalName, bean);
				} else {
					data.put(mlocalName, text);
				}
			}
		}
		// Subclass hook, called for every chunk, even when mlocalName is null.
		characters(mlocalName, ch, start, length);
	}

	protected void characters(String loaclName, char[] ch, int start, int length) {

	};
}
