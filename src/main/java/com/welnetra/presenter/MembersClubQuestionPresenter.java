/*
 * Loads the member's questions and submits edits for the question screen through
 * MembersClubManager. getQuestionById is paired with a callback that maps Body.Data to a list of
 * QuestionBean. toEdit is paired with one that treats a Body.Code of "1" as success. Both
 * callbacks report only to the stored activity and skip the call when that field is null.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MembersClubManager;
import com.belrotec.activity.MembersClub.MyInfo.Activity_Question;
import com.belrotec.activity.MembersClub.MyInfo.QuestionBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the one screen that receives all results; it is set once in the constructor and never
 * reassigned.
 */
public class MembersClubQuestionPresenter {
    private Activity_Question mActivity_Question;

    public MembersClubQuestionPresenter(Activity_Question activity_question) {
        mActivity_Question = activity_question;
    }


    /**
     * The outcome arrives later on mGetQuestionByIdCallBack, as onLoadSuccessQuestion or
     * onLoadFailQuestion.
     */
    public void getQuestionById(Context context, String memberId) {
        MembersClubManager.GetQuestionById(context, memberId, mGetQuestionByIdCallBack);
    }

    /**
     * The outcome arrives on mToEditCallBack as onLoadSuccessEdit or onLoadFailEdit.
     */
    public void toEdit(Context context, String memberId) {
        MembersClubManager.ToEdit(context, memberId, mToEditCallBack);
    }

    FinalAjaxCallBack mGetQuestionByIdCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if (mActivity_Question != null) {
                mActivity_Question.onLoadFailQuestion();
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);
                Gson gson = new Gson();
                // Empty Data or a JSON null (rendered by getString as "null") is reported as a
                // failure instead of an empty question list.
                if (TextUtils.isEmpty(jObj.getJSONObject("Body").getString("Data")) || jObj.getJSONObject("Body").getString("Data").equals("null")) {
                    if (mActivity_Question != null) {
                        mActivity_Question.onLoadFailQuestion();
                    }
                } else {
                    ArrayList<QuestionBean> questionBean = gson.fromJson(jObj.getJSONObject("Body").getString("Data"), new TypeToken<ArrayList<QuestionBean>>() {
                    }.getType());
                    if (mActivity_Question != null) {
                        mActivity_Question.onLoadSuccessQuestion(questionBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mActivity_Question != null) {
                    mActivity_Question.onLoadFailQuestion();
                }
            }
        }
    };

    /**
     * Reads only Body.Code; any other fields in the reply are ignored.
     */
    FinalAjaxCallBack mToEditCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if (mActivity_Question != null) {
                mActivity_Question.onLoadFailEdit();
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jObj = new JSONObject(t);
                // Code is compared as text. A numeric 1 reads as "1" and succeeds, but 1.0 reads
                // as "1.0" and is reported as an edit failure, as is a missing Body or Code, which
                // throws.
                if (TextUtils.isEmpty(jObj.getJSONObject("Body").getString("Code")) || !jObj.getJSONObject("Body").getString("Code").equals("1")) {
                    if (mActivity_Question != null) {
                        mActivity_Question.onLoadFailEdit();
                    }
                } else {
                    if (mActivity_Question != null) {
                        mActivity_Question.onLoadSuccessEdit();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mActivity_Question != null) {
                    mActivity_Question.onLoadFailEdit();
                }
            }
        }
    };
}
