/*
 * Holds whether the network is available, in a public mutable field that is also readable through
 * a getter.
 */
package com.bramelix.yingsi.core.events;

public class NetworkChangeEvent {
    public boolean isNetworkAvailable;

    public NetworkChangeEvent(boolean isNetworkAvailable){
        this.isNetworkAvailable = isNetworkAvailable;
    }


    public boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }
}
