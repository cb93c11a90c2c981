/*
 * Maps a class number read from a stream to a new, empty instance of the matching type, which the
 * caller then fills. Numbers 65 to 70 and 0x83, 0x85, 0x88, 0x89 and 0x8e yield objects. Every
 * other number prints a not-implemented message and returns null, so callers must handle null.
 */
package app.codec;

import app.deform.BdAffineDeformer;
import app.deform.DeformData;
import app.deform.PartColor;
import core.drawable.MeshDrawable;
import app.loader.ModelState;
import app.motion.state.Keyframe;
import app.motion.state.ListState;
import app.motion.state.Matrix;
import app.motion.state.ObjectState;
import app.ui.Layer;
import app.ui.Surface;

public class ObjectFactory {

    public static Object create(int classNo)
    {
        Object obj = null;

        if (classNo < 40) {
            reportNotImplemented(classNo);

        } else if (classNo < 50) {
            reportNotImplemented(classNo);

        } else if (classNo < 60) {
            reportNotImplemented(classNo);

        } else if (classNo < 100) {
            // In this range only 65 to 70 are mapped; any other value reaches the default and
            // leaves obj null.
            switch (classNo) {
                case 70: /* 0x46 */
                    obj = new MeshDrawable();
                    break;

                case 68: /* 0x44 */
                    obj = new BdAffineDeformer();
                    break;

                case 65: /* 0x41 */
                    obj = new DeformData();
                    break;

                case 67: /* 0x43 */
                    obj = new Keyframe();
                    break;

                case 66: /* 0x42 */
                    obj = new Matrix();
                    break;

                case 69: /* 0x45 */
                    obj = new PartColor();
                    break;

                default:
                    reportNotImplemented(classNo);
                    break;
            }

        } else if (classNo < 150) {
            // Matched cases return directly. An unmatched number breaks out of the switch, is
            // reported below and returns null.
            switch (classNo) {
                default:
                    break;

                case 0x85:
                    return new Layer();

                case 0x88:
                    return new Surface();

                case 0x8e:
                    return new ModelState();

                case 0x89:
                    return new ListState();

                case 0x83:
                    return new ObjectState();
            }
            reportNotImplemented(classNo);

        } else {
            reportNotImplemented(classNo);
        }
        return obj;
    }

    /**
     * Only writes to standard output and does not throw, so an unknown number surfaces solely as a
     * null result.
     */
    static void reportNotImplemented(int classNo){
        System.out.printf("FileFormat1 :: not implemented classNo : %d\n", classNo);
    }
}
