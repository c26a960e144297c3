package com.uc.base.push.daemon;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.uc.base.push.dispatcher.PushHandlerService;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * The periodic job that keeps the push process running: each run starts PushHandlerService again
 * if the system has stopped it.
 */
public class DaemonJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            startService(new Intent(this, PushHandlerService.class));
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        // The work is done at once, so the job is already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
