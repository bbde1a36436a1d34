/*
 * Single-field holder for a tag name, used in several entity lists.
 */
package com.belrotec.activity.moonzone.entity;

public class Tag {
    public String TagName;
}
