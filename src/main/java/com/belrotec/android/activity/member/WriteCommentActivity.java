/*
 * Lets the user write a review for one product of an order. onCreate reads the order and style
 * codes from the launching intent, then downloadcommentproperty fetches the product's review
 * attributes on a background thread. On success, handler fills the attribute list, sizes it to
 * show every row, and keeps warecode and qty from the response. Pressing save collects each row's
 * entered value into a JSON array string, and commitComment posts it with the title, content,
 * warecode and qty. Worker threads pass data only through fields and handler messages, and a
 * successful post sets result code 1110 and closes the screen.
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.CommentPropertyAdapter;
import com.belrotec.android.bll.GetCommentPropertyAnalysis;
import com.belrotec.android.entity.CommentAttrBean;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 写评论界面
 */
public class WriteCommentActivity extends BaseBlankActivity implements View.OnClickListener
{
    /**
     * 显示该商品相应的属性
     */
    private ListView commentperportylist;
    private CommentPropertyAdapter commentPropertyAdapter;
    /**
     * 评论属性
     */
    private ArrayList<CommentAttrBean> commentAttrList;
    /**
     * 保存按钮
     */
    private TextView save;
    /**
     * 屏幕相关
     */
    public DisplayMetrics dm;
    /**
     * 分派线程异步处理信息
     */
    private static final int GET_COMMENT_OK = 100;
    /**
     * GET_COMMENT_FAIL is shared by both requests and shows the field message as a toast.
     */
    private static final int GET_COMMENT_FAIL = 101;
    private static final int GET_COMMENT_ERROR = 102;
    private static final int ADD_COMMENT_OK = 103;
    /**
     * 设备唯一标识
     */
    private String udid;
    /**
     * 获取商品属性的解析类
     */
    private GetCommentPropertyAnalysis getpropertyhandler;
    /**
     * 用户id
     */
    private String user_id;
    /**
     * 商品编号
     */
    private String stylecode;
    /**
     * 仓库编号
     */
    private String warecode;
    /**
     * qty
     */
    private String qty;
    /**
     * 订单号
     */
    private String ordercode;
    /**
     * 错误提示信息
     */
    private String message;
    /**
     * title
     */
    private String title;
    /**
     * Body text read from commentContent when save is pressed and sent as the content parameter.
     */
    private String content;
    /**
     * 输入的评论标题
     */
    private EditText commentTitle;
    /**
     * 输入的评论
     */
    private EditText commentContent;
    /**
     * appkey
     */
    private String appkey;
    /**
     * 拼json字符串
     */
    private StringBuilder sb;
    /**
     * Attribute JSON built in onClick and read by commitComment's thread, for example
     * [{"Key":"a1","Value":"good"}].
     */
    private String jsonString;

    /**
     * Visit-log extras passed to SaveAppLog; they are always empty in this class.
     */
    private String property = "";
    private String otherProperty = "";
    /**
     * 唯一Builder
     */
    private AlertDialog.Builder adb;
    /**
     * 创建一个异步处理信息的Handler对象
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case GET_COMMENT_OK:
                    // 成功解析数据
                    Tools.ablishDialog();
                    // Runs on the main thread after the worker has parsed the response; the
                    // adapter is given the list view itself as well as the data.
                    commentAttrList = getpropertyhandler.getAttrList();
                    commentPropertyAdapter = new CommentPropertyAdapter(WriteCommentActivity.this,
                            commentperportylist, commentAttrList);
                    commentperportylist.setAdapter(commentPropertyAdapter);
                    // Fixes the height so that every attribute row is laid out at once; onClick
                    // reads rows through getChildAt and depends on that.
                    setListViewHeightBasedOnChildren(commentperportylist);
                    // warecode and qty come only from this response and are sent back unchanged by
                    // commitComment. Until this case runs, commentAttrList stays null and save
                    // does nothing.
                    warecode = getpropertyhandler.getWareCode();
                    qty = getpropertyhandler.getQty();
                    break;
                case GET_COMMENT_FAIL:
                    // 接口参数返回错误
                    Tools.ablishDialog();
                    // message was written by the worker thread just before it sent this code.
                    Toast.makeText(WriteCommentActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case ADD_COMMENT_OK:
                    Tools.ablishDialog();
                    Toast.makeText(WriteCommentActivity.this, "添加评论成功！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // Result code 1110 tells the caller that a review was added; the intent
                    // carries no extras.
                    WriteCommentActivity.this.setResult(1110, intent);
                    finish();
                    break;

                case GET_COMMENT_ERROR:
                    // 网络异常
                    Tools.ablishDialog();
                    // Reached when either request gets no JSON back.
                    alertDialog(getString(R.string.errorTitle), getString(R.string.nonetwork));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.product_write_comment);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 拿到用户udid
        SharedPreferences systemSP = this.getSharedPreferences("system", MODE_PRIVATE);
        // A stored udid is used first, with the device id as the fallback.
        udid = systemSP.getString("udid", Tools.getDeviceId(WriteCommentActivity.this));
        // Empty string when no customer code has been saved.
        user_id = getSharedPreferences("user", MODE_PRIVATE).getString("u_cuscode", "");
        /**获取订单号和商品编号*/
        ordercode = getIntent().getExtras().getString("orderCode");
        // Both codes come from the intent extras; getExtras() returns null for an intent without
        // extras, and the call above would then throw.
        stylecode = getIntent().getExtras().getString("styleCode");
        findviewByid();
        downloadcommentproperty();
        property = "";
        otherProperty = "";
        SaveAppLog.saveVisit(WriteCommentActivity.this, "WriteCommentActivity", property, otherProperty);

    }

    /**
     * Sizes the list so that all rows show without scrolling, counting each row as a fixed 50dp
     * whatever its real measured size.
     */
    public void setListViewHeightBasedOnChildren(ListView listView)
    {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to size yet.
        if (listAdapter == null)
        {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++)
        { // listAdapter.getCount()返回数据项的数目
            // The returned view is discarded; the height comes only from the fixed 50dp per row.
            listAdapter.getView(i, null, listView);
            // 每个子项按50dp计算高度，统计所有子项的总高度
            totalHeight += dm.density * 50;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: density 2.0 and 3 rows with 1px dividers gives 3*100 + 1*2 = 302 px. With zero
        // rows, the divider term becomes minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Binds the input views and routes the save button to onClick; the scroll and item listeners
     * on the attribute list do nothing.
     */
    private void findviewByid()
    {
        commentTitle = (EditText) findViewById(R.id.biaoti);
        commentContent = (EditText) findViewById(R.id.commendcontent);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        commentperportylist = (ListView) findViewById(R.id.commentperportylist);
        commentperportylist.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount)
            {

            }
        });
        commentperportylist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {


            }
        });
    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.save:
                // Save is ignored until the attribute download has succeeded, since
                // commentAttrList is assigned only in GET_COMMENT_OK.
                if (commentAttrList == null)
                {
                    break;
                }
                title = commentTitle.getText().toString();
                content = commentContent.getText().toString();
                TextView key;
                TextView value;
                sb = new StringBuilder();
                sb.append("[");
                for (int i = 0, len = commentAttrList.size(); i < len; i++)
                {
                    // Child i is taken as the row for attribute i, which holds while all rows are
                    // laid out from the top, as the fixed list height arranges.
                    View view = commentperportylist.getChildAt(i);
                    EditText et = (EditText) view.findViewById(R.id.etcontent);
                    String etvalue = et.getText().toString();
                    // A filled row writes the attribute id into commentkey and the typed text into
                    // commentvalue. An empty row leaves both views untouched, so whatever they
                    // already show is sent.
                    if (etvalue != null && !etvalue.equals(""))
                    {
                        key = (TextView) commentperportylist.getChildAt(i).findViewById(R.id.commentkey);
                        key.setText(commentAttrList.get(i).getAttrId());
                        value = (TextView) commentperportylist.getChildAt(i).findViewById(R.id.commentvalue);
                        value.setText(et.getText().toString());
                    } else
                    {
                        key = (TextView) commentperportylist.getChildAt(i).findViewById(R.id.commentkey);
                        value = (TextView) commentperportylist.getChildAt(i).findViewById(R.id.commentvalue);
                    }
                    // JSONObject.quote escapes and wraps each string, so key a1 with text ok
                    // becomes {"Key":"a1","Value":"ok"}, followed by a comma.
                    sb.append("{\"Key\":").append(JSONObject.quote(key.getText().toString()))
                            .append(",\"Value\":").append(JSONObject.quote(value.getText().toString()))
                            .append("},");
                }
                // 去掉最后一个逗号
                if (sb.length() > 1)
                {
                    // Removes the trailing comma; with no attributes only "[" is present, so the
                    // result is [].
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("]");
                jsonString = sb.toString();
                // title, content and jsonString are set before the thread starts, and the thread
                // reads them.
                commitComment();
                break;
            default:
                break;
        }

    }

    /**
     * 下载被评论的商品属性数据方法
     */
    private void downloadcommentproperty()
    {
        // The progress dialog opened here is dismissed in every handler case.
        Tools.dialog(WriteCommentActivity.this);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Map<String, String> paramsMap = new HashMap<String, String>();
                // 添加订单号和商品编号参数
                paramsMap.put("orderCode", ordercode);
                paramsMap.put("styleCode", stylecode);
                // 从服务器得到整个json数据
                JSONObject jsonObject = AccessServer.getadduserid(WriteCommentActivity.this,
                        "http://app.shop.example/Apporder.json",
                        paramsMap, "getreviewattrlist");
                //　判断是否为空，不为空解析
                if (jsonObject != null)
                {
                    // The handler reads the attribute list, ware code and qty from this field, so
                    // the instance assigned here is the one GET_COMMENT_OK uses.
                    getpropertyhandler = new GetCommentPropertyAnalysis();
                    // 解析json
                    getpropertyhandler.parse(jsonObject);
                    // 结果为1表示成功，否则提示错误信息
                    if ("1".equals(getpropertyhandler.getResult()))
                    {
                        handler.sendEmptyMessage(GET_COMMENT_OK);
                    } else
                    {
                        // message is set before sending, so the toast shows the server's text.
                        message = getpropertyhandler.getMessage();
                        handler.sendEmptyMessage(GET_COMMENT_FAIL);
                    }
                } else
                {
                    // json为空
                    handler.sendEmptyMessage(GET_COMMENT_ERROR);
                }
            }
        }).start();
    }

    /**
     * 提交评论线程
     */
    private void commitComment()
    {
        Tools.dialog(WriteCommentActivity.this);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Map<String, String> paramsMap = new HashMap<String, String>();
                // 添加评论参数
                paramsMap.put("stylecode", stylecode);
                paramsMap.put("ordercode", ordercode);
                // warecode and qty come from the earlier attribute response.
                paramsMap.put("warecode", warecode);
                paramsMap.put("qty", qty);
                paramsMap.put("title", title);
                paramsMap.put("content", content);
                // attrjson carries the array string built in onClick.
                paramsMap.put("attrjson", jsonString);
                // 从服务器得到整个json数据
                JSONObject jsonObject = AccessServer.postadduserid(WriteCommentActivity.this,
                        "http://app.shop.example/Apporder.json", paramsMap,
                        "addreview");
                //　判断是否为空，不为空解析
                if (jsonObject != null)
                {
                    // The add-review response is parsed with the same attribute parser, and only
                    // its result and message are used.
                    getpropertyhandler = new GetCommentPropertyAnalysis();
                    // 解析json
                    getpropertyhandler.parse(jsonObject);
                    // 结果为1表示成功，否则提示错误信息
                    if ("1".equals(getpropertyhandler.getResult()))
                    {
                        handler.sendEmptyMessage(ADD_COMMENT_OK);
                    } else
                    {
                        message = getpropertyhandler.getMessage();
                        handler.sendEmptyMessage(GET_COMMENT_FAIL);
                    }
                } else
                {
                    // json为空
                    handler.sendEmptyMessage(GET_COMMENT_ERROR);
                }
            }
        }).start();
    }

    /**
     * 弹出提示信息框
     *
     * @param title
     * @param msgStr
     */
    private void alertDialog(String title, String msgStr)
    {
        // One builder is reused across calls; each call resets its title, message and listeners
        // before showing the dialog.
        if (adb == null)
        {
            adb = new AlertDialog.Builder(WriteCommentActivity.this);
        }
        adb.setTitle(title);
        adb.setMessage(msgStr);
        // Both listeners are empty, so the dialog only informs the user.
        adb.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        adb.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {

            }
        });
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing())
        {
            adb.show();
        }
    }
}
