/*
 * Holds a picture template as used by one shop module, with its image, size, sort number and
 * creator fields and a list of positioned detail items. It can also pass through an Android
 * Parcel. writeToParcel writes twelve scalar fields and then the detail list. The Parcel
 * constructor reads them back in exactly that order, so a new field has to be added at the same
 * position in both places.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Mbs8TemplateData implements Parcelable {
    public String PictureTemplateUserCode;
    public String PictureTemplateCode;
    public String ContentCode;// Mbs8ShopModule  中的  ContentCode
    public String ImgUrl;
    public String Thumbnail;
    public int Width;
    public int Height;
    public int SortNo;
    public String CreateTime;
    public String CreatorCode;
    public String Creator;
    public String Remark;

    public List<Mbs8TemplateDetail> Detailed;

    public Mbs8TemplateData() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PictureTemplateUserCode);
        dest.writeString(PictureTemplateCode);
        dest.writeString(ContentCode);
        dest.writeString(ImgUrl);
        dest.writeString(Thumbnail);
        dest.writeInt(Width);
        dest.writeInt(Height);
        dest.writeInt(SortNo);
        dest.writeString(CreateTime);
        dest.writeString(CreatorCode);
        dest.writeString(Creator);
        dest.writeString(Remark);
        dest.writeList(Detailed);
    }

    protected Mbs8TemplateData(Parcel in) {
        PictureTemplateUserCode = in.readString();
        PictureTemplateCode = in.readString();
        ContentCode = in.readString();
        ImgUrl = in.readString();
        Thumbnail = in.readString();
        Width = in.readInt();
        Height = in.readInt();
        SortNo = in.readInt();
        CreateTime = in.readString();
        CreatorCode = in.readString();
        Creator = in.readString();
        Remark = in.readString();

        // The list is created before reading so that readList has a target. A null list written on
        // the sending side comes back as an empty list, not null.
        Detailed = new ArrayList<Mbs8TemplateDetail>();
        // The detail class's loader is passed so that readList can resolve the element classes.
        in.readList(this.Detailed,Mbs8TemplateDetail.class.getClassLoader());

    }

    public static final Creator<Mbs8TemplateData> CREATOR = new Creator<Mbs8TemplateData>() {
        @Override
        public Mbs8TemplateData createFromParcel(Parcel in) {
            return new Mbs8TemplateData(in);
        }

        @Override
        public Mbs8TemplateData[] newArray(int size) {
            return new Mbs8TemplateData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
