/*
 * Model that pairs a ParameterSet with its own MeshRenderer. The static loaders build an instance
 * and fill it through ParameterSet.load, and draw hands the renderer to the model context. setGL
 * must be called before drawing, because the renderer throws when it has no GL instance.
 */
package app.model;

import live2d.model.ParameterSet;
import app.util.Log2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class LiveModel extends ParameterSet
{
    MeshRenderer renderer;

    LiveModel() {
        this.renderer = new MeshRenderer();
    }

    public static LiveModel loadModel(final InputStream in) {
        final LiveModel model = new LiveModel();
        ParameterSet.load(model, in);
        return model;
    }

    public static LiveModel loadModelFromBytes(final byte[] bytes) {
        final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        final LiveModel model = new LiveModel();
        ParameterSet.load(model, in);
        return model;
    }

    public void releaseTextures() {
        this.renderer.releaseTextures();
    }

    @Override
    public void draw() {
        modelContext.draw(this.renderer);
    }

    /**
     * Forwards the slot number and GL handle to the renderer, which grows its table when the slot
     * is past its end.
     */
    public void bindTexture(final int no, final int handle) {
        if (this.renderer == null) {
            Log2.error("LIVE2D for QT ERROR / setQtWidget() is not called!!");
        }
        this.renderer.bindTexture(no, handle);
    }

    public void setGL(final GL10 gl) {
        this.renderer.setGL(gl);
    }
}
