/*
 * Checked exception that carries only the message passed to its constructor.
 */
package devs.motorpackage.asc16;

class MotorException extends Exception {


    MotorException(String what) {
        super(what);
    }
}
