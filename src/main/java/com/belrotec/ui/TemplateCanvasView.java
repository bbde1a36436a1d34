/*
 * Builds a template preview from Mbs8TemplateData. The canvas width comes from DensityUtil, the
 * height scales it by the template's aspect ratio, and each detail becomes a child positioned by
 * fractional Left, Top, Width and Height. loadData sorts details by DetailedType into image, text
 * and link lists. It then adds children in a fixed order (variable images, a full-canvas mask
 * image, text, link boxes), so later ones draw on top in this FrameLayout. Image and text views
 * are kept in lists so updateVariableImage and updateText can change them later by list index.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.PatternUtil;

import java.util.ArrayList;
import java.util.List;

public class TemplateCanvasView extends FrameLayout {

    /**
     * Set by loadData and read by every load helper, so both must be computed before any child is
     * sized.
     */
    private int canvasWidth;
    private int canvasHeight;

    private List<ImageView> imageViewList;//图片View
    private List<TextView> textViewList;//文字View

    private List<Mbs8TemplateDetail> imageList;//图片的View数据
    private List<Mbs8TemplateDetail> textList;//文字的View数据
    private List<Mbs8TemplateDetail> linkList;//链接的View数据

    /**
     * These tags are only set on views; the update methods index imageViewList and textViewList
     * directly rather than looking views up by tag.
     */
    private int childImageTag=10;//图片的下标tag，从10开始，以此类推，tag对应list中的下标
    private int childTextTag=100;//文字的下标tag，从100开始，以此类推，tag对应list中的下标
    private int maskImageTag=1;//蒙版图片的下标tag
    private int childLinkTag=1000;//链接的下标tag，从1000开始

    public TemplateCanvasView(Context context) {
        super(context);
    }

    public TemplateCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * A null template is ignored and leaves any earlier children in place.
     */
    public void loadData(Mbs8TemplateData tempData) {
        if (tempData == null) {
            return;
        }
        // Clears the previous template so reloading does not stack children.
        removeAllViews();

        // The width from DensityUtil.getWidth minus twice DensityUtil.dip2px(6).
        canvasWidth = DensityUtil.getWidth(getContext()) - (DensityUtil.dip2px(getContext(),6)*2);

        // Integer math with multiplication first keeps precision. Example: width 1000, template
        // 500 by 750 gives 1000*750/500 = 1500. A template Width of 0 throws ArithmeticException.
        canvasHeight = canvasWidth * tempData.Height / tempData.Width;

        // New lists on each load, so the update methods address only the current template's views.
        imageViewList=new ArrayList<>();
        textViewList=new ArrayList<>();

        imageList=new ArrayList<>();
        textList=new ArrayList<>();
        linkList=new ArrayList<>();

        //根据模板detail数据类型，分别放入各个容器中
        if (tempData.Detailed!=null){
            for (int i=0;i<tempData.Detailed.size();i++){//遍历所有的detail条目，并根据DetailedType放进相应的list中
                if (tempData.Detailed.get(i)!=null){//根据detailType，分别加入到各个list中，方便添加各个组件
                    // Entries with a DetailedType other than 0, 1 or 2 are dropped, and null
                    // entries are skipped.
                    switch (tempData.Detailed.get(i).DetailedType){
                        case 0:
                            imageList.add(tempData.Detailed.get(i));
                            break;
                        case 1:
                            textList.add(tempData.Detailed.get(i));
                            break;
                        case 2:
                            linkList.add(tempData.Detailed.get(i));
                            break;
                    }
                }
            }
        }
        // Call order sets the drawing order: the mask covers the variable images, and the text and
        // link boxes sit above the mask.
        loadVariableImage(imageList);//--变量图片View
        loadMask(tempData);//蒙版
        loadText(textList);//--文字View
        loadLink(linkList);//链接View
    }

    /**
     * 链接
     */
    private void loadLink(List<Mbs8TemplateDetail> linkList) {
        if (linkList!=null){
            for (int i=0;i<linkList.size();i++){
                Mbs8TemplateDetail mbs8TemplateDetail =linkList.get(i);
                if (mbs8TemplateDetail!=null&&mbs8TemplateDetail.DetailedType ==2) {
                    RelativeLayout linkLayout=new RelativeLayout(getContext());
                    // Detail sizes are fractions of the canvas. Example: Width 0.5 on a 1000 px
                    // canvas gives 500 px; the int cast truncates.
                    FrameLayout.LayoutParams linkLayoutParams=new FrameLayout.LayoutParams((int) (canvasWidth * mbs8TemplateDetail.Width), (int) (canvasHeight * mbs8TemplateDetail.Height));
                    // Left and top margins place the box's top-left corner; the right and bottom
                    // margins stay 0.
                    linkLayoutParams.setMargins((int) (canvasWidth * mbs8TemplateDetail.Left),(int) (canvasHeight * mbs8TemplateDetail.Top),0,0);
                    linkLayout.setTag(childLinkTag +i);
                    linkLayout.setLayoutParams(linkLayoutParams);
                    linkLayout.setBackgroundResource(R.drawable.bg_dotted_line_green_tran);

                    TextView linkTextView=new TextView(getContext());
                    RelativeLayout.LayoutParams linkTextParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    linkTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The badge shows a 1-based number, aligned to the box's right edge.
                    linkTextView.setText(String.valueOf(i+1));
                    linkTextView.setBackgroundColor(getResources().getColor(R.color.single_pic_hot_view_bg_selected_dotted));
                    linkTextView.setTextColor(getResources().getColor(R.color.c10));
                    linkTextView.setTextSize(12);
                    linkTextView.setPadding(DensityUtil.dip2px(getContext(),8),0,DensityUtil.dip2px(getContext(),8),0);
                    linkTextView.setLayoutParams(linkTextParams);

                    //添加必要属性
                    linkTextView.setSingleLine();
                    linkTextView.setEllipsize(TextUtils.TruncateAt.END);

                    linkLayout.addView(linkTextView);
                    addView(linkLayout);
                }
            }
        }
    }

    /*---------------------------------------------------------------------部分组件加入List,用作后续更新数据等操作-------------------------------------------------------------------------------------*/

    /**
     * 变量图片
     */
    private void loadVariableImage(List<Mbs8TemplateDetail> imageList) {
        if (imageList!=null){
            for (int i=0;i<imageList.size();i++) {
                Mbs8TemplateDetail variableImage = imageList.get(i);
                // imageList already holds only non-null type-0 entries, so this check never skips,
                // and imageViewList index i matches imageList index i.
                if (variableImage!=null&&variableImage.DetailedType ==0) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setTag(childImageTag +i);//tag从10开始，以此类推，顺序创建，用作后面更新时的定位
                    FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams((int) (canvasWidth * variableImage.Width), (int) (canvasHeight * variableImage.Height));
                    imageLayoutParams.setMargins((int) (canvasWidth * variableImage.Left), (int) (canvasHeight * variableImage.Top), 0, 0);
                    imageView.setLayoutParams(imageLayoutParams);

                    // The URL is handed to ImageLoaderHelper.setImageNoBg, which loads it into the
                    // view.
                    ImageLoaderHelper.setImageNoBg(imageView, variableImage.ImgUrl);

                    imageViewList.add(imageView);//加入图片List
                    addView(imageView);
                }
            }
        }
    }

    /**
     * 更新变量图片
     * @param url
     * @param tag
     */
    public void updateVariableImage(String url ,int tag){
        // tag is a list index, not the view tag. Example: 0 updates the first variable image.
        // Calls made before loadData, or with an out-of-range index, do nothing.
        if (imageViewList!=null&& imageViewList.size()>tag){//tag作为imageViewList中的下标使用
            ImageLoaderHelper.setImageNoBg(imageViewList.get(tag),url);
        }
    }

    /**
     * 蒙版
     * @param tempData
     */
    private void loadMask(Mbs8TemplateData tempData) {
        // The mask fills the whole canvas and is added after the variable images, so it draws over
        // them.
        ImageView maskImageView=new ImageView(getContext());
        maskImageView.setTag(maskImageTag);
        maskImageView.setLayoutParams(new FrameLayout.LayoutParams(canvasWidth,canvasHeight));
        ImageLoaderHelper.setImageNoBg(maskImageView,tempData.ImgUrl);
        addView(maskImageView);
    }

    /**
     * 文字
     */
    private void loadText(List<Mbs8TemplateDetail> textList) {
        if (textList!=null){
            for (int i=0;i<textList.size();i++) {
                Mbs8TemplateDetail textLabel = textList.get(i);
                if (textLabel!=null) {
                    if (textLabel.DetailedType == 1) {
                        TextView textView = new TextView(getContext());
                        textView.setTag(childTextTag + i);
                        FrameLayout.LayoutParams textLayoutParams=new FrameLayout.LayoutParams((int) (canvasWidth * textLabel.Width),(int) (canvasHeight * textLabel.Height));
                        textLayoutParams.setMargins((int) (canvasWidth * textLabel.Left), (int) (canvasHeight * textLabel.Top), 0, 0);
                        textView.setLayoutParams(textLayoutParams);
                        textView.setText(TextUtils.isEmpty(textLabel.Text) ? "" : textLabel.Text);
                        // setTextSize with a single float argument treats the value as sp.
                        textView.setTextSize(textLabel.TextSize);
                        textView.setMaxLines(1);
                        textView.setSingleLine();
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        // An empty color becomes "#ffffff", and a value without "#" gets one
                        // prefixed, so "ff0000" becomes "#ff0000". An unparseable value makes
                        // Color.parseColor throw, which propagates out of loadData.
                        textView.setTextColor(Color.parseColor(TextUtils.isEmpty(textLabel.TextColor) ? "#ffffff" : (textLabel.TextColor.contains("#") ? textLabel.TextColor : "#" + textLabel.TextColor)));

                        // A TextAlign that PatternUtil.isInteger rejects falls back to "1"
                        // (centered); integers other than 0 to 2 leave the default gravity.
                        switch (Integer.parseInt(PatternUtil.isInteger(textLabel.TextAlign) ? textLabel.TextAlign : "1")) {//0表示居中靠左显示，1表示水平居中显示，2表示居中靠右显示
                            case 0:
                                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                break;
                            case 1:
                                textView.setGravity(Gravity.CENTER);
                                break;
                            case 2:
                                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        // Only type-1 entries reach this point, so textViewList index i matches
                        // textList index i.
                        textViewList.add(textView);

                        addView(textView);
                    }
                }
            }
        }
    }

    /**
     * 更新文字组件
     * @param editable
     * @param tag
     */
    public void updateText(Editable editable, int tag) {
        // Same index rule as updateVariableImage; an empty editable clears the text.
        if (textViewList!=null&&textViewList.size()>tag){
            textViewList.get(tag).setText(TextUtils.isEmpty(editable) ? "" : editable);
        }
    }
}
