package unnamed;

import java.util.List;

/**
 * The Class CollectingOutputTask.
 */
final class CollectingOutputTask extends ShellTask {
    
    /** The collected. */
    final List collected;

    /**
     * Instantiates a new collecting output task.
     *
     * @param commands the commands
     * @param output the output
     */
    CollectingOutputTask( final String[] commands, final List output) {
        super(commands);
        this.collected = output;
    }

    /* (non-Javadoc)
     * @see unnamed.ShellTask#onOutputLine(int, java.lang.String)
     */
    @Override
    public final void onOutputLine( final int fd, final String line) {
        Logger.log(line);
        collected.add(line);
        super.onOutputLine(fd, line);
    }
}
