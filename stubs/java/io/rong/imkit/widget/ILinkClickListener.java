// Stand-in for the IM service SDK (a service not rebuilt here): told when a link in a message is tapped; true means handled.
package io.rong.imkit.widget;

public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
