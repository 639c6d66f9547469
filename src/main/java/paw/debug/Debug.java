/*
 * Offers switchable assertion helpers and two output channels. The check and prec overloads turn a
 * false condition, a null reference or a blank string into CheckException or
 * PreconditionException, and each null or blank variant funnels into the boolean form. warning and
 * trace print tagged lines to System.out. The class-name overloads (info, warning, severe, debug)
 * forward to java.util.logging through log. Each group is gated by a public final boolean flag.
 */
package paw.debug;

import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import ric.debug.CheckException;
import ric.debug.PreconditionException;

public class Debug {

    /**
     * Appears in every default message and printed prefix, e.g. warning("x") prints "WARNING
     * [PAW-Pr6]: x".
     */
    private static String name = "PAW-Pr6";

    /**
     * These are compile-time constants; setting one to false turns the matching methods into
     * no-ops, because the guarded body is skipped.
     */
    public static final boolean precs = true;
    public static final boolean checks = true;
    public static final boolean warnings = true;

    private static final PrintStream warningStream = System.out; // Cambiar por System.err si ello merece la pena

    public static final void check(boolean expresion, String msg) {
        if (checks) {
            if (!expresion) {
                throw new CheckException(msg);
            }
        }
    }

    public static final void check(boolean expresion) {
        check(expresion, "Check failed[" + name + "]: invoked method should be fixed");
    }

    public static final void check(Object r) {
        check(r != null, "Check failed[" + name + "]: null reference found");
    }

    public static final void check(Object r, String msg) {
        check(r != null, msg);
    }

    /**
     * Trimming makes a whitespace-only string count as empty, so "  " fails with "Empty String",
     * as does null.
     */
    public static final void check(String expresion) {
        check(expresion != null && expresion.trim().length() > 0, "Check failed[" + name + "]: Empty String");
    }

    public static final void check(String expresion, String msg) {
        check(expresion != null && expresion.trim().length() > 0, msg);
    }

    public static final void prec(boolean expresion, String msg) {
        if (precs) {
            if (!expresion) {
                throw new PreconditionException(msg);
            }
        }
    }

    /**
     * Same null and blank rules as check, but signals a caller error through PreconditionException
     * rather than CheckException.
     */
    public static final void prec(Object r) {
        prec(r != null, "Precondition failed[" + name + "]: null parameter");
    }

    public static final void prec(Object r, String msg) {
        prec(r != null, msg);
    }

    public static final void prec(String expresion) {
        prec(expresion != null && expresion.trim().length() > 0, "Precondition failed[" + name + "]: empty string parameter");
    }

    public static final void prec(String expresion, String msg) {
        prec(expresion != null && expresion.trim().length() > 0, msg);
    }

    public static final void warning(String s) {
        if (warnings) {
            warningStream.println("WARNING [" + name + "]: " + s);
        }
    }

    /**
     * The message is printed first so the stack trace follows it in the same stream; e must be
     * non-null, since printStackTrace is called on it.
     */
    public static final void warning(String s, Throwable e) {
        if (warnings) {
            warning(s);
            e.printStackTrace(warningStream);
        }
    }

    public static final boolean traces = true;
    private static final PrintStream traceStream = System.out;

    public static final void trace(String s) {
        if (traces) {
            traceStream.println("TRACE [" + name + "]: " + s);
        }
    }

    public static final void trace(String s, Throwable e) {
        if (traces) {
            trace(s);
            e.printStackTrace(traceStream);
        }
    }

    /**
     * Logger.getLogger returns the logger registered under clase, so that logger's level and
     * handlers decide whether anything is written.
     */
    public static final void log(String clase, Level nivel, String mensaje, Throwable t) {
        Logger.getLogger(clase).log(nivel, mensaje, t);
    }

    public static final void log(String clase, Level nivel, String s) {
        Logger.getLogger(clase).log(nivel, s);
    }

    public static final void info(String clase, String mensaje, Throwable t) {
        log(clase, Level.INFO, mensaje, t);
    }

    public static final void info(String clase, String s) {
        log(clase, Level.INFO, s);
    }

    /**
     * warning("a", "b") resolves to this String overload, logging through logger "a" rather than
     * printing; warning(s, throwable) prints instead.
     */
    public static final void warning(String clase, String mensaje, Throwable t) {
        log(clase, Level.WARNING, mensaje, t);
    }

    public static final void warning(String clase, String s) {
        log(clase, Level.WARNING, s);
    }

    public static final void severe(String clase, String mensaje, Throwable t) {
        log(clase, Level.SEVERE, mensaje, t);
    }

    public static final void severe(String clase, String s) {
        log(clase, Level.SEVERE, s);
    }

    /**
     * Logs at FINE, which a logger left at the default INFO level discards.
     */
    public static final void debug(String clase, String mensaje, Throwable t) {
        log(clase, Level.FINE, mensaje, t);
    }

    public static final void debug(String clase, String s) {
        log(clase, Level.FINE, s);
    }
}
