/*
 * An empty data holder with no fields, used as the item type of WardrobeHomeGiveAdapter.
 */
package com.belrotec.activity.wardrobe.data;

public class PublicGoodBean {
}
