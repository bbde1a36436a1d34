package com.belrotec.activity.wardrobe.data;

/**
 * One row of the wardrobe's list; holds no fields, as the list is filled with placeholders.
 */
public class WardrobeOrderBean {
}
