/*
 * Presenter that opens a detail dialog for a tapped grid item and picks the dialog type from the
 * item's position. Each of the two dialogs is created once, with the first Activity and bean it
 * receives. Later calls only swap in the new bean before showing the dialog.
 */
package com.belrotec.activity.wardrobe.presenter;

import android.app.Activity;

import com.belrotec.activity.wardrobe.data.LoveHeartGridBean;
import com.belrotec.activity.wardrobe.dialog.LoveGrid2Dialog;
import com.belrotec.activity.wardrobe.dialog.LoveGridDialog;
import com.belrotec.activity.wardrobe.view.inter.LoveHeartGridFragmentView;

public class LoveHeartGridFragmentPresenter {
    private LoveHeartGridFragmentView mGridFragmentView;
    private LoveGridDialog mDialog;
    private LoveGrid2Dialog mDialog2 ;
    public LoveHeartGridFragmentPresenter(LoveHeartGridFragmentView gridFragmentView){
        mGridFragmentView=gridFragmentView;
    }
    public void showDialog(Activity activity, LoveHeartGridBean loveHeartGridBean, int position){

        // Example: positions 0, 2 and 4 open LoveGrid2Dialog, and 1 and 3 open LoveGridDialog. A
        // negative odd position gives a remainder of -1, so it also opens LoveGridDialog.
        if(position %2==0){
            if(mDialog2==null){
                mDialog2=new LoveGrid2Dialog(activity,loveHeartGridBean);
            }else{
                mDialog2.setGridBean(loveHeartGridBean);
            }
            mDialog2.show();
        }else{
            if(mDialog==null){
                mDialog=new LoveGridDialog(activity,loveHeartGridBean);
            }else{
                mDialog.setGridBean(loveHeartGridBean);
            }
            mDialog.show();
        }
    }
}
