/*
 * Maps t onto a cosine S-curve from 0 to 1, clamping outside [0, 1].
 */
package dsp.interp;

public class CosineEase
{

    public static float cosineEase(float t)
    {
        return (t < 0.0F ? 0.0F : (t > 1.0F ? 1.0F : (float)(0.5D - Math.cos(Math.PI * t) * 0.5D)));
    }
}
