/*
 * Times wall-clock intervals: tic() records a start time, and toc() returns the milliseconds
 * elapsed since it.
 */
package com.pelrovo.agent.android.core.sender;

public class StopWatch {

    private long startTime;

    private long stopTime;

    private TimerState state;

    public void tic() {
        state = TimerState.STARTED;

        startTime = System.currentTimeMillis();
    }

    public long toc() {

        stopTime = System.currentTimeMillis();

        // A second toc() finds the state STOPPED and returns -1, so each tic() yields at most one
        // interval.
        if (state == TimerState.STARTED) {
            state = TimerState.STOPPED;

            return (stopTime - startTime);

        } else {

            // not started
            return -1;
        }
    }
}
