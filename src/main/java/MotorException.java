/**
 * Checked exception carrying only a message, passed to Exception.
 */
class MotorException extends Exception {
      MotorException (String message) {
         super (message);
      }
   }
