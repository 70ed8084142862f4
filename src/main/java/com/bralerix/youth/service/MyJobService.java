/*
 * Schedules a persisted job that checks whether LocalService and RemoteService are running and
 * starts both if either is missing. scheduleJob builds job id 10 for this class. On N and later
 * that is a one-shot job with a one-second minimum latency, which onStartJob schedules again on
 * each run; older versions use a periodic job. The static jobDisabled flag makes onStartJob return
 * before doing any work, and scheduleJob clears that flag.
 */
package com.bralerix.youth.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.miaozhang.commonlib.utils.log.LogUtils;

import java.util.List;

@SuppressLint("NewApi")
public class MyJobService extends JobService {

    private static MyJobService instance;
    private static JobParameters jobParameters;

    private static boolean jobDisabled = false;

    public static void scheduleJob(Context context) {
        jobDisabled = false;
        JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        // Reusing id 10 makes each call replace any pending job with that id rather than add
        // another. setPersisted(true) keeps the job across reboots, which requires the
        // RECEIVE_BOOT_COMPLETED permission.
        JobInfo.Builder builder = new JobInfo.Builder(10, new ComponentName(context.getPackageName(), MyJobService.class.getName()))
                .setPersisted(true);
        // From N, periodic jobs have a minimum interval of 15 minutes, so a one-shot delayed job
        // is used there and rescheduled from onStartJob.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMinimumLatency(1000);
        } else {
            builder.setPeriodic(1000);
        }
        mJobScheduler.schedule(builder.build());
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.debugWithTag("MyJobService", "开启job");
        jobParameters = params;
        instance = this;
        if (jobDisabled) {
            return false;
        }
        // Scheduling again at the start of each run forms the repeating chain on N and later, with
        // each run queuing the next about a second later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scheduleJob(this);
        }
        boolean isLocalServiceWork = isServiceRunning(this, LocalService.class.getName());
        boolean isRemoteServiceWork = isServiceRunning(this, RemoteService.class.getName());
        // Both services are started when either is missing; starting one that is already running
        // only delivers another onStartCommand. From O, background starts must use
        // startForegroundService, and each service must then call startForeground promptly.
        if (!isLocalServiceWork || !isRemoteServiceWork) {
            Intent localService = new Intent(this, LocalService.class);
            Intent remoteService = new Intent(this, RemoteService.class);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                startForegroundService(localService);
                startForegroundService(remoteService);
            } else {
                startService(localService);
                startService(remoteService);
            }
        }
        // Returning false tells the scheduler the work finished here and no jobFinished call will
        // follow.
        return false;
    }

    /**
     * Looks only at the first 10 services that getRunningServices reports, matching by class name,
     * so a service beyond those is reported as not running. From O that call returns only the
     * caller's own services.
     */
    private boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(10);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (TextUtils.equals(serviceList.get(i).service.getClassName(), className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Returning false asks for no retry when the system stops the job early.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
