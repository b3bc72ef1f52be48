/*
 * Contract for four periodic connection checks, implemented by ConnectionMonitorTask.
 */
package app.net;

/**
 * 連線狀態監控
 */
public interface ConnectionMonitor {

  void checkQueries();

  void checkTimeouts();

  void checkProxy();

  void checkIdle();
}
