/*
 * Keeps a local search history as LiveSearchBean rows in FinalDb. Saving moves a word to the
 * newest slot and trims the table, and loading returns rows newest first. The last two methods
 * clear every row or one row by id. Each call opens FinalDb from the given Context, so the methods
 * share nothing but the table.
 */
package com.belrotec.activity.live.entity;

import android.content.Context;

import com.welnetra.presenter.BasePresenter;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class LiveSearchKeysPresenter extends BasePresenter {


    public void saveSearchWords(Context context, String word) {
        FinalDb finalDb = FinalDb.create(context);
        // double quotes inside the word are doubled so it stays one SQL string literal
        String escapedWord = word == null ? null : word.replace("\"", "\"\"");
        // Deleting any existing rows for the word first means a repeated search is stored once, as
        // the newest entry.
        List<LiveSearchBean> searchBeans = finalDb.findAllByWhere(LiveSearchBean.class, " word=\"" + escapedWord + "\"");
        if (searchBeans != null && searchBeans.size() > 0) {
            for (int i = 0; i < searchBeans.size(); i++) {
                finalDb.delete(searchBeans.get(i));
            }
        }
        LiveSearchBean searchBean = new LiveSearchBean();
        searchBean.setWord(word);
        finalDb.save(searchBean);
        // Rows are read by id descending, so indexes 0 to 9 are the ten newest. With 12 rows, the
        // loop deletes indexes 10 and 11.
        List<LiveSearchBean> searchlist = finalDb.findAll(LiveSearchBean.class, "id desc");
        if (searchlist != null && searchlist.size() > 10) {
            for (int i = 10; i < searchlist.size(); i++) {
                finalDb.delete(searchlist.get(i));
            }
        }

    }

    public List<LiveSearchBean> laodSearchHistory(Context context) {
        FinalDb finalDb = FinalDb.create(context);
        List<LiveSearchBean> searchlist = finalDb.findAll(LiveSearchBean.class, "id desc");
        return searchlist;

    }

    public void clearSearchHistory(Context context) {
        FinalDb finalDb = FinalDb.create(context);
        finalDb.deleteAll(LiveSearchBean.class);
    }

    public void deleteSearchHistoryItem(Context context, int id) {
        FinalDb finalDb = FinalDb.create(context);
        finalDb.deleteById(LiveSearchBean.class, id);
    }

}
