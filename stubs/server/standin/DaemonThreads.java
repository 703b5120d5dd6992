// Part of the stand-in servers (see HomeServer): the thread pool they serve requests on.
package standin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DaemonThreads {
    private DaemonThreads() {
    }

    /** A cached pool of daemon threads named name, so that a running stand-in never keeps a JVM alive. */
    static ExecutorService pool(String name) {
        return Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }
}
