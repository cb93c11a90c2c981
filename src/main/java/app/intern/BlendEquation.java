/*
 * Interns blend-equation constants, keeping one instance per symbol in a static map and creating
 * it on first request.
 */
package app.intern;

import java.util.HashMap;

public class BlendEquation extends NamedConstant {
   static HashMap registry = new HashMap();
   
   private BlendEquation() {
   }
   
   private BlendEquation (String name) {
      this.name = name;
   }
   
   /**
    * Equal symbols return the same object.
    */
   public static BlendEquation intern(String symbol) {
      BlendEquation value = (BlendEquation) registry.get(symbol);
      if (value == null) {
         value = new BlendEquation(symbol);
         registry.put(symbol, value);
      }
      return value;
   }
   
}
