// Stand-in for the IM service SDK (a service not rebuilt here): told the number of unread messages when it changes.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
