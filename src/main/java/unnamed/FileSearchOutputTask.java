package unnamed;

import java.util.List;

/**
 * The Class FileSearchOutputTask.
 */
final class FileSearchOutputTask extends ShellTask {
    
    /** The filename. */
    final String filename;
    
    /** The collected. */
    final List collected;
    
    /** The path. */
    final String path;

    /**
     * Instantiates a new file search output task.
     *
     * @param commands the commands
     * @param filename the filename
     * @param output the output
     * @param path the path
     */
    FileSearchOutputTask( final String[] commands, final String filename, final List output, final String path) {
        super( commands );
        this.filename = filename;
        this.collected = output;
        this.path = path;
    }

    /* (non-Javadoc)
     * @see unnamed.ShellTask#onOutputLine(int, java.lang.String)
     */
    @Override
    public final void onOutputLine( final int fd, final String line) {
        AppConfig.searching = Boolean.FALSE;
        if ( line.contains( "File: " ) && line.contains( filename ) ) {
            collected.add( path );
            Logger.log( filename + " was found here: " + path );
        }
        Logger.log( line );
        super.onOutputLine(fd, line);
    }
}
