/*
 * Builds the home screen: a scrolling row of tabs above a ViewPager of nine fragments, with header
 * buttons for search, the capture activity and the message center. initViewPaper places the pager
 * inside a ParentViewOnViewPager and picks the start page from the tab_position extra. onCreate
 * then inflates one tab per entry of Constant.home_top_nameList, and each tab pages to its own
 * index. The tabs and the pager go to the tab scroll view. onNewIntent moves a running instance to
 * a new tab_position, and the back key asks for confirmation before calling Tools.clearGUID and
 * finishing.
 */
package com.belrotec.android.activity.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.adapter.MyFragmentPagerAdapter;
import com.belrotec.android.activity.member.MessageCenterActivityV2;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.other.MipcaActivityCapture;
import com.belrotec.constant.Constant;
import com.belrotec.fragment.HomeBrandFragment;
import com.belrotec.fragment.HomeWebFragment;
import com.belrotec.fragment.NewFirstHomeFragment;
import com.belrotec.ui.TabHorizeontalScrollView;
import com.belrotec.ui.webview.ParentViewOnViewPager;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseFragmentActivity {
    private TabHorizeontalScrollView mColumnHorizontalScrollView;
    private ViewPager                mPager;
    /**
     * 当前选中的栏目
     */
    private int                columnSelectIndex = 0;
    //屏幕的宽度
    private double             mScreenWidth      = 0;
    //tab宽度
    private int                mItemWidth        = 0;
    private FragmentManager    manager;
    private ParentViewOnViewPager mVg;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        manager = getSupportFragmentManager();







        mScreenWidth = DensityUtil.getWidth(this);

        // The screen width is divided by 6.3 and then halved. For example, 1080 px gives 1080 /
        // 6.3 ≈ 171.4, halved ≈ 85.7, truncated to 85.
        mItemWidth = (int) (mScreenWidth / 6.3f/2);// 一个Item宽度
        mColumnHorizontalScrollView = (TabHorizeontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);

        findViewById(R.id.home_top_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.callSearchEntranceActivity(HomeActivity.this, false);
            }
        });
        findViewById(R.id.home_top_erweima).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(HomeActivity.this,MipcaActivityCapture.class);
                startActivity(intent);
            }
        });


        findViewById(R.id.news).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断是否已经登陆
                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                // An empty u_cusdes in the user preferences counts as logged out. Login is then
                // started with request code 1, and this tap does not go on to the message center.
                String u_cusdes = sharedPreferences.getString("u_cusdes", "");
                if ("".equals(u_cusdes)) {
                    // 未登陆
                    Intent intent = new Intent(HomeActivity.this, UserLoginActivity.class);
                    startActivityForResult(intent, 1);
                    return;
                }
                Intent intent = new Intent(HomeActivity.this, MessageCenterActivityV2.class);
                startActivity(intent);
            }
        });

        // Runs before the tabs are built because the tab clicks and notifyDataSetChanged both use
        // mPager. A null name list skips the tabs but keeps the pager.
        initViewPaper();
        if (null==Constant.home_top_nameList) {return;}
        /**
         *  顶部tab 动态添加
         * */

        final List<View> mList =new ArrayList<View>();

             //循环添加
            mList.clear();
        for (int i = 0; i < Constant.home_top_nameList.length; i++) {
                View view =   LayoutInflater.from(this).inflate(R.layout.trace_tab_layout, null);
                TextView tv = (TextView) view.findViewById(R.id.tab);
                tv.setText(Constant.home_top_nameList[i]);
                tv.setTextColor(0xff191919);
                tv.setTextSize(18);
                // A final copy of i is needed so each listener pages to its own tab's index rather
                // than reading the loop variable.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	mPager.setCurrentItem(position, true);
                    }
                });
                mList.add(view);
            }

            // Any exception from filling the tab row is only printed, so onCreate still completes.
            try {
                mColumnHorizontalScrollView.notifyDataSetChanged(mList,mPager,0);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }




	private ArrayList<Fragment> fragmentsList;
    private LinearLayout ll_main;

	/**
	 * Exposes the wrapper view that contains mPager.
	 */
	public ParentViewOnViewPager getParentViewOnViewPager(){
    	return mVg;
    }
    
	  public void initViewPaper() {
	    	
	
	    	
	    	ll_main = (LinearLayout) findViewById(R.id.ll_main);
	    	// Nesting is ll_main → mVg → mPager; the pager is added to mVg only after its adapter
	    	// and start page are set.
	    	mVg = new ParentViewOnViewPager(this);
			ll_main.addView(mVg);
			
	    	fragmentsList = new ArrayList<Fragment>();
	    	
	    	mPager = new ViewPager(this);
	    	// A pager created in code has no id, and fragment pager adapters attach their pages to
	    	// the container by its id. The id must therefore exist before setAdapter.
	    	mPager.setId(View.generateViewId());

	        fragmentsList.add(NewFirstHomeFragment.getInstance(mPager));

	        fragmentsList.add(HomeBrandFragment.getInstance(727,mPager));
	        fragmentsList.add(HomeBrandFragment.getInstance(768,mPager));
	        fragmentsList.add(HomeBrandFragment.getInstance(780,mPager));
	        fragmentsList.add(HomeWebFragment.getInstance("http://t.store.example/zt/noheadtopic4?topicId=854"));
	        fragmentsList.add(HomeWebFragment.getInstance("http://t.store.example/zt/noheadtopic4?topicId=997"));
	        fragmentsList.add(HomeWebFragment.getInstance("http://t.store.example/zt/noheadtopic4?topicId=2102"));
			fragmentsList.add(HomeBrandFragment.getInstance(781,mPager));
			fragmentsList.add(HomeBrandFragment.getInstance(782,mPager));

	        mPager.setAdapter(new MyFragmentPagerAdapter(manager,fragmentsList));
	        // A missing extra selects page 0. ViewPager clamps an out-of-range index to the first
	        // or last page.
	        int position = getIntent().getIntExtra("tab_position", 0);
	        mPager.setCurrentItem(position);
			// Keeps at most one page on each side of the current one.
			mPager.setOffscreenPageLimit(1);
			mVg.addView(mPager);
		}

		protected void onNewIntent(Intent intent) {
			// -1 marks a missing extra and leaves the page as it is. setIntent is not called, so
			// getIntent still returns the launching intent.
			int position = intent.getIntExtra("tab_position", -1);
			if(-1 != position){
				if(mPager.getCurrentItem() != position)
					mPager.setCurrentItem(position);
			}
		}



    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false lets the system still handle the key after the exit prompt has been
        // raised.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A new dialog is built on every back press. Confirming calls Tools.clearGUID and then
            // finishes; cancelling only dismisses.
            final Dialog dialog = new AlertDialog.Builder(HomeActivity.this).setMessage("\u60a8\u786e\u5b9a\u8981\u9000\u51fa\uff1f").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    Tools.clearGUID(HomeActivity.this);
                    finish();
                }
            }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            }).create();
            if (!HomeActivity.this.isFinishing()) {
                dialog.show();
            }
        }
        return false;
    }
}
