package com.arialyy.aria.core.scheduler;

/**
 * Part of the Aria stand-in (see com.arialyy.aria.core.Aria): the callbacks of a registered owner's
 * generated proxy. Each does nothing unless the proxy overrides it.
 */
public abstract class AbsSchedulerListener<TASK, ENTITY> {

    public void onTaskStart(TASK task) {
    }

    public void onTaskRunning(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }

    public abstract void setListener(Object obj);
}
