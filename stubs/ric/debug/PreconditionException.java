// Sustituto de la biblioteca ric.debug: solo lo que usa paw.debug.Debug.
package ric.debug;

public class PreconditionException extends RuntimeException {

    public PreconditionException(String msg) {
        super(msg);
    }
}
