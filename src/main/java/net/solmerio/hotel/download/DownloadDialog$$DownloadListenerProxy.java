/*
 * Forwards Aria completion, progress and failure callbacks to one DownloadDialog's package-private
 * handlers; other callbacks keep the base behaviour. setListener must bind the dialog before any
 * callback arrives.
 */
package net.solmerio.hotel.download;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * 代理
 */
public final class DownloadDialog$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private DownloadDialog obj;

  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task);
  }

  public void setListener(Object obj) {
    this.obj = (DownloadDialog) obj;
  }
}
