/*
 * Holds one order review record: order, customer, shop, goods and style identifiers, the bought
 * color, spec, quantity and prices, the related dates, the review and reply texts, and float star
 * and score values. No constructor or methods are declared, so every field starts at null or zero
 * until filled.
 */
package com.belrotec.android.entity.mbs8;

public class OrderCommentBean {
    public String OrderCode;
    public String CusCode;
    public String CusName;
    public String ShopCode;
    public String WareCode;
    public String WareName;
    public String StyleCode;
    public String StyleName;
    public String ColorName;
    public String SpecName;
    public int Qty;
    public double Price;
    public double RealPrice;
    public String PicURL;
    public String ShipperCode;
    public String OrderDate;
    public String CommentDate;
    public String ReplyDate;

    public float Star;          //商家回复星级
    public String BusContent;   //商家回复内容
    public String CusContent;   //客户评论内容
    public String CommentId;    //晒单主键ID

    public String Title;        //晒单标题
    public String HeadPicPath;  //会员头像

    public float DescribePoint; //描述相符评分
    public float LogisticsPoint; //配送速度评分
    public float ServicesPoint;  //卖家服务评分
}
