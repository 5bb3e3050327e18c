package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

/**
 * Stand-in for the Aria download library (com.arialyy.aria), whose version that the app calls is not
 * served here: just the calls the app makes. Downloads run over HTTP with OkHttp.
 */
public class Aria {

    public static DownloadReceiver download(Object owner) {
        return new DownloadReceiver(owner);
    }
}
