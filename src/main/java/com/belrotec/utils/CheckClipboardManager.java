/*
 * Watches the clipboard for a command text each time an activity resumes and turns a matching
 * command into an in-app action or a red-packet dialog. It is a process-wide singleton registered
 * as activity lifecycle callbacks, and it remembers the latest resumed activity as the context for
 * all later work. On a resume outside the pass list, parseClipboard cuts a code from the text
 * after a marker, stores it as the keyword and asks the presenter for keyword commands. The class
 * also serves as the View handed to that presenter, supplying the context and keyword and handling
 * a returned action bean or red-bag code. The dialog's claim button posts the stored customer
 * codes with the red-bag code, then opens a detail page or shows a toast.
 */
package com.belrotec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.net.Urls;
import com.welnetra.parser.SearchScreenDataParser;
import com.belrotec.R;
import com.belrotec.activity.live.activity.LivePlayerActivity;
import com.belrotec.activity.live.activity.LivePublisherActivity;
import com.belrotec.activity.live.entity.KeyWordBean;
import com.belrotec.activity.live.qcloud.push.LiveBasePublisherActivity;
import com.belrotec.activity.search.SearchProductActivityV3;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.activity.product.WelcomeActivity;
import com.belrotec.android.entity.search.SearchScreen;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckClipboardManager implements Application.ActivityLifecycleCallbacks, CheckClipboardContract.View {

    /**
     * Local sentinel passed to openRedPacketFail for transport, IsError, parse and empty-body
     * failures, so that the fixed network-error text is shown instead of a server message.
     */
    private static final String CODE_FAILED = "404";
    /**
     * Weakly held activity from the most recent onActivityResumed; getContext, the dialogs and
     * every request use it, so it must have been set by at least one resume before any of them
     * run.
     */
    private WeakReference<Context> mReference;
    private String mKeyword;
    /**
     * Activities whose resume never triggers clipboard parsing; checkActivity compares exact class
     * names, so subclasses of these are still parsed.
     */
    private Class[] mPassActivities = {
            WelcomeActivity.class,
            LivePlayerActivity.class,
            LivePublisherActivity.class,
            LiveBasePublisherActivity.class
    };
    /**
     * Handles the reply to the search request sent by checkRedPacket: an empty body, IsError true,
     * a null parse result or a JSON error all end silently, and only a parsed result reaches
     * onCheckRedPacketSuccess.
     */
    private FinalAjaxCallBack mSearchScreenCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            SearchScreen result;
            JSONObject jsonObject;

            if (!"".equals(t)) {
                try {
                    jsonObject = new JSONObject(t);
                    // A missing IsError key throws here and falls into the catch, where it is only
                    // printed.
                    Boolean isError = jsonObject.getBoolean("IsError");
                    if (!isError) {
                        result = SearchScreenDataParser
                                .parseSearchScreenData(jsonObject);
                        if (result != null) {
                            onCheckRedPacketSuccess(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    };
    /**
     * Handles the reply to openRedPacket; every path ends in exactly one call to
     * openRedPacketSuccess or openRedPacketFail, and only a Body Code of "1" counts as success.
     */
    private FinalAjaxCallBack mOpenRedPacketCallback = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            openRedPacketFail(CODE_FAILED,"");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (!"".equals(t)) {
                try {
                    JSONObject msg = new JSONObject(t);

                    boolean isError = msg.getBoolean("IsError");
                    if (!isError) {
                        JSONObject body = msg.getJSONObject("Body");

                        // A Body without Code or Message throws and is reported as CODE_FAILED
                        // rather than with the server text.
                        String code = body.getString("Code");
                        String message = body.getString("Message");

                        if ("1".equals(code)) {
                            openRedPacketSuccess();
                        } else {
                            openRedPacketFail(code, message);
                        }
                    } else {
                        openRedPacketFail(CODE_FAILED,"");
                    }
                } catch (JSONException e) {
                    openRedPacketFail(CODE_FAILED,"");
                }

            } else {
                openRedPacketFail(CODE_FAILED,"");
            }
        }
    };
    private RedPacketDialog mDialog;
    private String mRedBagCode;
    /**
     * Created with this manager as its view when the singleton is built.
     */
    private CheckClipboardContract.Presenter mPresenter = new CheckClipboardContract.PresenterImpl(this);
    /**
     * Whole clipboard text from the last parse, kept untrimmed for display in the dialog and for
     * comparison with the stored live share word.
     */
    private String mOrigin;

    /**
     * Private so that SingleHolder owns the only instance.
     */
    private CheckClipboardManager() {
    }

    public static CheckClipboardManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Must be called with the Application before anything happens, since all clipboard reading
     * starts from the resume callback registered here.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Stored before the pass-list check, so getContext points at the current activity even
        // when parsing is skipped.
        mReference = new WeakReference<>((Context) activity);
        //判断是否属于过滤页面
        if (!checkActivity(activity)) {
            parseClipboard(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Returns true when the activity's class name equals one in mPassActivities, e.g. a resumed
     * LivePlayerActivity gives true and parsing is skipped.
     */
    private boolean checkActivity(Activity activity) {
        for (Class passActivity : mPassActivities) {
            if (activity.getClass().getName().equals(passActivity.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Context getContext() {
        return mReference.get();
    }

    @Override
    public String getKeyWord() {
        return mKeyword;
    }

    @Override
    public void onGetKeyWordBean(KeyWordBean bean) {
        LogUtils.d("KeyWordBean = " + bean);
        // Both the bean and its Action must be non-null before the action is run against the
        // current activity.
        if (Tools.isNotNull(bean) && Tools.isNotNull(bean.Action)) {
            HomePageActionUtil.onAtiong(getContext(), bean.Action);
        }
    }

    @Override
    public void onGetRedBagCode(@Nullable String code) {
        // A null code does nothing; otherwise the code is kept for openRedPacket and a new dialog
        // is shown on the current activity.
        if (Tools.isNotNull(code)) {
            mRedBagCode = code;
            mDialog = new RedPacketDialog(getContext());
            mDialog.show();
        }
    }

    /**
     * 解析剪贴板中的口令，格式：梦口令:编码 名称
     */
    private void parseClipboard(Context mContext) {
        // Any exception while reading or cutting is logged and swallowed, so a bad clip never
        // breaks the activity's resume.
        try {
            ClipboardManager cbm = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (cbm == null || !cbm.hasPrimaryClip() || Tools.isNull(cbm.getPrimaryClip())) {
                return;
            }
            ClipData c = cbm.getPrimaryClip();
            if (c.getItemCount() <= 0) {
                return;
            }
            // Items without text, such as URI-only clips, give null text and are skipped.
            if (TextUtils.isEmpty(c.getItemAt(0).getText())) {
                return;
            }

            String str = c.getItemAt(0).getText().toString();
            if (TextUtils.isEmpty(str)) {
                return;
            }
            LogUtils.d("原版字符：" + str);
            // Kept before cutting, for the dialog text and the share-word comparison below.
            mOrigin = str;

            int indexOf = str.indexOf("梦口令");
            if (str.contains("梦口令")) {
                // Everything before the first marker is dropped, so text around the command in the
                // clip does not matter.
                str = str.substring(indexOf);
                // ASCII colons become full-width colons and ideographic (U+3000) and non-breaking
                // (U+00A0) spaces become plain spaces, so one search per separator finds them
                // whichever form was pasted.
                str = str.replaceAll(":", "：")
                        .replaceAll("\u3000", " ")
                        .replaceAll("\\u00A0", " ");
                // Without both separators there is nothing to cut, and the clip is left in place.
                if (!str.contains("：") || !str.contains(" ")) {
                    return;
                }
                // The code is the text between the first full-width colon and the first space,
                // e.g. marker + ":AB12 Gift" becomes marker + "：AB12 Gift" and yields "AB12"; a
                // space before the colon makes substring throw, which the outer catch logs.
                str = str.substring(str.indexOf("：") + 1, str.indexOf(" "));
                LogUtils.d("裁剪后字符：" + str);
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // A clip identical to the stored live share word is not looked up, but it is still
                // consumed by the two lines below.
                if (!mOrigin.equals(ShareUtils.getLiveShareWord(mContext))) {
                    mKeyword = str;
                    // 是否有梦口令
                    mPresenter.getKeywordCommandList();
                }
                // Clearing the clip and the stored share word makes each command handled once; the
                // next resume finds an empty clip. Clips without the marker are never cleared.
                cbm.setPrimaryClip(ClipData.newPlainText("", ""));
                ShareUtils.deleteLiveShareWord(mContext);
            }

        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }


    /**
     * 检查梦口令是否为红包口令
     */
    private void checkRedPacket(String keyword) {

        // An empty keyword sends nothing; otherwise the keyword is stored for the detail-page URL
        // and sent as a search whose reply goes to mSearchScreenCallBack.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        this.mKeyword = keyword;
        String _json = getCheckRedPacketJson(keyword);
        SearchBusinessManager.AppSearchScreenKey(getContext(), _json, mSearchScreenCallBack);
    }

    /**
     * Builds {"network": ..., "query": {...}} with the keyword, fixed paging and filter fields,
     * the app version code and platform; returns null if a put throws.
     */
    private String getCheckRedPacketJson(String keyword) {
        String json = null;
        JSONObject query = null;
        JSONObject params = null;

        try {

            query = new JSONObject();
            query.put("keyword", keyword);
            query.put("overseatype", "0|2");
            query.put("pagesize", "20");
            query.put("pageno", "1");
            query.put("filterwebshow", "false");
            query.put("ordersource", "11");
            query.put("isSelf", 0);
            query.put("order", "desc");
            query.put("shippercode", "");
            query.put("lprice", "0");
            query.put("hprice", "0");
            query.put("IsPromotion", 0);
            query.put("version", Tools.getAppVersionCode(getContext()));
            query.put("platform", "11");

            params = new JSONObject();
            params.put("network", Tools.getNetworkType(getContext()));
            params.put("query", query);
            json = params.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return json;
    }

    /* METHOD    _____________________________弹出领取红包______________________ */

    private void onCheckRedPacketSuccess(SearchScreen data) {
        // Only a result flagged IsRedBag opens a dialog, and its RedBagCode replaces any code kept
        // from before.
        if (data.IsRedBag) {

            mRedBagCode = data.RedBagCode;
            mDialog = new RedPacketDialog(getContext());
            mDialog.show();
        }
    }

    private void getRedPacket() {

        // A user who is not logged in is sent to the login page with from=redPacket and the dialog
        // stays open; otherwise the request is sent and the dialog dismissed.
        if (!LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            intent.putExtra("from", "redPacket");
            getContext().startActivity(intent);
        } else {
            openRedPacket();
            mDialog.dismiss();
        }

    }

    private void openRedPacket() {

        String CusCode = null;
        String EncryptCusCode = null;
        SharedPreferences share = null;
        JSONObject json = new JSONObject();
        try {
            // Customer codes come from the "user" preferences and default to empty strings;
            // together with mRedBagCode they form the request body, whose reply goes to
            // mOpenRedPacketCallback.
            share = getContext().getSharedPreferences("user", Activity.MODE_PRIVATE);
            CusCode = share.getString("u_cuscode", "");
            EncryptCusCode = share.getString("u_cusdes", "");
            json.put("CusCode", CusCode);
            json.put("EncryptCusCode", EncryptCusCode);
            json.put("bagCode", mRedBagCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SearchBusinessManager.OpenRedPacket(getContext(), json.toString(), mOpenRedPacketCallback);
    }

    // 打开红包成功
    private void openRedPacketSuccess() {
        // Appends the customer code, red-bag code and keyword as query values, e.g. customer C1,
        // code R9, keyword AB12 give host +
        // "/redpacket/detail?redpacketcuscode=C1&redpacketcode=R9&redpacketname=AB12".
        String url = Urls.getCOOKIEHOST()
                + "/redpacket/detail?" + "redpacketcuscode=" + LoginUtil.getCusCode(getContext()) + "&redpacketcode=" + mRedBagCode
                + "&redpacketname=" + mKeyword;
        BoutiqueActivity.launche(getContext(), url);
    }

    // 打开红包失败
    private void openRedPacketFail(String code, String msg) {

        String text = "亲，领取失败，有可能网络异常哦~";
        // CODE_FAILED shows the fixed text; any other code shows the server message as received.
        ToastUtil.showToastLong(getContext(), code.equals(CODE_FAILED) ? text : msg);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call.
     */
    private static final class SingleHolder {
        private static final CheckClipboardManager INSTANCE = new CheckClipboardManager();
    }

    /**
     * Inner class, so it reads mOrigin from the manager and calls its getRedPacket.
     */
    private final class RedPacketDialog extends AlertDialog
            implements View.OnClickListener, DialogInterface.OnDismissListener {

        RedPacketDialog(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // Outside touches do not close the dialog; only the two close views do.
            setCanceledOnTouchOutside(false);
            show();
            setContentView(R.layout.red_packet_dialog2);
            ((TextView) findViewById(R.id.id_tv_get_red_packet_content))
                    .setText(TextUtils.isEmpty(mOrigin) ? "" : mOrigin);
            // 关闭
            findViewById(R.id.id_iv_close).setOnClickListener(this);
            findViewById(R.id.id_tv_close).setOnClickListener(this);
            // 领取我的神秘大礼
            findViewById(R.id.id_tv_get_red_packet).setOnClickListener(this);
            findViewById(R.id.id_iv_get_red_packet).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both close views just dismiss; both claim views go through the login check before
            // claiming.
            switch (v.getId()) {
                case R.id.id_iv_close:
                case R.id.id_tv_close:
                    dismiss();
                    break;
                case R.id.id_tv_get_red_packet:
                case R.id.id_iv_get_red_packet:

                    // A non-null customer code from Tools counts as logged in; otherwise the login
                    // page opens without the "from" extra that getRedPacket adds.
                    if (Tools.isNotNull(Tools.getCuscode(getContext()))) { //判断是否登录了
                        getRedPacket();
                    } else {
                        UserLoginActivity.launche(getContext());
                    }
                    break;
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // When called as a dismiss listener on a SearchProductActivityV3, that activity is
            // finished as well.
            if (getContext() instanceof SearchProductActivityV3) {
                ((SearchProductActivityV3) getContext()).finish();
            }
        }

    }

}
