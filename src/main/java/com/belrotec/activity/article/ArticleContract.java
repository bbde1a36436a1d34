/*
 * Presenter contract for loading articles: a View supplies the Context and shows errors, and
 * PresenterImpl builds a JSON parameter string and sends it through
 * ArticleBusinessManager.getArticle with a single reusable callback. Any exception thrown while
 * building or sending the request goes to View.onError(Exception). The response itself gets only
 * FinalAjaxCallBack's base handling.
 */
package com.belrotec.activity.article;

import android.content.Context;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public interface ArticleContract {
    interface View {
        Context getContext();
        void onError(Exception e);
        void onError(String s);
    }

    interface Presenter {
        void getArticle();
    }

    final class PresenterImpl implements Presenter {
        private View mView;
        private GetArticleCallback mGetArticleCallback;
        public PresenterImpl(View mView) {
            this.mView = mView;
            // Created once per presenter, so repeated getArticle calls share the same callback
            // object.
            mGetArticleCallback = new GetArticleCallback();
        }
        @Override
        public void getArticle() {
            // Both the JSON building and the request call sit inside the try, so a JSONException
            // or any exception thrown synchronously by the request reaches the view instead of
            // propagating.
            try {
                String params = convertGetArticleParams2Json();
                ArticleBusinessManager.getArticle(mView.getContext(), params, mGetArticleCallback);
            } catch (Exception e) {
                mView.onError(e);
                e.printStackTrace();
            }
        }
        private String convertGetArticleParams2Json() throws JSONException {
            //参数转为json
            JSONObject jsonObject = new JSONObject();
            // No keys are added, so the result is always the empty object text "{}".
            return jsonObject.toString();
        }
        private static <T> T convertJsonString2Obj(String jsonStr, Class<T> clazz) {
            // Null and empty input both end in NullPointerException, so a blank string never
            // yields a null result from Gson.
            if (jsonStr == null || jsonStr.equals("")) {
                throw new NullPointerException("jsonStr 不能为空");
            }
            Gson gson = new Gson();
            T obj = gson.fromJson(jsonStr, clazz);
            return obj;
        }

        private final class GetArticleCallback extends FinalAjaxCallBack {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
            }
        }
    }
}
