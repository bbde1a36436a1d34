package com.belrotec.sharesdk.apshare;

import cn.sharesdk.alipay.utils.AlipayHandlerActivity;

/**
* @ClassName: ShareEntryActivity
* @Description: 支付宝分享回调
*/
public class ShareEntryActivity extends AlipayHandlerActivity {
}
