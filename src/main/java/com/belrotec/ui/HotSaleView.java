/*
 * Fills a home-page block with a header image and a product grid, both taken from the first
 * RankingData entry of a list. createView inflates the layout, viewCreate binds the grid and the
 * image, and setData then sizes the image to the screen width, loads it, fills the grid through a
 * new adapter and sends header clicks to the entry's action. setData depends on viewCreate having
 * run first.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.adapter.HotSaleProductAdapter;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.RankingData;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

public class HotSaleView extends AbstractCustomView {

    private MyGridView gridView;

    private ImageView imageView;

    public HotSaleView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed only for layout parameters; attachToRoot is false, so the caller
        // adds the returned view.
        return inflater.inflate(R.layout.view_guess_like013, parent, false);
    }

    @Override
    public void viewCreate(View view) {
        // The base viewCreate runs before the children are looked up.
        super.viewCreate(view);
        gridView = (MyGridView) view.findViewById(R.id.gridview);
        imageView = (ImageView) view.findViewById(R.id.imgHead);

    }

    /**
     * Only the element at index 0 is used. An empty list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public void setData(List<RankingData> images) {
        final RankingData data = images.get(0);
        final Context context = imageView.getContext();
        int width = HomeActivityV2.ScreenWidth;
        // The height comes from DensityUtil.heightrate2, which receives the screen width and the
        // image's own Height and Width.
        int height = DensityUtil.heightrate2(context, HomeActivityV2.ScreenWidth, data.Height, data.Width);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        ImageLoaderHelper.setDefaultHomePageImage(imageView, data.Url, width, height);

        // Each call builds a fresh adapter, so earlier grid data is replaced, not merged.
        final HotSaleProductAdapter adapter = new HotSaleProductAdapter();
        adapter.setData(data.RankingDetail);
        gridView.setAdapter(adapter);
        // The click reuses the context and entry captured when setData was called.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomePageActionUtil.onAtiong(context, data.Action);
            }
        });
    }
}
