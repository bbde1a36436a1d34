package com.belrotec.android.entity.homepage;

/**
 * Settings for the video module. The margins are float and the sizes are int, and
 * LinkButtonPosition says where the link button goes.
 */
public class VideoData {


    /**
     * Width : 100
     * Height : 100
     * IsLoopPlayback : true
     * MarginTop : 0
     * MarginLeft : 0
     * MarginRight : 0
     * MarginBottom : 0
     * IsAutoPlay : true
     * IsProgressBar : true
     * FileType : 0
     * VideoID :
     * Action : {"StyleCode":"","PageType":"4","IsKit":0,"CN":" 7d5334c6d4a94b318bd4a47dd0d96784","OpenUrlCodes":[],"Url":""}
     * IsLinkButton : false
     * LinkButton :
     * LinkButtonUrl :
     * LinkButtonPosition : 0
     * PosterImgUrl :
     * BackgroundImage :
     * TitleImgUrl :
     */

    public int Width;
    public int Height;
    public boolean IsLoopPlayback;
    public float MarginTop;
    public float MarginLeft;
    public float MarginRight;
    public float MarginBottom;
    public boolean IsAutoPlay;
    public boolean IsProgressBar;
    /**
     * FileType is text, although the sample shows it as 0.
     */
    public String FileType;
    public String VideoID;
    public Action Action;
    public boolean IsLinkButton;
    public String LinkButton;
    public String LinkButtonUrl;
    public int LinkButtonPosition;
    public String PosterImgUrl;
    public String BackgroundImage;
    public String TitleImgUrl;
}
