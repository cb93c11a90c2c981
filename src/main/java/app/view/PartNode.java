/*
 * Holds a part id and resolves the part's visibility parameter handle and part index from a
 * parameter set. It then sets the visibility parameter to 1.
 */
package app.view;

import app.intern.TextureWrap;
import live2d.model.ParameterSet;

import java.util.ArrayList;

class PartNode {
  String id;
  int visibleHandle = -1;
  int paramHandle = -1;
  ArrayList<PartNode> children = null;

  public PartNode(String id) {
    this.id = id;
  }

  public void bindParameters(ParameterSet parameters) {
    visibleHandle = parameters.getParamIndexByName("VISIBLE:" + this.id);
    paramHandle = parameters.indexOfPart(TextureWrap.intern(this.id));
    parameters.setParam(visibleHandle, 1f);
  }
}
