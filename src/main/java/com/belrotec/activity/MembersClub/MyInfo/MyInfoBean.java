package com.belrotec.activity.MembersClub.MyInfo;

import java.io.Serializable;

public class MyInfoBean implements Serializable {
    public String MainId;       //唯一 ID
    public String MainTheme;    //主题内容
    public String MainTitle;    //主标题内容
    /**
     * MainType picks how Activity_Question renders the options.
     */
    public int MainType;        //显示类型1-单选，2-多选，3-文本
    public int Sorts;           //排序
    public int IsShow;          //是否显示 2 /0
    public String CreateTime;   //创建时间
    public int IsChecked;       //是否已经调研 1 是，0 否

    public String CheckedSuject;//已选主题集合
}
