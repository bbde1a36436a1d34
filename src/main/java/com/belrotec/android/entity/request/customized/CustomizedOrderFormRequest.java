/*
 * Wraps a CustomizedOrderForm in the shared BaseRequest envelope.
 */
package com.belrotec.android.entity.request.customized;

import com.belrotec.android.entity.request.BaseRequest;

public class CustomizedOrderFormRequest extends BaseRequest {

    public CustomizedOrderForm orderForm;

}
