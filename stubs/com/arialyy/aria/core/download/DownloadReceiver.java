package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the Aria stand-in (see com.arialyy.aria.core.Aria): an owner's registration for download
 * events, and the records of downloads by url.
 */
public class DownloadReceiver {
    private static final Map<Object, AbsSchedulerListener<DownloadTask, AbsNormalEntity>> PROXIES = new ConcurrentHashMap<>();
    static final Map<String, DownloadTask> RECORDS = new ConcurrentHashMap<>();

    private final Object owner;

    public DownloadReceiver(Object owner) {
        this.owner = owner;
    }

    /**
     * Hands the owner to its proxy, the class named after it with "$$DownloadListenerProxy", which
     * then hears of every download.
     */
    @SuppressWarnings("unchecked")
    public void register() {
        try {
            Class<?> proxyClass = Class.forName(owner.getClass().getName() + "$$DownloadListenerProxy", true, owner.getClass().getClassLoader());
            AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy = (AbsSchedulerListener<DownloadTask, AbsNormalEntity>) proxyClass.newInstance();
            proxy.setListener(owner);
            PROXIES.put(owner, proxy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No download listener proxy for " + owner.getClass().getName(), e);
        }
    }

    public void unRegister() {
        PROXIES.remove(owner);
    }

    public boolean taskExists(String url) {
        return RECORDS.containsKey(url);
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url);
    }

    static List<AbsSchedulerListener<DownloadTask, AbsNormalEntity>> proxies() {
        return new ArrayList<>(PROXIES.values());
    }
}
