/*
 * Renders indexed triangle meshes through OpenGL ES 1.x. drawIndexed picks blend factors from the
 * mode, sets the vertex color from the per-drawable ColorState and the renderer's color fields,
 * copies the UV, vertex and index arrays into static NIO buffers and issues one glDrawElements
 * call. bindTexture stores texture handles per index, and releaseTextures deletes them. The static
 * buffers are shared by every instance and reallocated in each constructor, and the GL reference
 * comes from setGL.
 */
package app.model;

import app.render.Renderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class MeshRenderer extends Renderer
{
    GL10 gl;
    /**
     * Indexed by drawable number, and a zero marks an empty slot that releaseTextures skips.
     */
    private int[] textureIds;
    static FloatBuffer uvBuffer;
    static FloatBuffer vertexBuffer;
    static ShortBuffer indexBuffer;

    public MeshRenderer() {
        this.textureIds = new int[32];
        MeshRenderer.uvBuffer = allocFloatBuffer(256);
        MeshRenderer.vertexBuffer = allocFloatBuffer(256);
        MeshRenderer.indexBuffer = allocShortBuffer(256);
    }

    /**
     * Reuses buf when its capacity fits src, and otherwise allocates a new buffer of twice src's
     * length; for example, 300 floats into a 256-capacity buffer yields a 600-float buffer. The
     * position is reset to 0 so GL reads from the first element.
     */
    private static FloatBuffer copyToFloatBuffer(FloatBuffer buf, final float[] src) {
        if (buf == null || buf.capacity() < src.length) {
            buf = allocFloatBuffer(2 * src.length);
            buf.put(src);
            ((Buffer) buf).position(0);
        }
        else {
            ((Buffer) buf).clear();
            buf.put(src);
            ((Buffer) buf).position(0);
        }
        return buf;
    }

    private static ShortBuffer copyToShortBuffer(ShortBuffer buf, final short[] src) {
        if (buf == null || buf.capacity() < src.length) {
            buf = allocShortBuffer(2 * src.length);
            buf.put(src);
            ((Buffer) buf).position(0);
        }
        else {
            ((Buffer) buf).clear();
            buf.put(src);
            ((Buffer) buf).position(0);
        }
        return buf;
    }

    /**
     * Direct buffer in native byte order with four bytes per float, the layout GL pointer calls
     * read.
     */
    private static FloatBuffer allocFloatBuffer(final int length) {
        final ByteBuffer bb = ByteBuffer.allocateDirect(4 * length);
        bb.order(ByteOrder.nativeOrder());
        return bb.asFloatBuffer();
    }

    private static ShortBuffer allocShortBuffer(final int length) {
        return ShortBuffer.allocate(length);
    }

    @Override
    public void prepare() {
        this.gl.glFrontFace(2304);
    }

    public void releaseTextures() {
        for (int i = 0; i < this.textureIds.length; ++i) {
            if (this.textureIds[i] != 0) {
                // Deletes the one name at offset i and then zeroes the slot, so a second call
                // skips it.
                this.gl.glDeleteTextures(1, this.textureIds, i);
                this.textureIds[i] = 0;
            }
        }
    }

    public void bindTexture(final int no, final int handle) {
        int oldLen = this.textureIds.length;
        // Grows to the larger of double the length and no + 11; from 32 slots, no = 40 gives 64
        // and no = 100 gives 111.
        if (oldLen < no + 1) {
            oldLen *= 2;
            final int newLen = Math.max(oldLen, no + 1 + 10);
            final int[] newArr = new int[newLen];
            System.arraycopy(this.textureIds, 0, newArr, 0, this.textureIds.length);
            this.textureIds = newArr;
        }
        this.textureIds[no] = handle;
        this.ensureState(no);
    }

    @Override
    public void drawIndexed(final int drawableIdx, final int vertCount, final short[] idxData, final float[] vtxData, final float[] uvData, float alpha, final int mode) {
        // Nearly transparent meshes return before any GL state is touched.
        if (alpha < 0.01) {
            return;
        }
        if (this.gl == null) {
            throw new RuntimeException("\u63cf\u753b\u306e\u524d\u306bmodel.setGL( gl )\u3092\u547c\u3076\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059");
        }
        // GL_CULL_FACE
        if (this.blendEnabled) {
            this.gl.glEnable(2884);
        }
        else {
            this.gl.glDisable(2884);
        }
        this.gl.glEnable(3553);
        this.gl.glEnable(3042);
        int srcFactor;
        int dstFactor;
        // Modes 1 and 2 have fixed factor pairs, and any other value takes the default, whose
        // source factor depends on visible.
        switch (mode) {
            default: {
                srcFactor = (this.visible ? 1 : 770);
                dstFactor = 771;
                break;
            }
            case 1: {
                srcFactor = 770;
                dstFactor = 1;
                break;
            }
            case 2: {
                srcFactor = 0;
                dstFactor = 768;
                break;
            }
        }
        this.gl.glBlendFunc(srcFactor, dstFactor);
        final int multAlpha = (int)(255.0f * alpha * this.colorRed);
        // Expects a ColorState at drawableIdx in states; bindTexture calls ensureState for that
        // index.
        final float r = ((Renderer.ColorState) this.states.get(drawableIdx)).red;
        final float g = ((Renderer.ColorState) this.states.get(drawableIdx)).green;
        final float b = ((Renderer.ColorState) this.states.get(drawableIdx)).blue;
        // When visible is set, the RGB channels are also scaled by alpha, pairing with the
        // default-mode source factor chosen for that flag; otherwise only the fourth component
        // takes alpha.
        if (this.visible) {
            this.gl.glColor4f(r * (this.colorGreen * alpha), g * (this.colorBlue * alpha), b * (this.alpha * alpha), this.colorRed * alpha);
        }
        else {
            this.gl.glColor4f(r * this.colorGreen, g * this.colorBlue, b * this.alpha, this.colorRed * alpha);
        }
        // The texture is looked up by drawable index, so slot numbers given to bindTexture must
        // match drawable indices.
        this.gl.glBindTexture(3553, this.textureIds[drawableIdx]);
        this.gl.glEnableClientState(32888);
        this.gl.glEnableClientState(32884);
        // The result is reassigned because the copy may return a new, larger buffer, and reusing
        // the static buffers avoids an allocation on each draw.
        MeshRenderer.uvBuffer = copyToFloatBuffer(MeshRenderer.uvBuffer, uvData);
        this.gl.glTexCoordPointer(2, 5126, 0, MeshRenderer.uvBuffer);
        MeshRenderer.vertexBuffer = copyToFloatBuffer(MeshRenderer.vertexBuffer, vtxData);
        this.gl.glVertexPointer(2, 5126, 0, MeshRenderer.vertexBuffer);
        MeshRenderer.indexBuffer = copyToShortBuffer(MeshRenderer.indexBuffer, idxData);
        // vertCount is passed as the index count, so it must not exceed the length of idxData.
        this.gl.glDrawElements(4, vertCount, 5123, MeshRenderer.indexBuffer);
    }

    public void setGL(final GL10 gl) {
        this.gl = gl;
    }
}
