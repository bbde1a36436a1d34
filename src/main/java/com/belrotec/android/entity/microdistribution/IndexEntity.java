/*
 * Summary that holds every DistriIndexEntity field (order counts, team counts and the two float
 * amounts) plus WaitSend, a ShopSignage, a ShopEntity and a CusCode.
 */
package com.belrotec.android.entity.microdistribution;

public class IndexEntity {
    public ShopSignage ShopSignage;
    public int TotalOrder;
    public int WaitSend;
    public int WaitRece;
    public float CanExtractAmt;
    public int WaitPay;
    public float WaitRebateAmt;
    public int OrderSuccess;
    public ShopEntity ShopEntity;
    public int StairLevelTeam;
    public int TotalTeam;
    public int SecondLevelTeam;
    public String CusCode;
}
