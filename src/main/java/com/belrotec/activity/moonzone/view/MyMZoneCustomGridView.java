/*
 * Pages the signed-in member's photo list into a three-column grid. viewCreate starts the first
 * load, and the scroll listener asks for the next page when the last cell comes into view. load
 * posts the member code with the page number; on success it replaces or extends mList and
 * refreshes the adapter. pageIndex, pageCount and loading are shared by the scroll listener and
 * the callbacks: loading blocks a second request while one is out, and a failed request steps
 * pageIndex back.
 */
package com.belrotec.activity.moonzone.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.activity.moonzone.activity.PictureShowDetailActivity;
import com.belrotec.activity.moonzone.entity.PhotoListItem;
import com.belrotec.utils.ImageLoaderHelper;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MoonZoneBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.MoonZoneDataParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of "my moon zone", shown inside the screen's container: the signed-in member's photos
 * (picture and words), a page at a time as the grid is scrolled to its end; a tap opens the photo.
 */
public class MyMZoneCustomGridView extends AbstractCustomView {
    private static final int PAGE_SIZE = 10;
    // set in createView, which the super constructor calls before field initializers would run
    private List<PhotoListItem> mList;
    private BaseAdapter mAdapter;
    /**
     * pageIndex is the last page asked for, counting from 1, and pageCount comes from the server.
     * Because both start at 1, no next page is asked for before a response raises pageCount.
     */
    private int pageIndex, pageCount;
    /**
     * This is true from the moment a request is sent until either callback runs.
     */
    private boolean loading;

    public MyMZoneCustomGridView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(final Context context, LayoutInflater inflater, ViewGroup parent) {
        mList = new ArrayList<>();
        pageIndex = pageCount = 1;
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderHelper.setImageWithBg(image, mList.get(position).PhotoUrl);
                // Each cell is a full-width, 100 dp tall, center-cropped picture with the photo's
                // Declare text under it.
                cell.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (100 * context.getResources().getDisplayMetrics().density)));
                TextView declare = new TextView(context);
                declare.setText(mList.get(position).Declare);
                cell.addView(declare);
                return cell;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The photo's Id goes to the detail page as the "pId" extra.
                context.startActivity(new Intent(context, PictureShowDetailActivity.class).putExtra("pId", mList.get(position).Id));
            }
        });
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Example: with 10 cells, the first visible at 7 and 3 visible, 7 + 3 reaches 10;
                // if page 1 of 3 is loaded, pageIndex becomes 2 before load sends it. Requiring a
                // total above 0 keeps an empty grid from asking.
                if (!loading && total > 0 && first + visible >= total && pageIndex < pageCount) {
                    pageIndex++;
                    load();
                }
            }
        });
        return grid;
    }

    @Override
    public void viewCreate(View view) {
        load();
    }

    private void load() {
        // The member code comes from the "user" preferences; without one, nothing is asked for and
        // loading stays false.
        String cuscode = mContext.getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", "");
        if (cuscode.isEmpty())
            return;
        JSONObject postdata = new JSONObject();
        try {
            // The member's own code is sent both as the owner of the photos and as the current
            // user.
            postdata.put("uId", cuscode).put("pageIndex", pageIndex).put("pageSize", PAGE_SIZE).put("currentUserId", cuscode);
        } catch (Exception ignored) {
        }
        loading = true;
        MoonZoneBusinessManager.GetPhotoListByUser(mContext, postdata.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // loading is cleared before the result is checked, so a rejected or unparsable
                // answer does not block later pages.
                loading = false;
                if (!BasePackageParser.getBasicResult(mContext, t))
                    return;
                try {
                    // If PageCount is missing, the old count is kept.
                    pageCount = new JSONObject(t).getJSONObject("Body").getInt("PageCount");
                } catch (Exception ignored) {
                }
                List<PhotoListItem> result = MoonZoneDataParser.GetDreamTalk(t);
                // Page 1 replaces the list, so a reload from the start does not duplicate cells;
                // later pages are appended.
                if (pageIndex == 1)
                    mList.clear();
                if (result != null)
                    mList.addAll(result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                loading = false;
                // Stepping back lets the next scroll to the end ask for the same page again;
                // pageIndex is never stepped below 1.
                if (pageIndex > 1)
                    pageIndex--;
            }
        });
    }
}
