/*
 * The two states a StopWatch moves between: started or stopped.
 */
package com.pelrovo.agent.android.core.sender;

/**
 * State of a StopWatch.
 */
public enum TimerState {
    STARTED, STOPPED
}
