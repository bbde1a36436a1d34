/*
 * Pairs one parent item of type T with a list of child items of type E, so a list row can expand
 * into its children. Parcelable support comes from BaseListBean: the Parcel constructor and
 * writeToParcel only pass through to the superclass. As a result, ParentChannel and ChildChannel
 * are never written to or read from a Parcel, and both are null after unparcelling. The
 * two-argument constructor and the setters keep the given parent and list by reference.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 支持列表上可以展开一级列表
 */
public class BaseExpandableListEntity<T, E> extends BaseListBean implements Parcelable
{

    public static final Creator<BaseExpandableListEntity> CREATOR = new Creator<BaseExpandableListEntity>()
            {
                @Override
                public BaseExpandableListEntity createFromParcel(Parcel in)
                {
                    return new BaseExpandableListEntity(in);
                }

                @Override
                public BaseExpandableListEntity[] newArray(int size)
                {
                    return new BaseExpandableListEntity[size];
                }
            };
    /**
     * 一级数据的模型
     */
    private T ParentChannel;
    /**
     * 二级数据的模型
     */
    private List<E> ChildChannel;

    public BaseExpandableListEntity()
    {
    }

    public BaseExpandableListEntity(T ParentChannel, List<E> ChildChannel)
    {
        this.ParentChannel = ParentChannel;
        this.ChildChannel = ChildChannel;
    }

    /**
     * Restores the superclass fields from the parcel first, then sets the parent and children the
     * caller passes in.
     */
    public BaseExpandableListEntity(Parcel in, T ParentChannel, List<E> ChildChannel)
    {
        super(in);
        this.ParentChannel = ParentChannel;
        this.ChildChannel = ChildChannel;
    }

    protected BaseExpandableListEntity(Parcel in)
    {
        super(in);
    }

    @Override public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
    }

    @Override public int describeContents()
    {
        return 0;
    }

    public T getParentChannel()
    {
        return ParentChannel;
    }

    public void setParentChannel(T parentChannel)
    {
        ParentChannel = parentChannel;
    }

    public List<E> getChildChannel()
    {
        return ChildChannel;
    }

    public void setChildChannel(List<E> childChannel)
    {
        ChildChannel = childChannel;
    }
}
