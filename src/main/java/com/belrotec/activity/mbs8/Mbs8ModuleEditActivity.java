/*
 * Builds the whole screen in code, then calls the subclass's load, whose presenter callback fills
 * mList through field and linkField. The save button calls the subclass's save, and
 * saveDataCallBack or back closes the screen with RESULT_OK. Link rows keep their Mbs8Action in
 * the view tag and share one slot for the row awaiting the link picker's result. The hot picture
 * helpers keep the loaded areas and one link row per area in matching order, so hotCanvas can
 * rebuild each area from its fractions of the typed picture size.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8HotBlockListData;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.ui.hotView.CanvasModel;
import com.belrotec.ui.hotView.HotViewModel;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame of the shop decoration module editors opened from ShopDecorationActivityV2: reads the
 * module's content code, shows the screen's label, a save button and the rows that the editor
 * builds from what its presenter loaded.
 */
public abstract class Mbs8ModuleEditActivity extends Activity {

    /**
     * The intent extra key that carries the module's content code into every editor.
     */
    public static final String CONTENT_CODE = "contentCode";

    protected String mContentCode;
    protected LinearLayout mList;

    /** Started for a result (a page editor's 80: a saved module reloads its page). */
    protected static void start(Context context, Class<? extends Mbs8ModuleEditActivity> cls, String contentCode) {
        ((Activity) context).startActivityForResult(new Intent(context, cls).putExtra(CONTENT_CODE, contentCode), 80);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content code is null when the extra was not passed, and subclasses hand it on
        // unchanged.
        mContentCode = getIntent().getStringExtra(CONTENT_CODE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getTitle());
        root.addView(title);
        Button save = new Button(this);
        save.setText("保存");
        // The button only calls the subclass's save. Closing waits for the presenter's callback.
        save.setOnClickListener(v -> save());
        root.addView(save);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mList);
        // A height of 0 with weight 1 gives the scrolling rows all the space below the title and
        // the button.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // load runs last, so mList already exists when the presenter's callback adds rows.
        load();
    }

    /** Asks the presenter for the module of mContentCode. */
    protected abstract void load();

    /** Copies the rows into the module and hands it to the presenter's save. */
    protected abstract void save();

    /** Adds a label and an edit box holding value (nothing for null). */
    protected EditText field(String label, Object value) {
        TextView tv = new TextView(this);
        tv.setText(label);
        mList.addView(tv);
        EditText et = new EditText(this);
        // Any value is shown through String.valueOf, so 3 shows as "3" and null shows as an empty
        // box.
        et.setText(value == null ? "" : String.valueOf(value));
        mList.addView(et);
        return et;
    }

    /**
     * The link row waiting for the picker's result. It is shared by all link rows, so only the row
     * tapped last receives the link.
     */
    private TextView mPicking;

    /**
     * Adds a label and a link row showing the action's address; a tap opens the link picker
     * (Mbs8GetLinkActivity; for a tab navigation's tab, tabPages: the topic pages, the other tabs'
     * pages left out), whose link the row then keeps (link(row)).
     */
    protected TextView linkField(String label, Mbs8Action action, String[] tabPages) {
        TextView tv = new TextView(this);
        tv.setText(label);
        mList.addView(tv);
        TextView row = new TextView(this);
        showLink(row, action);
        row.setOnClickListener(v -> {
            // The row is recorded before the picker starts, so onActivityResult knows which row to
            // update.
            mPicking = row;
            // A row with no link, or a link without an address, opens the picker with an empty
            // address.
            String url = link(row) == null || link(row).Url == null ? "" : link(row).Url;
            if (tabPages == null) {
                Mbs8GetLinkActivity.launch(this, 0, url);
            } else {
                Mbs8GetLinkActivity.launch(this, 0, url, true, tabPages);
            }
        });
        mList.addView(row);
        return row;
    }

    protected static Mbs8Action link(TextView row) {
        // The tag is only set through showLink, so it is always an Mbs8Action or null.
        return (Mbs8Action) row.getTag();
    }

    private static void showLink(TextView row, Mbs8Action action) {
        row.setTag(action);
        // No link shows the prompt text. A link with an empty address shows its style code instead
        // of the address.
        row.setText(action == null ? "选择链接" : TextUtils.isEmpty(action.Url) ? action.StyleCode : action.Url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result without data, or no pending row leaves every row as it was.
        if (requestCode == Mbs8GetLinkActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null && mPicking != null) {
            showLink(mPicking, data.getParcelableExtra(Mbs8GetLinkActivity.LINK_DATA));
        }
    }

    protected static String text(EditText et) {
        // Surrounding spaces are trimmed, so " 12 " reads as "12".
        return et.getText().toString().trim();
    }

    /** The box's whole number, 0 when it holds none. */
    protected static int number(EditText et) {
        // " 7 " gives 7. An empty box, "abc", "1.5" or a value beyond int range such as
        // "99999999999" throws and gives 0.
        try {
            return Integer.parseInt(text(et));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * true shows the platform-wide progress dialog and false dismisses it.
     */
    public void loading(boolean b) {
        if (b) {
            Tools.dialog(this, true);
        } else {
            Tools.ablishDialog();
        }
    }

    /** Closes on a saved module. */
    public void back() {
        // RESULT_OK tells the page editor that started this screen to reload its page.
        setResult(RESULT_OK);
        finish();
    }

    /** Closes on a saved module, else stays for another try. */
    public void saveDataCallBack(boolean result) {
        // On failure the screen stays open with the typed values, so the user can try again.
        ToastUtil.alert(this, result ? getString(R.string.save_success) : "保存失败");
        if (result) {
            back();
        }
    }

    // A picture with hot areas (shop strokes, single picture hot area): its address and size, and a link per area.
    private EditText mImgUrl, mImgWidth, mImgHeight;
    /**
     * Holds one link row per hot area, in the same order as mBlocks, so index i of each list is
     * the same area.
     */
    private final List<TextView> mLinks = new ArrayList<>();
    private List<Mbs8HotBlockListData> mBlocks = new ArrayList<>();

    protected void showHotPicture(Mbs8BaseSpecialData d) {
        mList.removeAllViews();
        mLinks.clear();
        // The loaded list is kept itself, not copied, and a missing list becomes empty.
        mBlocks = d == null || d.HotBlockList == null ? new ArrayList<>() : d.HotBlockList;
        mImgUrl = field("图片地址", d == null ? null : d.ImgUrl);
        // With no data, width and height start at 0.
        mImgWidth = field("图片宽度", d == null ? 0 : d.ImgWidth);
        mImgHeight = field("图片高度", d == null ? 0 : d.ImgHeight);
        for (int i = 0; i < mBlocks.size(); i++) {
            // Each area gets a numbered link row, starting at 1, and linkField passes null tab
            // pages so the picker opens normally.
            mLinks.add(linkField("热区" + (i + 1) + "链接", mBlocks.get(i).Action, null));
        }
    }

    /** Takes an uploaded picture's address and size into the rows. */
    protected void showCanvas(CanvasModel c) {
        // Before showHotPicture has built the rows there are no boxes to fill, so the picture is
        // ignored.
        if (c != null && mImgUrl != null) {
            mImgUrl.setText(c.getImgUrl());
            mImgWidth.setText(String.valueOf(c.getImgWidth()));
            mImgHeight.setText(String.valueOf(c.getImgHeight()));
        }
    }

    /**
     * The edited picture as the presenters' canvas (the canvas being the picture's own size, the
     * areas placed from their saved fractions); links gets each area's link. Null before loading.
     */
    protected CanvasModel hotCanvas(List<UrlData> links) {
        if (mImgUrl == null) {
            return null;
        }
        // Non-numeric sizes become 0, which places every area at 0 with size 0.
        int w = number(mImgWidth), h = number(mImgHeight);
        // The constructor takes the height before the width, and the canvas size is then set to
        // the picture's own size.
        CanvasModel canvas = new CanvasModel(text(mImgUrl), h, w);
        canvas.canvasWidth = w;
        canvas.canvasHeight = h;
        List<HotViewModel> areas = new ArrayList<>();
        for (int i = 0; i < mBlocks.size(); i++) {
            Mbs8HotBlockListData b = mBlocks.get(i);
            HotViewModel m = new HotViewModel();
            // Fractions scale by the typed size. For example, LeftPercent 0.25 and WidthPercent
            // 0.5 on a width of 800 give left 200 and width 400.
            m.setLeft(Math.round(b.LeftPercent * w));
            m.setTop(Math.round(b.TopPercent * h));
            m.setWidth(Math.round(b.WidthPercent * w));
            m.setHeight(Math.round(b.HeightPercent * h));
            areas.add(m);
            Mbs8Action a = link(mLinks.get(i));
            // Links are appended in area order, so a caller passing an empty list gets area i's
            // link at index i. An area without a link gets an empty UrlData.
            links.add(a == null ? new UrlData() : new UrlData(a.PageType, a.CN, a.Url, a.StyleCode, a.IsKit));
        }
        canvas.setHotViewModels(areas);
        return canvas;
    }
}
