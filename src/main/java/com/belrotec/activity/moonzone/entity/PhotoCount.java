/*
 * Three int counters nested in PhotoListItem: comments, likes and views.
 */
package com.belrotec.activity.moonzone.entity;

public class PhotoCount {
	public int CommentCount;
	public int LikeCount;
	public int ViewCount;
}
