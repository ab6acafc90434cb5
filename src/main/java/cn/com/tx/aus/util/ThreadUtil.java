/*
 * Runs tasks on one shared cached pool, which creates threads as needed and reuses idle ones.
 */
package cn.com.tx.aus.util;

import java.util.concurrent.*;

public class ThreadUtil {
  private static final ExecutorService POOL = Executors.newCachedThreadPool();

  public static void execute(Runnable runnable) { POOL.execute(runnable); }
}
