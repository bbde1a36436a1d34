/*
 * One privilege row for `Privilege_Introduce_Adapter`: `IconUrl`, `PriName`, `Des` or `Notes` are
 * shown, and `DesUrl` is opened on tap.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

/**
 * 特权介绍model
 */
public class PrivilegeIntroduceBean {
	
	public String PriId;
	public String PriName;
	public String GiftCode;//免券特权：“FREETICKET”
	public String GiftQty;
	public String IconUrl;
	public String Des;
	public String DesUrl;
	public String Notes;
	public String CreateTime;
	public String IsCanGetFreeTicket;
	
}
