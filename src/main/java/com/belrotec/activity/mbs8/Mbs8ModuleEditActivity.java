package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
        mContentCode = getIntent().getStringExtra(CONTENT_CODE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getTitle());
        root.addView(title);
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        root.addView(save);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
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
        et.setText(value == null ? "" : String.valueOf(value));
        mList.addView(et);
        return et;
    }

    protected static String text(EditText et) {
        return et.getText().toString().trim();
    }

    /** The box's whole number, 0 when it holds none. */
    protected static int number(EditText et) {
        try {
            return Integer.parseInt(text(et));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Context getContext() {
        return this;
    }

    public void loading(boolean b) {
        if (b) {
            Tools.dialog(this, true);
        } else {
            Tools.ablishDialog();
        }
    }

    /** Closes on a saved module. */
    public void back() {
        setResult(RESULT_OK);
        finish();
    }

    /** Closes on a saved module, else stays for another try. */
    public void saveDataCallBack(boolean result) {
        ToastUtil.alert(this, result ? getString(R.string.save_success) : "保存失败");
        if (result) {
            back();
        }
    }

    // A picture with hot areas (shop strokes, single picture hot area): its address and size, and a link per area.
    private EditText mImgUrl, mImgWidth, mImgHeight;
    private final List<EditText> mLinks = new ArrayList<>();
    private List<Mbs8HotBlockListData> mBlocks = new ArrayList<>();

    protected void showHotPicture(Mbs8BaseSpecialData d) {
        mList.removeAllViews();
        mLinks.clear();
        mBlocks = d == null || d.HotBlockList == null ? new ArrayList<>() : d.HotBlockList;
        mImgUrl = field("图片地址", d == null ? null : d.ImgUrl);
        mImgWidth = field("图片宽度", d == null ? 0 : d.ImgWidth);
        mImgHeight = field("图片高度", d == null ? 0 : d.ImgHeight);
        for (int i = 0; i < mBlocks.size(); i++) {
            Mbs8Action a = mBlocks.get(i).Action;
            mLinks.add(field("热区" + (i + 1) + "链接", a == null ? null : a.Url));
        }
    }

    /** Takes an uploaded picture's address and size into the rows. */
    protected void showCanvas(CanvasModel c) {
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
        int w = number(mImgWidth), h = number(mImgHeight);
        CanvasModel canvas = new CanvasModel(text(mImgUrl), h, w);
        canvas.canvasWidth = w;
        canvas.canvasHeight = h;
        List<HotViewModel> areas = new ArrayList<>();
        for (int i = 0; i < mBlocks.size(); i++) {
            Mbs8HotBlockListData b = mBlocks.get(i);
            HotViewModel m = new HotViewModel();
            m.setLeft(Math.round(b.LeftPercent * w));
            m.setTop(Math.round(b.TopPercent * h));
            m.setWidth(Math.round(b.WidthPercent * w));
            m.setHeight(Math.round(b.HeightPercent * h));
            areas.add(m);
            Mbs8Action a = b.Action;
            UrlData u = a == null ? new UrlData() : new UrlData(a.PageType, a.CN, a.Url, a.StyleCode, a.IsKit);
            u.Url = text(mLinks.get(i));
            links.add(u);
        }
        canvas.setHotViewModels(areas);
        return canvas;
    }
}
