/*
 * Lets a member answer one survey question. launch passes the survey id, theme, title and type;
 * onCreate reads them with the stored customer codes and requests the options.
 * onLoadSuccessQuestion builds one row per option, with radio buttons for type 1 or check boxes
 * for type 2, each followed by a divider. Chosen options are kept in mQuestionItemMap and free
 * text from "other" rows in editTextMap, both keyed by row position. The right-hand title button
 * calls toEdit, which joins both maps into comma-separated lists and submits them, and a
 * successful save closes the screen.
 */
package com.belrotec.activity.MembersClub.MyInfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.MembersClubQuestionPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Activity_Question extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "Activity_Question";
    public String user_id;
    public String encryptCusCode;
    private SharedPreferences preferences;

    private ImageView iv_goback;
    private TextView  tv_title;
    private TextView  tv_right;
    private TextView  tv_question_title;
    /**
     * Only 1 and 2 are handled; any other value leaves the title at its layout default and builds
     * no rows.
     */
    public  int       mMainType;
    private String    mMainId;
    private String    mMainTheme;
    private String    mMainTitle;

    private LinearLayout info_data_layout;
    private LinearLayout null_data_layout;
    private ArrayList<QuestionBean>   mQuestionBeanList;
    /**
     * Keys are row positions, not SubIds; after any radio click in single mode it holds exactly
     * one entry.
     */
    private Map<Integer, QuestionBean> mQuestionItemMap = new HashMap<Integer, QuestionBean>();//选中的集合
    /**
     * Holds the text of each "other" row by position, including strings the user has cleared to
     * empty.
     */
    private Map<Integer, String>       editTextMap      = new HashMap<Integer, String>();

    private MembersClubQuestionPresenter mMembersClubQuestionPresenter;

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void launch(Context that, String mMainId, String mMainTheme, String mMainTitle, int mMainType) {
        Intent intent = new Intent(that, Activity_Question.class);
        intent.putExtra("mMainId", mMainId);
        intent.putExtra("mMainTheme", mMainTheme);
        intent.putExtra("mMainTitle", mMainTitle);
        intent.putExtra("mMainType", mMainType);
        that.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the keyboard closed on entry even though "other" rows contain an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_question);

        preferences = this.getSharedPreferences("user", this.MODE_PRIVATE);
        user_id = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");

        mMainId = getIntent().getStringExtra("mMainId");
        mMainTheme = getIntent().getStringExtra("mMainTheme");
        mMainTitle = getIntent().getStringExtra("mMainTitle");
        // A missing type extra defaults to single selection.
        mMainType = getIntent().getIntExtra("mMainType", 1);//1 单选 2 多选

        mMembersClubQuestionPresenter = new MembersClubQuestionPresenter(this);
        initView();
        getData();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);

        if (mMainType == 1) {
            tv_title.setText(mMainTheme);
        } else if (mMainType == 2) {
            tv_title.setText(mMainTheme + "(多选)");
        }

        iv_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_question_title.setText(mMainTitle);

        info_data_layout = (LinearLayout) findViewById(R.id.info_data_layout);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
    }

    private void getData() {
        JSONObject param = new JSONObject();
        param.put("cusCode", user_id);
        param.put("mainid", mMainId);
        mMembersClubQuestionPresenter.getQuestionById(this, param.toJSONString());
    }

    /**
     * Hiding the submit button means toEdit cannot be triggered for a question whose options never
     * loaded.
     */
    public void onLoadFailQuestion() {
        tv_right.setVisibility(View.GONE);
        null_data_layout.setVisibility(View.VISIBLE);
    }

    public void onLoadSuccessQuestion(ArrayList<QuestionBean> mQuestionBeanList) {
        this.mQuestionBeanList = mQuestionBeanList;
        // Because there are two separate checks, a type other than 1 or 2 renders nothing and does
        // not show the empty layout either.
        if (mMainType == 1) {
            intDataSingleSelection();//单选
        }
        if (mMainType == 2) {
            intDataMultiSelection();//多选
        }
    }


    /**
     * radioButtonList and statusList are indexed by row position, which holds because rows are
     * built in order 0 to n-1 and each row appends exactly one button.
     */
    private ArrayList<RadioButton> radioButtonList;
    private ArrayList<Boolean>     statusList;     // 各选项的选中状态
    private int                    selected;       // 记录选中的位置

    public void intDataSingleSelection() {
        if (mQuestionBeanList == null || mQuestionBeanList.size() == 0) {
            null_data_layout.setVisibility(View.VISIBLE);
            return;
        }

        // statusList is filled for every option before any row is built, because mapItemSingleInfo
        // reads the entry for the current row and the click handler walks the whole list.
        statusList = new ArrayList<Boolean>();
        radioButtonList = new ArrayList<RadioButton>();

        for (int i = 0; i < mQuestionBeanList.size(); i++) {
            if (mQuestionBeanList.get(i).IsChecked == 1) {
                statusList.add(true);
            } else {
                statusList.add(false);
            }
        }

        for (int i = 0; i < mQuestionBeanList.size(); i++) {
            View view = View.inflate(this, R.layout.item_question_single_select, null);
            mapItemSingleInfo(view, i, mQuestionBeanList.get(i));
            LinearLayout line = new LinearLayout(this);
            // A one-pixel-high view serves as the divider and is added after every row, including
            // the last.
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundColor(Color.parseColor("#DEDEDE"));
            info_data_layout.addView(view);
            info_data_layout.addView(line);
        }
    }

    private void mapItemSingleInfo(View view, final int position, final QuestionBean questionBean) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        final LinearLayout et_layout = (LinearLayout) view.findViewById(R.id.et_layout);
        final EditText et_text = (EditText) view.findViewById(R.id.et_text);
        // SubTypes 1 shows the option text as a label. SubTypes 2 shows a fixed label with an edit
        // box prefilled from SubContent. Any other value matches neither branch.
        if (questionBean.SubTypes == 1) {
            tv_text.setText(questionBean.SubContent);
            et_layout.setVisibility(View.GONE);
        }
        if (questionBean.SubTypes == 2) {
            tv_text.setText("其他");
            et_layout.setVisibility(View.VISIBLE);
            et_text.setText(questionBean.SubContent);
            // Recording the prefilled answer means it is submitted even if the user never touches
            // the box.
            if (!TextUtils.isEmpty(questionBean.SubContent)) {
                editTextMap.put(position, questionBean.SubContent);
            }
            for (Map.Entry<Integer, String> entry : editTextMap.entrySet()) {
                if (entry != null && entry.getKey() == position && !TextUtils.isEmpty(entry.getValue())) {
                    et_text.setText(entry.getValue());
                }
            }
            // The watcher is attached after the prefill, so only later edits update the map, each
            // one overwriting that position's entry.
            et_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    editTextMap.put(position, s.toString());
                }
            });
        }
        final RadioButton rb_button = (RadioButton) view.findViewById(R.id.rb_button);
        radioButtonList.add(rb_button);
        // Single selection is enforced by hand: a click clears every button, status and map entry,
        // then marks only the clicked row. For rows 0, 1 and 2 with row 1 preselected, clicking
        // row 2 leaves statusList false, false, true and the map holding only position 2.
        rb_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                for (int i = 0; i < statusList.size(); i++) { // 遍历整个数组设为false
                    statusList.set(i, false);
                    radioButtonList.get(i).setChecked(false);
                    mQuestionItemMap.remove(i);
                }
                statusList.set(position, true); // 刚被选中的位置设为true
                radioButtonList.get(position).setChecked(true); // 刚被选中的RadioButton设为选中状态
                mQuestionItemMap.put(position, questionBean);
            }
        });
        // Preselected rows enter the map at build time, so an unchanged earlier answer is sent
        // again on submit.
        if (statusList.size() > 0) {
            if (statusList.get(position)) {
                selected = position;
                rb_button.setChecked(true);
                mQuestionItemMap.put(position, questionBean);
            } else {
                rb_button.setChecked(false);
                mQuestionItemMap.remove(position);
            }
        }
    }


    private void intDataMultiSelection() {
        if (mQuestionBeanList == null || mQuestionBeanList.size() == 0) {
            null_data_layout.setVisibility(View.VISIBLE);
            return;
        }

        // Same row-and-divider loop as single selection, but no status list is needed because each
        // CheckBox keeps its own state.
        for (int i = 0; i < mQuestionBeanList.size(); i++) {
            View view = View.inflate(this, R.layout.item_question_multi_select, null);
            mapItemMultiInfo(view, i, mQuestionBeanList.get(i));
            LinearLayout line = new LinearLayout(this);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundColor(Color.parseColor("#DEDEDE"));
            info_data_layout.addView(view);
            info_data_layout.addView(line);
        }
    }

    private void mapItemMultiInfo(View view, final int position, final QuestionBean questionBean) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        final LinearLayout et_layout = (LinearLayout) view.findViewById(R.id.et_layout);
        final EditText et_text = (EditText) view.findViewById(R.id.et_text);
        if (questionBean.SubTypes == 1) {
            tv_text.setText(questionBean.SubContent);
            et_layout.setVisibility(View.GONE);
        }
        if (questionBean.SubTypes == 2) {
            tv_text.setText("其他");
            et_layout.setVisibility(View.VISIBLE);
            et_text.setText(questionBean.SubContent);
            if (!TextUtils.isEmpty(questionBean.SubContent)) {
                editTextMap.put(position, questionBean.SubContent);
            }
            for (Map.Entry<Integer, String> entry : editTextMap.entrySet()) {
                if (entry != null && entry.getKey() == position && !TextUtils.isEmpty(entry.getValue())) {
                    et_text.setText(entry.getValue());
                }
            }
            et_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    editTextMap.put(position, s.toString());
                }
            });
        }
        final CheckBox cb_button = (CheckBox) view.findViewById(R.id.cb_button);
        // Only options already answered with IsChecked 1 start checked and in the map.
        if (questionBean.IsChecked == 1) {
            cb_button.setChecked(true);
            mQuestionItemMap.put(position, questionBean);
        }
        cb_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener runs after the CheckBox has toggled, so isChecked already
                // gives the new state.
                if (cb_button.isChecked()) {
                    mQuestionItemMap.put(position, questionBean);
                } else {
                    mQuestionItemMap.remove(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_right:
                toEdit();
                break;
        }
    }

    /**
     * Builds the submission from both maps. Each entry adds a leading comma that is stripped
     * afterwards, and entries follow HashMap iteration order, not row order.
     */
    private void toEdit() {
        JSONObject param = new JSONObject();
        param.put("cusCode", user_id);
        param.put("mainid", mMainId);
        String subids = "";
        String otherfill = "";

        for (Map.Entry<Integer, QuestionBean> entry : mQuestionItemMap.entrySet()) {
            if (entry != null) {
                // Selecting options with SubId 5 and 9 yields ",5,9", which is sent as "5,9".
                subids = subids + "," + entry.getValue().SubId;
            }
        }
        boolean isUpdate1 = true;//是否未选择任何选项
        // Any selected entry makes the string at least two characters long, so this check means at
        // least one option is chosen; with none, subids is left out of the request.
        if (subids.length() > 1) {
            param.put("subids", subids.substring(1));
            isUpdate1 = false;
        }
        // Every stored "other" text is sent, whether or not its own radio button or check box is
        // selected.
        for (Map.Entry<Integer, String> entry : editTextMap.entrySet()) {
            if (entry != null) {
                otherfill = otherfill + "," + entry.getValue();
            }
        }
        boolean isUpdate2 = true;//是否未填写其他内容
        // A single empty entry gives "," of length 1, so it counts as nothing typed. Two empty
        // entries give ",,", which passes the check and is sent as ",".
        if (otherfill.length() > 1) {
            param.put("otherfill", otherfill.substring(1));
            isUpdate2 = false;
        } else {
            // otherfill is always present in the request, as an empty string when nothing was
            // typed.
            param.put("otherfill", "");
        }

        // Submission is blocked only when nothing is selected and no "other" text counts as
        // filled.
        if (isUpdate1 && isUpdate2) {
            Toast.makeText(this, "请选择或输入内容后再提交", Toast.LENGTH_SHORT).show();
            return;
        }

        mMembersClubQuestionPresenter.toEdit(this, param.toJSONString());
    }

    /**
     * The screen stays open after a failed save so the user can submit again.
     */
    public void onLoadFailEdit() {
        Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
    }

    public void onLoadSuccessEdit() {
        // Closing on success returns to the previous screen.
        finish();
    }
}
