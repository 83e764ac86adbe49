/*
 * Builds and fills the dynamic views of the mobile approval screens through one shared instance,
 * whose context and root layout are set by setApprovalContent before any method that inflates
 * views, opens a dialog or wires the attachment toggle. Field maps pair a view tag with a
 * type-code string, and the value map under the same key supplies what that view shows, so each
 * method looks views up by tag to fill, lock, hide or collapse them. initBargainFirst,
 * initBargainSecond and initBargainSOALV walk a per-label description with "disable" and "hide"
 * parts, recurse into nested maps and lists, and then hand each filled level to unEditLogic and
 * hideTableBargain. unEditLogic hides rows according to the master contract codes held in
 * DataDictionary. setBasicData builds parallel caption and value lists for a process type,
 * filterFLowNode answers whether a flow node code is accepted for that type, and the picker
 * dialogs write the chosen date or time back into a tagged field of the main layout.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mivaro.oa.bean.AttributeBean;
import com.mivaro.oa.handle.DownLoadHandle;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.DataDictionary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/***
 * 移动审批界面的工具类，通过getInstance获取单例
 *
 */
public class ApprovalUntil {

    /**
     * Created on the first getInstance call and kept for the life of the process, so every caller
     * shares the context, main layout and basic-data lists stored on it.
     */
    private static ApprovalUntil approvalunitl = null;        //本类的静态实例
    /**
     * Captions built by setBasicData for the latest known process type; it stays null until a
     * recognised type is passed and keeps its old contents when an unknown type is passed.
     */
    private ArrayList<String> basictitleData = null; // 基本信息的标题列表
    /**
     * Values built alongside basictitleData in the same branch and order, so the entry at an index
     * is meant for the caption at that index; a missing source key adds an empty string in its
     * place instead of shifting later entries.
     */
    private ArrayList<String> basicvalueData = null; // 基本信息的值列表
    /**
     * Used to inflate rows, build spinner adapters and create dialogs; initBargainFirst and
     * initBargainSOALV also pass it on to attacheOpen, so it must be set before any of them run.
     */
    protected Context mcontext; // 上下文对象
    /**
     * Searched by attacheOpen for the section toggle image and by the three picker dialogs for the
     * field to write into; it is null until setApprovalContent runs.
     */
    private LinearLayout mainLayout; //包含本界面的最大父容器，在对动态界面大部分操作时需要使用

    /* 获取当前对象实例的方法  */
    public static ApprovalUntil getInstance() {
        // The instance is created only on the first call; every later call returns the same
        // object, so state stored through setApprovalContent carries over to the next screen until
        // it is set again.
        if (approvalunitl != null) {
            return approvalunitl;
        } else {
            approvalunitl = new ApprovalUntil();
            return approvalunitl;
        }
    }

    /* 附件打开功能 */
    public void attacheOpen(final Context mcontext, HashMap<String, Object> sourceData, LinearLayout playout) {
        // Without row data or a container to add rows to there is nothing to render, so the method
        // returns before touching any view or wiring the toggle.
        if (sourceData == null || playout == null) {
            return;
        }
        /**
         * 附件列表在不同数据中的key不一致，依次尝试获取
         */
        ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData.get("attachments");
        // Each later key is tried only when the earlier one gave null or an empty list, so the
        // first non-empty list among attachments, filePaths, webProcessAttachmentArr and
        // webProcessAttachments wins; every cast assumes the stored value is a list of maps.
        if (childList == null || childList.size() == 0) {
            childList = (ArrayList<HashMap<String, Object>>) sourceData.get("filePaths");
        }
        if (childList == null || childList.size() == 0) {
            childList = (ArrayList<HashMap<String, Object>>) sourceData.get("webProcessAttachmentArr");
        }
        if (childList == null || childList.size() == 0) {
            childList = (ArrayList<HashMap<String, Object>>) sourceData.get("webProcessAttachments");
        }

        // With no attachment under any of the four keys the container keeps its background, gets
        // no rows and the toggle listener below is not set.
        if (childList == null || childList.size() == 0) {
            return;
        }
        // The table background goes on the container only once it is known that at least one
        // attachment row will be added.
        playout.setBackgroundResource(R.drawable.move_approval_exlist_bk_table5);
        // One inflated row per attachment, appended to the container in list order, each showing a
        // label and opening its own download on click.
        for (int i = 0; i < childList.size(); i++) {
            // 根部导入页面
            final LinearLayout glayout =
                    (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.layout_move_approval_dynamic_attachement, null);
            // The row is attached to the container before its text is set; the TextView tagged
            // "name" inside it shows the label and receives the click.
            playout.addView(glayout);
            TextView et = (TextView) glayout.findViewWithTag("name");
            //设置文字显示
            //childList中附件名称的key不一致，所以需要依次匹配
            Object str = childList.get(i).get("name");
            // The label falls back from the name key to fileName and then to a numbered
            // placeholder counting from one, so the third entry with neither key shows "附件：3".
            if (str == null) {
                str = childList.get(i).get("fileName");
            }
            if (str == null) {
                str = "附件："+(i+1);
            }
            // The label is always a String or an object turned into one, so non-string names from
            // the data still render through toString.
            et.setText(str!=null?str.toString():"");

            //设置单独行，并且添加监听
            et.setSingleLine(true);
            // The TextView id becomes the row index, so rows in one container carry ids 0, 1, 2
            // and so on; these ids only tell rows apart inside that container.
            et.setId(i);
            et.setBackgroundColor(Color.TRANSPARENT);
            //匹配不同的Key值获取附件地址
            final String url = (String) childList.get(i).get("url");
            final String url_soa = (String) childList.get(i).get("filePath");
            final String url_cn = (String) childList.get(i).get("tempFileName");
            // A click builds a new DownLoadHandle with the caller's context and requests the first
            // non-null address in the order url, filePath, tempFileName with mode 1; when all
            // three are null the click does nothing.
            et.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("", "url=" + url);
                    Log.d("", "url_soa=" + url_soa);
                    Log.d("", "url_cn=" + url_cn);
                    DownLoadHandle download = new DownLoadHandle(mcontext, null);
                    // Any exception from building or sending the request is printed and swallowed,
                    // so a failed download leaves the screen as it was and gives the user no
                    // message from here.
                    try {
                        if (url != null) {
                            download.sendRequeset(url, 1);
                        } else if (url_soa != null) {
                            download.sendRequeset(url_soa, 1);
                        } else if (url_cn != null) {
                            download.sendRequeset(url_cn, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        //添加打开关闭监听
        try {
            // The toggle image is looked up in mainLayout, so setApprovalContent must have run; a
            // missing layout or image raises an exception that is caught and logged, leaving the
            // rows visible but with no working collapse control.
            ImageView im = (ImageView) mainLayout.findViewById(R.id.explistview_group_image_attach);    //获取父容器中隐藏后面UI的图片按钮
            im.setOnClickListener(OpenUntilListener);                                        //添加监听
        } catch (Exception e) {
            Log.e("", "attachement 's listener is null!!!");
            e.printStackTrace();
        }
    }

    /* 展开/收起内容的点击监听 */
    public View.OnClickListener OpenUntilListener = new View.OnClickListener() {
        // One stateless listener serves every section toggle wired in this class, since the
        // section to open or close is found from the clicked view on each click.
        @Override
        public void onClick(View v) {
            // Assumes the clicked image sits two levels below a LinearLayout whose second child is
            // the collapsible LinearLayout: image, then its header parent, then the section, whose
            // child at index 1 is the body.
            LinearLayout layout = (LinearLayout) ((LinearLayout) v.getParent().getParent()).getChildAt(1); //v为图片按钮，其祖父容器的第二个子视图为可展开的内容
            // isShown is false also when an ancestor of the body is hidden, so in that case a
            // click makes the body VISIBLE and switches to the open icon rather than closing it.
            if (layout.isShown()) {
                layout.setVisibility(View.GONE);
                ((ImageView) v).setImageResource(R.drawable.move_approval_exlist_closed);
            } else {
                layout.setVisibility(View.VISIBLE);
                ((ImageView) v).setImageResource(R.drawable.move_approval_exlist_open);
            }
        }
    };

    /* 设置主容器的方法 */
    public void setApprovalContent(Context mcontext, LinearLayout mainLayout) {
        // Must run before attacheOpen wires its toggle, before any picker dialog is opened and
        // before any row is inflated, because those read both fields; calling it again simply
        // points the shared instance at a new screen.
        this.mcontext = mcontext;
        this.mainLayout = mainLayout;
    }

    /* 默认隐藏方法 */
    public void hideTable(HashMap<String, String> hideMap, LinearLayout glayout) {
        // A null map hides nothing. Each key is a view tag, and the LinearLayout parent of that
        // view is set GONE so the whole caption-and-field row disappears; every key must match a
        // view in glayout whose parent is a LinearLayout, or the lookup or cast throws.
        if (hideMap != null) {
            Iterator<Map.Entry<String, String>> iter2 = hideMap.entrySet().iterator();
            while (iter2.hasNext()) {
                Entry<String, String> entry = iter2.next();
                String temp = entry.getKey();
                String value = entry.getValue();
                Log.d("", "---------h--------temp=" + temp);
                View et = glayout.findViewWithTag(temp);
                ((LinearLayout) et.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /* 默认编辑数据的方法 */
    public void editTable(HashMap<String, String> tableMap, LinearLayout glayout, HashMap<String, Object> hashMap) {
        // Same as the four-argument form with isDone false, so every field stays editable after it
        // is filled.
        editTable(tableMap, glayout, hashMap, false);
    }


    /* 编辑默认数据的方法*/
    public void editTable(HashMap<String, String> tableMap, LinearLayout glayout, HashMap<String, Object> hashMap, boolean isDone) {
        // Nothing is filled unless both maps are given. tableMap keys are view tags and its values
        // are type codes; the text comes from hashMap under the same key through toString, or is
        // empty when that key is absent or null.
        if (tableMap != null && hashMap != null) {
            Iterator<Map.Entry<String, String>> iter = tableMap.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                String temp = entry.getKey();
                String vlue = entry.getValue();
                String temp_null = "";
                Log.d("", "----------e-------temp=" + temp);
                Log.d("", "----------e--------vlue=" + vlue);
                if (hashMap.get(temp) != null) {
                    temp_null = hashMap.get(temp).toString();    //获取的数据
                }
                // Code "0" fills an EditText; when isDone is true the field is also disabled and
                // its background made transparent, so it reads as plain text.
                if ("0".equals(vlue)) {    //EditView显示
                    EditText et = (EditText) glayout.findViewWithTag(temp);
                    et.setText(temp_null);
                    if (isDone) {
                        et.setEnabled(false);
                        et.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else if ("1".equals(vlue)) {    // Spinner显示
                    // Code "1" gives the Spinner a fresh one-item adapter holding the value, so
                    // the spinner only displays it; for example a stored value "A" becomes the
                    // list ["A"] selected at index 0.
                    Spinner sp = (Spinner) glayout.findViewWithTag(temp);
                    ArrayList<String> tempList = new ArrayList<String>();
                    tempList.add(temp_null);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
                            android.R.layout.simple_spinner_item, tempList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp.setAdapter(adapter);
                    sp.setSelection(0);
                    // Locking also makes the spinner non-clickable, so its single-item dropdown
                    // cannot be opened on a finished record.
                    if (isDone) {
                        sp.setSelected(false);
                        sp.setClickable(false);
                        sp.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else if ("2".equals(vlue)) {
                    EditText et = (EditText) glayout.findViewWithTag(temp);
                    et.setText(temp_null);
                    if (isDone) {
                        et.setEnabled(false);
                        et.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        }
    }

    /* 默认不编辑的方法 */
    public void uneditTable(HashMap<String, String> tableMap, LinearLayout glayout, HashMap<String, Object> hashMap) {
        // Read-only counterpart of editTable with the same lookup and empty-string default, except
        // that codes "0" and "1" are always locked and code "2" is not handled, so such fields
        // keep whatever they showed before.
        if (tableMap != null && hashMap != null) {
            Iterator<Map.Entry<String, String>> iter = tableMap.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                String temp = entry.getKey();
                String vlue = entry.getValue();
                String temp_null = "";
                Log.d("", "----------u--------temp=" + temp);
                Log.d("", "----------u--------vlue=" + vlue);
                if (hashMap.get(temp) != null) {
                    temp_null = hashMap.get(temp).toString();
                }
                if ("0".equals(vlue)) {
                    EditText et = (EditText) glayout.findViewWithTag(temp);
                    et.setText(temp_null);
                    // Disabling the field and turning off long-click stop both editing and the
                    // text selection menu, and the transparent background hides the input frame so
                    // the value looks like a label.
                    et.setEnabled(false);
                    et.setLongClickable(false);
                    et.setBackgroundColor(Color.TRANSPARENT);
                } else if ("1".equals(vlue)) {
                    // Same single-item adapter as editTable, followed by an unconditional lock:
                    // the spinner is deselected, made non-clickable and shown without its
                    // background.
                    Spinner sp = (Spinner) glayout.findViewWithTag(temp);
                    ArrayList<String> tempList = new ArrayList<String>();
                    tempList.add(temp_null);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
                            android.R.layout.simple_spinner_item, tempList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp.setAdapter(adapter);
                    sp.setSelection(0);
                    sp.setSelected(false);
                    sp.setClickable(false);
                    sp.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }


    /* 议价流程默认隐藏方法 */
    public void hideTableBargain(HashMap<String, Object> hideMap, LinearLayout glayout) {
        // Null for either argument returns early. Only the keys of the Object-valued map matter
        // here: each is a view tag whose parent row is hidden, as in hideTable.
        if (hideMap == null || glayout == null) {
            return;
        }
        Iterator<Map.Entry<String, Object>> iter2 = hideMap.entrySet().iterator();
        while (iter2.hasNext()) {
            Entry<String, Object> entry = iter2.next();
            String temp = entry.getKey();
            Log.d("", "---------h---Bargain-----temp=" + temp);
            // The key must name a tagged view in glayout whose parent is a LinearLayout; the cast
            // and the setVisibility call rely on that for every entry of the hide map.
            View et = glayout.findViewWithTag(temp);
            ((LinearLayout) et.getParent()).setVisibility(View.GONE);
        }
    }

    /* 弹出显示详细数据列表的对话框 */
    public void createZSJWEDialog(String temp,
                                  HashMap<String, Object> sourceDate, HashMap<String, Object> xmlLogicData) {
        // 根部view的列表父布局，往里面添加子布局
        View pLayout = LayoutInflater.from(mcontext).inflate(R.layout.layout_move_approval_dialog_bargian, null);
        // The list stored under temp supplies one row per element; when no list is stored the
        // dialog still opens with only its title and cancel button.
        ArrayList<HashMap<String, Object>> tableDate = (ArrayList<HashMap<String, Object>>) sourceDate.get(temp);
        if (tableDate != null) {
            // 获取预先定义放置列表项的布局
            LinearLayout mLayout = (LinearLayout) pLayout
                    .findViewById(R.id.approval_bargain_dialog_add_layout);
            // Each row uses the layout that DataDictionary.bargain gives for temp, gets the table
            // background and is then filled by initBargainFirst with temp as label, so
            // xmlLogicData needs an entry for temp or the rows stay blank.
            for (int i = 0; i < tableDate.size(); i++) {
                Log.d("", "------tabdle add  i=" + i);
                // 根部导入页面
                LinearLayout layout2 = (LinearLayout) LayoutInflater.from(mcontext)
                        .inflate(DataDictionary.bargain.get(temp),
                                null);
                mLayout.addView(layout2);
                layout2.setBackgroundResource(R.drawable.move_approval_exlist_bk_table5);
                initBargainFirst(temp, xmlLogicData, layout2,
                        tableDate.get(i));
            }
        }
        // 弹出该Dialog

        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("详细数据");
        builder.setView(pLayout);
        // The dialog is created and shown before the cancel button is wired; the button lives in
        // pLayout, so it is found there rather than through the dialog.
        final AlertDialog diaolg = builder.create();
        diaolg.show();
        Button cancel = (Button) pLayout
                .findViewById(R.id.approval_dialog_cancel);
        // Cancel only dismisses the dialog; nothing from it is written back to the screen.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaolg.dismiss();
            }
        });

    }

    /* 日期选择界面，点击EditView弹出的对话框 */
    public void createAlertDialog(String textId) {
        // dialog
        final String type = textId.replace("_img", "");
        // The target tag is textId with every "_img" removed, so a picker opened from
        // "startDate_img" writes into the EditText tagged "startDate" in mainLayout; both buttons
        // use that same tag.
        View layout = LayoutInflater.from(mcontext)
                .inflate(R.layout.layout_move_approval_datapick, null);
        final DatePicker dp1 = (DatePicker) layout
                .findViewById(R.id.move_approval_datapick_view);
        // Focus is dropped as soon as the picker takes or loses it, and the set button drops it
        // again before reading, so the read-out follows whatever the picker's own fields hold at
        // that moment.
        dp1.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dp1.clearFocus();
            }
        });
        Log.d("", "dialog in type is=" + type);

        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage("请选择时间");
        builder.setView(layout);
        builder.setPositiveButton("设定",
                new DialogInterface.OnClickListener() {
                    // The target field is looked up in mainLayout only when the button is pressed,
                    // so it must exist there at that time; a wrong tag makes the cast or setText
                    // fail inside the click.
                    public void onClick(DialogInterface dialog, int which) {
                        dp1.clearFocus();
                        EditText et = (EditText) mainLayout.findViewWithTag(type);
                        // DatePicker months count from zero, hence the +1; values are not padded,
                        // so a month index of 2 and day 5 are written as "-3-5" after the year.
                        et.setText(new StringBuilder().append(dp1.getYear())
                                .append("-").append(dp1.getMonth() + 1).append("-")
                                .append(dp1.getDayOfMonth()));
                    }
                });
        // The negative button clears the target field rather than just closing, so pressing it
        // removes any date already entered.
        builder.setNegativeButton("清除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText et = (EditText) mainLayout.findViewWithTag(type);
                        et.setText("");
                    }
                });
        builder.create().show();
    }

    /* 日期选择界面，点击EditView弹出的对话框 */
    public void createDateAlertDialog(String textId) {
        // dialog
        final String type = textId.replace("_img", "");
        // Same flow and tag rule as createAlertDialog; the only difference is the zero padding
        // applied when the date is written back.
        View layout = LayoutInflater.from(mcontext)
                .inflate(R.layout.layout_move_approval_datapick, null);
        Log.i("ApprovalUtil", "DateAlertDialog----> 产生时间选择对话框，适用于起草中心");
        final DatePicker dp1 = (DatePicker) layout
                .findViewById(R.id.move_approval_datapick_view);
        dp1.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dp1.clearFocus();
            }
        });
        Log.d("", "dialog in type is=" + type);

        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage("请选择时间");
        builder.setView(layout);
        builder.setPositiveButton("设定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dp1.clearFocus();
                        EditText et = (EditText) mainLayout.findViewWithTag(type);
                        // Month and day under 10 get a leading zero, so a month index of 2 and day
                        // 5 become "-03-05", giving text in the year-month-day form that
                        // cnSpinnerTransfer parses with yyyy-MM-dd.
                        et.setText(new StringBuffer().append(dp1.getYear())
                                .append("-").append(
                                        ((dp1.getMonth() + 1) < 10) ? ("0" + (dp1.getMonth() + 1)) : (dp1
                                                .getMonth() + 1)).append("-")
                                .append((dp1.getDayOfMonth() < 10) ? ("0" + dp1
                                        .getDayOfMonth()) : dp1
                                        .getDayOfMonth()));
                    }
                });
        builder.setNegativeButton("清除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText et = (EditText) mainLayout.findViewWithTag(type);
                        et.setText("");
                    }
                });
        builder.create().show();
    }

    /* 时间选择界面，点击EditView弹出的对话框 */
    public void createTimeAlertDialog(String textId) {
        // dialog
        final String type = textId.replace("_img", "");
        // The time picker layout is inflated with the field mcontext, so setApprovalContent must
        // have provided a context that can host dialogs.
        View layout = LayoutInflater.from(mcontext)
                .inflate(R.layout.layout_move_approval_timepick, null);
        final TimePicker tp1 = (TimePicker) layout
                .findViewById(R.id.move_approval_timepick_view);
        // The 24-hour view makes the hour read back run from 0 to 23, so no AM/PM suffix needs to
        // be added to the text.
        tp1.setIs24HourView(true);
        tp1.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tp1.clearFocus();
            }
        });
        Log.d("", "dialog in type is=" + type);

        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage("请选择时间");
        builder.setView(layout);
        builder.setPositiveButton("设定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tp1.clearFocus();
                        EditText et = (EditText) mainLayout.findViewWithTag(type);
                        // Hour and minute are each padded to two digits, so 9 hours and 5 minutes
                        // become "09:05" and 14 hours 30 minutes stays "14:30".
                        et.setText(new StringBuffer((tp1.getCurrentHour() < 10) ? ("0" + tp1.getCurrentHour().toString()): tp1.getCurrentHour().toString()).append(":").
                                        append((tp1.getCurrentMinute() < 10) ? ("0" + tp1.getCurrentMinute()): tp1.getCurrentMinute().toString()));
                    }
                });
        // As with the date dialogs, the negative button empties the field in mainLayout tagged
        // with the derived name.
        builder.setNegativeButton("清除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText et = (EditText) mainLayout.findViewWithTag(type);
                        et.setText("");
                    }
                });
        builder.create().show();
    }


    /*
     * HashMap<String,bean>---bean中有name，value，以不可编辑的方式显示
     */
    public void uneditBeanTable(HashMap<String, String> tableMap, LinearLayout glayout,
                                HashMap<String, Object> hashMap) {
        // Same as the four-argument form with no process type, so spinner values are shown as
        // stored and no dictionary lookup happens.
        uneditBeanTable(tableMap, glayout, hashMap, null);
    }

    /*
     * HashMap<String,bean>---bean中有name，value，以不可编辑的方式显示，部分字段按流程类型转换显示值
     */
    public void uneditBeanTable(HashMap<String, String> tableMap,
                                LinearLayout glayout, HashMap<String, Object> hashMap,
                                String prccessType) {
        String temp = null;
        String vlue = null;
        // Each tableMap key names two views: the field tagged with the key and its caption tagged
        // with key + "_tab"; the caption takes the bean's getmArribute and the field its getValue.
        if (tableMap != null && hashMap != null) {
            Iterator<Map.Entry<String, String>> iter = tableMap.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                temp = entry.getKey();
                vlue = entry.getValue();
                Object obj = hashMap.get(temp);
                // Entries whose value is missing or is not an AttributeBean are only logged, and
                // their views keep whatever they showed before.
                if (obj != null && obj instanceof AttributeBean) {// 判断是否是bean

                    AttributeBean bean = (AttributeBean) obj;
                    // 默认处理
                    Log.d("", "----------u b--------temp=" + temp);
                    Log.d("", "----------u b--------vlue=" + vlue);
                    Log.d("", "-------u---bean-------getmArribute="
                            + bean.getmArribute());
                    Log.d("", "-------u---bean--------getValue="
                            + bean.getValue());
                    // Code "0" shows the value in a fully locked EditText with no click,
                    // long-click or frame; any code other than "0" or "1" is skipped for bean
                    // entries.
                    if ("0".equals(vlue)) {
                        TextView ev = (TextView) glayout.findViewWithTag(temp
                                + "_tab");
                        ev.setText(bean.getmArribute());
                        EditText et = (EditText) glayout.findViewWithTag(temp);
                        et.setText(bean.getValue());
                        et.setEnabled(false);
                        et.setLongClickable(false);
                        et.setClickable(false);
                        et.setBackgroundColor(Color.TRANSPARENT);
                    } else if ("1".equals(vlue)) {
                        TextView ev = (TextView) glayout.findViewWithTag(temp
                                + "_tab");
                        ev.setText(bean.getmArribute());
                        Spinner sp = (Spinner) glayout.findViewWithTag(temp);
                        ArrayList<String> tempList = new ArrayList<String>();
                        // For OAJN only, the PaymentType, HoldTicketMode and Drawing values are
                        // replaced by the text that a DataDictionary map gives for the stored
                        // code, after the matching set method fills that map; a code missing from
                        // the map concatenates to the text "null".
                        if (bean.getValue() != null) {
                            if ("OAJN".equals(prccessType)) {
                                if ("PaymentType".equals(temp)) {
                                    DataDictionary.setPaymentTypeData();
                                    tempList.add(""
                                            + DataDictionary.mPaymentTypeData
                                            .get(bean.getValue()));
                                } else if ("HoldTicketMode".equals(temp)) {
                                    DataDictionary.setHoldTicketModeData();
                                    tempList.add(""
                                            + DataDictionary.mHoldTicketModeData
                                            .get(bean.getValue()));
                                } else if ("Drawing".equals(temp)) {
                                    DataDictionary.setStYesorNoDictionary();
                                    tempList.add(""
                                            + DataDictionary.StYesorNoDictionary
                                            .get(bean.getValue()));
                                } else {
                                    tempList.add(bean.getValue());
                                }
                            } else {
                                tempList.add(bean.getValue());
                            }
                        } else {
                            // A null bean value becomes a single space, so the spinner still gets
                            // one item to select.
                            tempList.add(" ");
                        }

                        // The one-item adapter plus the lock below make the spinner a plain
                        // display of the converted value.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                mcontext,
                                android.R.layout.simple_spinner_item, tempList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp.setAdapter(adapter);
                        sp.setSelection(0);
                        sp.setSelected(false);
                        sp.setClickable(false);
                        sp.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    Log.d("", "------u----object-------null");
                }
            }
        } else {
            Log.d("", "------u----tableMap-------null");
        }
    }


    /*
     * HashMap<String,bean>---bean中有name，value
     */
    public void editBeanTable(HashMap<String, String> tableMap,
                              LinearLayout glayout, HashMap<String, Object> hashMap) {
        // Same as the four-argument form with isDone false, leaving bean fields editable after
        // they are filled.
        editBeanTable(tableMap, glayout, hashMap, false);
    }

    /*
     * HashMap<String,bean>---bean中有name，value
     */
    public void editBeanTable(HashMap<String, String> tableMap,
                              LinearLayout glayout, HashMap<String, Object> hashMap,
                              boolean isDone) {
        String temp = null;
        String vlue = null;
        // Editable counterpart of uneditBeanTable: fields are locked only when isDone is true, and
        // spinner values are shown as stored with no process-type lookup.
        if (tableMap != null && hashMap != null) {
            Iterator<Map.Entry<String, String>> iter = tableMap.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                temp = entry.getKey();
                vlue = entry.getValue();
                Object obj = hashMap.get(temp);
                if (obj != null && obj instanceof AttributeBean) {// 判断是否是bean

                    AttributeBean bean = (AttributeBean) obj;

                    Log.d("", "----------e-------temp=" + temp);
                    Log.d("", "----------e--------vlue=" + vlue);
                    if ("0".equals(vlue)) {
                        Log.d("", "----------bean-------getmArribute="
                                + bean.getmArribute());
                        Log.d("", "----------bean--------getValue="
                                + bean.getValue());
                        TextView ev = (TextView) glayout.findViewWithTag(temp
                                + "_tab");
                        ev.setText(bean.getmArribute());
                        EditText et = (EditText) glayout.findViewWithTag(temp);
                        et.setText(bean.getValue());
                        if (isDone) {
                            et.setEnabled(false);
                            et.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } else if ("1".equals(vlue)) {
                        TextView ev = (TextView) glayout.findViewWithTag(temp
                                + "_tab");
                        ev.setText(bean.getmArribute());
                        Spinner sp = (Spinner) glayout.findViewWithTag(temp);
                        ArrayList<String> tempList = new ArrayList<String>();
                        // A null bean value becomes a single space, as in uneditBeanTable.
                        tempList.add(bean.getValue() != null ? bean.getValue() : " ");
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                mcontext,
                                android.R.layout.simple_spinner_item, tempList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp.setAdapter(adapter);
                        sp.setSelection(0);
                        if (isDone) {
                            sp.setSelected(false);
                            sp.setClickable(false);
                            sp.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } else if ("2".equals(vlue)) {
                        // Code "2" writes hashMap.get(temp) + "", which for a bean is its toString
                        // text rather than getValue, and it sets no caption.
                        EditText et = (EditText) glayout.findViewWithTag(temp);
                        et.setText(hashMap.get(temp) + "");
                        if (isDone) {
                            et.setEnabled(false);
                            et.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                } else {
                    Log.d("", "--------obj------null");
                }
            }
        } else {
            Log.d("", "--------tableMap----hashMap--null");
        }
    }


    /* 获取公用的基本信息头数据 */
    public ArrayList<String> getBasicTitleData() {
        // Returns the list itself as last built by setBasicData, or null if no known process type
        // has been passed yet.
        return basictitleData;
    }

    /* 获取公用的基本信息body数据 */
    public ArrayList<String> getBasicValueData() {
        // Same list object that setBasicData filled, in the same order as the captions from
        // getBasicTitleData.
        return basicvalueData;
    }

    /* 按流程类型抽取基本信息的标题和值 */
    public void setBasicData(String processTypeId, HashMap<String, Object> sourceData) {
        // Each recognised type replaces both lists with fresh ones; an unknown type changes
        // neither, so the previous type's lists remain. HROUT reads from the outBaseInfo map,
        // which must be present since its keys are read without a null check on the map.
        if ("HROUT".equals(processTypeId)) {
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("申请单编号");
            basictitleData.add("申请人工号");
            basictitleData.add("申请人姓名");
            basictitleData.add("申请日期");
            basictitleData.add("申请人部门");
            // The cast assumes outBaseInfo holds a map; only toString is called on its values, so
            // non-string values still display.
            HashMap<String, String> map = (HashMap<String, String>) sourceData.get("outBaseInfo");
            String spinnerData;
            if (map.get("title") != null) {
                spinnerData = map.get("title").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData = new ArrayList<String>();
            basicvalueData.add(spinnerData);
            if (map.get("bussinessCode") != null) {
                spinnerData = map.get("bussinessCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("employeeId") != null) {
                spinnerData = map.get("employeeId").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("employeeName") != null) {
                spinnerData = map.get("employeeName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDate") != null) {
                spinnerData = map.get("applyDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDept") != null) {
                spinnerData = map.get("applyDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("LV".equals(processTypeId)) {
            // LV reads one level deeper, from the root map and then its baseInfo map, and prefixes
            // a present title with "关于 ", so a title "X" is shown as "关于 X".
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("申请单编号");
            basictitleData.add("申请人工号");
            basictitleData.add("申请人姓名");
            basictitleData.add("申请日期");
            basictitleData.add("申请人部门");
            basictitleData.add("申请人岗位");
            basictitleData.add("员工工号");
            basictitleData.add("员工姓名");
            basictitleData.add("联系电话");
            basictitleData.add("行政级别");
            basictitleData.add("性别");
            basictitleData.add("员工岗位");
            HashMap<String, Object> mapL = (HashMap<String, Object>) sourceData
                    .get("root");
            HashMap<String, String> map = (HashMap<String, String>) mapL.get("baseInfo");
            String spinnerData;
            if (map.get("title") != null) {
                spinnerData = "关于 " + map.get("title").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData = new ArrayList<String>();
            basicvalueData.add(spinnerData);
            if (map.get("businessCode") != null) {
                spinnerData = map.get("businessCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyerId") != null) {
                spinnerData = map.get("applyerId").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyerName") != null) {
                spinnerData = map.get("applyerName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyTime") != null) {
                spinnerData = map.get("applyTime").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("deptName") != null) {
                spinnerData = map.get("deptName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("positionName") != null) {
                spinnerData = map.get("positionName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("employeeId") != null) {
                spinnerData = map.get("employeeId").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("employeeName") != null) {
                spinnerData = map.get("employeeName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("phoneNum") != null) {
                spinnerData = map.get("phoneNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("politicalLevel") != null) {
                spinnerData = map.get("politicalLevel").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            // Gender code "1" shows 男 and "2" shows 女; any other value, including a missing one,
            // adds an empty entry so the later positions stay aligned.
            if ("1".equals(map.get("gender"))) {
                basicvalueData.add("男");
            } else if ("2".equals(map.get("gender"))) {
                basicvalueData.add("女");
            } else {
                basicvalueData.add("");
            }
            if (map.get("empPositionName") != null) {
                spinnerData = map.get("empPositionName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("8103".equals(processTypeId)) {
            // 8103, 8102 and 8101 all read the apply map; 8103 and 8101 read the same seven keys
            // in the same order, and 8102 reads the first six of them.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("申请单编号");
            basictitleData.add("申请人工号");
            basictitleData.add("申请人姓名");
            basictitleData.add("申请人部门");
            basictitleData.add("申请日期");
            basictitleData.add("联系电话");
            HashMap<String, String> map = (HashMap<String, String>) sourceData
                    .get("apply");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (map.get("title") != null) {
                spinnerData = map.get("title").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyCode") != null) {
                spinnerData = map.get("applyCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyNo") != null) {
                spinnerData = map.get("applyNo").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyName") != null) {
                spinnerData = map.get("applyName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDept") != null) {
                spinnerData = map.get("applyDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDate") != null) {
                spinnerData = map.get("applyDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyTel") != null) {
                spinnerData = map.get("applyTel").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("8102".equals(processTypeId)) {
            // Same captions and keys as 8103 up to the apply date, with no phone entry.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("申请单编号");
            basictitleData.add("申请人工号");
            basictitleData.add("申请人姓名");
            basictitleData.add("申请人部门");
            basictitleData.add("申请日期");
            HashMap<String, String> map = (HashMap<String, String>) sourceData
                    .get("apply");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (map.get("title") != null) {
                spinnerData = map.get("title").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyCode") != null) {
                spinnerData = map.get("applyCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyNo") != null) {
                spinnerData = map.get("applyNo").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyName") != null) {
                spinnerData = map.get("applyName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDept") != null) {
                spinnerData = map.get("applyDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDate") != null) {
                spinnerData = map.get("applyDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("200011".equals(processTypeId)) {
            // 200011 and 200012 read the kqycExceptionInfo map; 200011 stops at the phone number.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("申请单编号");
            basictitleData.add("申请人工号");
            basictitleData.add("申请人姓名");
            basictitleData.add("申请人部门");
            basictitleData.add("申请日期");
            basictitleData.add("联系电话");
            HashMap<String, String> map = (HashMap<String, String>) sourceData
                    .get("kqycExceptionInfo");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (map.get("title") != null) {
                spinnerData = map.get("title").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("businessCode") != null) {
                spinnerData = map.get("businessCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyerId") != null) {
                spinnerData = map.get("applyerId").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyerName") != null) {
                spinnerData = map.get("applyerName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("deptName") != null) {
                spinnerData = map.get("deptName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDate") != null) {
                spinnerData = map.get("applyDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("phone") != null) {
                spinnerData = map.get("phone").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("200012".equals(processTypeId)) {
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("申请单编号");
            basictitleData.add("申请人工号");
            basictitleData.add("申请人姓名");
            basictitleData.add("申请人部门");
            basictitleData.add("申请时间");
            basictitleData.add("联系电话");
            basictitleData.add("考勤异常日期");
            basictitleData.add("考勤异常原因");
            basictitleData.add("考勤异常原因详细说明");
            // 200012 adds the exception date, the exception type converted through DataDictionary
            // and the detail text after the seven fields it shares with 200011.
            HashMap<String, String> map = (HashMap<String, String>) sourceData.get("kqycExceptionInfo");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (map.get("title") != null) {
                spinnerData = map.get("title").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("businessCode") != null) {
                spinnerData = map.get("businessCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyerId") != null) {
                spinnerData = map.get("applyerId").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyerName") != null) {
                spinnerData = map.get("applyerName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("deptName") != null) {
                spinnerData = map.get("deptName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDate") != null) {
                spinnerData = map.get("applyDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("phone") != null) {
                spinnerData = map.get("phone").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("exceptionDate") != null) {
                spinnerData = map.get("exceptionDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            // The exception-type map is filled before the lookup; a present code must be a key of
            // mExceptionTypeData, because the mapped value is converted with toString.
            DataDictionary.setExceptionTypeData();
            if (map.get("exceptionType") != null) {
                spinnerData = DataDictionary.mExceptionTypeData.get(map.get("exceptionType").toString()).toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("exceptionReasonDetail") != null) {
                spinnerData = map.get("exceptionReasonDetail").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("8101".equals(processTypeId)) {
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("申请单编号");
            basictitleData.add("申请人工号");
            basictitleData.add("申请人姓名");
            basictitleData.add("申请人部门");
            basictitleData.add("申请日期");
            basictitleData.add("联系电话");
            HashMap<String, String> map = (HashMap<String, String>) sourceData
                    .get("apply");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (map.get("title") != null) {
                spinnerData = map.get("title").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyCode") != null) {
                spinnerData = map.get("applyCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyNo") != null) {
                spinnerData = map.get("applyNo").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyName") != null) {
                spinnerData = map.get("applyName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDept") != null) {
                spinnerData = map.get("applyDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyDate") != null) {
                spinnerData = map.get("applyDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (map.get("applyTel") != null) {
                spinnerData = map.get("applyTel").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OACK".equals(processTypeId)) {
            // From here on the OA process types read their fields straight from sourceData by key
            // rather than from a nested map; missing keys still add empty strings.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("申请部门");
            basictitleData.add("电话号码");
            basictitleData.add("公司名称");
            basictitleData.add("公司类型");
            basictitleData.add("公司代码");
            basictitleData.add("申请日期");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComName") != null) {
                spinnerData = sourceData.get("StComName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComSort") != null) {
                spinnerData = sourceData.get("StComSort").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComNum") != null) {
                spinnerData = sourceData.get("StComNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OADR".equals(processTypeId)) {
            // OADR reads the date third and the applicant fourth, matching the order of its
            // captions.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请日期");
            basictitleData.add("申请人");
            basictitleData.add(" 联系电话");
            basictitleData.add("公司名称");
            basictitleData.add("所属公司性质");
            basictitleData.add("所属调整类型");
            basictitleData.add("调整原因说明");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComName") != null) {
                spinnerData = sourceData.get("StComName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComSort") != null) {
                spinnerData = sourceData.get("StComSort").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StApplySort") != null) {
                spinnerData = sourceData.get("StApplySort").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StReason") != null) {
                spinnerData = sourceData.get("StReason").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OAEN".equals(processTypeId)) {
            // OAEN reads StTitle, StApply, StDepartment, SdDate and StPhone, unlike the StHeader,
            // StPsnCN and StDate keys used by most other OA branches.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("部门");
            basictitleData.add("日期");
            basictitleData.add("联系电话");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StTitle") != null) {
                spinnerData = sourceData.get("StTitle").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StApply") != null) {
                spinnerData = sourceData.get("StApply").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDepartment") != null) {
                spinnerData = sourceData.get("StDepartment").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("SdDate") != null) {
                spinnerData = sourceData.get("SdDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhone") != null) {
                spinnerData = sourceData.get("StPhone").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OAFS".equals(processTypeId)) {
            // OAFS and OALN build the same ten captions except the fifth, and read StMonth and
            // StDate respectively for it.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("所属部门");
            basictitleData.add("申请月份");
            basictitleData.add("联系电话");
            basictitleData.add("申请品类代码");
            basictitleData.add("申请品类名称");
            basictitleData.add("申请品牌代码");
            basictitleData.add("申请品牌名称");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StMonth") != null) {
                spinnerData = sourceData.get("StMonth").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StClassCode") != null) {
                spinnerData = sourceData.get("StClassCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StClassName") != null) {
                spinnerData = sourceData.get("StClassName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StBrandCode") != null) {
                spinnerData = sourceData.get("StBrandCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StBrandName") != null) {
                spinnerData = sourceData.get("StBrandName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OAJN".equals(processTypeId)) {
            // OAJN shows only four fields: header, document number, department and date.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请部门");
            basictitleData.add("申请日期");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OALH".equals(processTypeId)) {
            // OALH reads the company name from StCoName and the level from StCoSort, unlike the
            // StComName key used by other branches.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("申请公司代码");
            basictitleData.add("申请公司名称");
            basictitleData.add("申请部门");
            basictitleData.add("申请日期");
            basictitleData.add("公司级别");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComNum") != null) {
                spinnerData = sourceData.get("StComNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StCoName") != null) {
                spinnerData = sourceData.get("StCoName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StCoSort") != null) {
                spinnerData = sourceData.get("StCoSort").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OANM".equals(processTypeId)) {
            // OANM reads twelve keys in order, continuing after the phone number with StType,
            // StCommon and StSort.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请日期");
            basictitleData.add("申请人工号");
            basictitleData.add("申请人");
            basictitleData.add("所属部门");
            basictitleData.add("公司代码");
            basictitleData.add("公司名称");
            basictitleData.add("联系电话");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnNo") != null) {
                spinnerData = sourceData.get("StPsnNo").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComNum") != null) {
                spinnerData = sourceData.get("StComNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComName") != null) {
                spinnerData = sourceData.get("StComName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StType") != null) {
                spinnerData = sourceData.get("StType").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StCommon") != null) {
                spinnerData = sourceData.get("StCommon").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StSort") != null) {
                spinnerData = sourceData.get("StSort").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OAPC".equals(processTypeId)) {
            // OAPC reads the company from StCmp and its code from StCmpCode, placed before the
            // department.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请日期");
            basictitleData.add("申请人");
            basictitleData.add("联系电话");
            basictitleData.add("申请公司全称");
            basictitleData.add("申请公司代码");
            basictitleData.add("所属部门");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StCmp") != null) {
                spinnerData = sourceData.get("StCmp").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StCmpCode") != null) {
                spinnerData = sourceData.get("StCmpCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OARS".equals(processTypeId)) {
            // OARS and OARU build identical captions and read identical keys.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("申请人部门");
            basictitleData.add("申请时间");
            basictitleData.add("联系电话");
            basictitleData.add("公司全称");
            basictitleData.add("公司属性名称");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComName") != null) {
                spinnerData = sourceData.get("StComName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StCmp") != null) {
                spinnerData = sourceData.get("StCmp").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OARU".equals(processTypeId)) {
            // Same captions and keys as OARS.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("申请人部门");
            basictitleData.add("申请时间");
            basictitleData.add("联系电话");
            basictitleData.add("公司全称");
            basictitleData.add("公司属性名称");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComName") != null) {
                spinnerData = sourceData.get("StComName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StCmp") != null) {
                spinnerData = sourceData.get("StCmp").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OARV".equals(processTypeId)) {
            // OARV repeats the OARS fields and adds the linked document number from StLinkGWH_1
            // and its details from StDivTbl1.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("申请人部门");
            basictitleData.add("申请时间");
            basictitleData.add("联系电话");
            basictitleData.add("公司全称");
            basictitleData.add("公司属性名称");
            basictitleData.add("链接工伤事故上报申请公文号");
            basictitleData.add("公文号详细信息");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComName") != null) {
                spinnerData = sourceData.get("StComName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StCmp") != null) {
                spinnerData = sourceData.get("StCmp").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StLinkGWH_1") != null) {
                spinnerData = sourceData.get("StLinkGWH_1").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDivTbl1") != null) {
                spinnerData = sourceData.get("StDivTbl1").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OAVS".equals(processTypeId)) {
            // OAVS shows the company type through a dictionary and adds the regional name from
            // StSubComName.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("申请日期");
            basictitleData.add("联系电话");
            basictitleData.add("公司类型");
            basictitleData.add("公司名称");
            basictitleData.add("大区名称");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StComType") != null) {
                spinnerData = sourceData.get("StComType").toString();
            } else {
                spinnerData = "";
            }
            // The company-type code is not shown as read: it is mapped through StcompanyDictionary
            // after that map is filled, and a missing or unknown code adds an empty string.
            DataDictionary.setStcompanyDictionary();
            if (DataDictionary.StcompanyDictionary.get(spinnerData) == null) {
                basicvalueData.add("");
            } else {
                basicvalueData.add(DataDictionary.StcompanyDictionary.get(spinnerData));
            }
            if (sourceData.get("StComName") != null) {
                spinnerData = sourceData.get("StComName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StSubComName") != null) {
                spinnerData = sourceData.get("StSubComName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OAYB".equals(processTypeId)) {
            // OAYB adds the region from StArea between the applicant and the date.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("所属大区");
            basictitleData.add("申请日期");
            basictitleData.add("联系电话");
            basictitleData.add("所属部门");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StArea") != null) {
                spinnerData = sourceData.get("StArea").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OAYF".equals(processTypeId)) {
            // OAYF and OAYY use STopic and STxt-prefixed keys; OAYF fills the fourth position from
            // STxtPsnEN under a second 申请人 caption.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("申请人");
            basictitleData.add("日期");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("STopic") != null) {
                spinnerData = sourceData.get("STopic").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("STxtPsnCN") != null) {
                spinnerData = sourceData.get("STxtPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("STxtPsnEN") != null) {
                spinnerData = sourceData.get("STxtPsnEN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("STxtDate") != null) {
                spinnerData = sourceData.get("STxtDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OAYY".equals(processTypeId)) {
            // OAYY reads the department from STxtPsnDept in the fourth position.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("部门");
            basictitleData.add("日期");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("STopic") != null) {
                spinnerData = sourceData.get("STopic").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("STxtPsnCN") != null) {
                spinnerData = sourceData.get("STxtPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("STxtPsnDept") != null) {
                spinnerData = sourceData.get("STxtPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("STxtDate") != null) {
                spinnerData = sourceData.get("STxtDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        } else if ("OALN".equals(processTypeId)) {
            // Same captions as OAFS except the fifth, which reads StDate under 申请时间.
            basictitleData = new ArrayList<String>();
            basictitleData.add("标题");
            basictitleData.add("公文号");
            basictitleData.add("申请人");
            basictitleData.add("所属部门");
            basictitleData.add("申请时间");
            basictitleData.add("联系电话");
            basictitleData.add("申请品类代码");
            basictitleData.add("申请品类名称");
            basictitleData.add("申请品牌代码");
            basictitleData.add("申请品牌名称");
            basicvalueData = new ArrayList<String>();
            String spinnerData;
            if (sourceData.get("StHeader") != null) {
                spinnerData = sourceData.get("StHeader").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StGWH") != null) {
                spinnerData = sourceData.get("StGWH").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnCN") != null) {
                spinnerData = sourceData.get("StPsnCN").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPsnDept") != null) {
                spinnerData = sourceData.get("StPsnDept").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StDate") != null) {
                spinnerData = sourceData.get("StDate").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StPhoNum") != null) {
                spinnerData = sourceData.get("StPhoNum").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StClassCode") != null) {
                spinnerData = sourceData.get("StClassCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StClassName") != null) {
                spinnerData = sourceData.get("StClassName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StBrandCode") != null) {
                spinnerData = sourceData.get("StBrandCode").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
            if (sourceData.get("StBrandName") != null) {
                spinnerData = sourceData.get("StBrandName").toString();
            } else {
                spinnerData = "";
            }
            basicvalueData.add(spinnerData);
        }
    }

    /*
     * 根据流程类型判断指定流程节点是否需要处理
     */
    public boolean filterFLowNode(String processTypeId, String flowCode) {
        // Codes are matched by exact, case-sensitive equality. The FlowNode names serve the OA
        // types, and the S-prefixed codes serve 8101, 8102, 8103, 200011, 200012 and HROUT.
        String FLowNode1 = "FlowNode1";
        String FLowNode2 = "FlowNode2";
        String FLowNode3 = "FlowNode3";
        String FLowNode4 = "FlowNode4";
        String FLowNode5 = "FlowNode5";
        String FLowNode6 = "FlowNode6";
        String FLowNode7 = "FlowNode7";
        String FLowNode8 = "FlowNode8";
        String FLowNode9 = "FlowNode9";
        String FLowNode11 = "FlowNode11";
        String FLowNode12 = "FlowNode12";
        String FLowNode13 = "FlowNode13";
        String FLowNode18 = "FlowNode18";
        String FLowNode21 = "FlowNode21";
        String FLowNode22 = "FlowNode22";
        String FLowNode24 = "FlowNode24";
        // SFLowNode2 and sFLowNode12 both hold "S20", and the S30 and S40 pairs likewise share a
        // code, so either name matches the same flow code.
        String SFLowNode2 = "S20";
        String SFLowNode3 = "S30";
        String SFLowNode4 = "S40";
        String SFLowNode5 = "S50";
        String SFLowNode6 = "S60";
        String SFLowNode15 = "S15";
        // FlowDoneNode is accepted by each OA branch below and by none of the numeric types or
        // HROUT.
        String FlowDoneNode = "FlowDoneNode";    //流程结束
        String sFLowNode11 = "S10";
        String sFLowNode12 = "S20";
        String sFLowNode13 = "S30";
        String sFLowNode14 = "S40";
        String sFLowNode16 = "S51";
        String sFLowNode17 = "S52";
        String sFLowNode18 = "S53";
        String sFLowNode19 = "S54";
        String sFLowNode20 = "S55";
        String sFLowNode21 = "S56";
        String sFLowNode22 = "S57";
        //判断不同的流程id过滤不同的数据
        if ("OACK".equals(processTypeId)) {
            // Each branch returns true on the first matching code, so the order of tests does not
            // change the result; for example OACK with FlowNode13 is true, while OACK with
            // FlowNode6 falls through to false.
            if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FLowNode13.equals(flowCode)) {
                return true;
            } else if (FLowNode12.equals(flowCode)) {
                return true;
            } else if (FLowNode18.equals(flowCode)) {
                return true;
            } else if (FLowNode8.equals(flowCode)) {
                return true;
            } else if (FLowNode5.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OADR".equals(processTypeId)) {
            if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FLowNode11.equals(flowCode)) {
                return true;
            } else if (FLowNode6.equals(flowCode)) {
                return true;
            } else if (FLowNode7.equals(flowCode)) {
                return true;
            } else if (FLowNode8.equals(flowCode)) {
                return true;
            } else if (FLowNode9.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OAEN".equals(processTypeId)) {
            if (FLowNode8.equals(flowCode)) {
                return true;
            } else if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FLowNode5.equals(flowCode)) {
                return true;
            } else if (FLowNode6.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OAFS".equals(processTypeId)) {
            if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OAJN".equals(processTypeId)) {
            // OAJN accepts the done node and FlowNode1, 2, 3, 4 and 6, but not FlowNode5.
            if (FlowDoneNode.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)
                    || FLowNode4.equals(flowCode)
                    || FLowNode6.equals(flowCode)) {
                return true;
            } else if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FLowNode2.equals(flowCode)) {
                return true;
            }
        } else if ("OALH".equals(processTypeId)) {
            if (FLowNode18.equals(flowCode)) {
                return true;
            } else if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FLowNode9.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode11.equals(flowCode)) {
                return true;
            } else if (FLowNode12.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FLowNode5.equals(flowCode)) {
                return true;
            } else if (FLowNode6.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OALN".equals(processTypeId)) {
            if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode5.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            } else if (FLowNode6.equals(flowCode)) {
                return true;
            }
        } else if ("OANM".equals(processTypeId)) {
            if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OAPC".equals(processTypeId)) {
            if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode5.equals(flowCode)) {
                return true;
            }
        } else if ("OARS".equals(processTypeId)) {
            if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FLowNode7.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OARU".equals(processTypeId)) {
            if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode7.equals(flowCode)) {
                return true;
            } else if (FLowNode6.equals(flowCode)) {
                return true;
            } else if (FLowNode5.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OARV".equals(processTypeId)) {
            if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode6.equals(flowCode)) {
                return true;
            } else if (FLowNode8.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OAVS".equals(processTypeId)) {
            if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode7.equals(flowCode)) {
                return true;
            } else if (FLowNode5.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OAYB".equals(processTypeId)) {
            if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FLowNode6.equals(flowCode)) {
                return true;
            } else if (FLowNode7.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FLowNode11.equals(flowCode)) {
                return true;
            } else if (FLowNode5.equals(flowCode)) {
                return true;
            } else if (FLowNode8.equals(flowCode)) {
                return true;
            } else if (FLowNode9.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OAYF".equals(processTypeId)) {
            if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode21.equals(flowCode)) {
                return true;
            } else if (FLowNode4.equals(flowCode)) {
                return true;
            } else if (FLowNode5.equals(flowCode)) {
                return true;
            } else if (FLowNode7.equals(flowCode)) {
                return true;
            } else if (FLowNode9.equals(flowCode)) {
                return true;
            } else if (FLowNode24.equals(flowCode)) {
                return true;
            } else if (FLowNode22.equals(flowCode)) {
                return true;
            } else if (FLowNode11.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("OAYY".equals(processTypeId)) {
            if (FLowNode1.equals(flowCode)) {
                return true;
            } else if (FLowNode2.equals(flowCode)) {
                return true;
            } else if (FLowNode3.equals(flowCode)) {
                return true;
            } else if (FLowNode6.equals(flowCode)) {
                return true;
            } else if (FLowNode7.equals(flowCode)) {
                return true;
            } else if (FLowNode8.equals(flowCode)) {
                return true;
            } else if (FLowNode9.equals(flowCode)) {
                return true;
            } else if (FlowDoneNode.equals(flowCode)) {
                return true;
            }
        } else if ("8101".equals(processTypeId)) {
            // 8101 accepts S10, S20, S40 and S51 to S57, but not S30.
            if (sFLowNode22.equals(flowCode)) {
                return true;
            } else if (sFLowNode12.equals(flowCode)) {
                return true;
            } else if (sFLowNode11.equals(flowCode)) {
                return true;
            } else if (sFLowNode14.equals(flowCode)) {
                return true;
            } else if (sFLowNode16.equals(flowCode)
                    || sFLowNode17.equals(flowCode)
                    || sFLowNode18.equals(flowCode)
                    || sFLowNode19.equals(flowCode)
                    || sFLowNode20.equals(flowCode)
                    || sFLowNode21.equals(flowCode)) {
                return true;
            }
        } else if ("200011".equals(processTypeId)) {
            // 200011 accepts S15 and S20 to S60 in steps of ten, but not S10.
            if (SFLowNode6.equals(flowCode)) {
                return true;
            } else if (SFLowNode2.equals(flowCode)) {
                return true;
            } else if (SFLowNode4.equals(flowCode)) {
                return true;
            } else if (SFLowNode3.equals(flowCode)) {
                return true;
            } else if (SFLowNode5.equals(flowCode)) {
                return true;
            } else if (SFLowNode15.equals(flowCode)) {
                return true;
            }
        } else if ("200012".equals(processTypeId)) {
            // 200012 accepts S20 to S60 in steps of ten, without S15.
            if (SFLowNode5.equals(flowCode)) {
                return true;
            } else if (SFLowNode2.equals(flowCode)) {
                return true;
            } else if (SFLowNode4.equals(flowCode)) {
                return true;
            } else if (SFLowNode3.equals(flowCode)) {
                return true;
            } else if (SFLowNode6.equals(flowCode)) {
                return true;
            }
        } else if ("8103".equals(processTypeId)) {
            // 8103 accepts S10, S20, S30, S40 and S51 to S57.
            if (sFLowNode11.equals(flowCode)) {
                return true;
            } else if (sFLowNode13.equals(flowCode)) {
                return true;
            } else if (sFLowNode14.equals(flowCode)) {
                return true;
            } else if (sFLowNode16.equals(flowCode)) {
                return true;
            } else if (sFLowNode17.equals(flowCode)) {
                return true;
            } else if (sFLowNode18.equals(flowCode)) {
                return true;
            } else if (sFLowNode19.equals(flowCode)) {
                return true;
            } else if (sFLowNode20.equals(flowCode)) {
                return true;
            } else if (sFLowNode21.equals(flowCode)) {
                return true;
            } else if (sFLowNode12.equals(flowCode)) {
                return true;
            } else if (sFLowNode22.equals(flowCode)) {
                return true;
            }
        } else if ("8102".equals(processTypeId)) {
            // 8102 accepts the same set as 8103, tested in a different order.
            if (sFLowNode12.equals(flowCode)) {
                return true;
            } else if (sFLowNode11.equals(flowCode)) {
                return true;
            } else if (sFLowNode14.equals(flowCode)) {
                return true;
            } else if (sFLowNode13.equals(flowCode)) {
                return true;
            } else if (sFLowNode16.equals(flowCode)) {
                return true;
            } else if (sFLowNode17.equals(flowCode)) {
                return true;
            } else if (sFLowNode18.equals(flowCode)
                    || sFLowNode19.equals(flowCode)
                    || sFLowNode20.equals(flowCode)
                    || sFLowNode21.equals(flowCode)
                    || sFLowNode22.equals(flowCode)) {
                return true;
            }
        } else if ("LV".equals(processTypeId)) {
            // LV accepts every flow code, including null.
            return true;
        } else if ("HROUT".equals(processTypeId)) {
            // HROUT accepts only S20.
            if (SFLowNode2.equals(flowCode)) {
                return true;
            }
        }
        // Unknown process types, a null type and unmatched codes all give false.
        return false;
    }

    /*
     * 根据父节点标签lable和主合同数据，隐藏不需要显示的控件
     */
    @SuppressWarnings("unchecked")
    public void unEditLogic(String lable, LinearLayout playout, HashMap<String, Object> sourceData) {

        // The rules read the masterContract map from DataDictionary.sourceBasicData, not the
        // sourceData argument, and it is fetched on every call whatever the label; codes are
        // compared as strings such as "01" or "02".
        HashMap<String, String> sourceMasterContract = (HashMap<String, String>) DataDictionary.sourceBasicData.get("masterContract");
        if ("CN_BASIC".equals(lable)) {
            // CN_BASIC: unless processStatus is "02", the contract number and version rows are
            // hidden.
            if (!"02".equals(sourceMasterContract.get("processStatus"))) {
                View view = playout.findViewWithTag("contractNO");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
                LinearLayout father1 = (LinearLayout) playout.findViewWithTag("contractVersion").getParent();
                father1.setVisibility(View.GONE);
            }
            // Any operationMode other than "01", including a missing one, hides the procurement
            // company row.
            if ((!"01".equals(sourceMasterContract.get("operationMode")) || null == sourceMasterContract.get("operationMode"))) {
                View view = playout.findViewWithTag("procureCompanyName");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
            }
            // Unless hasProphase is "1", the prophaseList view itself is hidden, not its parent.
            if (!"1".equals(sourceMasterContract.get("hasProphase"))) {
                View view = playout.findViewWithTag("prophaseList");
                view.setVisibility(View.GONE);
            }
        } else if ("CN_ZSJFW".equals(lable)) {
            // CN_ZSJFW: contractType "02" hides the dapan supplier code and name rows, "01" hides
            // supplier code and name plus the checked-year and accord rows, and any other type
            // keeps all of them.
            HashMap<String, String> masterContract = (HashMap<String, String>) DataDictionary.sourceBasicData.get("masterContract");
            if ("02".equals(masterContract.get("contractType"))) {
                Log.i("", "unEditLogic--1--");
                View view = playout.findViewWithTag("dapanSupplierCode");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
                LinearLayout father1 = (LinearLayout) playout.findViewWithTag("dapanSupplierName").getParent();
                father1.setVisibility(View.GONE);
            }
            if ("01".equals(masterContract.get("contractType"))) {
                Log.i("", "unEditLogic--2--");
                View view = playout.findViewWithTag("supplierCode");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
                LinearLayout father1 = (LinearLayout) playout.findViewWithTag("supplierName").getParent();
                father1.setVisibility(View.GONE);
                LinearLayout father2 = (LinearLayout) playout.findViewWithTag("checkedYear").getParent();
                father2.setVisibility(View.GONE);
                LinearLayout father3 = (LinearLayout) playout.findViewWithTag("isAccord").getParent();
                father3.setVisibility(View.GONE);
            }
            // webAreaDistricts is hidden only when contractArea is present and not "02"; a missing
            // area keeps it visible.
            if (!"02".equals(masterContract.get("contractArea")) && null != masterContract.get("contractArea")) {
                Log.i("", "unEditLogic--3--");
                LinearLayout view = (LinearLayout) playout.findViewWithTag("webAreaDistricts");
                view.setVisibility(View.GONE);
            }
            // The procurement-location button is hidden when operationMode is present and not
            // "01", or when contractArea is "03".
            if ((!"01".equals(masterContract.get("operationMode")) && null != masterContract.get("operationMode"))
                    || "03".equals(masterContract.get("contractArea"))) {
                Log.i("", "unEditLogic--4--");
                LinearLayout view = (LinearLayout) playout.findViewWithTag("webProcurementLocations_btn");
                view.setVisibility(View.GONE);
            }
            // Any area other than "03", including a missing one, hides the procurement-location
            // block.
            if (!"03".equals(masterContract.get("contractArea"))) {
                Log.i("", "unEditLogic--5--");
                LinearLayout view = (LinearLayout) playout.findViewWithTag("webProcurementLocations");
                view.setVisibility(View.GONE);
            }
            // With area "03" the operation-company button is hidden instead.
            if ("03".equals(masterContract.get("contractArea"))) {
                Log.i("", "unEditLogic--6--");
                LinearLayout view = (LinearLayout) playout.findViewWithTag("webOperationCompanys_btn");
                view.setVisibility(View.GONE);
            }
            // The operation-company block is hidden when the area is not "03" and operationMode is
            // present; area "02" with mode "01" hides it, while area "03" keeps it visible.
            if (!"03".equals(masterContract.get("contractArea"))
                    && null != masterContract.get("operationMode")) {
                Log.i("", "unEditLogic--7--");
                LinearLayout view = (LinearLayout) playout.findViewWithTag("webOperationCompanys");
                view.setVisibility(View.GONE);
            }
        } else if ("webOperationCompanys".equals(lable)) {
            HashMap<String, String> masterContract = (HashMap<String, String>) DataDictionary.sourceBasicData.get("masterContract");
            // webOperationCompanys: a present area other than "03" hides the operation company id
            // and name rows.
            if (!"03".equals(masterContract.get("contractArea")) && null != masterContract.get("contractArea")) {
                Log.i("", "unEditLogic--8.1--");
                View view = playout.findViewWithTag("operationCompanyId");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
                LinearLayout father1 = (LinearLayout) playout.findViewWithTag("operationCompanyName").getParent();
                father1.setVisibility(View.GONE);
            }
        } else if ("webProcurementLocations".equals(lable)) {
            HashMap<String, String> masterContract = (HashMap<String, String>) DataDictionary.sourceBasicData.get("masterContract");
            // Any one of three conditions hides the location rows: a present area other than "03",
            // a present type other than "02", or mode "01". Area "03", type "02" and mode "02"
            // keep them; changing the mode to "01" hides them.
            if ((!"03".equals(masterContract.get("contractArea")) && null != masterContract.get("contractArea"))
                    || (!"02".equals(masterContract.get("contractType")) && null != masterContract.get("contractType"))
                    || "01".equals(masterContract.get("operationMode"))) {
                Log.i("", "unEditLogic--8.2--");
                View view = playout.findViewWithTag("locationName");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
                LinearLayout father1 = (LinearLayout) playout.findViewWithTag("locationId").getParent();
                father1.setVisibility(View.GONE);
            }
        } else if ("webCommodityItems".equals(lable)) {
            HashMap<String, String> masterContract = (HashMap<String, String>) DataDictionary.sourceBasicData.get("masterContract");
            // Only contractType "03" together with operationMode "04" hides the commodity group
            // and brand rows.
            if ("03".equals(masterContract.get("contractType")) && "04".equals(masterContract.get("operationMode"))) {
                Log.i("", "unEditLogic--8.1--");
                View view = playout.findViewWithTag("commodityGroupCode");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
                LinearLayout father1 = (LinearLayout) playout.findViewWithTag("commodityGroupName").getParent();
                father1.setVisibility(View.GONE);
                LinearLayout father2 = (LinearLayout) playout.findViewWithTag("brandCode").getParent();
                father2.setVisibility(View.GONE);
                LinearLayout father3 = (LinearLayout) playout.findViewWithTag("brandName").getParent();
                father3.setVisibility(View.GONE);
            }
        } else if ("clearingAgreement".equals(lable)) {
            // 清结算协议
            HashMap<String, String> masterContract = (HashMap<String, String>) DataDictionary.sourceBasicData.get("masterContract");
            // A present mode other than "01" hides five rows and mode "01" hides another five,
            // with maxBillingAmount and unsalableCommodityAgreement in both sets; a missing mode
            // hides none of them.
            if ((null != masterContract.get("operationMode") && !"01".equals(masterContract.get("operationMode")))) {
                Log.i("", "unEditLogic--8--");
                View view = playout.findViewWithTag("billingType");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
                LinearLayout father1 = (LinearLayout) playout.findViewWithTag("maxBillingAmount").getParent();
                father1.setVisibility(View.GONE);
                LinearLayout father2 = (LinearLayout) playout.findViewWithTag("creditAmount").getParent();
                father2.setVisibility(View.GONE);
                LinearLayout father3 = (LinearLayout) playout.findViewWithTag("unsalableCommodityAgreement").getParent();
                father3.setVisibility(View.GONE);
                LinearLayout father4 = (LinearLayout) playout.findViewWithTag("distributionAccountPeriod").getParent();
                father4.setVisibility(View.GONE);
            }

            // Mode "01" also hides the non-distribution account period and both period
            // descriptions.
            if ("01".equals(masterContract.get("operationMode"))) {
                Log.i("", "unEditLogic--9--");
                View view = playout.findViewWithTag("maxBillingAmount");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
                LinearLayout father1 = (LinearLayout) playout.findViewWithTag("unsalableCommodityAgreement").getParent();
                father1.setVisibility(View.GONE);
                LinearLayout father2 = (LinearLayout) playout.findViewWithTag("nonDisAccountPeriod").getParent();
                father2.setVisibility(View.GONE);
                LinearLayout father3 = (LinearLayout) playout.findViewWithTag("disAccountPeriodDesc").getParent();
                father3.setVisibility(View.GONE);
                LinearLayout father4 = (LinearLayout) playout.findViewWithTag("nonDisAccountPeriodDesc").getParent();
                father4.setVisibility(View.GONE);
            }

        } else if ("otherFeesList".equals(lable)) {
            HashMap<String, String> masterContract = (HashMap<String, String>) DataDictionary.sourceBasicData.get("masterContract");
            // otherFeesList: type "02" hides the charge agreement row and renames the caption of
            // the total amount row.
            if ("02".equals(masterContract.get("contractType"))) {
                View view = playout.findViewWithTag("chargeAgreement");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
                // The caption is found as child 0 of the row that holds totalChargeAmount, so the
                // row layout must keep its caption first.
                TextView label = (TextView) ((LinearLayout) playout.findViewWithTag("totalChargeAmount")
                        .getParent()).getChildAt(0);// 通过父容器获取
                label.setText("结算金额(元)");
            }
            if ("02".equals(masterContract.get("contractType"))) {
            }
        } else if ("CN_YJZC".equals(lable)) {
            HashMap<String, String> masterContract = (HashMap<String, String>) DataDictionary.sourceBasicData.get("masterContract");
            // CN_YJZC: the demoStrategy row is hidden for any operationMode other than "01" and
            // "02", including a missing one.
            if ((!"02".equals(masterContract.get("operationMode")) && !"01".equals(masterContract.get("operationMode")))) {
                View view = playout.findViewWithTag("demoStrategy");
                LinearLayout father = (LinearLayout) view.getParent();
                father.setVisibility(View.GONE);
            }
        }
    }

    /*
     * 将xml数据转化为数据处理方法
     */
    public void initBargainFirst(String label, HashMap<String, Object> xmlLogicData,
                                 LinearLayout glayout, HashMap<String, Object> sourceDate) {
        // A label without an entry in xmlLogicData, or no row data, returns at once, so neither
        // unEditLogic nor the hide map is applied at this level.
        if (xmlLogicData.get(label) == null || sourceDate == null) {
            return;
        }

        String temp = null;
        String vlue = null;
        // Both maps default to empty, so a description without disable or hide skips that part;
        // the disable map drives the filling and the hide map is applied last.
        HashMap<String, Object> hideMapTemp = new HashMap<String, Object>();
        HashMap<String, Object> uneditMapTemp = new HashMap<String, Object>();
        Object logicObj = xmlLogicData.get(label);
        if (logicObj != null) {
            Object disableObj = ((HashMap<String, Object>) logicObj).get("disable");
            if (disableObj != null) {
                uneditMapTemp = (HashMap<String, Object>) disableObj;
            }
            Object hideObj = ((HashMap<String, Object>) logicObj).get("hide");
            if (hideObj != null) {
                hideMapTemp = (HashMap<String, Object>) hideObj;
            }
        }
        // Each disable entry maps a view tag to a type-code string; a value of another type fails
        // the String cast.
        Iterator<Map.Entry<String, Object>> iter = uneditMapTemp.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, Object> entry = iter.next();
            temp = entry.getKey();
            vlue = (String) entry.getValue();
            Log.d("", label + "---temp=" + temp);
            Log.d("", label + "---vlue=" + vlue);
            // Absent values show as "无" here, whereas initBargainSOALV leaves them empty.
            String temp_null = "无";
            if (sourceDate.get(temp) != null) {
                temp_null = sourceDate.get(temp).toString();
            }
            // Code "0": the tagged TextView gets the value and is made clickable.
            if ("0".equals(vlue)) {
                TextView et = (TextView) glayout.findViewWithTag(temp);
                et.setText(temp_null);
                et.setClickable(true);
            } else if ("1".equals(vlue)) {
                // Code "1": the value is a nested map shown in the view tagged key + "_map"; with
                // no map that view is hidden, otherwise it is filled recursively with the key as
                // label, so masterContract fills masterContract_map from the masterContract
                // description.
                HashMap<String, Object> tempMap2 = (HashMap<String, Object>) sourceDate.get(temp);
                if (tempMap2 == null) {
                    View view = glayout.findViewWithTag(temp + "_map");
                    view.setVisibility(View.GONE);
                } else {
                    LinearLayout view = (LinearLayout) glayout.findViewWithTag(temp + "_map");
                    initBargainFirst(temp, xmlLogicData, view, tempMap2);
                    // Runs after the recursive fill because it rewrites the text that fill just
                    // wrote, such as "0" and "1" into 否 and 是.
                    cnSpinnerTransfer(temp, view);
                }
            } else if ("5".equals(vlue)) {
                // Code "5": the attachments of this same row data go into the row's attachment
                // container; attacheOpen is called on the shared instance with the field mcontext.
                LinearLayout playout = (LinearLayout) glayout.findViewById(R.id.oa_dyamic_attachment_add_layout);
                ApprovalUntil.getInstance().attacheOpen(mcontext, sourceDate, playout);
            } else if ("3".equals(vlue)) {
                // Code "3": the value is a list of row maps appended to the container tagged key +
                // "_add"; a missing list adds nothing.
                ArrayList<HashMap<String, Object>> tableDate = (ArrayList<HashMap<String, Object>>) sourceDate.get(temp);
                if (tableDate != null) {
                    LinearLayout playout = (LinearLayout) glayout
                            .findViewWithTag(temp + "_add");
                    for (int i = 0; i < tableDate.size(); i++) {
                        Log.d("", "------tabdle add  i=" + i);
                        // The toggle image is taken as child 2 of the RelativeLayout that is child
                        // 0 of the container's parent; it is rewired on every row with the same
                        // listener.
                        ImageView im = ((ImageView) ((RelativeLayout) ((LinearLayout) playout
                                .getParent()).getChildAt(0)).getChildAt(2));
                        im.setOnClickListener(OpenUntilListener);
                        LinearLayout layout2 = (LinearLayout) LayoutInflater.from(mcontext).inflate(DataDictionary.bargain.get(temp), null);
                        // For webOtherFeeses rows, the inner button's parent is tagged with a map
                        // of tagId, checkIndex and squeIndex, and its grandparent with index +
                        // 100, so the third row carries tagId 102.
                        if ("webOtherFeeses".equals(temp)) {
                            ImageView btn = (ImageView) layout2.findViewById(R.id.approval_move_soa_qtyd_qtfy_inner_btn);
                            HashMap<String, Object> tagMap = new HashMap<String, Object>();
                            tagMap.put("tagId", i + 100);
                            tagMap.put("checkIndex", tableDate.get(i).get("checkIndex"));
                            tagMap.put("squeIndex", tableDate.get(i).get("squeIndex"));
                            ((View) btn.getParent()).setTag(tagMap);
                            ((View) btn.getParent().getParent()).setTag(i + 100);
                        }
                        playout.addView(layout2);
                        // Even and odd rows alternate two backgrounds, so rows 0, 2 and 4 share
                        // one look.
                        if (i % 2 == 0) {
                            layout2.setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
                        } else {
                            layout2.setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
                        }
                        // Each row is filled recursively with the list key as label, so its own
                        // description, contract rules and hide map apply to it.
                        initBargainFirst(temp, xmlLogicData, layout2, tableDate.get(i));
                    }
                }
            }
        }
        Log.d("", "uneditLogic----" + label);
        // Visibility rules run after the filling, so hidden rows still hold their values;
        // unEditLogic goes first, then the hide map of the description.
        unEditLogic(label, glayout, sourceDate);
        hideTableBargain(hideMapTemp, glayout);
    }

    /* 按xml逻辑显示数据，并为列表项设置关联的标记 */
    public void initBargainSecond(String label,
                                  HashMap<String, Object> xmlLogicData, LinearLayout glayout,
                                  HashMap<String, Object> sourceDate) {
        // Walks the same disable map as initBargainFirst, but applies no hide map or unEditLogic
        // at this level, and turns list entries into link rows instead of filled tables.
        String temp;
        String vlue;
        HashMap<String, Object> uneditMapTemp = null;
        Object object = xmlLogicData.get(label);
        // A label with no description, or a description with no disable part, returns without
        // changing any view.
        if (object == null) {
            Log.d("", "second, some type transform  err!!");
            return;
        }
        uneditMapTemp = (HashMap<String, Object>) object;
        Object object2 = uneditMapTemp.get("disable");
        if (object2 != null) {
            uneditMapTemp = (HashMap<String, Object>) object2;
        } else {
            return;
        }
        if (uneditMapTemp == null) {
            return;
        }
        Iterator<Map.Entry<String, Object>> iter = uneditMapTemp.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, Object> entry = iter.next();
            temp = entry.getKey();
            vlue = (String) entry.getValue();
            Log.d("", "----------Bargain-1-------temp=" + temp);
            Log.d("", "----------Bargain-1-------vlue=" + vlue);
            String temp_null = "无";
            // Unlike initBargainFirst, sourceDate is not checked first, so callers must pass a
            // map.
            if (sourceDate.get(temp) != null) {
                temp_null = sourceDate.get(temp).toString();
            }
            // Code "0" disables the text view instead of making it clickable.
            if ("0".equals(vlue)) {
                TextView et = (TextView) glayout.findViewWithTag(temp);
                et.setText(temp_null);
                et.setEnabled(false);
            } else if ("1".equals(vlue)) {
                // Nested maps still go through initBargainFirst, so hide maps and contract rules
                // apply inside them.
                HashMap<String, Object> tempMap2 = (HashMap<String, Object>) sourceDate
                        .get(temp);
                if (tempMap2 == null) {
                    View view = glayout.findViewWithTag(temp + "_map");
                    view.setVisibility(View.GONE);
                } else {
                    LinearLayout view = (LinearLayout) glayout
                            .findViewWithTag(temp + "_map");
                    initBargainFirst(temp, xmlLogicData, view, tempMap2);
                    cnSpinnerTransfer(temp, view);
                }
            } else if ("5".equals(vlue)) {
                LinearLayout playout = (LinearLayout) glayout
                        .findViewById(R.id.oa_dyamic_attachment_add_layout);
                ApprovalUntil.getInstance().attacheOpen(mcontext, sourceDate, playout);
            } else if ("3".equals(vlue)) {
                ArrayList<HashMap<String, Object>> tableDate = (ArrayList<HashMap<String, Object>>) sourceDate
                        .get(temp);
                // The container is looked up even when no list is stored, and every row is
                // appended to it.
                LinearLayout playout = (LinearLayout) glayout
                        .findViewWithTag(temp + "_add");
                if (tableDate != null) {
                    for (int i = 0; i < tableDate.size(); i++) {
                        Log.d("", "------tabdle add  i=" + i);
                        LinearLayout layout2 = (LinearLayout) LayoutInflater
                                .from(mcontext).inflate(
                                        DataDictionary.bargain.get(temp), null);
                        playout.addView(layout2);
                        // Each inflated row must start with a RelativeLayout whose child 1 is the
                        // caption and child 2 the send image.
                        TextView text = (TextView) ((RelativeLayout) layout2.getChildAt(0)).getChildAt(1);
                        ImageView sendImg = (ImageView) ((RelativeLayout) layout2.getChildAt(0)).getChildAt(2);
                        // The first matching key decides the row: string or saleAgreementId gives
                        // 销售政策, anormityLimitId 有限制, anormityNoLimitId 无限制. The image is tagged
                        // with a prefix plus the index, such as anormityLimitIdList2 for the third
                        // row, and its parent holds the id string.
                        if (tableDate.get(i).containsKey("string")) {
                            String string = (String) tableDate.get(i).get("string");
                            sendImg.setTag("saleAgreementIds" + i);
                            ((View) sendImg.getParent()).setTag(string);
                            text.setText("销售政策");
                        } else if (tableDate.get(i).containsKey("saleAgreementId")) {
                            // The leading underscore separates saleAgreementId rows from string
                            // rows, which share the same caption.
                            String string = (String) tableDate.get(i).get("saleAgreementId");
                            sendImg.setTag("_saleAgreementIds" + i);
                            text.setText("销售政策");
                            ((View) sendImg.getParent()).setTag(string);
                        } else if (tableDate.get(i).containsKey("anormityLimitId")) {
                            String string = (String) tableDate.get(i).get("anormityLimitId");
                            sendImg.setTag("anormityLimitIdList" + i);
                            text.setText("有限制");
                            ((View) sendImg.getParent()).setTag(string);
                        } else if (tableDate.get(i).containsKey("anormityNoLimitId")) {
                            String string = (String) tableDate.get(i).get("anormityNoLimitId");
                            sendImg.setTag("anormityNoLimitIdList" + i);
                            text.setText("无限制");
                            ((View) sendImg.getParent()).setTag(string);
                        }
                    }
                }
            }
        }
    }

    /*
     * SOA LV
     */
    public void initBargainSOALV(String label,
                                 HashMap<String, Object> xmlLogicData, LinearLayout glayout,
                                 HashMap<String, Object> sourceDate) {
        // Same structure as initBargainFirst with different view kinds and containers, ending with
        // the same contract rules and hide map.
        if (xmlLogicData.get(label) == null || sourceDate == null) {
            return;
        }
        String temp = null;
        String vlue = null;
        HashMap<String, Object> hideMapTemp = new HashMap<String, Object>();
        HashMap<String, Object> uneditMapTemp = new HashMap<String, Object>();

        Object logicObj = xmlLogicData.get(label);
        if (logicObj != null) {
            Object disableObj = ((HashMap<String, Object>) logicObj).get("disable");
            if (disableObj != null) {
                uneditMapTemp = (HashMap<String, Object>) disableObj;
            }
            Object hideObj = ((HashMap<String, Object>) logicObj).get("hide");
            if (hideObj != null) {
                hideMapTemp = (HashMap<String, Object>) hideObj;
            }
        }

        Iterator<Map.Entry<String, Object>> iter = uneditMapTemp.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, Object> entry = iter.next();
            temp = entry.getKey();
            vlue = (String) entry.getValue();
            Log.d("", label + "---temp=" + temp);
            Log.d("", label + "---vlue=" + vlue);

            // Absent values are shown as an empty string.
            String temp_null = "";
            if (sourceDate.get(temp) != null) {
                temp_null = sourceDate.get(temp).toString();
            }
            if ("0".equals(vlue)) {
                // 0为EditView
                EditText et = (EditText) glayout.findViewWithTag(temp);
                // The field is locked completely: disabled, with no click or long-click, and with
                // a transparent background.
                et.setText(temp_null);
                et.setEnabled(false);
                et.setLongClickable(false);
                et.setClickable(false);
                et.setBackgroundColor(Color.TRANSPARENT);
            } else if ("1".equals(vlue)) {
                // 1 为获取一个类的对象数据，进行迭代处理
                LinearLayout playout = (LinearLayout) glayout
                        .findViewById(R.id.oa_table_lv_add_layout);
                // Code "1" appends the key's layout to oa_table_lv_add_layout, but the nested map
                // is filled into glayout itself, so its tags must be reachable from glayout; a
                // missing nested map ends that recursion at the early return.
                LinearLayout layout2 = (LinearLayout) LayoutInflater.from(mcontext)
                        .inflate(DataDictionary.bargain.get(temp), null);
                playout.addView(layout2);
                HashMap<String, Object> tempMap2 = (HashMap<String, Object>) sourceDate.get(temp);
                initBargainSOALV(temp, xmlLogicData, glayout, tempMap2);
            } else if ("4".equals(vlue)) {
                // 4为Spinner，只显示一个条目
                Spinner sp = (Spinner) glayout.findViewWithTag(temp);
                // Code "4" gives the tagged Spinner a single item holding the value and locks it,
                // so it works only as a display.
                ArrayList<String> tempList = new ArrayList<String>();
                tempList.clear();
                tempList.add(temp_null);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
                        android.R.layout.simple_spinner_item, tempList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp.setAdapter(adapter);
                sp.setSelection(0);
                sp.setSelected(false);
                sp.setClickable(false);
                sp.setBackgroundColor(Color.TRANSPARENT);
            } else if ("5".equals(vlue)) {
                // 5为数据的附件
                LinearLayout playout = (LinearLayout) glayout
                        .findViewById(R.id.oa_dyamic_attachment_add_layout);
                // Code "5": the row's attachments go into its attachment container, as in
                // initBargainFirst.
                ApprovalUntil.getInstance().attacheOpen(mcontext, sourceDate, playout);
            } else if ("3".equals(vlue)) {
                // 3为数据对应的列表数据
                ArrayList<HashMap<String, Object>> tableDate = (ArrayList<HashMap<String, Object>>) sourceDate
                        .get(temp);
                if (tableDate != null) {
                    // Rows are added to the container found by the fixed id
                    // oa_table_lv_add_layout, not by a per-key tag, so all lists under one glayout
                    // share it.
                    LinearLayout playout = (LinearLayout) glayout
                            .findViewById(R.id.oa_table_lv_add_layout);
                    for (int i = 0; i < tableDate.size(); i++) {
                        Log.d("", "------tabdle add  i=" + i);
                        ImageView im = ((ImageView) ((RelativeLayout) ((LinearLayout) playout
                                .getParent()).getChildAt(0)).getChildAt(2));
                        im.setOnClickListener(OpenUntilListener);
                        LinearLayout layout2 = (LinearLayout) LayoutInflater.from(mcontext).inflate(DataDictionary.bargain.get(temp), null);
                        playout.addView(layout2);
                        if (i % 2 == 0) {
                            layout2.setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
                        } else {
                            layout2.setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
                        }
                        // Each row is filled recursively with the list key as label, with contract
                        // rules and hide map applied per row.
                        initBargainSOALV(temp, xmlLogicData, layout2,
                                tableDate.get(i));
                    }
                }
            }
        }
        Log.d("", "uneditLogic----" + label);
        // As in initBargainFirst, the contract rules and then the hide map run after every field
        // of this level is filled.
        unEditLogic(label, glayout, sourceDate);
        hideTableBargain(hideMapTemp, glayout);
    }

    /* 将部分字段的原始值转换为显示文字 */
    private void cnSpinnerTransfer(String pType, LinearLayout playout) {
        /* 主合同信息 */
        if ("masterContract".equals(pType)) {
            // masterContract: hasProphase and hasExcel turn "0" into 否 and "1" into 是 and any
            // other text into empty, and both fields are then locked.
            DataDictionary.setKindredWithDecedent();
            TextView text = (TextView) playout.findViewWithTag("hasProphase");
            String temp = "";
            if (text.getText() != null) {
                temp = text.getText().toString();
            }
            if ("0".equals(temp)) {
                temp = "否";
            } else if ("1".equals(temp)) {
                temp = "是";
            } else {
                temp = "";
            }
            text.setText(temp);
            text.setClickable(false);
            text.setEnabled(false);
            text.setBackgroundColor(Color.TRANSPARENT);
            TextView text1 = (TextView) playout.findViewWithTag("hasExcel");
            temp = "";
            if (text1.getText() != null) {
                temp = text1.getText().toString();
            }
            if ("0".equals(temp)) {
                temp = "否";
            } else if ("1".equals(temp)) {
                temp = "是";
            } else {
                temp = "";
            }
            text1.setText(temp);
            text1.setClickable(false);
            text1.setEnabled(false);
            text1.setBackgroundColor(Color.TRANSPARENT);
            TextView applyTime = (TextView) playout.findViewWithTag("applyTime");
            temp = "";
            if (applyTime.getText() != null) {
                temp = applyTime.getText().toString();
            }
            // applyTime is parsed as yyyy-MM-dd and written back in that pattern, so anything
            // after the date is dropped and a one-digit month gains its zero; text that does not
            // start with a date stays unchanged and the ParseException is only printed.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date applyDate = dateformat.parse(temp);
                System.out.println(dateformat.format(applyDate));
                Log.d("", "dateformat.format(applyDate)=" + dateformat.format(applyDate));
                applyTime.setText(dateformat.format(applyDate));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        } else if ("discountGeneral".equals(pType)
                || "discountSoleSale".equals(pType)
                || "discountSpecial".equals(pType)) {
            // The three discount types convert calculatedByDC with the same 0 to 否, 1 to 是 rule
            // and lock it.
            TextView text = (TextView) playout.findViewWithTag("calculatedByDC");
            String temp = "";
            if (text.getText() != null) {
                temp = text.getText().toString();
            }
            if ("0".equals(temp)) {
                temp = "否";
            } else if ("1".equals(temp)) {
                temp = "是";
            } else {
                temp = "";
            }
            text.setText(temp);
            text.setClickable(false);
            text.setEnabled(false);
            text.setBackgroundColor(Color.TRANSPARENT);
        } else if ("clearingAgreement".equals(pType)) {
            /* 清结算协议 */
            TextView text = (TextView) playout.findViewWithTag("pacDate");
            // clearingAgreement: pacDate and pacDate2 are merged into one text, so 5 and 20 give
            // "每月5/20日", and the row holding pacDate2 is hidden.
            TextView text2 = (TextView) playout.findViewWithTag("pacDate2");
            String temp = "";
            if (text.getText() != null) {
                temp = text.getText().toString();
            }
            String temp2 = "";
            if (text2.getText() != null) {
                temp2 = text2.getText().toString();
            }
            // The merged text is built even when a part is empty, giving "每月/日" when both are
            // blank.
            StringBuffer sb = new StringBuffer("每月");
            sb.append(temp);
            sb.append("/");
            sb.append(temp2);
            sb.append("日");
            text.setText(sb.toString());
            text.setClickable(false);
            text.setEnabled(false);
            text.setBackgroundColor(Color.TRANSPARENT);
            ((View) text2.getParent()).setVisibility(View.GONE);

            TextView payDate = (TextView) playout.findViewWithTag("payDate");
            temp = "";
            if (payDate.getText() != null) {
                temp = payDate.getText().toString();
            }
            // A payDate of 3 becomes "出单后第3日"; an empty value still gets the surrounding words.
            payDate.setText("出单后第" + temp + "日");
            payDate.setClickable(false);
            payDate.setEnabled(false);
            payDate.setBackgroundColor(Color.TRANSPARENT);

            TextView fixedBillingDate = (TextView) playout.findViewWithTag("fixedBillingDate");
            temp = "";
            if (fixedBillingDate.getText() != null) {
                temp = fixedBillingDate.getText().toString();
            }
            // fixedBillingDate is wrapped the same way, so 3 becomes "帐期结束后第3日".
            fixedBillingDate.setText("帐期结束后第" + temp + "日");
            fixedBillingDate.setClickable(false);
            fixedBillingDate.setEnabled(false);
            fixedBillingDate.setBackgroundColor(Color.TRANSPARENT);

            TextView commodityReturnDate = (TextView) playout.findViewWithTag("commodityReturnDate");
            TextView commodityReturnDate2 = (TextView) playout.findViewWithTag("commodityReturnDate2");
            temp = "";
            if (commodityReturnDate.getText() != null) {
                temp = commodityReturnDate.getText().toString();
            }
            temp2 = "";
            if (commodityReturnDate2.getText() != null) {
                temp2 = commodityReturnDate2.getText().toString();
            }
            // The two return dates are merged like pacDate, but the commodityReturnDate2 row stays
            // visible.
            sb = new StringBuffer("每月（两次）");
            sb.append(temp);
            sb.append("/");
            sb.append(temp2);
            sb.append("日");
            commodityReturnDate.setText(sb.toString());
            commodityReturnDate.setClickable(false);
            commodityReturnDate.setEnabled(false);
            commodityReturnDate.setBackgroundColor(Color.TRANSPARENT);

            TextView rollingBillingDate = (TextView) playout.findViewWithTag("rollingBillingDate");
            // rollingBillingDate is wrapped as "每周出" + value + "单", so 2 becomes "每周出2单".
            temp = " ";
            if (rollingBillingDate.getText() != null) {
                temp = rollingBillingDate.getText().toString();
            }
            rollingBillingDate.setText("每周出" + temp + "单");
            rollingBillingDate.setClickable(false);
            rollingBillingDate.setEnabled(false);
            rollingBillingDate.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
