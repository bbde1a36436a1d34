/*
 * Shows a member's daily check-in page: on each resume it reads the logged-in user from the "user"
 * preferences, binds the views and asks the presenter to check in for today. Answers come back
 * through the load...Success methods, which form a chain: check-in result, then sign count, point
 * total, the calendar of signed days and the next day's reward, with each callback requesting the
 * next. Only the last link writes the counts, coupon lines and calendar marks to the screen.
 * Tapping one of four gift images trades points for a coupon, and the exchange result restarts the
 * chain from the sign count so the point total is refreshed.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.OldRegistrationPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.bll.DefaultAnalysis;
import com.belrotec.ui.NewCalendarView;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OldRegistrationActivity extends BaseActivity {
    private NewCalendarView r_calendarView;
    private SharedPreferences pref;
    private String userid = "";
    private TextView signDaysView;
    private TextView signTotalScoreView;
    private TextView giftCount1View;
    private ImageView giftCount1ImageView;
    private ImageView giftCount2ImageView;
    private ImageView giftCount3ImageView;
    private ImageView giftCount4ImageView;
    /**
     * Exchange choice set by the gift image listeners, always 2, 3, 4 or 5 from there, and read by
     * doConvertIntegralTask.
     */
    private int type;
    private ImageView bannerImage;
    /**
     * Dates the user has checked in on, parsed from the calendar response; stays null until a
     * calendar load reaches the parsing step and keeps its earlier value when a later load fails
     * before rebuilding it.
     */
    private ArrayList<Date> signList;
    /**
     * These counters start at 0 and hold the last value parsed by their chain step.
     */
    private Integer signCount = 0;
    private Integer signScore = 0;
    private Integer todaySignCount = 0;
    private Integer nextSignScore = 0;
    private TextView tv_current_data;
    private ImageView iv_left_arrow;
    private ImageView iv_right_arrow;
    private ImageView iv_more;
    private TextView tv_singcount;
    private TextView tv_tomorrow;
    private TextView tv_my_fashion_point;
    private OldRegistrationPresenter oldRegistrationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //该页面中的输入框初始化后不获取输入焦点,由用户决定是否需要输入焦点
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.old_registration);
        oldRegistrationPresenter = new OldRegistrationPresenter(this);
        //--- 自定义日志 ---
        SaveAppLog.saveVisit(this, "RegistrationActivity", userid, "");
    }

    @Override
    protected void onResume() {
        // InitView runs on every resume, not only once, so coming back from the login screen or
        // another page re-reads the user, re-binds every listener and checks in again.
        InitView();
        super.onResume();
    }

    private void InitView() {
        pref = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = pref.getString("u_cuscode", "");
        String u_cusdes = pref.getString("u_cusdes", "");
        // An empty customer description counts as logged out: the login screen opens and nothing
        // below runs, so no view is bound and no request is made until a later resume passes this
        // check.
        if ("".equals(u_cusdes)) {
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        signDaysView = (TextView) this.findViewById(R.id.signDaysView);
        signTotalScoreView = (TextView) this.findViewById(R.id.signTotalScoreView);
        giftCount1View = (TextView) this.findViewById(R.id.giftCount1View);

        giftCount1ImageView = (ImageView) this.findViewById(R.id.giftCount1ImageView);
        giftCount2ImageView = (ImageView) this.findViewById(R.id.giftCount2ImageView);
        giftCount3ImageView = (ImageView) this.findViewById(R.id.giftCount3ImageView);
        giftCount4ImageView = (ImageView) this.findViewById(R.id.giftCount4ImageView);
        r_calendarView = (NewCalendarView) this.findViewById(R.id.r_calendarView);
        // Each gift image only stores its exchange type before starting the exchange; the points
        // and coupon text for each type are chosen in doConvertIntegralTask.
        giftCount1ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                doConvertIntegralTask();
            }
        });
        giftCount2ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 3;
                doConvertIntegralTask();
            }
        });
        giftCount3ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 4;
                doConvertIntegralTask();
            }
        });
        giftCount4ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 5;
                doConvertIntegralTask();
            }
        });
        // Asks the presenter to check in today, before the remaining views below are looked up.
        oldRegistrationPresenter.doRegisration();
        iv_left_arrow = (ImageView) findViewById(R.id.iv_left_arrow);
        iv_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_current_data is looked up only after this listener is set, which works
                // because it is read only when the arrow is tapped. The returned string is split
                // on '-' and its first two parts shown as year 年 and month 月, so it must contain
                // at least one '-'.
                String string = r_calendarView.clickLeftMonth();
                String[] split = string.split("-");
                tv_current_data.setText(split[0] + "年" + split[1] + "月");
            }
        });
        tv_current_data = (TextView) findViewById(R.id.tv_current_data);
        // Shows the month the calendar currently displays, using the same year-month split as the
        // arrow listeners.
        String[] split = r_calendarView.getYearAndmonth().split("-");
        tv_current_data.setText(split[0] + "年" + split[1] + "月");
        iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
        iv_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = r_calendarView.clickRightMonth();
                String[] split = string.split("-");
                tv_current_data.setText(split[0] + "年" + split[1] + "月");
            }
        });
        tv_singcount = (TextView) findViewById(R.id.tv_singcount);
        tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
        tv_my_fashion_point = (TextView) findViewById(R.id.tv_my_fashion_point);
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.showTopRightMorePop(OldRegistrationActivity.this, iv_more);
            }
        });
    }

    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Outcome flag of the download chain: each step sets "failed" on its error paths, and only
     * loadNextSignScoreSuccess sets it to "sucess", so that final response alone decides whether
     * the screen is refreshed.
     */
    String DownloadTaskResult = "";

    public void loadRegisrationSuccess(JSONObject jsonObject) {
        // Maps the check-in body to a local code: a positive count means checked in now (1,
        // success toast), -1 means already checked in today (2, reminder toast), and any other
        // number, an error or a null object gives -1. For example a body of "-1" shows the
        // reminder and still fetches the counts, while "0" ends the chain here silently.
        int responseNumber = -1;
        if (jsonObject != null) {
            DefaultAnalysis defaultAnalysis = new DefaultAnalysis();
            defaultAnalysis.parse(jsonObject);
            if (!defaultAnalysis.getIsError()) {
                responseNumber = Integer.parseInt(defaultAnalysis.getBody());
                if (responseNumber > 0) {
                    responseNumber = 1;
                    ToastMassge("签到成功");//签到成功
                } else if (responseNumber == -1) {
                    responseNumber = 2;
                    ToastMassge("今天已经签到，明天继续加油哦");//今天已签到
                } else {
                    responseNumber = -1;
                }
            }
        }

        if (responseNumber != -1) { // 签到成功后获取签到数
            oldRegistrationPresenter.downSignCount();
        }

    }

    //获取签到数
    public void loadSignCountSuccess(JSONObject jsonObject) {
        // Stores the total check-in days, then always requests the point total; a failed response
        // only marks DownloadTaskResult and leaves signCount at its previous value.
        if (jsonObject != null) {
            DefaultAnalysis defaultAnalysis = new DefaultAnalysis();
            defaultAnalysis.parse(jsonObject);
            if (!defaultAnalysis.getIsError()) {
                signCount = Integer.parseInt(defaultAnalysis.getBody());
            } else {
                DownloadTaskResult = "failed";
            }
        } else {
            DownloadTaskResult = "failed";
        }
        oldRegistrationPresenter.downSignScore();
    }

    /**
     * Requests nothing further, so the chain stops at this step.
     */
    public void loadSignCountFailure() {

    }

    //获取签到拥有的时尚点
    public void loadSignScoreSuccess(JSONObject jsonObject) {

        // Stores the current point balance the same way and always moves on to the calendar
        // download.
        if (jsonObject != null) {
            DefaultAnalysis defaultAnalysis = new DefaultAnalysis();
            defaultAnalysis.parse(jsonObject);
            if (!defaultAnalysis.getIsError()) {
                signScore = Integer.parseInt(defaultAnalysis.getBody());
            } else {
                DownloadTaskResult = "failed";
            }
        } else {
            DownloadTaskResult = "failed";
        }
        oldRegistrationPresenter.downSignCalendar();

    }

    /**
     * Requests nothing further, so the chain stops at this step.
     */
    public void loadSignScoreFailure() {

    }

    //获取签到日历
    public void loadSignCalendarSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            DefaultAnalysis defaultAnalysis = new DefaultAnalysis();
            defaultAnalysis.parse(jsonObject);
            if (!defaultAnalysis.getIsError()) {
                try {
                    // The array is read again on every pass, and each entry must be a yyyy-MM-dd
                    // string. The list is created before parsing, so a bad entry leaves a partly
                    // filled signList while the step is marked failed.
                    if (jsonObject.getJSONArray("Body") != null) {
                        signList = new ArrayList<Date>();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        for (int i = 0; i < jsonObject.getJSONArray("Body").length(); i++) {
                            signList.add(sdf.parse(jsonObject.getJSONArray("Body").get(i).toString()));
                        }
                    } else {
                        DownloadTaskResult = "failed";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DownloadTaskResult = "failed";
                } catch (ParseException e) {
                    e.printStackTrace();
                    DownloadTaskResult = "failed";
                }
            } else {
                DownloadTaskResult = "failed";
            }
        } else {
            DownloadTaskResult = "failed";
        }
        // Requested whatever the calendar outcome was.
        oldRegistrationPresenter.downNextSignScore();
    }

    /**
     * Requests nothing further, so the chain stops here.
     */
    public void loadSignCalendarFailure() {

    }

    //下一次签到的赠送时尚点
    public void loadNextSignScoreSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            DefaultAnalysis defaultAnalysis = new DefaultAnalysis();
            defaultAnalysis.parse(jsonObject);

            if (!defaultAnalysis.getIsError()) {
                // Last link of the chain: stores tomorrow's reward, then decides from
                // DownloadTaskResult whether to refresh all views.
                nextSignScore = Integer.parseInt(defaultAnalysis.getBody());
                DownloadTaskResult = "sucess";
            } else {
                DownloadTaskResult = "failed";
            }
        } else {
            DownloadTaskResult = "failed";
        }
        // Called before the outcome check, so it runs on both a good and a failed final response.
        Tools.ablishDialog();
        if (!"failed".equals(DownloadTaskResult)) {
            tv_singcount.setText("共签到" + signCount + "天");
            tv_tomorrow.setText("明天+" + nextSignScore + "点");
            tv_my_fashion_point.setText("" + signScore);
            // Html.fromHtml turns this markup into the styled summary with the numbers in bold.
            signDaysView.setText(Html.fromHtml("总签到" + "<span style='font-size: 13pt;'><strong>" + signCount +
                    "</strong></span>" + "天 明日可获" + "<span style='font-size: 13pt;'><strong>" + nextSignScore + "</strong></span>" + "点"));
            signTotalScoreView.setText(Html.fromHtml("·" + "已有" + "<span style='font-size: 13pt;'><strong>" + signScore + "</strong></span>点"));
            // Integer division gives how many of each coupon the balance covers on its own; with
            // 4500 points the four lines read 4, 2, 1 and 0. Each count ignores the others, so
            // together they are not what can be bought at once.
            String coupon10Line = "·可兑换"
                    + signScore / 1000 + "张10元礼券(满1000点兑换，满100元使用)\n";

            String coupon20Line = "·可兑换" + signScore / 2000 + "张20元礼券(满2000点兑换，满200元使用)\n";

            String coupon30Line = "·可兑换" + signScore / 3000 + "张30元礼券(满3000点兑换，满300元使用)\n";

            String coupon50Line = "·可兑换" + signScore / 5000 + "张50元礼券(满5000点兑换，满500元使用)\n";

            giftCount1View.setText(coupon10Line + coupon20Line + coupon30Line + coupon50Line);


            // The calendar marks change only when some calendar load has produced a list; datelist
            // is assigned before SetIndex is called.
            if (signList != null) {
                r_calendarView.datelist = signList;
                r_calendarView.SetIndex();
            }
        }
    }

    public void loadNextSignScoreFailure() {
        // Shows the generic error text; nothing else is updated.
        Toast.makeText(OldRegistrationActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

    //兑换积分处理
    private void doConvertIntegralTask() {
        // Picks the point cost and coupon text for the chosen type: 2 is 1000 points for 10 yuan,
        // 3 is 2000 for 20, 4 is 3000 for 30, 5 is 5000 for 50. With 1500 points, type 3 stops at
        // the shortage toast before any request. Only type and remark are passed on; score serves
        // just this local check.
        int score = 0;
        String remark = "";
        switch (type) {
            // Type 1 and any other value skip the check and pass an empty remark.
            case 1:
                break;
            case 2:
                score = 1000;
                remark = "10元礼券(满100元使用)";
                if (signScore < score) {
                    ToastMassge("您的时尚点不足，加油哦！");
                    return;
                }
                break;
            case 3:
                score = 2000;
                remark = "20元礼券(满200元使用)";
                if (signScore < score) {
                    ToastMassge("您的时尚点不足，加油哦！");
                    return;
                }
                break;
            case 4:
                score = 3000;
                remark = "30元礼券(满300元使用)";
                if (signScore < score) {
                    ToastMassge("您的时尚点不足，加油哦！");
                    return;
                }
                break;
            case 5:
                score = 5000;
                remark = "50元礼券(满500元使用)";
                if (signScore < score) {
                    ToastMassge("您的时尚点不足，加油哦！");
                    return;
                }
                break;
            default:
                break;
        }
        oldRegistrationPresenter.doConvertIntegralTask(type, remark);
    }

    private void ToastMassge(String content) {
        Toast.makeText(OldRegistrationActivity.this, content, Toast.LENGTH_SHORT).show();
    }

    //兑换积分
    public void loadConvertIntegralSuccess(JSONObject jsonObject, String remark) {
        // A body of 1 or more names the coupon in the toast; an error response, a null object or a
        // lower number gives the failure text.
        String msg = "";
        if (jsonObject != null) {
            DefaultAnalysis defaultAnalysis = new DefaultAnalysis();
            defaultAnalysis.parse(jsonObject);
            if (defaultAnalysis.getIsError()) {
                msg = "兑换失败";
            } else {
                int requestCode = Integer.parseInt(defaultAnalysis.getBody());
                // A body of 1 or more counts as success.
                if (requestCode >= 1) {
                    msg = "恭喜你成功兑换一张" + remark;
                } else {
                    msg = "兑换失败";
                }
            }
        } else {
            msg = "兑换失败";
        }
        //重新下载加载签到数,更新拥有的时尚点
        oldRegistrationPresenter.downSignCount();
        ToastMassge(msg);
    }

    public void loadConvertIntegralFailure() {
        // Shows the generic error text; no refresh is requested, so the displayed points stay as
        // they were.
        Toast.makeText(OldRegistrationActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

}
