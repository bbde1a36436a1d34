/*
 * Shows one anchor's live home page: a header with name, fan count, profile text and three photos,
 * a list of upcoming lives, and a paged list of replays. onCreate reads the anchor code, initView
 * wires the views and starts both list requests, and getDetailInfo fills the header. Pull-down and
 * pull-up share loadLiveBackData; the isRefresh flag and mNextRequestPage decide whether a
 * response replaces or extends the replay list. Replacing a photo runs onClick → PopupWindows →
 * onActivityResult → selectImageView → setImage → compressImage → mUploadImageCallBack. The id
 * array carries the replaced photo's server ID from that chain to the final updateAnchorPhoto
 * request.
 */
package com.belrotec.activity.live.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.evalution.photo.Bimp;
import com.belrotec.activity.live.LivePresenter;
import com.belrotec.activity.live.adapter.AnchorLiveAdapter;
import com.belrotec.activity.live.adapter.AnchorLiveBackAdapter;
import com.belrotec.activity.live.entity.AnchorActivityLiveBean;
import com.belrotec.activity.live.entity.AnchorInfoBean;
import com.belrotec.activity.live.entity.ModifyProfileBean;
import com.belrotec.activity.live.entity.UpdateAnchorPhotoBean;
import com.belrotec.activity.live.ui.AttentionDialog;
import com.belrotec.activity.live.ui.LiveProfileDialog;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own header views and as the profile dialog's confirm
 * listener through sureClick.
 */
public class MyHomePageActivity extends BaseBlankActivity implements View.OnClickListener, AttentionDialog.onAttentionDialogBtnClickListener {

    private ImageView iv_profile;
    private TextView tv_profile;
    private ImageView iv_back;
    private TextView tvName;
    private TextView tvFanNum;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView ivHead;
    // 即将直播
    private RecyclerView recyclerViewLive;
    // 精彩回看
    private RecyclerView recyclerViewLiveBack;
    /**
     * The two adapters are built over listLive and listLiveBack, so those lists are changed in
     * place and the adapters are notified; they are never reassigned.
     */
    private AnchorLiveAdapter adapterLive;
    private AnchorLiveBackAdapter adapterLiveBack;
    private AnchorInfoBean mAnchorInfoBean;
    private LiveProfileDialog mDialog;

    private LinearLayout line;
    /**
     * Name of the photo slot picked in onClick. It builds the camera output path and picks the
     * slot in selectImageView, so it must be set before the popup opens.
     */
    private String imageName;
    /**
     * Server IDs of photos waiting to be replaced, one entry per photo view in the order iv1, iv2,
     * iv3; zero means nothing is pending. The upload callback takes the first nonzero entry and
     * resets it to zero.
     */
    private double[] id = new double[3];
    // 需要从上个界面获取：主播的cuscode
    private String anchorCuscode;
    /**
     * Page index for the replay list only. It starts at 1, setRefresh puts it back to 1, and each
     * pull-up raises it by one.
     */
    private int mNextRequestPage = 1;
    private PullToRefreshScrollView refreshView;
    /**
     * True while the next replay response should replace the list instead of appending to it. It
     * starts true, so the first load from initView behaves like a refresh.
     */
    private boolean isRefresh = true;



    private ArrayList<AnchorActivityLiveBean.BodyBean.DataBean> listLive = new ArrayList<>();
    private ArrayList<AnchorActivityLiveBean.BodyBean.DataBean> listLiveBack = new ArrayList<>();

    /**
     * The extra key "anchorCode" must match the key that onCreate and getDetailInfo read.
     */
    public static void launch(Context context, String anchorCode){
        Intent intent = new Intent( context, MyHomePageActivity.class );
        intent.putExtra( "anchorCode", anchorCode );
        context.startActivity( intent );
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_live_home_page );
        // Read before initView, because initView starts both list requests and they put this code
        // into their JSON.
        anchorCuscode = getIntent().getStringExtra( "anchorCode" );
        initView();
        getDetailInfo();
    }

    /**
     * Builds the request from the logged-in user's stored codes (an empty string if a code is
     * absent) plus the anchor code read again from the intent. The callback fills the header and
     * keeps the bean so that photo taps can use its photo IDs later.
     */
    private void getDetailInfo(){
        JSONObject object = new JSONObject();
        try {
            object.put( "EncryptCusCode", getSharedPreferences( "user", Context.MODE_PRIVATE ).getString( "u_cusdes", "" ) );
            object.put( "CusCode", getSharedPreferences( "user", Context.MODE_PRIVATE ).getString( "u_cuscode", "" ) );
            object.put( "anchorCuscode", getIntent().getStringExtra( "anchorCode" ) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LivePresenter().getAnchorInfo( this, object, new BaseAjaxCallBack<AnchorInfoBean>() {
            @Override
            public void onSuccess(AnchorInfoBean anchorInfoBean) {
                super.onSuccess( anchorInfoBean );
                mAnchorInfoBean = anchorInfoBean;
                // The fan count comes back as a double, so doubleTrans1 shows 1200.0 as "1200".
                tvFanNum.setText( "粉丝数：" + doubleTrans1( anchorInfoBean.getBody().getData().getFansNum() ) );
                // A literal "null" string from the server counts as a missing name, the same as a
                // real null, and the fixed default name is shown instead.
                if (anchorInfoBean.getBody().getData().getCusName() != null && !"null".equals( anchorInfoBean.getBody().getData().getCusName() )) {
                    tvName.setText( anchorInfoBean.getBody().getData().getCusName() );
                } else {
                    tvName.setText( "小梦" );
                }
                tv_profile.setText( anchorInfoBean.getBody().getData().getPerprofile() );
                setImage( anchorInfoBean.getBody().getData().getHEADPICPATH(), ivHead, R.drawable.new_user_icon );
                // Photos go to iv1, iv2, iv3 in list order. The add-picture drawable serves as
                // placeholder and error image, so a failed load still shows a tappable slot.
                ImageView[] ivs = {iv1, iv2, iv3};
                for (int i = 0; i < anchorInfoBean.getBody().getData().getAnchorPhotoList().size(); i++) {
                    String imagePath = anchorInfoBean.getBody().getData().getAnchorPhotoList().get( i ).getImgPath();
                    setImage( imagePath, ivs[i], R.drawable.zhibo_apply_add_pic );
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure( errorNo, strMsg );
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        } );
    }

    /**
     * 处理double：整数值不带小数部分
     */
    private String doubleTrans1(double num) {
        // num % 1.0 is zero only for whole values. For example, 35.0 is cast to long and gives
        // "35", while 35.5 stays "35.5". Room IDs and counts pass through here, so intent extras
        // carry no trailing ".0".
        String result;
        if (num % 1.0 == 0) {
            result = String.valueOf( (long) num );
        } else {
            result = String.valueOf( num );
        }
        return result;
    }

    private void initView() {
        iv_profile = ((ImageView) findViewById( R.id.iv_update_profile ));
        tv_profile = ((TextView) findViewById( R.id.tv_my_profile ));
        iv_back = ((ImageView) findViewById( R.id.iv_live_home_back ));
        tvName = ((TextView) findViewById( R.id.tv_live_home_name ));
        tvFanNum = ((TextView) findViewById( R.id.tv_live_fan_number ));
        iv1 = ((ImageView) findViewById( R.id.iv_home_real_one ));
        iv2 = ((ImageView) findViewById( R.id.iv_home_real_two ));
        iv3 = ((ImageView) findViewById( R.id.iv_home_real_three ));
        ivHead = ((ImageView) findViewById( R.id.iv_live_home_head ));
        recyclerViewLive = ((RecyclerView) findViewById( R.id.recyclerview_live ));
        recyclerViewLiveBack = ((RecyclerView) findViewById( R.id.recyclerview_live_back ));
        refreshView = ((PullToRefreshScrollView) findViewById( R.id.refreshlayout ));
        line = ((LinearLayout) findViewById( R.id.line ));

        iv_profile.setOnClickListener( this );
        iv_back.setOnClickListener( this );
        iv1.setOnClickListener( this );
        iv2.setOnClickListener( this );
        iv3.setOnClickListener( this );
        // The activity passes itself as the dialog's listener, so the confirmed text comes back
        // through sureClick.
        mDialog = new LiveProfileDialog( this, this );

        recyclerViewLive.setLayoutManager( new LinearLayoutManager(this) );
        recyclerViewLiveBack.setLayoutManager( new LinearLayoutManager(this) );

        adapterLive = new AnchorLiveAdapter( this, listLive );
        adapterLiveBack = new AnchorLiveBackAdapter( this, listLiveBack );

        recyclerViewLive.setAdapter( adapterLive );
        recyclerViewLiveBack.setAdapter( adapterLiveBack );

        // 刷新
        initRefresh();

        // 即将直播
        loadLiveData();

        // 精彩回看
        loadLiveBackData();

        // Positions index listLive directly. This holds because the adapter shows the same list.
        adapterLive.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 即将直播，跳转预告详情界面
                if (listLive.get( position ).getStatus() == 0) {
                    // Only items with status 0 open the preview details screen; taps on other
                    // statuses do nothing.
                    LivePreviewDetailsActivity.launch( MyHomePageActivity.this, doubleTrans1( listLive.get(position).getRoomID() ) );
                }
            }
        } );

        adapterLiveBack.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the replay player with the item's name, avatar, cover and room ID.
                // member_count is filled from the item's commodity number, formatted by
                // doubleTrans1.
                Intent intent = new Intent( MyHomePageActivity.this, TCVodPlayerActivity.class );
                intent.putExtra( "pusher_name", listLiveBack.get( position ).getCusName() );
                intent.putExtra( "pusher_avatar", listLiveBack.get( position ).getHEADPICPATH() );
                intent.putExtra( "member_count", doubleTrans1( listLiveBack.get( position ).getCommodityNum() ) );
                intent.putExtra( "room_id", "" + doubleTrans1( listLiveBack.get( position ).getRoomID() ) );
                intent.putExtra( "cover_pic", listLiveBack.get( position ).getPrePic() );
                startActivity( intent );
            }
        } );
    }

    /**
     * Mode.BOTH turns on both pull-down and pull-up. The proxy for (true, false) labels the header
     * and the proxy for (false, true) labels the footer, so each direction gets its own prompts.
     */
    private void initRefresh() {
        refreshView.setScrollingWhileRefreshingEnabled( true );
        refreshView.setMode( PullToRefreshBase.Mode.BOTH );
        refreshView.getLoadingLayoutProxy( true, false ).setLastUpdatedLabel( "" );
        refreshView.getLoadingLayoutProxy( true, false ).setPullLabel( "下拉刷新" );
        refreshView.getLoadingLayoutProxy( true, false ).setRefreshingLabel( "正在刷新..." );
        refreshView.getLoadingLayoutProxy( true, false ).setReleaseLabel( "放开以刷新" );
        refreshView.getLoadingLayoutProxy( false, true ).setLastUpdatedLabel( "" );
        refreshView.getLoadingLayoutProxy( false, true ).setPullLabel( "上拉刷新，发现惊喜~" );
        refreshView.getLoadingLayoutProxy( false, true ).setRefreshingLabel( "正在加载..." );
        refreshView.getLoadingLayoutProxy( false, true ).setReleaseLabel( "放开以加载" );
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The header being shown tells a pull-down apart from a pull-up. The pull-down
                // restarts from page 1; the pull-up asks for the next page.
                if (refreshView.isHeaderShown()) {
                    // 下拉刷新
                    setRefresh();
                } else {
                    // 上拉加载更多
                    isRefresh = false;
                    // The page is raised before the call because loadLiveBackData reads
                    // mNextRequestPage when it builds the request.
                    mNextRequestPage += 1;
                    loadLiveBackData();
                }
            }
        });
    }

    /**
     * Makes a single, unpaged request for up to 100 items with status "0" for this anchor.
     * initView is its only caller, so results are appended to listLive without clearing it first.
     */
    private void loadLiveData() {
        JSONObject object = new JSONObject();
        try {
            object.put( "pageIndex", 1 );
            object.put( "pageSize", 100 );
            object.put( "status", "0" );
            object.put( "CusCode", anchorCuscode );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LivePresenter().getLiveList( this, object, new BaseAjaxCallBack<AnchorActivityLiveBean>() {
            @Override
            public void onSuccess(AnchorActivityLiveBean anchorItemBean) {
                super.onSuccess( anchorItemBean );
                if (anchorItemBean.getBody().getData() != null) {
                    listLive.addAll( anchorItemBean.getBody().getData() );
                }
                // Sorting uses the natural ordering of DataBean, so that class must implement
                // Comparable. The whole list is re-sorted after each append.
                Collections.sort( listLive );
                adapterLive.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure( errorNo, strMsg );
            }
        } );
    }


    /**
     * Asks for page mNextRequestPage of 10 replay items (status "1"). Refresh state and list
     * handling depend on isRefresh as set by the caller.
     */
    private void loadLiveBackData() {
        JSONObject object = new JSONObject();
        try {
            object.put( "pageIndex", mNextRequestPage );
            object.put( "pageSize", 10 );
            object.put( "status", "1" );
            object.put( "CusCode", anchorCuscode );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LivePresenter().getLiveList( this, object, new BaseAjaxCallBack<AnchorActivityLiveBean>() {
            @Override
            public void onSuccess(AnchorActivityLiveBean anchorBean) {
                super.onSuccess( anchorBean );

                // A first-page response clears the list before appending. The flag is dropped here
                // so that later pull-ups append instead.
                if (isRefresh) {
                    isRefresh = false;
                    listLiveBack.clear();

                    // Hides the divider when the first page comes back as an empty, non-null list.
                    if (anchorBean.getBody().getData() != null && anchorBean.getBody().getData().size() == 0) {
                        // The divider stays visible when the data is null; only a non-null empty
                        // list hides it.
                        line.setVisibility( View.GONE );
                    }

                    // The first load from initView is not started by a pull, so completion is
                    // signalled only when a pull is actually showing.
                    if (refreshView.isRefreshing()) {
                        refreshView.onRefreshComplete();
                    }
                } else {
                    // This branch is reached only after a pull-up, and a pull-up always shows the
                    // footer indicator, so it is ended unconditionally.
                    refreshView.onRefreshComplete();
                }
                if (anchorBean.getBody().getData() != null) {
                    listLiveBack.addAll( anchorBean.getBody().getData() );
                }
                // The combined list is sorted as a whole, so items from a new page can end up
                // between items of earlier pages.
                Collections.sort( listLiveBack );

                adapterLiveBack.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure( errorNo, strMsg );
                // Ends the pull indicator on failure too, so the header or footer does not stay in
                // the loading state.
                refreshView.onRefreshComplete();
            }
        } );
    }

    /**
     * The flag and page are reset before the request so that its response clears the list and
     * holds page 1.
     */
    private void setRefresh() {
        isRefresh = true;
        mNextRequestPage = 1;
        loadLiveBackData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_home_back:
                finish();
                break;
            case R.id.iv_update_profile:
                // 修改简介弹框
                mDialog.show( tv_profile.getText().toString() );
                break;
            case R.id.iv_home_real_one:
                if (mAnchorInfoBean != null) {
                    imageName = "real_one.jpg";
                    new PopupWindows( this, iv1 );
                }
                break;
            case R.id.iv_home_real_two:
                if (mAnchorInfoBean != null) {
                    imageName = "real_two.jpg";
                    new PopupWindows( this, iv1 );
                }
                break;
            case R.id.iv_home_real_three:
                if (mAnchorInfoBean != null) {
                    imageName = "real_three.jpg";
                    new PopupWindows( this, iv1 );
                }
                break;
        }
    }

    @Override
    public void sureClick(final String content) {
        if (!StringUtils.isBlank( content )) {
            JSONObject object = new JSONObject();
            try {
                object.put( "EncryptCusCode", getSharedPreferences( "user", Context.MODE_PRIVATE ).getString( "u_cusdes", "" ) );
                object.put( "CusCode", getSharedPreferences( "user", Context.MODE_PRIVATE ).getString( "u_cuscode", "" ) );
                object.put( "Profile", content );
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new LivePresenter().modifyTheProfile( this, object, new BaseAjaxCallBack<ModifyProfileBean>() {
                @Override
                public void onSuccess(ModifyProfileBean modifyProfileBean) {
                    super.onSuccess( modifyProfileBean );
                    if (modifyProfileBean.getBody().isData()) {
                        tv_profile.setText( content );
                        ToastUtil.shortAlert( MyHomePageActivity.this, "简介修改成功" );
                    } else {
                        ToastUtil.shortAlert( MyHomePageActivity.this, "简介修改失败" );
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure( errorNo, strMsg );
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            } );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        if (resultCode == RESULT_OK && requestCode == 1001) {
            String imagePath = Tools.createImagePath( imageName );
            if (imagePath != null)
                selectImageView( imagePath );
        } else if (resultCode == RESULT_OK && requestCode == 2002) {
            Uri imageFileUri = data.getData();
            String uriImagePath = getFilePath( imageFileUri );
            if (uriImagePath != null)
                selectImageView( uriImagePath );
            else
                Toast.makeText( MyHomePageActivity.this, "出错了，小梦梦会尽快解决。", Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * @param imagePath 要上传的图片
     */
    private void selectImageView(final String imagePath) {
        // Acts only when the anchor has at least three photos, because the switch reads indices 0
        // to 2. Tools.dialog shows a progress dialog that the update callbacks close.
        if (mAnchorInfoBean != null && mAnchorInfoBean.getBody().getData().getAnchorPhotoList().size() >= 3) {
            Tools.dialog( this );
            // The slot comes from imageName, not from the returned path. For example,
            // "real_two.jpg" stores photo 1's ID in id[1] and shows the new image in iv2.
            switch (imageName) {
                case "real_one.jpg":
                    id[0] = mAnchorInfoBean.getBody().getData().getAnchorPhotoList().get( 0 ).getID();
                    setImage( imagePath, iv1 );
                    break;
                case "real_two.jpg":
                    id[1] = mAnchorInfoBean.getBody().getData().getAnchorPhotoList().get( 1 ).getID();
                    setImage( imagePath, iv2 );
                    break;
                case "real_three.jpg":
                    id[2] = mAnchorInfoBean.getBody().getData().getAnchorPhotoList().get( 2 ).getID();
                    setImage( imagePath, iv3 );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the background compress-and-upload first, then shows the local file. The time-based
     * signature gives Glide a new cache key on each call, so a photo re-taken into the same file
     * name is not served from cache.
     */
    private void setImage(String imagePath, ImageView iv) {
        compressImage( imagePath );
        String versionCode = String.valueOf( System.currentTimeMillis() );
        Glide.with( this )
                .load( imagePath )
                .signature( new StringSignature( versionCode ) )
                .centerCrop()
                .crossFade()
                .into( iv );
    }

    /**
     * Used for remote images from the header data. Unlike the two-argument version it does no
     * upload and keeps Glide's normal caching.
     */
    private void setImage(String imagePath, ImageView iv, int resId) {
        Glide.with( this )
                .load( imagePath )
                .placeholder( resId )
                .error( resId )
                .centerCrop()
                .crossFade()
                .into( iv );
    }

    /**
     * Runs on a new thread. The bitmap is reduced by Bimp.revitionImageSize, saved under a file
     * name stamped with the current time, and uploaded as a one-item list. The response goes to
     * mUploadImageCallBack, and any exception is routed to the callback's onFailure with error
     * number 0.
     */
    private void compressImage(final String imagePath) {
        new Thread( new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Bimp.revitionImageSize( imagePath, 2500 );
                    if (bitmap != null) {
                        ArrayList<String> listPath = new ArrayList<>();
                        listPath.add( Tools.saveBitmap( bitmap, "compress_image_" + System.currentTimeMillis() ) );
                        FinalHttpClient.ImageFileUpload( MyHomePageActivity.this, Urls.UploadLiveImageUrl,
                                listPath, getString( R.string.spapiuser ),
                                getString( R.string.spapipwd ), Urls.APPMemberApi,
                                Urls.UploadEvalutionImageMethod, mUploadImageCallBack );
                    }
                } catch (Exception e) {
                    mUploadImageCallBack.onFailure( e, 0, e.getMessage() );
                }
            }
        } ).start();
    }

    /**
     * A "file" scheme Uri already holds the path. Any other scheme is resolved through the content
     * resolver, and a FileNotFoundException from that path turns into null.
     */
    private String getFilePath(Uri uri) {
        try {
            if (uri.getScheme().equals( "file" )) {
                return uri.getPath();
            } else {
                return getFilePathByUri( uri );
            }
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * This reads the DATA column of the first row of the query result for the picked Uri; no
     * cursor, no row or no DATA column (a document or cloud provider) gives null.
     */
    private String getFilePathByUri(Uri uri) throws FileNotFoundException {
        // The query has no projection, so every column is returned and DATA is looked up by name.
        Cursor cursor = this.getContentResolver().query( uri, null, null, null, null );
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int index = cursor.getColumnIndex( MediaStore.Images.Media.DATA );
        return index < 0 ? null : cursor.getString( index );
    }

    /**
     * Handles the image upload response. The first entry of Body.Data is taken as the stored
     * picture URL and sent to updateAnchorPhoto with the user's codes and a pending photo ID. Both
     * outcomes of that update close the progress dialog opened in selectImageView.
     */
    FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure( t, errorNo, strMsg );
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess( result );
            try {
                JSONObject jobj = new JSONObject( result );
                JSONArray jArray = jobj.getJSONObject( "Body" ).getJSONArray( "Data" );
                JSONObject object = new JSONObject();
                object.put( "EncryptCusCode", getSharedPreferences( "user", Context.MODE_PRIVATE ).getString( "u_cusdes", "" ) );
                object.put( "cusCode", getSharedPreferences( "user", Context.MODE_PRIVATE ).getString( "u_cuscode", "" ) );
                object.put( "picUrl", jArray.getString( 0 ) );
                object.put( "isDefault", Urls.isDefault() );
                // Takes the first nonzero ID in index order and clears it, so each upload uses up
                // one pending slot. For example, id {0, 57, 0} sends picID 57 and leaves all three
                // zero.
                for (int i = 0; i < 3; i++) {
                    if (id[i] != 0) {
                        object.put( "picID", id[i] );
                        id[i] = 0;
                        break;
                    }
                }
                new LivePresenter().updateAnchorPhoto( MyHomePageActivity.this, object, new BaseAjaxCallBack<UpdateAnchorPhotoBean>() {
                    @Override
                    public void onSuccess(UpdateAnchorPhotoBean bean) {
                        super.onSuccess( bean );
                        // Closes the progress dialog that selectImageView opened.
                        Tools.ablishDialog();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure( errorNo, strMsg );
                        // Also closes the dialog on failure, so it does not stay on screen.
                        Tools.ablishDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                } );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A full-screen popup offering camera, gallery or cancel. The constructor shows it at once, so
     * callers only need to construct it. It relies on imageName being set by onClick.
     */
    private class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate( mContext, R.layout.item_popupwindows, null );
            view.startAnimation( AnimationUtils.loadAnimation( mContext, R.anim.fade_ins ) );
            LinearLayout ll_popup = ((LinearLayout) view.findViewById( R.id.ll_popup ));
            ll_popup.startAnimation( AnimationUtils.loadAnimation( mContext, R.anim.push_bottom_in_2 ) );
            setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
            setHeight( ViewGroup.LayoutParams.MATCH_PARENT );
            // A non-null background, together with setOutsideTouchable and setFocusable, lets
            // outside touches and the back key dismiss the window.
            setBackgroundDrawable( new BitmapDrawable() );
            setFocusable( true );
            setOutsideTouchable( true );
            setContentView( view );
            showAtLocation( parent, Gravity.BOTTOM, 0, 0 );
            update();
            // The top area above the buttons acts as a tap-to-close region.
            view.findViewById( R.id.rl_top ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            } );
            Button bt1 = ((Button) view.findViewById( R.id.item_popupwindows_camera ));
            Button bt2 = ((Button) view.findViewById( R.id.item_popupwindows_Photo ));
            Button bt3 = ((Button) view.findViewById( R.id.item_popupwindows_cancel ));
            bt1.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    // EXTRA_OUTPUT makes the camera write the full image to the path built from
                    // imageName, and onActivityResult reads that same path under code 1001.
                    Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
                    intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( new File( Tools.createImagePath( imageName ) ) ) );
                    startActivityForResult( intent, 1001 );
                    dismiss();
                }
            } );
            bt2.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    // ACTION_PICK over external images returns a content Uri under code 2002,
                    // which getFilePath turns into a file path.
                    Intent intent = new Intent( Intent.ACTION_PICK, null );
                    intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*" );
                    startActivityForResult( intent, 2002 );
                    dismiss();
                }
            } );
            bt3.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            } );
        }
    }
}
