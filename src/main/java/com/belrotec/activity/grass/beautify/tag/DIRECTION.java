/*
 * getValue is compared with TagGroupModel.direction in BLBeautifyImageView, where any value other
 * than 0 means RIGHT_CENTER.
 */
package com.belrotec.activity.grass.beautify.tag;

/**
 * Side of its anchor point on which a picture tag's text stands; the value is what the server
 * keeps.
 */
public enum DIRECTION {
    LEFT_CENTER(0), RIGHT_CENTER(1);

    private final int value;

    DIRECTION(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
