/*
 * Defines an unchecked exception with an extra detail string. toString appends that string after
 * the standard text, separated by a slash.
 */
package core.error;

public class ModelException extends RuntimeException {
  static final long serialVersionUID= -1L;
  String detail;
  public ModelException() {
    super();
  }
  public ModelException(Exception reason, String detail) {
    super(reason);
    this.detail = detail;
  }
  public ModelException(String detail) {
    this.detail = detail;
  }
  @Override
  public String toString() {
    return super.toString() + " / " + detail;
  }
}
