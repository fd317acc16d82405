package com.android.launcher3;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A shell running as a process. It is checked to answer an echo as a shell does within the timeout
 * (seconds); otherwise it is destroyed and creation fails.
 */
public final class ShellProcess extends Shell {
    public final Process process;

    public ShellProcess(long timeout, boolean redirectStderr, String... commands)
            throws IOException {
        process = new ProcessBuilder(commands).redirectErrorStream(redirectStderr).start();
        OutputStream stdin = process.getOutputStream();
        stdin.write("echo SHELL_TEST\n".getBytes(StandardCharsets.UTF_8));
        stdin.flush();
        FutureTask<String> answer = new FutureTask<>(() -> readLine(process.getInputStream()));
        Thread reader = new Thread(answer, "shell-check");
        reader.setDaemon(true);
        reader.start();
        try {
            if ("SHELL_TEST".equals(answer.get(timeout, TimeUnit.SECONDS))) {
                return;
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // no answer in time, or the process ended: not a usable shell
        }
        process.destroy();
        throw new IOException("Created process is not a shell");
    }

    /** Reads up to the next newline, byte by byte, so nothing after it is consumed. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("Created process has terminated");
            }
            line.append((char) c);
        }
        return line.toString();
    }
}
