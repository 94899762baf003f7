package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Runs its commands in one shell and hands each output line to onOutputLine. run() returns when
 * the shell has ended or the timeout has aborted it.
 */
abstract class ShellTask {
	final String[] commands;
	int timeout = 5000;
	volatile boolean finished;
	private Process process;

	ShellTask(String... commands) {
		this.commands = commands;
	}

	public void onOutputLine(int fd, String line) {
	}

	final void run() {
		new TimeoutWatcher(this, (byte) 0).start();
		try {
			synchronized (this) {
				process = new ProcessBuilder("sh").redirectErrorStream(true).start();
			}
			Writer input = new OutputStreamWriter(process.getOutputStream());
			for (String command : commands) {
				input.write(command + "\n");
			}
			input.write("exit\n");
			input.close();
			BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = output.readLine()) != null) {
				onOutputLine(1, line);
			}
			process.waitFor();
		} catch (Exception e) {
			Logger.log(String.valueOf(e.getMessage()));
		}
		finish();
	}

	final synchronized void abort(String reason) {
		Logger.log(reason);
		if (process != null) {
			process.destroy();
		}
		finish();
	}

	private synchronized void finish() {
		finished = true;
		notifyAll();
	}
}
