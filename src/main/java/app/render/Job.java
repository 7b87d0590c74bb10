/*
 * Holds per-job state: fade values, priority, a volatile stop flag and queued arrays.
 */
package app.render;

import java.util.LinkedList;

public final class Job
{
    public float fadeIn;

    public float fadeOut;

    public int priority;

    public volatile boolean stopped;

    public volatile LinkedList<NormalizedArray> queue;

    public NormalizedArray current;
}
