/*
 * Tests Debug's checks, preconditions, console messages and logging. Standard output is redirected
 * to a shared buffer before any test runs. The logging test plugs a handler into a named logger
 * and records each record that Debug sends to it.
 */
package paw.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import ric.debug.CheckException;
import ric.debug.PreconditionException;

public class DebugTest {

    /**
     * The buffer is shared by all tests, so the output test uses contains rather than comparing
     * the whole text.
     */
    private static final ByteArrayOutputStream salida = new ByteArrayOutputStream();
    /**
     * The static reference keeps this logger, with its level and handler, reachable between
     * Logger.getLogger calls.
     */
    private static final Logger logger = Logger.getLogger("paw.prueba");

    @BeforeClass
    public static void capturarSalida() {
        // Debug toma System.out al cargarse: se cambia antes de usarlo
        System.setOut(new PrintStream(salida, true));
    }

    /**
     * Asserts the exception type and also its exact message.
     */
    private static void falla(Class<? extends RuntimeException> tipo, String msg, ThrowingRunnable r) {
        assertEquals(msg, assertThrows(tipo, r).getMessage());
    }

    @Test
    public void checkLanzaCheckException() {
        Debug.check(true);
        // A string with text and surrounding spaces passes. Only blank or empty strings fail.
        Debug.check(" a ");
        falla(CheckException.class, "Check failed[PAW-Pr6]: invoked method should be fixed", () -> Debug.check(false));
        // The casts pick the Object or the String overload. With no message, each failure gives
        // its own fixed text.
        falla(CheckException.class, "Check failed[PAW-Pr6]: null reference found", () -> Debug.check((Object) null));
        falla(CheckException.class, "Check failed[PAW-Pr6]: Empty String", () -> Debug.check("  "));
        falla(CheckException.class, "m", () -> Debug.check(false, "m"));
        falla(CheckException.class, "m", () -> Debug.check((Object) null, "m"));
        // With a message, a null String fails with that message.
        falla(CheckException.class, "m", () -> Debug.check((String) null, "m"));
    }

    @Test
    public void precLanzaPreconditionException() {
        Debug.prec(true, "m");
        Debug.prec(" a ");
        falla(PreconditionException.class, "m", () -> Debug.prec(false, "m"));
        // The default precondition messages differ from those of check.
        falla(PreconditionException.class, "Precondition failed[PAW-Pr6]: null parameter", () -> Debug.prec((Object) null));
        falla(PreconditionException.class, "Precondition failed[PAW-Pr6]: empty string parameter", () -> Debug.prec("  "));
        falla(PreconditionException.class, "m", () -> Debug.prec((Object) null, "m"));
        falla(PreconditionException.class, "m", () -> Debug.prec("  ", "m"));
    }

    @Test
    public void warningYTraceEscribenEnLaSalida() {
        Debug.warning("aviso");
        Debug.trace("traza");
        Debug.warning("fallo", new IllegalStateException("causa"));
        Debug.trace("fallo2", new IllegalStateException("causa2"));
        String texto = salida.toString();
        String n = System.lineSeparator();
        // warning and trace each write one prefixed line in call order, ended by the platform line
        // separator.
        assertTrue(texto.contains("WARNING [PAW-Pr6]: aviso" + n + "TRACE [PAW-Pr6]: traza" + n));
        // With a throwable, the message line is followed by the exception's toString, which begins
        // its stack trace.
        assertTrue(texto.contains("WARNING [PAW-Pr6]: fallo" + n + "java.lang.IllegalStateException: causa" + n));
        assertTrue(texto.contains("TRACE [PAW-Pr6]: fallo2" + n + "java.lang.IllegalStateException: causa2" + n));
    }

    @Test
    public void logLlegaAlLoggerDeLaClase() {
        List<String> registros = new ArrayList<>();
        // Level.ALL lets FINE records through. Turning off parent handlers keeps them off the
        // console.
        logger.setLevel(Level.ALL);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) {
                // Each record is stored as its level, its message, and whether it carries a
                // throwable.
                registros.add(r.getLevel() + " " + r.getMessage() + " " + (r.getThrown() != null));
            }
            public void flush() {
            }
            public void close() {
            }
        });
        Throwable t = new Exception();
        Debug.info("paw.prueba", "i");
        Debug.info("paw.prueba", "it", t);
        Debug.warning("paw.prueba", "w");
        Debug.warning("paw.prueba", "wt", t);
        Debug.severe("paw.prueba", "s");
        Debug.severe("paw.prueba", "st", t);
        Debug.debug("paw.prueba", "d");
        Debug.debug("paw.prueba", "dt", t);
        Debug.log("paw.prueba", Level.CONFIG, "c");
        // The expected list shows that debug logs at FINE, log keeps the given level, and the
        // variants with a throwable attach it to the record.
        assertEquals(List.of("INFO i false", "INFO it true", "WARNING w false", "WARNING wt true", "SEVERE s false",
                "SEVERE st true", "FINE d false", "FINE dt true", "CONFIG c false"), registros);
    }
}
