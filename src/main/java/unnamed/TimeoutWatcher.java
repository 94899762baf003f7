/*
 * Thread that aborts a ShellTask if the task has not finished within its timeout. With a timeout
 * of zero or less, run returns at once. Otherwise it waits on the task's monitor for timeout
 * milliseconds. Each time the wait ends with finished still false, it logs and aborts the task. A
 * notify on the task wakes the wait early.
 */
package unnamed;

/**
 * The Class TimeoutWatcher.
 */
final class TimeoutWatcher extends Thread {
    
    /** The watched. */
    final ShellTask watched;

    /**
     * Instantiates a new timeout watcher.
     *
     * @param task the task
     */
    private TimeoutWatcher( final ShellTask task) {
        this.watched = task;
    }

    TimeoutWatcher(final ShellTask task, byte unused) {
        this(task);
    }

    @Override
    public final void run() {
        if ( watched.timeout > 0 ) {
            while ( !watched.finished ) {
                synchronized( watched ) {
                    try {
                        watched.wait( watched.timeout );
                    } catch( final InterruptedException e ) {
                    }
                }
                if ( !watched.finished ) {
                    Logger.log( "Timeout Exception has occurred." );
                    watched.abort( "Timeout Exception" );
                }
            }
        }
    }
}
