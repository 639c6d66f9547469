// Sustituto de la biblioteca ric.debug: solo lo que usa paw.debug.Debug.
package ric.debug;

public class CheckException extends RuntimeException {

    public CheckException(String msg) {
        super(msg);
    }
}
