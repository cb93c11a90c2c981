/*
 * Process-wide holder of one Model, null until setCurrent stores one.
 */
package app.view;

public class CurrentModel {
   
   private static Model current = null;
   
   public static Model getCurrent() {
      return CurrentModel.current;
   }
   
   public static void setCurrent(Model current) {
      CurrentModel.current = current;
   }
}
