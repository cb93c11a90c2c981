/*
 * Static helpers that create OpenGL textures from Android bitmaps. genTexture obtains a texture
 * name, and the loadTexture variants bind it, set filtering, wrapping and environment parameters,
 * then upload either a single level or a chain of mipmap levels built by repeated halving. The
 * mipmap path recycles its scaled copies and, optionally, the source bitmap.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import app.util.Log2;

import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class TextureUtil
{
    static FloatBuffer vertexBuffer;
    static FloatBuffer uvBuffer;
    static ShortBuffer indexBuffer;
    static int counter;
    static float[] rectVertices;
    static byte[] byteScratch;

    /**
     * Recycles the caller's bitmap once it has been uploaded.
     */
    public static int loadTexture(final GL10 gl, Bitmap bmp) {
        return loadTexture(gl, bmp, true);
    }

    public static int loadTexture(final GL10 gl, final Bitmap bmp, final boolean recycleSource) {
        int h = bmp.getHeight();
        int w = bmp.getWidth();
        final int texId = genTexture(gl);
        gl.glBindTexture(3553, texId);
        // On a context that is not GL11 the cast throws ClassCastException, which is caught and
        // printed so loading continues.
        try {
            // GL_GENERATE_MIPMAP
            ((GL11)gl).glTexParameteri(3553, 33169, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        gl.glTexParameterf(3553, 10241, 9729.0f);
        gl.glTexParameterf(3553, 10241, 9987.0f);
        gl.glTexParameterf(3553, 10240, 9729.0f);
        gl.glTexParameterf(3553, 10242, 33071.0f);
        gl.glTexParameterf(3553, 10243, 33071.0f);
        gl.glTexEnvf(8960, 8704, 8448.0f);
        int level = 0;
        Bitmap levelBmp = bmp;
        // upload each mipmap level, halving the bitmap until one side reaches 1
        while (h >= 1 && w >= 1) {
            GLUtils.texImage2D(3553, level, levelBmp, 0);
            if (w == 1 || h == 1) {
                // Scaled copies are always recycled, and the caller's bitmap is recycled only when
                // recycleSource is true.
                if (recycleSource || levelBmp != bmp) {
                    levelBmp.recycle();
                }
                break;
            }
            ++level;
            w /= 2;
            h /= 2;
            Bitmap newBmp = Bitmap.createScaledBitmap(levelBmp, w, h, true);
            if (recycleSource || levelBmp != bmp) {
                levelBmp.recycle();
            }
            levelBmp = newBmp;
        }
        return texId;
    }

    public static int loadTexture(final GL10 gl, final InputStream is, final boolean useMipmaps) {
        final Bitmap bmp = BitmapFactory.decodeStream(is);
        // The mipmap path goes through the two-argument overload, which recycles the decoded
        // bitmap.
        if (useMipmaps) {
            return loadTexture(gl, bmp);
        }
        final int texId = genTexture(gl);
        gl.glBindTexture(3553, texId);
        gl.glTexParameterf(3553, 10241, 9729.0f);
        gl.glTexParameterf(3553, 10240, 9729.0f);
        gl.glTexParameterf(3553, 10242, 33071.0f);
        gl.glTexParameterf(3553, 10243, 33071.0f);
        gl.glTexEnvf(8960, 8704, 8448.0f);
        GLUtils.texImage2D(3553, 0, bmp, 0);
        bmp.recycle();
        return texId;
    }

    public static int genTexture(final GL10 gl) {
        int count = 0;
        int texId;
        // Retries while the generated name is negative, deleting it each time, and after 999
        // attempts logs an error and returns 0.
        while (true) {
            final int[] temp = { 0 };
            gl.glGenTextures(1, temp, 0);
            texId = temp[0];
            if (texId >= 0) {
                break;
            }
            gl.glDeleteTextures(1, temp, 0);
            if (++count >= 999) {
                Log2.error("gen texture loops over 999times @UtOpenGL");
                texId = 0;
                break;
            }
        }
        return texId;
    }

    static {
        TextureUtil.vertexBuffer = null;
        TextureUtil.uvBuffer = null;
        TextureUtil.indexBuffer = null;
        TextureUtil.counter = 0;
        TextureUtil.rectVertices = new float[8];
        TextureUtil.byteScratch = new byte[16];
    }
}
