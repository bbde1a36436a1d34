package com.belrotec.activity.grass.beautify.tag.views;

/**
 * A view showing a tag's text inside a TagViewGroup.
 */
public interface ITagView {
}
