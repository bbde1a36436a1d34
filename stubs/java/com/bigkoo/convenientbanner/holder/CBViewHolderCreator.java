/*
 * Stand-in for the ConvenientBanner library (not served by any registry): makes a Holder for
 * each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
