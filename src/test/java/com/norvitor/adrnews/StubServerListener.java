/*
 * Starts the stub API server once per test JVM as a JUnit run listener, or reuses any server
 * already answering on port 8443. start() launches the script and echoes its merged output until a
 * ready line appears. It then hands the rest of the stream to a daemon thread, so the child
 * process never blocks on a full output pipe. The static server field and the synchronized start()
 * stop repeated or concurrent calls from launching a second process.
 */
package com.norvitor.adrnews;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * Starts the stand-in API server (stubs/server/start.sh) once per test JVM, before any test;
 * it stops by itself when this JVM ends and its standard input closes.
 */
public class StubServerListener extends RunListener {
    private static Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    public static synchronized void start() throws Exception {
        // Both checks are needed: a server started outside this JVM leaves the field null but
        // still answers on the port.
        if (server != null || listening()) {
            return;
        }
        server = new ProcessBuilder("bash", "stubs/server/start.sh", "--exit-on-eof")
                .directory(new File(System.getProperty("user.dir")))
                .redirectErrorStream(true)
                .start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
        String line;
        while ((line = out.readLine()) != null) {
            System.out.println("[stub] " + line);
            if (line.contains("stub server ready")) {
                break;
            }
        }
        // A null line means the script's output ended before the ready line, so the server exited
        // during startup.
        if (line == null) {
            throw new IllegalStateException("stub server did not start");
        }
        final BufferedReader rest = out;
        Thread drain = new Thread(() -> {
            try {
                String l;
                while ((l = rest.readLine()) != null) {
                    System.out.println("[stub] " + l);
                }
            } catch (Exception ignored) {
            }
        });
        // As a daemon, the drain thread never keeps the JVM alive after the tests end.
        drain.setDaemon(true);
        drain.start();
    }

    private static boolean listening() {
        try (Socket s = new Socket("localhost", 8443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
