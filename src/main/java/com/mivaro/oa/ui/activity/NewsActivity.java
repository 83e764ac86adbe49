/*
 * Shows either a news page (an auto-scrolling image gallery plus a paged list) or a notice page
 * (list only) in a ViewFlipper, chosen by viewId from the intent or from a CollectItem extra.
 * Every request goes through NewsHandle, which answers on mhandler. A what of 0 fills the gallery
 * and then asks for list page 1, 1 or 2 fills the list, and -1 only ends the pull-to-refresh. The
 * spinner's area code is stored on the handle, so later refreshes and page loads reuse it. The
 * fresh flag, set before any request whose result should replace the list, tells initList to build
 * a new adapter instead of appending.
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.handle.NewsHandle;
import com.mivaro.oa.ui.adapter.ListViewAdapter;
import com.mivaro.oa.ui.adapter.NewsImageAdapter;
import com.mivaro.oa.ui.adapter.SpinnerAdapter;
import com.mivaro.oa.ui.view.GalleryFlow;
import com.mivaro.oa.ui.view.RefreshListView;
import com.mivaro.oa.ui.view.ToolBar;
import com.mivaro.oa.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @title 新闻通告
 * @description 调用newsList接口实现新闻
 */
public class NewsActivity extends Activity {
    private static LogUtil log = LogUtil.getLog(NewsActivity.class);
    private ViewFlipper mflipper;
    private int viewId;
    private GalleryFlow mGallery;
    private RefreshListView mListView;
    private Spinner mSpinner;
    /**
     * -1 means no page count has arrived yet, which makes initList read PagesSize on the first
     * response.
     */
    private int mTotalNum = -1;
    private NewsHandle handle;
    private String url;
    private ToolBar mToolBar;
    /**
     * Set before a reload so the next initList starts a new adapter, and cleared there, so later
     * page loads append.
     */
    private boolean fresh;
    /**
     * Drives the gallery auto-scroll; replaced on each initGallery call and cancelled in
     * onDestroy.
     */
    private Timer timer;
    private TimerTask task;
    private String areaName;
    private String areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // 0 selects the news layout and 2 selects the notice layout; a missing extra means news.
        viewId = getIntent().getIntExtra("viewId", 0);
        mflipper = (ViewFlipper) findViewById(R.id.viewflipper);
        handle = new NewsHandle(this, mhandler);
        // Starts on area "1", the same code the spinner's first entry carries, until a selection
        // changes it.
        handle.setAeraCode("1");
        mToolBar = new ToolBar(this);
        // A collected shortcut overrides viewId: id 4 opens news and any other id opens notices.
        // Its param must hold "name/code" split at the first slash, so "A/7" gives name "A" and
        // code "7".
        if (getIntent().getSerializableExtra("item") != null) {
            CollectItem item = (CollectItem) getIntent().getSerializableExtra("item");
            viewId = item.getId() == 4 ? 0 : 2;
            String param = item.getParam();
            areaName = param.substring(0, param.indexOf("/"));
            areaCode = param.substring(param.indexOf("/") + 1);
        }

        // Opening a page resets its unread counter ("newsNum" or "noticeNum") that
        // NotificationDetailActicity reports.
        if (viewId == 0) {
            MobileOAApplication.getInstance().saveInt("newsNum", 0);
            mflipper.setDisplayedChild(0);
            mGallery = (GalleryFlow) findViewById(R.id.news_gallery01);
            mListView = (RefreshListView) findViewById(R.id.news_listview);
            mSpinner = (Spinner) findViewById(R.id.spinner_news);
            url = MobileOAApplication.getInstance().getmServerAddress() + "NewsList!parse.action";
        } else if (viewId == 2) {
            MobileOAApplication.getInstance().saveInt("noticeNum", 0);
            url = MobileOAApplication.getInstance().getmServerAddress() + "NewsList!noticeList.action";
            mflipper.setDisplayedChild(1);
            mListView = (RefreshListView) findViewById(R.id.notice_listview);
            mSpinner = (Spinner) findViewById(R.id.spinner_notice);
        }
        // The head-office entry with code "1" is always first, so position 0 maps to area "1".
        SpinnerAdapter adapter = new SpinnerAdapter(NewsActivity.this, android.R.layout.simple_spinner_item);
        adapter.add("总部");
        adapter.addAreaCode("1");
        // Area extras on the intent take precedence over the values from a collected item.
        if (getIntent().getStringExtra("areaName") != null) {
            areaName = getIntent().getStringExtra("areaName");
            areaCode = getIntent().getStringExtra("areaCode");
        }
        // A second entry is added only when both name and code are non-empty and the name is not
        // head office, so head office never appears twice.
        if (areaName != null && areaName.length() > 0 && areaCode != null && areaCode.length() > 0 && !areaName.contains("总部")) {
            adapter.add(areaName);
            adapter.addAreaCode(areaCode);
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        // No request is sent directly in onCreate; the first load comes from the selection
        // callback that the spinner delivers for this selection.
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The area code is taken from the tag on the selected row view, not from the
                // position.
                String areaCode = (String) view.getTag();
                handle.setAeraCode(areaCode);
                fresh = true;
                if (viewId == 0) {
                    // News asks first for the gallery (what 0), and the handler then chains the
                    // list request; notices ask directly for list page 1 (what 2).
                    handle.sendRequeset(url, viewId, handle.initRequestParam(areaCode, "5"), "0005");
                } else if (viewId == 2) {
                    handle.sendRequeset(url, viewId, handle.initRequestParam(areaCode, "dir_2", "1"), "0004");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mListView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only list page 1 for the current area and replaces the
                // list because fresh is set.
                fresh = true;
                handle.sendRequeset((viewId == 0) ? MobileOAApplication.getInstance().getmServerAddress() + "NewsList!newsList.action" : url,
                        (viewId == 0) ? 1 : 2, handle.initRequestParam(handle.getAreaCode(), (viewId == 0) ? "dir_1" : "dir_2", "1"),
                        (viewId == 0) ? "0005" : "0004");
            }
        });
        mListView.setDivider(getResources().getDrawable(R.drawable.list_line));
    }

    /**
     * 初始化列表
     */
    private void initList(Map<String, Object> map) {
        // Called first so the refresh header closes even when the rest of this method reuses the
        // adapter.
        mListView.onRefreshComplete();
        ListViewAdapter adapter;
        // When the list has an adapter, it is wrapped in a HeaderViewListAdapter because of the
        // list's header, so the inner ListViewAdapter is unwrapped to append to it.
        if (mListView.getAdapter() == null || fresh) {
            fresh = false;
            adapter = new ListViewAdapter(NewsActivity.this, viewId);
        } else {
            adapter = (ListViewAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
        }
        // Page size is fixed at 10 per page, and the total is updated whenever a response carries
        // PagesSize.
        if (mTotalNum == -1 || map.get("PagesSize") != null) {
            adapter.setmPerNum(10);
            mTotalNum = Integer.parseInt((String) map.get("PagesSize"));
            adapter.setmTotalNum(mTotalNum);
        }
        // Rows from the "News" key are added to whatever the adapter already holds, so reused
        // adapters grow page by page.
        adapter.addList((ArrayList<Map<String, String>>) map.get("News"));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mClickListener);
    }

    /**
     * 初始化滚动条
     */
    @SuppressWarnings("unchecked")
    private void initGallery(Map<String, Object> map) {
        NewsImageAdapter adapter = new NewsImageAdapter(NewsActivity.this);
        // The gallery adapter is kept across calls; setList then replaces its contents rather than
        // appending.
        if (mGallery.getAdapter() == null) {
            adapter = new NewsImageAdapter(NewsActivity.this);
        } else {
            adapter = (NewsImageAdapter) mGallery.getAdapter();
        }
        ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) map.get("News");
        int size = list.size();
        adapter.setList(list);
        mGallery.setAdapter(adapter);
        mGallery.setOnItemClickListener(mClickListener);
        if (size > 0) {
            // Starts far from both ends on a multiple of size, so the carousel can scroll either
            // way; for size 4, 1073741823 % 4 is 3, giving position 1073741820.
            mGallery.setSelection(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % size);
            // Each call starts a new Timer after cancelling the previous one.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // Flings with velocity -500 first; if that reports no movement, flings back
                    // with +500.
                    if (!mGallery.onFling(null, null, -500.0f, 0.0f)) {
                        mGallery.onFling(null, null, 500.0f, 0.0f);
                    }
                }
            };
            // The first scroll comes after 3 seconds, then one every 5 seconds.
            timer.schedule(task, 3000, 5000);
        }
    }

    /**
     * 绑定点击事件
     */
    private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Integer items are page numbers, for example a load-more row; any other item is a
            // news row map.
            Object object = ((Adapter) parent.getAdapter()).getItem(position);
            if (object instanceof Integer) {
                // Requests that page without setting fresh, so initList appends it to the current
                // adapter.
                handle.sendRequeset((viewId == 0) ? MobileOAApplication.getInstance().getmServerAddress() + "NewsList!newsList.action" : url,
                        (viewId == 0) ? 1 : 2,
                        handle.initRequestParam(handle.getAreaCode(), (viewId == 0) ? "dir_1" : "dir_2", String.valueOf(object)), (viewId == 0) ? "0005" : "0004");
            } else {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) ((Adapter) parent.getAdapter()).getItem(position);
                Intent intent = new Intent();
                // The detail page builds its proxy URL from NewsLink, and viewId decides the type
                // it sends.
                intent.putExtra("NewsLink", map.get("NewsLink"));
                intent.putExtra("NewsTitle", map.get("NewsTitle"));
                intent.putExtra("viewId", viewId);
                intent.setClass(NewsActivity.this, NewsInsidePageActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * 页面刷新 
     */
    private Handler mhandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // -1 marks a failed request; only the refresh header is closed and the list is left
            // unchanged.
            if (msg.what != -1) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                if (msg.what == 0) {
                    initGallery(map);
                    // After the gallery is filled, the list for the same area is requested as page
                    // 1.
                    handle.sendRequeset(MobileOAApplication.getInstance().getmServerAddress() + "NewsList!newsList.action", 1, handle.initRequestParam(handle.getAreaCode(), "dir_1", "1"), "0005");
                } else if (msg.what == 1 || msg.what == 2) {
                    initList(map);
                }
            } else {
                mListView.onRefreshComplete();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer task from flinging the gallery after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        MobileOAApplication.getInstance().unbindDrawables(findViewById(R.id.main_layout));
        super.onDestroy();
    }

    /**
     * 按钮事件处理
     */
    public void onClick(View v) {
        // Hides the pressed button and builds a shortcut, id 4 for news or 5 for notices, whose
        // param "name/code" uses the format onCreate splits.
        v.setVisibility(View.GONE);
        CollectItem item = new CollectItem(viewId == 0 ? 4 : 5);
        item.setmCcollectName(viewId == 0 ? "集团新闻首页" : "通告公告首页");
        item.setParam(areaName + "/" + areaCode);
        item.setmClassName(getPackageName() + "." + getLocalClassName());
        mToolBar.showPopupWindow(findViewById(R.id.tool_arrows_start), v, item);
    }
}
