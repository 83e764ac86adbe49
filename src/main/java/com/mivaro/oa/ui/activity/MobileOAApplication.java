/*
 * Serves as the process-wide Application object that other code reaches through getInstance once
 * onCreate has set it. It picks a data directory (external storage when mounted, otherwise the
 * internal files directory) and loads a server address from a raw properties resource. It also
 * wraps one SharedPreferences file for string, boolean and int settings. A single XmlSerializer
 * and StringWriter pair is reused both to build request XML from nested maps and to write the
 * collect list, which getCollectList parses back from the internal files directory. It also shows
 * and removes one floating overlay view through WindowManager, and offers dip/px conversion and
 * view cleanup helpers.
 */
package com.mivaro.oa.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources.NotFoundException;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.http.ImageCache;
import com.mivaro.oa.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 移动办公程序应用入口
 */
public class MobileOAApplication extends Application {
	/** 服务器地址 */
	private String mServerAddress;
	/** sp存储名称 */
	private static final String SHAREDNAME = "Configuration";
	
	/** 单例静态变量 */
	private static MobileOAApplication instance;
	
	/** 是否在前台运行 */
	private static boolean isRun = true;
	/** 下次读取的服务器地址配置键 */
	private String serverAddressKey;
	/** 日志 */
	private LogUtil log = LogUtil.getLog(MobileOAApplication.class);
	/** 图片缓存 */
	private ImageCache mImageCache;
	/** xml序列化 */
	private XmlSerializer serializer;
	/** 流 */
	private StringWriter writer;
	/** 数据路径 */
	private String dataPath;
	/** 浮动窗口 */
	private WindowManager wm;
	/** 浮层 */
	private WindowManager.LayoutParams wmParams;
	/** 浮动试图 */
	private View view;
	
	@Override
	public void onCreate() {
		
		// Assigned first so that getInstance returns this object to any code run afterwards,
		// including the initAddress call below.
		instance = this;
		// The one serializer serves both initRequestXMl and writeCollectXml; each of those calls
		// points it at a fresh writer before use.
		serializer = Xml.newSerializer();
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			// 获得sdcard 路径
			File sdcarfile = Environment.getExternalStorageDirectory();
			dataPath = sdcarfile.getPath() + File.separator+"suning";
			// 如果文件夹不存在,初始化文件夹
			File file = new File(dataPath);
			// The folder is created only when absent; isExist, delete and readtofile later build
			// their paths under it.
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {// 如果没有SDcard 获得数据路径

			// Joining the parent and the name rebuilds the internal files directory path itself.
			dataPath = getFilesDir().getParent() + File.separator + getFilesDir().getName();
		}
		// Starting with the internal key means this first load reads serverAddressInternal and
		// leaves the key set to serverAddressExternal, so a later plain initAddress call reads the
		// external address.
		serverAddressKey = "serverAddressInternal";
		initAddress();
		super.onCreate();

	}

	/**
	 * 获取MobileOA实例对象
	 * 
	 * @return 返回MobileOA实例对象
	 */
	public static MobileOAApplication getInstance() {
		// Returns null until onCreate has run.
		return instance;
	}

	/**
	 * 通过手动设置变量获取IP地址
	 * 
	 * @param add
	 */
	public void setAdd(String add) {
		// The given key is read at once, and initAddress then flips serverAddressKey, so the value
		// passed here does not stay stored.
		this.serverAddressKey = add;
		initAddress();
	}

	/**
	 * 从配置文件读取服务器地址,并切换下次使用的地址键
	 */
	public void initAddress() {
		Properties props = new Properties();
		// getIdentifier returns 0 when no raw resource has this name; openRawResource then throws
		// NotFoundException, which is caught and leaves mServerAddress and the key unchanged.
		int id = getResources().getIdentifier("android", "raw", getPackageName());

		try {
			props.load(getResources().openRawResource(id));
			// A key absent from the properties gives null.
			mServerAddress = props.getProperty(serverAddressKey, null);
			// Only two keys are produced: external flips to internal, and any other key, including
			// one set through setAdd, flips to external.
			if ("serverAddressExternal".equals(serverAddressKey)) {
				serverAddressKey = "serverAddressInternal";
			} else {
				serverAddressKey = "serverAddressExternal";
			}
		} catch (NotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 程序是否在前台
	 * 
	 * @return 在前台返回true,否则返回false
	 */
	public boolean isRun() {
		// Starts true and changes only through setRun.
		return isRun;
	}

	/**
	 * 退出程序
	 * @param context
	 */
	public void exit(Context context) {
		Intent mIntent = new Intent();
		mIntent.setClass(context, MainActivity.class);
		// CLEAR_TOP brings an existing MainActivity forward and finishes the activities above it;
		// the finish flag travels both as an extra and as a stored preference.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtra("finish", true);
		MobileOAApplication.getInstance().saveBoolean("finish", true);
		context.startActivity(mIntent);		
	}

	/**
	 * 设置程序的前后台标识
	 * 
	 * @param isRun
	 *            设置是否在前台
	 */
	public void setRun(boolean isRun) {
		MobileOAApplication.isRun = isRun;
	}

	/**
	 * 存储字符串
	 * 
	 * @param key
	 *            字段名
	 * @param value
	 *            存储值
	 */
	public void saveString(String key, String value) {
		// Every save and read helper uses the same private file named by SHAREDNAME, so keys of
		// all types share one namespace.
		SharedPreferences preferences = getSharedPreferences(SHAREDNAME,
				MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putString(key, value);
		// 提交你修改的数据，之后你的所有改变才会生效
		preferencesEditor.commit();
	}

	/**
	 * 读取保存字符串字段
	 * 
	 * @param key
	 *            字段名
	 * @param defaultValue
	 *            默认值
	 * @return 返回存储的值
	 */
	public String readString(String key, String defaultValue) {
		SharedPreferences preferences = getSharedPreferences(SHAREDNAME,
				MODE_PRIVATE);
		// 得到SharedPreferences里存放的值
		return preferences.getString(key, defaultValue);
	}

	/**
	 * 存储boolean的值
	 * 
	 * @param key
	 *            存储的键
	 * @param value
	 *            存储的值
	 */
	public void saveBoolean(String key, Boolean value) {
		SharedPreferences preferences = getSharedPreferences(SHAREDNAME,
				MODE_PRIVATE);
		// SharedPreferences.Editor是辅助SP对它进行增删改查的。
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		// The Boolean is unboxed for putBoolean, so a null value throws NullPointerException;
		// readBoolean unboxes its default the same way.
		preferencesEditor.putBoolean(key, value);
		// 提交你修改的数据，之后你的所有改变才会生效
		preferencesEditor.commit();
	}

	/**
	 * 读取boolean 字段值
	 * 
	 * @param key
	 *            键
	 * @param defaultValues
	 *            默认值
	 * @return 返回该键对应存储的变量
	 */
	public boolean readBoolean(String key, Boolean defaultValues) {
		SharedPreferences preferences = getSharedPreferences(SHAREDNAME,
				MODE_PRIVATE);
		// 得到SharedPreferences里存放的值
		return preferences.getBoolean(key, defaultValues);
	}

	/**
	 * 存储int 的方法
	 * 
	 * @param key
	 *            保存的键
	 * @param value
	 *            保存的值
	 */
	public void saveInt(String key, int value) {
		SharedPreferences preferences = getSharedPreferences(SHAREDNAME,
				MODE_PRIVATE);
		// SharedPreferences.Editor是辅助SP对它进行增删改查的。
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putInt(key, value);
		// 提交你修改的数据，之后你的所有改变才会生效
		preferencesEditor.commit();
	}

	/**
	 * 读取int 字段值
	 * 
	 * @param key
	 *            键
	 * @param defvalues
	 *            默认值
	 * @return 返回该键对应存储的变量
	 */
	public int readInt(String key, int defvalues) {
		SharedPreferences preferences = getSharedPreferences(SHAREDNAME,
				MODE_PRIVATE);
		// 得到SharedPreferences里存放的值
		return preferences.getInt(key, defvalues);
	}

	/**
	 * 获取IMEI
	 * 
	 * @return 返回手机IMEI
	 */
	public String getIMEI() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId requires the READ_PHONE_STATE permission.
		return tm.getDeviceId();
	}

	/**
	 * 获取服务器地址
	 * 
	 * @return 返回服务器地址
	 */
	public String getmServerAddress() {
		// Null until initAddress finds the current key in the properties.
		return mServerAddress;
	}

	/**
	 * 生成XML请求文件
	 * 
	 * @param list
	 * @param head
	 * @return
	 */
	public String initRequestXMl(Map<String, Object> list, String head) {
		// writer and serializer are fields shared with writeCollectXml, so only one document may be
		// built at a time.
		writer = new StringWriter();

		try {
			serializer.setOutput(writer);

			serializer.startDocument("UTF-8", false);

			// head becomes the root element that wraps everything initXML writes.
			serializer.startTag("", head);
			initXML(list);
			serializer.endTag("", head);
			serializer.endDocument();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		log.outLog("value-->" + writer.toString());
		// The XML declaration is removed so only the element tree is returned, for example
		// "<req><a>1</a></req>"; if serializing throws, whatever was written before the failure is
		// returned.
		return writer.toString().replace("<?xml version='1.0' encoding='UTF-8' standalone='no' ?>", "");
	}

	/**
	 * 获得图片缓存
	 * 
	 * @return
	 */
	public ImageCache getImageCache() {
		// Created on the first call and reused afterwards.
		if (mImageCache == null) {
			mImageCache = new ImageCache();
		}
		return (mImageCache);
	}

	/**
	 * 初始化XML
	 * 
	 * @param map
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	private void initXML(Map<String, Object> map) throws IOException {
		// Elements follow the map's iteration order, so a LinkedHashMap keeps insertion order.
		Iterator<Entry<String, Object>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, Object> entry = iter.next();
			String key = entry.getKey();
			Object value = entry.getValue();
			serializer.startTag("", key);
			// Example: key "items" with list ["row", m1, m2] gives
			// <items><row>m2</row><row>m1</row></items>, since the loop runs from the last index
			// down; without a leading String each map is written straight under the key with no
			// wrapper, and an empty list gives an empty element.
			if (value instanceof List<?>) {
				List<Object> list = (List<Object>) value;
				if (list.size() > 0) {
					// 首元素为字符串时作为子项标签名,不参与输出
					int firstItemIndex = 0;
					if (list.get(0) instanceof String) {
						firstItemIndex = 1;
					}
					for (int i = list.size() - 1; i >= firstItemIndex; i--) {
						if (list.get(0) instanceof String) {
							serializer.startTag("", (String) list.get(0));
						}
						initXML((Map<String, Object>) list.get(i));
						if (list.get(0) instanceof String) {
							serializer.endTag("", (String) list.get(0));
						}
					}

				}
			} else if (value instanceof Map) {
				initXML((Map<String, Object>) value);
			} else if (value != null) {
				serializer.text(String.valueOf(value));
			}
			serializer.endTag("", key);
		}
	}

	/**
	 * 解析文件
	 * 
	 * @return
	 */
	public ArrayList<CollectItem> getCollectList(String name) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		ArrayList<CollectItem> resultlist = new ArrayList<CollectItem>();
		try {
			// 读取目录
			File file = getFilesDir();
			// Parent plus name of getFilesDir is the files directory itself, the same place
			// saveToXml writes through openFileOutput; a missing file yields an empty list.
			String dir = file.getParent() + File.separator + file.getName() + File.separator + name + ".xml";
			db = dbf.newDocumentBuilder();
			File f = new File(dir);
			Document dt = null;
			if (f.exists()) {
				dt = db.parse(new BufferedInputStream(new FileInputStream(dir)));
				dt.normalize();

				NodeList rootitems = dt.getElementsByTagName("root");
				// Each child of the first root element is treated as one item element, matching
				// the layout that writeCollectXml produces.
				NodeList list = rootitems.item(0).getChildNodes();

				for (int i = 0; i < list.getLength(); i++) {
					Element element = (Element) list.item(i);
					NodeList subitem = element.getChildNodes();
					CollectItem item = new CollectItem(0);
					// The item is added before its fields are read, and fields absent from the XML
					// keep whatever the CollectItem(0) constructor set.
					resultlist.add(item);
					for (int j = 0; j < subitem.getLength(); j++) {
						Node noe = subitem.item(j);
						// Elements with no child node, such as an empty <param/>, are skipped.
						if (noe.getFirstChild() != null) {
							String nodename = subitem.item(j).getNodeName();
							String value = subitem.item(j).getFirstChild()
									.getNodeValue();
							if ("id".equals(nodename)) {
								// A non-numeric id throws NumberFormatException, which the catch
								// blocks below do not handle.
								item.setId(Integer.parseInt(value));
							} else if ("name".equals(nodename)) {
								item.setmCcollectName(value);
							} else if ("classname".equals(nodename)) {
								item.setmClassName(value);
							} else if ("param".equals(nodename)) {
								item.setParam(value);
							}
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultlist;
	}
	/**
	 * 写入
	 * @param filename
	 * @param list
	 * @return 
	 */
	public boolean saveToXml(String filename, List<CollectItem> list) {
		// Returns true only when the XML has been written and both streams have closed; file and
		// IO errors are swallowed and give false.
		boolean isSuc = false;
		try {
			String collectXml = writeCollectXml(list);
			filename = filename + ".xml";
			OutputStream out = openFileOutput(filename, MODE_PRIVATE);

			// No charset is given, so the platform default is used; on Android that is UTF-8,
			// matching the declaration.
			OutputStreamWriter osw = new OutputStreamWriter(out);

			osw.write(collectXml);
			osw.close();
			out.close();
			isSuc = true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return isSuc;
	}
	
	/**
	 * 将收藏列表写成XML
	 * 
	 * @param list
	 * @return 写好的XML内容
	 */
	private String writeCollectXml(List<CollectItem> list) {
		try {
			writer = new StringWriter();
			serializer.setOutput(writer);
			// Unlike initRequestXMl, the declaration is kept here and stored in the saved file.
			serializer.startDocument("UTF-8", true);
			String headtag = "root";
			String itemtag = "item";
			serializer.startTag("", headtag);
			// Each item becomes <item> holding id, name, classname and param in that order, the
			// same tags getCollectList matches.
			for (int i = 0; i < list.size(); i++) {
				serializer.startTag("", itemtag);
				CollectItem item = list.get(i);
				String id = "id";
				String name = "name";
				String classname = "classname";
				String param = "param";
				// id
				serializer.startTag("", id);
				serializer.text(String.valueOf(item.getId()));
				serializer.endTag("", id);
				// 名称
				serializer.startTag("", name);
				serializer.text(item.getmCcollectName());
				serializer.endTag("", name);
				// 类
				serializer.startTag("", classname);
				serializer.text(item.getmClassName());
				serializer.endTag("", classname);
				// 参数
				serializer.startTag("", param);
				serializer.text(item.getParam());
				serializer.endTag("", param);
				serializer.endTag("", itemtag);
			}
			serializer.endTag("", headtag);
			serializer.endDocument();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return writer.toString();
	}
	/**
	 * 获得SD路径
	 * 
	 */
	public String getSDCardparth() {
		// Set once in onCreate, either under external storage or the internal files directory.
		return dataPath;
	}
	/**
	 * 判断檔案是否存在
	 * 
	 * @param filename
	 *            档案名称
	 * @return
	 */
	public boolean isExist(String filename) {
		// Only dataPath is checked; files saved through openFileOutput elsewhere are not found
		// here unless dataPath is the files directory.
		String name = dataPath + File.separator + filename;
		File file = new File(name);
		return file.exists();
	}
	/**
	 * 删除数据路径下的一个檔案
	 * 
	 * @param filename
	 *            数据路径下檔案名
	 * @param dataPath
	 *            未使用
	 */
	public void delete(String filename, String dataPath) {

		String name = this.dataPath + File.separator + filename;
		File file = new File(name);
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * 从输入流中读取数据写到文件中
	 * @param is
	 * @param filename
	 * @param dataPath
	 */
	public void readtofile(InputStream is, String filename, String dataPath) {
		// A null dataPath selects the directory chosen in onCreate.
		if (dataPath == null) {
			dataPath = this.dataPath;
		}
		byte[] buff = new byte[1024 * 10];
		int length = -1;
		FileOutputStream fos = null;
		try {
			// Storage state is checked again at call time: when mounted the file goes to dataPath,
			// otherwise openFileOutput writes it to internal storage and dataPath is ignored.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 判断SDcard 是否存在
				fos = new FileOutputStream(dataPath + File.separator
						+ filename);
			} else {
				fos = this.openFileOutput(filename, MODE_WORLD_READABLE);
			}
			// Copies in 10 KB chunks until read returns -1; the input stream is closed only when
			// the copy succeeds, while fos is always closed in finally.
			while ((length = is.read(buff)) != -1) {
				fos.write(buff, 0, length);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 从输入流中读取数据写到文件中
	 * @param is
	 * @param filename
	 */
	public void readtofile(InputStream is, String filename) {
		readtofile(is, filename, null);
	}
	/**
	 * 显示dialog
	 * 
	 * @param context
	 *            上下文环境
	 */
	public void showdialog(Context context, boolean isCanel, String decription,
			int type, OnClickListener onclick) {
		// Only one overlay exists at a time: a view still attached from an earlier call is removed
		// first.
		if (wm != null && view != null) {
			wm.removeView(view);
		}
		view = LayoutInflater.from(context).inflate(R.layout.dialog_layout,
				null);
		TextView dec = (TextView) view.findViewById(R.id.dialog_text);
		dec.setText(decription);
		// With no listener given, both buttons simply dismiss the overlay.
		if (onclick == null) {
			onclick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismisDialog();
				}
			};
		}
		// The cancel button appears only when isCanel is true and shares the confirm button's
		// listener.
		if (isCanel) {
			view.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dialog_cancel).setOnClickListener(onclick);
		}
		// Type 100 is the only value that changes the layout, making the link view visible.
		if (type == 100) {
			log.outLog("dialog_link-VISIBLE-");
			view.findViewById(R.id.dialog_link).setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.dialog_confirm).setOnClickListener(onclick);

		// The window manager and layout params are built once and reused until dismisDialog clears
		// them; TYPE_PHONE windows need the system alert window permission.
		if (wm == null) {
			wm = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
			wmParams = new WindowManager.LayoutParams();
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			wmParams.format = PixelFormat.RGBA_8888;
			wmParams.flags = WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
			// Width and height are raw pixels, not dip.
			wmParams.width = 300;
			wmParams.height = 360;
		}
		wm.addView(view, wmParams);
	}
	/**
	 * 移除dialog
	 */
	public void dismisDialog() {
		// Clearing all three fields afterwards makes the next showdialog rebuild the window
		// manager and its params.
		if (wm != null) {
			if (view!=null)
			wm.removeView(view);
		}
		wm = null;
		wmParams = null;
		view = null;
	}
	
	public int convertDipOrPx(Context context, int demins) {

		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero; with density 1.5, 10 gives 15 + 0.5 = 15.5, truncated to 15,
		// and -10 gives -15.5, truncated to -15.
		return (int) (demins * scale + 0.5f * (demins >= 0 ? 1 : -1));
	}
	
	public int convertPxOrDip(Context context, int demins) {

		final float scale = context.getResources().getDisplayMetrics().density;
		log.outLog("convertPxOrDip--->"+(demins /scale + 0.5f * (demins >= 0 ? 1 : -1)));
		// Inverse of convertDipOrPx; with density 2, 15 px gives 7.5 + 0.5 = 8 dip.
		return (int) (demins /scale + 0.5f * (demins >= 0 ? 1 : -1));
	}
	
	public void unbindDrawables(View view) {
		
		// Clearing the callback detaches the background drawable from this view.
		if (view != null && view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// Children are handled first, depth first, and then removed from their parent. An AdapterView
		// (list, grid, gallery) is left as it is: its adapter owns its children and it refuses removeAllViews.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
		// Runs once for every visited view, since each recursive call ends here too.
		System.gc();
	}
}
