/*
 * Exercises RootShellBuilder under Robolectric by starting real sh processes. Building caches the
 * shell in MainShell and runs each initializer class against it, an initializer that cannot be
 * created is logged under the "Shell" tag without losing the shell, and a command that is not a
 * shell raises NoShellException. Static fields carry what Recorder saw back to the test. tearDown
 * restores MainShell's cache switch and cached shell and destroys the started process, so one
 * test's shell or settings never reach the next.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RootShellTest {
    /**
     * Set by Recorder.onInit; static because the builder is given only the class and creates the
     * instance itself, so the test has no object to read from.
     */
    static Shell initialized;
    static Context initContext;

    public static class Recorder extends Shell.Initializer {
        @Override
        public void onInit(Context context, Shell shell) {
            initContext = context;
            initialized = shell;
        }
    }

    /**
     * Lacks a no-argument constructor, so creating it from its class fails with the
     * NoSuchMethodException the second test expects in the log.
     */
    public static class NoDefaultConstructor extends Recorder {
        public NoDefaultConstructor(String unused) {
        }
    }

    private ShellProcess shell;

    @After
    public void tearDown() {
        // Tests change both fields; without this reset a later test could find a disabled cache or
        // a previous test's dead shell.
        MainShell.cacheEnabled = true;
        MainShell.cachedShell = null;
        if (shell != null) {
            shell.process.destroy();
        }
    }

    @Test
    public void buildStartsAShellCachesItAndRunsItsInitializers() throws Exception {
        RootShellBuilder builder = new RootShellBuilder();
        builder.flags = 8;
        builder.initClasses = new Class[] {Recorder.class};
        shell = builder.build("sh");

        assertSame(shell, MainShell.cachedShell);
        assertSame(shell, initialized);
        assertNotNull(initContext);
        // flag 8 sends stderr to stdout
        shell.process.getOutputStream().write("echo err 1>&2\n".getBytes(StandardCharsets.UTF_8));
        shell.process.getOutputStream().flush();
        // This read works only because of the redirect; without flag 8 the echoed line would go to
        // stderr and never appear on stdout.
        assertEquals("err", new BufferedReader(new InputStreamReader(
                shell.process.getInputStream(), StandardCharsets.UTF_8)).readLine());
    }

    @Test
    public void checkedInitializerFailureIsReportedAndTheShellStillReturned() {
        // With caching off, the null cachedShell below shows the shell was never stored.
        MainShell.cacheEnabled = false;
        RootShellBuilder builder = new RootShellBuilder();
        builder.initClasses = new Class[] {NoDefaultConstructor.class};
        shell = builder.build("sh");

        assertTrue(shell.process.isAlive());
        assertNull(MainShell.cachedShell);
        assertTrue(ShadowLog.getLogsForTag("Shell").get(0).throwable
                instanceof NoSuchMethodException);
    }

    @Test
    public void aProcessThatIsNoShellFailsAndFlagsNeedAllTheirBits() {
        // true exits at once without acting as a shell, so build must reject it.
        assertThrows(NoShellException.class, () -> new RootShellBuilder().build("true"));
        RootShellBuilder builder = new RootShellBuilder();
        // hasFlag needs every bit of its argument: 12 (8|4) contains 8, but 4 lacks the 8 bit of
        // 12.
        builder.flags = 12;
        assertTrue(builder.hasFlag(8));
        builder.flags = 4;
        assertFalse(builder.hasFlag(12));
    }
}
