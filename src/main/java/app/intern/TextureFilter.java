/*
 * Interns texture-filter constants, one instance per symbol in a static map, created on first
 * request.
 */
package app.intern;

import java.util.HashMap;

public class TextureFilter extends NamedConstant {
   static HashMap registry = new HashMap();
   
   private TextureFilter() {
   }
   
   private TextureFilter (String name) {
      this.name = name;
   }
   
   /**
    * Equal symbols return the same object, so instances can be compared with ==.
    */
   public static TextureFilter intern(String symbol) {
      TextureFilter value = (TextureFilter) registry.get(symbol);
      if (value == null) {
         value = new TextureFilter(symbol);
         registry.put(symbol, value);
      }
      return value;
   }
}
