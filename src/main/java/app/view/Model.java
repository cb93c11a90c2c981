/*
 * Declares model operations for setting and clearing parameters, loading bytes and finding a
 * parameter set by name.
 */
package app.view;

import live2d.model.ParameterSet;

public interface Model {
  public abstract void setParameter(ParameterSet parameter, int index, String value);

  public abstract byte[] loadBytes(String URLRequest);

  public abstract void clearParameter(String id);

  public abstract ParameterSet findModel(String model);
}
