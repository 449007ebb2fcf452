package bd.common.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Measures elapsed time between show calls and logs it at INFO; with a null logger it does
 * nothing.
 */
public class Timing {

    private final Logger logger;

    private long startTime;

    /**
     * Creates a timing instance to use the logger from the specified class's package.
     */
    public Timing(Class<?> classForLogger) {
        // A null class gives a null logger, which turns logging off.
        this(classForLogger == null ? null : Logger.getLogger(classForLogger.getPackage().getName()));
    }

    /**
     * Creates a timing instance to use the specified logger.
     */
    public Timing(Logger logger) {
        this.logger = logger;
        startTime = System.nanoTime();
    }

    private static String format(String message, long time) {
        // Picks the largest unit the time reaches, e.g. 1500000 ns logs as 1.500 milliseconds.
        if (time < 1000)
            return "Time for " + message + ": " + time + " nanoseconds";
        else if (time < 1000000)
            return String.format("Time for %s: %.3f microseconds%n", message, (time / 1e3));
        else if (time < 1000000000)
            return String.format("Time for %s: %.3f milliseconds%n", message, (time / 1e6));
        else
            return String.format("Time for %s: %.3f seconds%n", message, (time / 1e9));
    }

    /**
     * Logs the time taken since the last call to show, if a logger is set.
     */
    public void show(String message) {
        if (logger == null)
            return;
        long endTime = System.nanoTime();
        long time = endTime - startTime;
        logger.log(Level.INFO, format(message, time));
        // Restarts the clock so each show reports only the time since the one before.
        startTime = endTime;
    }
}
