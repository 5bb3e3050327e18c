/*
 * Forwards Aria scheduler callbacks for download tasks to the matching methods of one
 * DownLoadService. setListener must bind the service before any callback arrives, because every
 * callback dereferences obj.
 */
package net.solmerio.hotel.download;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * 代理
 */
public final class DownLoadService$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private DownLoadService obj;

  public void onTaskComplete(DownloadTask task) {
    obj.onTaskComplete(task);
  }

  public void onTaskRunning(DownloadTask task) {
    obj.onTaskRunning(task);
  }

  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is dropped, since the service's onTaskFail takes only the task.
    obj.onTaskFail(task);
  }

  public void onTaskCancel(DownloadTask task) {
    obj.onTaskCancel(task);
  }

  public void onTaskStart(DownloadTask task) {
    obj.onTaskStart(task);
  }

  public void onNoSupportBreakPoint(DownloadTask task) {
    obj.onNoSupportBreakPoint(task);
  }

  public void onTaskStop(DownloadTask task) {
    obj.onTaskStop(task);
  }

  public void setListener(Object obj) {
    this.obj = (DownLoadService) obj;
  }
}
