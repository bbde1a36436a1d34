package com.belrotec.activity.MembersClub.MyInfo;

import java.io.Serializable;

public class QuestionBean implements Serializable {
    public int SubId;       //唯一 ID
    public int MainId;      //问卷唯一 ID
    public String SubContent; //子话题内容
    /**
     * SubTypes 2 rows show "其他" with an editable text box seeded from SubContent.
     */
    public int SubTypes;     //子话题类型 1,选项 2,其他
    public int Sorts;       //排序
    public int IsShow;      //是否显示 2 /0
    public String CreateTime;//创建时间
    /**
     * IsChecked 1 makes the option start selected in both single and multi choice.
     */
    public int IsChecked;   //是否已经调研 1 是,0 否
}
