/*
 * One cached pool shared by the whole app. execute hands each task straight to it, and a new
 * thread starts whenever no idle one is free, so tasks never queue behind each other.
 */
package com.bx.infrastructure.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：后台线程池。任务可能长时间运行（如动画循环），所以按需新建线程，空闲线程 60 秒后回收
 */
public class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

}
