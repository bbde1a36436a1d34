/*
 * A page of recommended products; page starts at 1 on a new instance.
 */
package com.belrotec.android.entity.homepage;

import java.util.List;

public class GuessYouLikeProduct {

    public int page = 1;

    public List<GuessYouLikeProductData> guessYouLikeProductDataList;
}
