/*
 * Builds a shell process from the builder's timeout and flags, caches it as the main shell when
 * caching is on, and then runs each configured initializer on it before returning it. A checked
 * failure during setup is reported and the shell is still returned, while a runtime failure
 * propagates to the caller.
 */
package com.android.launcher3;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class RootShellBuilder extends Shell.Builder {
    public boolean hasFlag(int flag) {
        // True only when every bit of flag is set, so a mask with several bits needs all of them.
        return (this.flags & flag) == flag;
    }

    public ShellProcess build(String... commands) {
        ShellProcess shell;
        try {
            shell = new ShellProcess(this.timeout,
                    this.hasFlag(8), commands);
        } catch (IOException e) {
            throw new NoShellException("Unable to create a shell!", e);
        }
        try {
            ShellUtils.init();
            // Holding the MainShell class lock orders this cache write against other code that
            // synchronizes on the same class.
            synchronized (MainShell.class) {
                if (MainShell.cacheEnabled) {
                    MainShell.cachedShell = shell;
                }
            }
            if (this.initClasses != null) {
                for (Class<? extends Shell.Initializer> initClass :
                        this.initClasses) {
                    Constructor<? extends Shell.Initializer> constructor =
                            initClass.getDeclaredConstructor();
                    // This lets initializers whose no-argument constructor is not public still be
                    // created.
                    constructor.setAccessible(true);
                    Shell.Initializer initializer = constructor.newInstance();
                    if (initializer == null) {
                        throw null;
                    }
                    initializer.onInit(ShellUtils.context, shell);
                }
            }
            return shell;
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                ShellUtils.reportError(e);
            }
            return shell;
        }
    }
}
