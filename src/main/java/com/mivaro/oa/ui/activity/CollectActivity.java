/*
 * Shows the user's saved favourites and lets the user open, add, rename and delete them. The list
 * is read in the background on creation from a store named by the saved UserName value, and
 * written back the same way when the activity is destroyed. The adapter's type value drives the
 * row mode: 0 is plain browsing, a long press switches to 1 and shows the bottom bar, and the
 * choose and cancel actions set 2 and 3. The item passed in the starting intent is the only
 * candidate for adding, and it can be added at most once per launch.
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.ui.adapter.CollectListViewAdapter;
import com.mivaro.oa.util.LogUtil;

import java.util.ArrayList;

public class CollectActivity extends Activity {

    /**
     * 日志类对象
     */
    private static LogUtil log = LogUtil.getLog(CollectActivity.class);

    /**
     * 收藏列表
     */
    private ListView mListView;

    /**
     * 下面一行属性按钮集合
     */
    private View mBottomLayout;

    /**
     * 收藏项
     */
    private CollectItem mCollectItem;

    /**
     * @Description {删除选中项时选中的位置}
     */
    private Integer mPosition;

    /**
     * 是否是选择状态
     */
    private boolean isChoose;

    /**
     * 单项点击事件
     */
    private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CollectListViewAdapter adapter = (CollectListViewAdapter) mListView.getAdapter();
            // 0为普通浏览状态
            if (adapter.getType() == 0) {
                // 获取点击项
                CollectItem item = (CollectItem) adapter.getItem(position);
                // 启动收藏项对应的页面
                Intent intent = new Intent();
                // CLEAR_TOP reuses an existing instance of the target screen by closing the
                // activities above it, and finish also removes this list from the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("item", item);
                intent.setClassName(CollectActivity.this, item.getmClassName());
                startActivity(intent);
                finish();
            } else {
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.collect_delete_box);
                // the check box's onClick counts the row as selected
                checkbox.performClick();
            }

        }

    };

    /**
     * 长点击事件
     */
    private AdapterView.OnItemLongClickListener mLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            CollectListViewAdapter adapter = (CollectListViewAdapter) mListView.getAdapter();
            // A long press enters selection mode only from browsing; in any other mode it does
            // nothing. Returning true keeps the normal click from firing as well.
            if (adapter.getType() == 0) {
                adapter.setType(1);
                // The pressed row is remembered in the adapter, and isChoose lets the back key
                // leave this mode later.
                adapter.setmPosition(position);
                adapter.notifyDataSetInvalidated();
                mBottomLayout.setVisibility(View.VISIBLE);
                isChoose = true;
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        mListView = (ListView) findViewById(R.id.collect_listview);
        mListView.setOnItemClickListener(mClickListener);
        mListView.setOnItemLongClickListener(mLongClickListener);
        mBottomLayout = findViewById(R.id.collect_bottom);
        // May be null when the screen is opened without an item; initDialog then refuses to add.
        mCollectItem = (CollectItem) this.getIntent().getSerializableExtra("item");
        // Type 0 loads the saved list off the main thread; until that returns a non-null list,
        // mListView has no adapter.
        new Task(0).execute(0);
    }

    /**
     * @Title deleteDialog
     * @Description {请求确定删除选项}
     */
    private void deleteDialog() {
        new AlertDialog.Builder(this).setTitle("示例协同平台").setMessage("确定需要删除该收藏数据吗？")
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Deletes the rows the checkboxes collected, then resets to type 3 with no
                        // remembered row. A list left empty also leaves selection mode and hides
                        // the bar.
                        CollectListViewAdapter adapter = (CollectListViewAdapter) mListView.getAdapter();
                        // 删除选项
                        adapter.delete();
                        // 刷新界面
                        adapter.setType(3);
                        adapter.setmPosition(-1);
                        if (adapter.getCount() == 0) {
                            isChoose = false;
                            adapter.setType(0);
                            mBottomLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetInvalidated();
                    }
                }).setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

    /**
     * 各控件的手势点击响应
     *
     * @param view View
     */
    public void onClick(View view) {
        log.outLog(view.getId() + "--view-->" + view);
        int id = view.getId();
        CollectListViewAdapter adapter = (CollectListViewAdapter) mListView.getAdapter();
        switch (id) {
            // 进入添加收藏
            case R.id.add:
                // 初始化添加收藏对话框
                initDialog(true);
                break;
            // 删除
            case R.id.delete:
                // 先判断有没有选中项
                if (adapter.getmDeleteList().size() > 0) {
                    // Deletion is offered only when at least one checkbox position has been
                    // collected.
                    deleteDialog();
                } else {
                    Toast.makeText(this, "未选择删除项", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.choose:
                adapter.setType(2);
                adapter.notifyDataSetInvalidated();
                break;
            // 取消
            case R.id.cancel:
                adapter.setType(3);
                // Clearing the remembered row to -1 matches what deleteDialog does after a delete.
                adapter.setmPosition(-1);
                adapter.notifyDataSetInvalidated();
                break;
            case R.id.collect_delete_box:
                // Each checkbox carries its row position as an Integer tag, and a click toggles
                // that position in the delete list; e.g. tag 2 clicked twice adds 2 and then
                // removes it.
                mPosition = (Integer) view.getTag();
                if (adapter.getmDeleteList().contains(mPosition)) {
                    // Keeping mPosition boxed matters here: on a List, remove(Integer) drops the
                    // value 2, whereas an int 2 would drop whatever sits at index 2.
                    adapter.getmDeleteList().remove(mPosition);
                } else {
                    adapter.getmDeleteList().add(mPosition);
                }
                break;
            // 重命名
            case R.id.collect_rename:
                // The rename button's tag gives the row, stored in mPosition so that the dialog
                // and its confirm handler both use that row.
                mPosition = (Integer) view.getTag();
                // 初始化重命名对话框
                initDialog(false);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化添加收藏或重命名对话框
     *
     * @param isAdd 是否为添加收藏
     */
    private void initDialog(final boolean isAdd) {
        String title;
        if (isAdd)
            title = "添加收藏";
        else
            title = "重命名";

        // 设置布局
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.view_dialog_collect, null);
        // When there is nothing to add, no dialog is shown. In both modes the name field is
        // prefilled with the current name.
        if (isAdd) {
            if (mCollectItem == null) {
                Toast.makeText(this, "已无可收藏数据", Toast.LENGTH_LONG).show();
                return;
            }
            EditText editText = (EditText) view.findViewById(R.id.collect_name);
            editText.setText(mCollectItem.getmCcollectName());
        } else {
            EditText editText = (EditText) view.findViewById(R.id.collect_name);
            editText.setText(((CollectItem) mListView.getAdapter().getItem(mPosition)).getmCcollectName());
        }

        // 弹出添加收藏对话款
        new AlertDialog.Builder(this).setTitle(title).setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    /**
                     * @param dialog 对话框
                     * @param which  手势代码
                     */
                    public void onClick(DialogInterface dialog, int which) {
                        EditText editText = (EditText) view.findViewById(R.id.collect_name);
                        String string = editText.getText().toString();

                        // An empty name changes nothing; the button still closes the dialog.
                        if (string.length() == 0) {
                            return;
                        }
                        if (isAdd) {
                            // The new name is applied before the duplicate scan, so a match means
                            // another entry shares either the id or this chosen name; naming a new
                            // item after an existing entry is rejected even when the ids differ.
                            mCollectItem.setmCcollectName(string);
                            if (mListView.getAdapter() != null) {
                                CollectListViewAdapter adapter2 = (CollectListViewAdapter) mListView.getAdapter();
                                ArrayList<CollectItem> list2 = adapter2.getList();
                                for (CollectItem itme : list2) {
                                    if (itme.getId().equals(mCollectItem.getId())
                                            || itme.getmCcollectName().equals(mCollectItem.getmCcollectName())) {
                                        Toast.makeText(CollectActivity.this, "重复收藏:" + itme.getmCcollectName(), Toast.LENGTH_LONG)
                                                .show();
                                        // Dropping the pending item on a duplicate means a second
                                        // attempt shows the nothing-to-add toast instead.
                                        mCollectItem = null;
                                        return;
                                    }
                                }
                                list2.add(mCollectItem);
                                adapter2.setList(list2);
                                mListView.setAdapter(adapter2);
                            } else {
                                // When the load gave no list, the first favourite creates both the
                                // adapter and its list.
                                CollectListViewAdapter adapter2 = new CollectListViewAdapter(CollectActivity.this);
                                ArrayList<CollectItem> list2 = new ArrayList<CollectItem>();
                                list2.add(mCollectItem);
                                adapter2.setList(list2);
                                mListView.setAdapter(adapter2);
                            }
                            mListView.postInvalidate();
                            mCollectItem = null;
                        } else {
                            CollectListViewAdapter adapter = (CollectListViewAdapter) mListView.getAdapter();
                            // A false result from setItemName is reported as a duplicate name.
                            if (!adapter.setItemName(string, mPosition)) {
                                Toast.makeText(CollectActivity.this, "重复收藏:" + string, Toast.LENGTH_LONG).show();
                            }
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).setView(view).show();
    }

    /**
     * 键盘回退键监听
     *
     * @param keyCode 键盘代码
     * @param event   手势
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断回退键
        if (keyCode == KeyEvent.KEYCODE_BACK && isChoose) {
            // Back while selecting only leaves selection mode; skipping super keeps the activity
            // open. Any other key, or back while browsing, gets the default handling.
            isChoose = false;
            CollectListViewAdapter adapter = (CollectListViewAdapter) mListView.getAdapter();
            // 回退到非选中状态
            adapter.setType(0);
            // 刷新界面
            adapter.notifyDataSetInvalidated();
            mBottomLayout.setVisibility(View.GONE);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        // Saving runs only when an adapter exists, so a list that never loaded and was never added
        // to is not written.
        if (mListView.getAdapter() != null) {
            new Task(1).execute(0);
        }
        super.onDestroy();
    }

    class Task extends AsyncTask<Integer, Integer, ArrayList<CollectItem>> {

        private ProgressDialog mProgressDialog;

        private Integer type;

        /**
         * @param type 0为读取  1为写入
         */
        public Task(Integer type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            // Only the load shows a progress dialog. Cancelling the dialog cancels the task, and a
            // cancelled AsyncTask skips onPostExecute, so no adapter is set.
            if (type == 0) {
                View progressView = LayoutInflater.from(CollectActivity.this).inflate(R.layout.view_progresslayout, null);
                TextView tip = (TextView) progressView.findViewById(R.id.textView1);
                tip.setText("正在加载收藏数据");
                mProgressDialog = new ProgressDialog(CollectActivity.this);
                // show comes before setContentView so that the custom layout replaces the content
                // the ProgressDialog sets up when it is first shown.
                mProgressDialog.show();
                mProgressDialog.setContentView(progressView, new TableLayout.LayoutParams());
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Task.this.cancel(true);
                    }
                });
            }
        }

        @Override
        protected ArrayList<CollectItem> doInBackground(Integer... params) {
            if (type == 0) {
                // The saved UserName names the store read here and written below, so both
                // directions use the same store for a user; null is passed on when no name was
                // saved.
                String mFileName = MobileOAApplication.getInstance().readString("UserName", null);
                return MobileOAApplication.getInstance().getCollectList(mFileName);
            } else {
                CollectListViewAdapter adapter = (CollectListViewAdapter) mListView.getAdapter();
                ArrayList<CollectItem> list = adapter.getList();
                String mFileName = MobileOAApplication.getInstance().readString("UserName", null);
                MobileOAApplication.getInstance().saveToXml(mFileName, list);
            }

            // A write always returns null, so onPostExecute leaves the list untouched after
            // saving.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<CollectItem> result) {
            if (null != mProgressDialog && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (result != null) {
                CollectListViewAdapter adapter = new CollectListViewAdapter(CollectActivity.this);
                adapter.setList(result);
                mListView.setAdapter(adapter);
            }

        }

    }
}
