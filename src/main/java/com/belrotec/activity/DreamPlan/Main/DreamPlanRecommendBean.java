/*
 * Holds four strings named like the reply's keys, each with a getter; only Title is also public.
 */
package com.belrotec.activity.DreamPlan.Main;

/**
 * A recommended item of the dream plan, read by Gson from the server's "Data" list: its title,
 * short text, picture and the page it links to.
 */
public class DreamPlanRecommendBean {

	public String Title;
	private String Info;
	private String Img;
	private String Link;

	public String getTitle() {
		return Title;
	}
	public String getInfo() {
		return Info;
	}
	public String getImg() {
		return Img;
	}
	public String getLink() {
		return Link;
	}
}
