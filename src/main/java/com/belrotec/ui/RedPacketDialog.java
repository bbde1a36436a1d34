/*
 * Holds a context and a red packet code. Each create call builds and shows a new
 * SearchRedPacketDialog. Its confirm button passes the stored code to RedPacket.openRedPacket, and
 * its cancel button runs no code here.
 */
package com.belrotec.ui;

import android.content.Context;

import com.belrotec.activity.live.ui.SearchRedPacketDialog;
import com.belrotec.utils.RedPacket;

/**
 * Red packet found by a search keyword: create() shows the packet and its confirm button opens it.
 */
public class RedPacketDialog {
	private final Context context;
	private final String redBagCode;

	public RedPacketDialog(Context context, String redBagCode, String keyword) {
		this.context = context;
		this.redBagCode = redBagCode;
	}

	public void create() {
		new SearchRedPacketDialog(context).setOnDialogBtnClickListener(new SearchRedPacketDialog.OnDialogBtnClickListener() {
			@Override
			public void sureClick() {
				RedPacket.openRedPacket(context, redBagCode);
			}

			@Override
			public void cancelClick() {
			}
		}).show();
	}
}
