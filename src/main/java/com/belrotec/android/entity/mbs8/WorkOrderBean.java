/*
 * Maps a paged work-order response onto Java fields through Gson's @SerializedName keys. It holds
 * paging counters, a status code and message, and a list of Data records, one per work order. Only
 * the Data records are Parcelable, so a single work order can be handed between Android components
 * while the envelope stays in memory. Data writes its 24 fields to a Parcel in a fixed sequence,
 * and its Parcel constructor reads them back in that same sequence, so the two must change
 * together. Times stay as strings exactly as received.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkOrderBean {

	/**
	 * When Gson fills this object, any key missing from the JSON leaves its int field at 0 and its
	 * String or List field at null, so callers must not assume Data is non-null.
	 */
	@SerializedName("Count")
	public int Count;                     //数量

	@SerializedName("PageCount")
	public int PageCount;               //总页数

	@SerializedName("PageIndex")
	public int PageIndex;               //页码

	@SerializedName("PageSize")
	public int PageSize;                   //每页条数

	@SerializedName("RecordCount")
	public int RecordCount;              //总条数
	@SerializedName("Code")
	public String Code;                 //状态码
	@SerializedName("Message")
	public String Message;              //错误信息
	@SerializedName("Data")
	public List<Data> Data;

	@Override
	public String toString() {
		// Nested records are printed through List.toString, which calls each Data.toString in
		// turn. Message is printed without quotes, unlike Code.
		return "WorkOrderBean{" +
				"Count=" + Count +
				", PageCount=" + PageCount +
				", PageIndex=" + PageIndex +
				", PageSize=" + PageSize +
				", RecordCount=" + RecordCount +
				", Code='" + Code + '\'' +
				", Message=" + Message +
				", Data=" + Data +
				'}';
	}

	/**
	 * A single work order as delivered in the Data array; it is the only part of the response that
	 * can cross component boundaries in a Parcel.
	 */
	public static class Data implements Parcelable {

		@SerializedName("ShipperCode")
		public String ShipperCode;      //货主编号
		@SerializedName("NextAccepterCode")
		public String NextAccepterCode; //流转接收人编号
		@SerializedName("OrderCode")
		public String OrderCode;        //关联单据编号
		@SerializedName("BillType")
		public int BillType;            //关联单据类型
		@SerializedName("WorkOrderCode")
		public String WorkOrderCode;    //工单编号
		@SerializedName("NextAccepter")
		public String NextAccepter;     //流转接收人
		@SerializedName("CusCode")
		public String CusCode;            //客户编号
		@SerializedName("UrgentID")
		public int UrgentID;            //紧急度编号
		@SerializedName("SenderCode")
		public String SenderCode;        //发件人编号
		@SerializedName("SendTime")
		public String SendTime;         //发件时间
		@SerializedName("WorkOrderTypeId")
		public int WorkOrderTypeId;        //工单类型编号
		@SerializedName("WorkOrderTypeName")
		public String WorkOrderTypeName;//工单类型名称
		@SerializedName("Accepter")
		public String Accepter;            //接收人
		@SerializedName("Sender")
		public String Sender;            //发件人
		@SerializedName("UrgentName")
		public String UrgentName;        //紧急度名称
		@SerializedName("AccepterCode")
		public String AccepterCode;        //接收人编号
		@SerializedName("Status")
		public int Status;                //状态
		@SerializedName("BillCode")
		public String BillCode;            //单据编号
		@SerializedName("Content")
		public String Content;            //内容
		@SerializedName("ReqFinishTime")
		public String ReqFinishTime;    //要求完成时间
		@SerializedName("ReplyContent")
		public String ReplyContent;        //回复内容
		@SerializedName("IsHand")
		public boolean IsHand;            //是否手工填写
		@SerializedName("ID")
		public int ID;                    //工单ID
		@SerializedName("CloseTime")
		public String CloseTime;        //关闭时间

		@Override
		public String toString() {
			return "Data{" +
					"ShipperCode='" + ShipperCode + '\'' +
					", NextAccepterCode='" + NextAccepterCode + '\'' +
					", OrderCode='" + OrderCode + '\'' +
					", BillType=" + BillType +
					", WorkOrderCode='" + WorkOrderCode + '\'' +
					", NextAccepter='" + NextAccepter + '\'' +
					", CusCode='" + CusCode + '\'' +
					", UrgentID=" + UrgentID +
					", SenderCode='" + SenderCode + '\'' +
					", SendTime='" + SendTime + '\'' +
					", WorkOrderTypeId=" + WorkOrderTypeId +
					", WorkOrderTypeName='" + WorkOrderTypeName + '\'' +
					", Accepter='" + Accepter + '\'' +
					", Sender='" + Sender + '\'' +
					", UrgentName='" + UrgentName + '\'' +
					", AccepterCode='" + AccepterCode + '\'' +
					", Status=" + Status +
					", BillCode='" + BillCode + '\'' +
					", Content='" + Content + '\'' +
					", ReqFinishTime='" + ReqFinishTime + '\'' +
					", ReplyContent='" + ReplyContent + '\'' +
					", IsHand=" + IsHand +
					", ID=" + ID +
					", CloseTime='" + CloseTime + '\'' +
					'}';
		}

		/**
		 * No file descriptors are written, so the content flags are 0.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Ints, strings and one byte are interleaved here. A reader that skips or swaps one value
		 * shifts every read after it, so a new field must be appended at the same position on both
		 * sides.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.ShipperCode);
			dest.writeString(this.NextAccepterCode);
			dest.writeString(this.OrderCode);
			dest.writeInt(this.BillType);
			dest.writeString(this.WorkOrderCode);
			dest.writeString(this.NextAccepter);
			dest.writeString(this.CusCode);
			dest.writeInt(this.UrgentID);
			dest.writeString(this.SenderCode);
			dest.writeString(this.SendTime);
			dest.writeInt(this.WorkOrderTypeId);
			dest.writeString(this.WorkOrderTypeName);
			dest.writeString(this.Accepter);
			dest.writeString(this.Sender);
			dest.writeString(this.UrgentName);
			dest.writeString(this.AccepterCode);
			dest.writeInt(this.Status);
			dest.writeString(this.BillCode);
			dest.writeString(this.Content);
			dest.writeString(this.ReqFinishTime);
			dest.writeString(this.ReplyContent);
			// The boolean is stored as one byte: 1 for true and 0 for false.
			dest.writeByte(IsHand ? (byte) 1 : (byte) 0);
			dest.writeInt(this.ID);
			dest.writeString(this.CloseTime);
		}

		/**
		 * Gives Gson, or callers filling fields by hand, an empty record to start from.
		 */
		public Data() {
		}

		protected Data(Parcel in) {
			this.ShipperCode = in.readString();
			this.NextAccepterCode = in.readString();
			this.OrderCode = in.readString();
			this.BillType = in.readInt();
			this.WorkOrderCode = in.readString();
			this.NextAccepter = in.readString();
			this.CusCode = in.readString();
			this.UrgentID = in.readInt();
			this.SenderCode = in.readString();
			this.SendTime = in.readString();
			this.WorkOrderTypeId = in.readInt();
			this.WorkOrderTypeName = in.readString();
			this.Accepter = in.readString();
			this.Sender = in.readString();
			this.UrgentName = in.readString();
			this.AccepterCode = in.readString();
			this.Status = in.readInt();
			this.BillCode = in.readString();
			this.Content = in.readString();
			this.ReqFinishTime = in.readString();
			this.ReplyContent = in.readString();
			// Any nonzero byte reads back as true.
			this.IsHand = in.readByte() != 0;
			this.ID = in.readInt();
			this.CloseTime = in.readString();
		}

		/**
		 * Android finds this static field by name when unparceling Data. createFromParcel
		 * delegates to the Parcel constructor, and newArray sizes arrays for typed lists.
		 */
		public static final Creator<Data> CREATOR = new Creator<Data>() {
			@Override
			public Data createFromParcel(Parcel source) {
				return new Data(source);
			}

			@Override
			public Data[] newArray(int size) {
				return new Data[size];
			}
		};
	}
}
