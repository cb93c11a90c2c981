/*
 * Base for interned constants; toString returns the stored name.
 */
package app.intern;

public class NamedConstant {
   protected String name;

   public String toString() {
      return this.name;
   }
}
