/*
 * Interns texture-wrap constants, keeping one instance per symbol in a static map, created on
 * first request.
 */
package app.intern;

import java.util.HashMap;

public class TextureWrap extends NamedConstant {
   static HashMap registry = new HashMap();
   
   private TextureWrap() {
   }
   
   private TextureWrap (String name) {
      this.name = name;
   }
   
   /**
    * Repeated calls with an equal symbol return the same object.
    */
   public static TextureWrap intern(String symbol) {
      TextureWrap value = (TextureWrap) registry.get(symbol);
      if (value == null) {
         value = new TextureWrap(symbol);
         registry.put(symbol, value);
      }
      return value;
   }
}
