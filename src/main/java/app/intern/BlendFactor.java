/*
 * Interns blend-factor constants, one instance per symbol in a static map, and caches the DST_BASE
 * factor for quick access.
 */
package app.intern;

import java.util.HashMap;

public class BlendFactor extends NamedConstant {
   static BlendFactor baseInstance = null;
  
   static HashMap registry = new HashMap();
   
   private BlendFactor() {
   }
 
   private BlendFactor (String name) {
      this.name = name;
   }
 
   /**
    * Interns DST_BASE on the first call and caches it, so the result is the same object as
    * intern("DST_BASE").
    */
   public static BlendFactor getBase() {
      if (BlendFactor.baseInstance == null) {
         BlendFactor b = BlendFactor.intern("DST_BASE");
         BlendFactor.baseInstance = b;
      }
      return BlendFactor.baseInstance;
   }
   
   public static BlendFactor intern(String symbol) {
      BlendFactor value = (BlendFactor) BlendFactor.registry.get(symbol);
      if (value == null) {
         value = new BlendFactor(symbol);
         BlendFactor.registry.put(symbol, value);
      }
      return value;
   }
}
