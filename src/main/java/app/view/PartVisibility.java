/*
 * Animates part opacities for groups read from JSON, showing one visible part per group at a time.
 * load builds the groups; syncParts binds parts to a parameter set and snaps opacities to their
 * visibility flags; update, called each frame, fades the frontmost visible part in, caps the
 * others, then copies parents' opacity to linked parts. The last parameter set and timestamp
 * persist between calls.
 */
package app.view;

import live2d.model.ParameterSet;
import app.util.JsonDocument;
import app.util.JsonDocument.JsonNode;
import app.util.SystemClock;
import java.util.ArrayList;

public class PartVisibility {
   
   /**
    * Zero means no update yet, which makes the first delta zero.
    */
   private long lastTimeMs = 0;
   
   /**
    * Last parameter set seen; a different one triggers syncParts.
    */
   private ParameterSet currentModel = null;
   
   /**
    * One array per group; array order decides which visible part wins.
    */
   private ArrayList<PartNode[]> groups = new ArrayList<PartNode[]>();
   
   public void update(ParameterSet param) {
      if (param == null) {
         return;
      }
      // Also true on the first call, since currentModel starts null.
      if (!param.equals(currentModel)) {
         syncParts(param);
      }
      currentModel = param;
      long time = SystemClock.now();
      // Elapsed clock difference divided by 1000, e.g. 250 gives 0.25, which animateGroup then
      // divides by its 0.5 fade time.
      float deltaTimeMs = lastTimeMs == 0 ? 0 : ((float)(time - lastTimeMs)) / 1000;
      lastTimeMs = time;
      // A clock that moves backward yields zero rather than a negative fade.
      if (deltaTimeMs < 0) deltaTimeMs = 0;
      // Linking runs after animation so children copy this frame's parent opacity.
      for (int i = 0; i < groups.size(); ++i) {
         animateGroup(param, groups.get(i), deltaTimeMs);
         linkChildren(param, groups.get(i));
      }
   }
   
   /**
    * Binds handles for every part and, for bound parts, their linked children; each bound part's
    * opacity jumps to 1 or 0 from its visibility parameter, which is rewritten as exactly 1 or 0,
    * with no fade.
    */
   public void syncParts(ParameterSet param) {
      if (param == null) {
         return;
      }
      for (int i = 0; i < groups.size(); ++i) {
         PartNode[] part_group = groups.get(i);
         for (int j = 0; j < part_group.length; ++j) {
            part_group[j].bindParameters(param);
            int op_index = part_group[j].paramHandle;
            int vi_index = part_group[j].visibleHandle;
            if (op_index >= 0) {
               boolean visible = param.getParamValue(vi_index) != 0;
               float o_f = visible ? 1 : 0;
               param.setPartOpacity(op_index, o_f);
               param.setParam(vi_index, visible ? 1 : 0);
               if (part_group[j].children != null) {
                  for (int k = 0; k < part_group[j].children.size(); ++k) {
                     part_group[j].children.get(k).bindParameters(param);
                  }
               }
            }
         }
      }
   }
   
   /**
    * Picks the first part whose visibility parameter is nonzero as frontmost and raises its
    * opacity by delta/0.5, capped at 1; e.g. opacity 0.4 and delta 0.1 give 0.6.
    */
   public void animateGroup(ParameterSet param, PartNode[] part_group, float deltaTimeMs) {
      /* animate each opacity fadein/fadeout */
      int frontmost_part_index = -1;
      float frontmost_part_opacity = 1;
      float FADE_DURATION = 0.5f;
      for (int j = 0; j < part_group.length; ++j) {
         int op_index = part_group[j].paramHandle;
         int vi_index = part_group[j].visibleHandle;
         if (op_index >= 0) {
            /* visible? */
            if (param.getParamValue(vi_index) != 0) {
               // A second visible part ends the scan, so the earlier one keeps priority.
               if (frontmost_part_index >= 0) break;
               frontmost_part_opacity = param.getPartOpacity(op_index);
               frontmost_part_opacity = frontmost_part_opacity + deltaTimeMs / FADE_DURATION;
               if (frontmost_part_opacity > 1) {
                  frontmost_part_opacity = 1;
               }
               
               frontmost_part_index = j;
            }
         }
      }
      
      /* default first */
      if (frontmost_part_index < 0) {
         frontmost_part_index = 0;
         frontmost_part_opacity = 1;
      }
      
      final float ANOTHER_PART_OPACITY_LEVEL_MAX = 0.5f;
      final float OPACITY_DIFF = 0.15f;
      
      for (int j = 0; j < part_group.length; ++j) {
         int op_index = part_group[j].paramHandle;
         if (op_index < 0) continue;
         
         if (frontmost_part_index == j) {
            param.setPartOpacity(op_index, frontmost_part_opacity);
         } else {
            float another_part_opacity = param.getPartOpacity(op_index);
            // With LEVEL_MAX 0.5 both branches reduce to 1 - f for frontmost opacity f; if f(1 -
            // f) exceeds 0.15 the cap becomes 1 - 0.15/(1 - f). E.g. f 0.5 gives 0.5, then 0.25 >
            // 0.15 so the cap is 0.7; f 0.9 gives a cap of 0.1.
            float op_level1;
            if (frontmost_part_opacity < ANOTHER_PART_OPACITY_LEVEL_MAX) {
               op_level1 = (ANOTHER_PART_OPACITY_LEVEL_MAX - 1) * frontmost_part_opacity / ANOTHER_PART_OPACITY_LEVEL_MAX + 1;
            } else {
               op_level1 = ANOTHER_PART_OPACITY_LEVEL_MAX * (1 - frontmost_part_opacity) / (1 - ANOTHER_PART_OPACITY_LEVEL_MAX);
            }
            float op_level2 = (1 - op_level1) * (1 - frontmost_part_opacity);
            if (op_level2 > OPACITY_DIFF) {
               op_level1 = 1 - OPACITY_DIFF / (1 - frontmost_part_opacity);
            }
            
            // Other parts are only lowered to the cap, never raised.
            if (another_part_opacity > op_level1) {
               another_part_opacity = op_level1;
            }
            param.setPartOpacity(op_index, another_part_opacity);
         }
      }
   }
   
   /**
    * Sets each bound child to its parent's current opacity, skipping parents without links or
    * handle and unbound children.
    */
   public void linkChildren(ParameterSet param, PartNode[] part_group) {
      for (int i = 0; i < part_group.length; ++i) {
         PartNode parent = part_group[i];
         if (parent.children == null || parent.paramHandle < 0) {
            continue;
         }
         
         float parent_opacity = param.getPartOpacity(parent.paramHandle);
         
         for (int j = 0; j < parent.children.size(); ++j) {
            PartNode child = parent.children.get(j);
            if (child.paramHandle < 0) {
               continue;
            }
            param.setPartOpacity(child.paramHandle, parent_opacity);
         }
      }
   }
   
   public static PartVisibility load(byte[] file_bin) throws Exception {
      // "parts_visible" holds entries whose "group" lists parts by "id",
      // each with an optional "link" list of part ids.
      PartVisibility visibility = new PartVisibility();
      // Handles stay unbound until syncParts runs, which update triggers when first given a
      // parameter set.
      JsonNode json_parts_visible = JsonDocument.parse(file_bin).get("parts_visible");
      int part_group_count = json_parts_visible.asArray(null).size();
      for (int i = 0; i < part_group_count; ++i) {
         JsonNode json_group = json_parts_visible.getAt(i).get("group");
         int part_count_group = json_group.asArray(null).size();
         PartNode[] group = new PartNode[part_count_group];
         for (int j = 0; j < part_count_group; ++j) {
            JsonNode json_part = json_group.getAt(j);
            PartNode part = new PartNode(json_part.get("id").toString());
            group[j] = part;
            // Parts without link keep children null, which syncParts and linkChildren skip.
            if (json_part.get("link") != null) {
               JsonNode json_links = json_part.get("link");
               int link_count = json_links.asArray(null).size();
               part.children = new ArrayList<PartNode>();
               for (int lc = 0; lc < link_count; ++lc) {
                  PartNode link = new PartNode(json_links.getAt(lc).toString());
                  part.children.add(link);
               }
            }
         }
         visibility.groups.add(group);
      }
      return visibility;
   }
   
}
