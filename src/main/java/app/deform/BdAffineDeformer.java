/*
 * Computes a 2D affine placement (origin, rotation, scale, axis flips) by blending key entries of
 * `bones` and applies it to points. The blend weights come from `weights`. `initDrawData` blends
 * the `PartColor` entries picked by `weights` into `pose`, using red/green as the origin, tint as
 * an angle in degrees and blue as scale. `releaseDrawData` then either uses `pose` directly or,
 * when `isValid()` holds, maps it through a parent deformer into `bindPose`. `updateDrawData` then
 * rotates, scales, flips and offsets point pairs using `bindPose` when present, else `pose`. The
 * per-frame order is create, init, release, update. The static scratch arrays are shared by every
 * instance and every call, so their contents only hold within a single call.
 */
package app.deform;

import live2d.model.DebugConfig;
import live2d.model.ModelContext;
import app.intern.BlendFactor;
import app.codec.DataReader;
import app.motion.state.Matrix;
import core.transform.DeformState;
import app.util.Log2;
import app.util.MathUtil;
import java.io.IOException;
import java.util.ArrayList;

public class BdAffineDeformer extends DrawableBase
{
    /**
     * Read by `readFrom`; `prepare`, `resolveDegree` and `computeBasis` on it yield the number of
     * blend axes, the corner indices into `bones` and the per-axis fractions used by
     * `initDrawData`.
     */
    Matrix weights = null;
    /**
     * Raw list whose entries are cast to `PartColor` and indexed by the corner indices that
     * `computeBasis` writes; an index beyond its size fails in `get`.
     */
    ArrayList bones = null;


    /**
     * Two-float scratch vectors. Base, dir and result are used by `releaseDrawData` and passed
     * into `solveBindPose`, which works only in origin, delta and sample, so the two groups never
     * overwrite each other mid-call.
     */
    static float[] scratchBase;
    static float[] scratchDir;
    static float[] scratchResult;
    static float[] scratchOrigin;
    static float[] scratchDelta;
    static float[] scratchSample;
    /**
     * One-element holder so `resolveDegree` can report an overflow flag back to `initDrawData`.
     */
    static boolean[] scratchFlags;


    /**
     * `bindPose` is allocated only when `isValid()` holds; `releaseDrawData` writes into it on
     * that same condition, and `updateDrawData` falls back to `pose` when it is null.
     */
    @Override
    public DeformState createDrawData(ModelContext mctx)
    {
        AffineState drawData = new AffineState(this);
        drawData.pose = new PartColor();
        if (isValid()) {
            drawData.bindPose = new PartColor();
        }
        return drawData;
    }

    // Probes the target around base along dir (shrinking the step each round) until the
    // transformed point moves, and stores that transformed offset in result.
    void solveBindPose(ModelContext mctx, DrawableBase target, DeformState targetDrawData, float[] base, float[] dir, float[] result)
    {
        assert(target == targetDrawData.getOwner());

        // These alias static arrays, so two calls running at once would corrupt each other's
        // values.
        float[] baseOut = BdAffineDeformer.scratchOrigin;
        float[] deltaOut = BdAffineDeformer.scratchDelta;
        float[] shift = BdAffineDeformer.scratchSample;
        baseOut[0] = base[0];
        baseOut[1] = base[1];

        // The unshifted base is transformed once into `baseOut`, and every probe below is measured
        // as a difference from it, giving the local displacement the target produces.
        target.updateDrawData(mctx, targetDrawData, baseOut, baseOut, 1, 0, 2);
        
        // Step lengths run 1, 0.1, 0.01 and so on down to about 1e-9 over ten rounds; a smaller
        // step is tried only when both the forward and backward probes produced no movement.
        float len = 1.0f;
        for (int j=0; j < 10 ; ++j)
        {
            shift[0] = base[0] + len * dir[0];
            shift[1] = base[1] + len * dir[1];
            // Transforms a single point: vertCount 1, srcIndex 0, stride 2.
            target.updateDrawData(mctx, targetDrawData, shift, deltaOut, 1, 0, 2);
            deltaOut[0] -= baseOut[0];
            deltaOut[1] -= baseOut[1];
            
            if (deltaOut[0] != 0 || deltaOut[1] != 0)
            {
                result[0] = deltaOut[0];
                result[1] = deltaOut[1];
                return;
            }
            
            // Probes the opposite side in case the target does not move points in the forward
            // direction, for example near the edge of its domain.
            shift[0] = base[0] - len * dir[0];
            shift[1] = base[1] - len * dir[1];

            target.updateDrawData(mctx, targetDrawData, shift, deltaOut, 1, 0, 2);
            deltaOut[0] -= baseOut[0];
            deltaOut[1] -= baseOut[1];
            
            if (deltaOut[0] != 0 || deltaOut[1] != 0)
            {
                // Negating the backward displacement makes the result point the way a forward step
                // along `dir` would go, so callers can treat both branches alike.
                deltaOut[0] = -deltaOut[0];
                deltaOut[1] = -deltaOut[1];
                result[0] = deltaOut[0];
                result[1] = deltaOut[1];
                return;
            }

            len *= 0.1;
        }
        
        // When no probe moved, `result` keeps whatever the caller's array already held.
        if (DebugConfig.logEnabled)
        {
            System.out.printf("failed to transform BDAffine＼n");
        }
    }








    @Override
    public void initDrawData(ModelContext mctx, DeformState drawDataBase)
    {
        assert(this == drawDataBase.getOwner());
        AffineState drawData = (AffineState)drawDataBase;

        // When `prepare` returns false the whole body is skipped and `pose` keeps its values from
        // the previous call.
        if (weights.prepare(mctx))
        {
            boolean[] isOverflow = BdAffineDeformer.scratchFlags;
            isOverflow[0] = false;

            // The returned count is the number of interpolation axes; the explicit cases below
            // read 2^count corner indices and count fractions.
            int count = weights.resolveDegree(mctx, isOverflow);
            // The overflow flag written by `resolveDegree` both hides this state and is passed on
            // to `applyOpacity`.
            drawData.setHidden(isOverflow[0]);


            applyOpacity(mctx, weights, drawData, isOverflow);

            
            // These buffers belong to the context and are overwritten by computeBasis. They are
            // valid only until the next use of the same buffers.
            short[] indices = mctx.getTempShorts();
            float[] values = mctx.getTempFloats();
            // Fills `indices` with corner entries and `values` with fractions; both arrays are
            // context-owned, so they must be read before anything else reuses them.
            weights.computeBasis(indices, values, count);


            // With no axes there is only one corner, so its values are copied unchanged.
            if (count <= 0)
            {
                PartColor vtxA = (PartColor)bones.get(indices[0]);
                drawData.pose.copyFrom(vtxA);
            }
            else if (count == 1)
            {
                // line interpolation
                PartColor vtxA = (PartColor)bones.get(indices[0]);
                PartColor vtxB = (PartColor)bones.get(indices[1]);

                // Linear blend between two corners. For example, A.red 10, B.red 20 and w 0.25
                // give 10 + 10 × 0.25 = 12.5.
                float w = values[0];

                drawData.pose.red =  vtxA.red + (vtxB.red - vtxA.red) * w;
                drawData.pose.green =  vtxA.green + (vtxB.green - vtxA.green) * w;
                drawData.pose.blue =  vtxA.blue + (vtxB.blue - vtxA.blue) * w;
                drawData.pose.alpha =  vtxA.alpha + (vtxB.alpha - vtxA.alpha) * w;
                drawData.pose.tint =  vtxA.tint + (vtxB.tint - vtxA.tint) * w;
            }
            else if (count == 2)
            {
                // bilinear interpolation
                PartColor vtxA = (PartColor)bones.get(indices[0]);
                PartColor vtxB = (PartColor)bones.get(indices[1]);
                PartColor vtxC = (PartColor)bones.get(indices[2]);
                PartColor vtxD = (PartColor)bones.get(indices[3]);

                // `t` blends along A→B and C→D, and `s` blends between those two results. For
                // example, red values A 0, B 10, C 20, D 30 with t 0.5 and s 0.5 give 5 + (25 − 5)
                // × 0.5 = 15.
                float t = values[0];
                float s = values[1];

                drawData.pose.red =   (vtxA.red + (vtxB.red - vtxA.red) * t)
                                + ((vtxC.red + (vtxD.red - vtxC.red) * t) - (vtxA.red + (vtxB.red - vtxA.red) * t)  ) * s;
                drawData.pose.green =   (vtxA.green + (vtxB.green - vtxA.green) * t)
                                + ((vtxC.green + (vtxD.green - vtxC.green) * t) - (vtxA.green + (vtxB.green - vtxA.green) * t)  ) * s;
                drawData.pose.blue =   (vtxA.blue + (vtxB.blue - vtxA.blue) * t)
                                + ((vtxC.blue + (vtxD.blue - vtxC.blue) * t) - (vtxA.blue + (vtxB.blue - vtxA.blue) * t)  ) * s;
                drawData.pose.alpha =   (vtxA.alpha + (vtxB.alpha - vtxA.alpha) * t)
                                + ((vtxC.alpha + (vtxD.alpha - vtxC.alpha) * t) - (vtxA.alpha + (vtxB.alpha - vtxA.alpha) * t)  ) * s;
                drawData.pose.tint =   (vtxA.tint + (vtxB.tint - vtxA.tint) * t)
                                + ((vtxC.tint + (vtxD.tint - vtxC.tint) * t) - (vtxA.tint + (vtxB.tint - vtxA.tint) * t)  ) * s;

            }
            // trilinear interpolation
            else if (count == 3)
            {
                PartColor vtxA = (PartColor)bones.get(indices[0]);
                PartColor vtxB = (PartColor)bones.get(indices[1]);
                PartColor vtxC = (PartColor)bones.get(indices[2]);
                PartColor vtxD = (PartColor)bones.get(indices[3]);
                PartColor vtxE = (PartColor)bones.get(indices[4]);
                PartColor vtxF = (PartColor)bones.get(indices[5]);
                PartColor vtxG = (PartColor)bones.get(indices[6]);
                PartColor vtxH = (PartColor)bones.get(indices[7]);


                // Two bilinear faces are built with `t` and `s`: A–D weighted by (1 − r) and E–H
                // weighted by r.
                float t = values[0];
                float s = values[1];
                float r = values[2];

                drawData.pose.red =   
                     (  ( ( vtxA.red + (vtxB.red - vtxA.red) * t) 
                        + ((vtxC.red + (vtxD.red - vtxC.red) * t) - (vtxA.red + (vtxB.red - vtxA.red) * t) ) * s  )
                            * (1 - r)
                        + ( (vtxE.red + (vtxF.red - vtxE.red) * t)
                            + ( (vtxG.red + (vtxH.red - vtxG.red) * t) - (vtxE.red + (vtxF.red - vtxE.red) * t) ) * s )
                            * r
                    );

                drawData.pose.green =   
                     (  ( ( vtxA.green + (vtxB.green - vtxA.green) * t) 
                        + ((vtxC.green + (vtxD.green - vtxC.green) * t) - (vtxA.green + (vtxB.green - vtxA.green) * t) ) * s  )
                            * (1 - r)
                        + ( (vtxE.green + (vtxF.green - vtxE.green) * t)
                            + ( (vtxG.green + (vtxH.green - vtxG.green) * t) - (vtxE.green + (vtxF.green - vtxE.green) * t) ) * s )
                            * r
                    );
                drawData.pose.blue =   
                     (  ( ( vtxA.blue + (vtxB.blue - vtxA.blue) * t) 
                        + ((vtxC.blue + (vtxD.blue - vtxC.blue) * t) - (vtxA.blue + (vtxB.blue - vtxA.blue) * t) ) * s  )
                            * (1 - r)
                        + ( (vtxE.blue + (vtxF.blue - vtxE.blue) * t)
                            + ( (vtxG.blue + (vtxH.blue - vtxG.blue) * t) - (vtxE.blue + (vtxF.blue - vtxE.blue) * t) ) * s )
                            * r
                    );
                drawData.pose.alpha =   
                     (  ( ( vtxA.alpha + (vtxB.alpha - vtxA.alpha) * t) 
                        + ((vtxC.alpha + (vtxD.alpha - vtxC.alpha) * t) - (vtxA.alpha + (vtxB.alpha - vtxA.alpha) * t) ) * s  )
                            * (1 - r)
                        + ( (vtxE.alpha + (vtxF.alpha - vtxE.alpha) * t)
                            + ( (vtxG.alpha + (vtxH.alpha - vtxG.alpha) * t) - (vtxE.alpha + (vtxF.alpha - vtxE.alpha) * t) ) * s )
                            * r
                    );
                drawData.pose.tint =   
                     (  ( ( vtxA.tint + (vtxB.tint - vtxA.tint) * t) 
                        + ((vtxC.tint + (vtxD.tint - vtxC.tint) * t) - (vtxA.tint + (vtxB.tint - vtxA.tint) * t) ) * s  )
                            * (1 - r)
                        + ( (vtxE.tint + (vtxF.tint - vtxE.tint) * t)
                            + ( (vtxG.tint + (vtxH.tint - vtxG.tint) * t) - (vtxE.tint + (vtxF.tint - vtxE.tint) * t) ) * s )
                            * r
                    );

            }
            // quadrilinear interpolation
            else if (count == 4)
            {
                PartColor vtxA = (PartColor)bones.get(indices[0]);
                PartColor vtxB = (PartColor)bones.get(indices[1]);
                PartColor vtxC = (PartColor)bones.get(indices[2]);
                PartColor vtxD = (PartColor)bones.get(indices[3]);
                PartColor vtxE = (PartColor)bones.get(indices[4]);
                PartColor vtxF = (PartColor)bones.get(indices[5]);
                PartColor vtxG = (PartColor)bones.get(indices[6]);
                PartColor vtxH = (PartColor)bones.get(indices[7]);
                PartColor vtxI = (PartColor)bones.get(indices[8]);
                PartColor vtxJ = (PartColor)bones.get(indices[9]);
                PartColor vtxK = (PartColor)bones.get(indices[10]);
                PartColor vtxL = (PartColor)bones.get(indices[11]);
                PartColor vtxM = (PartColor)bones.get(indices[12]);
                PartColor vtxN = (PartColor)bones.get(indices[13]);
                PartColor vtxO = (PartColor)bones.get(indices[14]);
                PartColor vtxP = (PartColor)bones.get(indices[15]);

                // Two trilinear blocks are built with `t`, `s` and `r`: A–H weighted by (1 − q)
                // and I–P weighted by q.
                float t = values[0];
                float s = values[1];
                float r = values[2];
                float q = values[3];


                drawData.pose.red =
                     // planer a
                     (  (
                            ( (vtxA.red + (vtxB.red - vtxA.red) * t) + 
                             ( (vtxC.red + (vtxD.red - vtxC.red) * t) - (vtxA.red + (vtxB.red - vtxA.red) * t) ) * s
                            )  * (1.0f-r)
                          +
                            ( (vtxE.red + (vtxF.red - vtxE.red) * t) +
                             ( (vtxG.red  + (vtxH.red  - vtxG.red)  * t) - (vtxE.red + (vtxF.red - vtxE.red) * t) ) * s
                                )  *r
                      ) * (1.0f-q)

                     // planer b
                    +  (
                            ( (vtxI.red + (vtxJ.red - vtxI.red)* t) +
                             ( (vtxK.red + (vtxL.red - vtxK.red) * t) - (vtxI.red + (vtxJ.red - vtxI.red) * t) ) * s
                           ) * (1.0f-r)
                          +
                            ( (vtxM.red + (vtxN.red - vtxM.red) * t) +
                              ((vtxO.red + (vtxP.red - vtxO.red) * t) - (vtxM.red + (vtxN.red - vtxM.red) * t)) * s 
                                ) *r
                      ) * q);

                drawData.pose.green =
                     // planer a
                     (  (
                            ( (vtxA.green + (vtxB.green - vtxA.green) * t) + 
                             ( (vtxC.green + (vtxD.green - vtxC.green) * t) - (vtxA.green + (vtxB.green - vtxA.green) * t) ) * s
                            )  * (1.0f-r)
                          +
                            ( (vtxE.green + (vtxF.green - vtxE.green) * t) +
                             ( (vtxG.green  + (vtxH.green  - vtxG.green)  * t) - (vtxE.green + (vtxF.green - vtxE.green) * t) ) * s
                                )  *r
                      ) * (1.0f-q)

                     // planer b
                    +  (
                            ( (vtxI.green + (vtxJ.green - vtxI.green)* t) +
                             ( (vtxK.green + (vtxL.green - vtxK.green) * t) - (vtxI.green + (vtxJ.green - vtxI.green) * t) ) * s
                           ) * (1.0f-r)
                          +
                            ( (vtxM.green + (vtxN.green - vtxM.green) * t) +
                              ((vtxO.green + (vtxP.green - vtxO.green) * t) - (vtxM.green + (vtxN.green - vtxM.green) * t)) * s 
                                ) *r
                      ) * q);

                drawData.pose.blue =
                     // planer a
                     (  (
                            ( (vtxA.blue + (vtxB.blue - vtxA.blue) * t) + 
                             ( (vtxC.blue + (vtxD.blue - vtxC.blue) * t) - (vtxA.blue + (vtxB.blue - vtxA.blue) * t) ) * s
                            )  * (1.0f-r)
                          +
                            ( (vtxE.blue + (vtxF.blue - vtxE.blue) * t) +
                             ( (vtxG.blue  + (vtxH.blue  - vtxG.blue)  * t) - (vtxE.blue + (vtxF.blue - vtxE.blue) * t) ) * s
                                )  *r
                      ) * (1.0f-q)

                     // planer b
                    +  (
                            ( (vtxI.blue + (vtxJ.blue - vtxI.blue)* t) +
                             ( (vtxK.blue + (vtxL.blue - vtxK.blue) * t) - (vtxI.blue + (vtxJ.blue - vtxI.blue) * t) ) * s
                           ) * (1.0f-r)
                          +
                            ( (vtxM.blue + (vtxN.blue - vtxM.blue) * t) +
                              ((vtxO.blue + (vtxP.blue - vtxO.blue) * t) - (vtxM.blue + (vtxN.blue - vtxM.blue) * t)) * s 
                                ) *r
                      ) * q);

                drawData.pose.alpha =
                     // planer a
                     (  (
                            ( (vtxA.alpha + (vtxB.alpha - vtxA.alpha) * t) + 
                             ( (vtxC.alpha + (vtxD.alpha - vtxC.alpha) * t) - (vtxA.alpha + (vtxB.alpha - vtxA.alpha) * t) ) * s
                            )  * (1.0f-r)
                          +
                            ( (vtxE.alpha + (vtxF.alpha - vtxE.alpha) * t) +
                             ( (vtxG.alpha  + (vtxH.alpha  - vtxG.alpha)  * t) - (vtxE.alpha + (vtxF.alpha - vtxE.alpha) * t) ) * s
                                )  *r
                      ) * (1.0f-q)

                     // planer b
                    +  (
                            ( (vtxI.alpha + (vtxJ.alpha - vtxI.alpha)* t) +
                             ( (vtxK.alpha + (vtxL.alpha - vtxK.alpha) * t) - (vtxI.alpha + (vtxJ.alpha - vtxI.alpha) * t) ) * s
                           ) * (1.0f-r)
                          +
                            ( (vtxM.alpha + (vtxN.alpha - vtxM.alpha) * t) +
                              ((vtxO.alpha + (vtxP.alpha - vtxO.alpha) * t) - (vtxM.alpha + (vtxN.alpha - vtxM.alpha) * t)) * s 
                                ) *r
                      ) * q);

                drawData.pose.tint =
                     // planer a
                     (  (
                            ( (vtxA.tint + (vtxB.tint - vtxA.tint) * t) + 
                             ( (vtxC.tint + (vtxD.tint - vtxC.tint) * t) - (vtxA.tint + (vtxB.tint - vtxA.tint) * t) ) * s
                            )  * (1.0f-r)
                          +
                            ( (vtxE.tint + (vtxF.tint - vtxE.tint) * t) +
                             ( (vtxG.tint  + (vtxH.tint  - vtxG.tint)  * t) - (vtxE.tint + (vtxF.tint - vtxE.tint) * t) ) * s
                                )  *r
                      ) * (1.0f-q)

                     // planer b
                    +  (
                            ( (vtxI.tint + (vtxJ.tint - vtxI.tint)* t) +
                             ( (vtxK.tint + (vtxL.tint - vtxK.tint) * t) - (vtxI.tint + (vtxJ.tint - vtxI.tint) * t) ) * s
                           ) * (1.0f-r)
                          +
                            ( (vtxM.tint + (vtxN.tint - vtxM.tint) * t) +
                              ((vtxO.tint + (vtxP.tint - vtxO.tint) * t) - (vtxM.tint + (vtxN.tint - vtxM.tint) * t)) * s 
                                ) *r
                      ) * q);
            }
            else
            {
                // n-linear interpolation over 2^count corner vertexes
                int shape = (int)(Math.pow(2, count));

                // The weight for corner i is a product over axes: bit p of i picks values[p] when
                // set and 1 − values[p] when clear. For count 5, corner 5 (binary 00101) gets
                // v0·(1−v1)·v2·(1−v3)·(1−v4). This is the same ordering the explicit cases use,
                // where corner 1 (B) carries `t`.
                float[] axeValues = new float[shape];
                for (int axeIndex = 0 ; axeIndex < shape ; ++axeIndex)
                {
                    float axeValue = 1;
                    int innerIndex = axeIndex;

                    for (int p=0 ; p < count ; ++p)
                    {
                        axeValue *= (innerIndex % 2 == 0) ? (1.0f - values[p]) : values[p];
                        innerIndex /= 2;
                    }
                    axeValues[axeIndex] = axeValue;
                }

                PartColor[] axeVertexes = new PartColor[shape];
                for (int i=0;i<shape; ++i)
                {
                    axeVertexes[i] = (PartColor)bones.get(indices[i]);
                }

                // The 2^count weights expand the product of ((1 − v) + v) over all axes, so they
                // add up to 1 and the sums are weighted averages of the corner values.
                float redSum = 0;
                float greenSum = 0;
                float blueSum = 0;
                float alphaSum = 0;
                float tintSum = 0;
                for (int i=0; i <shape ; ++i)
                {
                    redSum += axeValues[i] * axeVertexes[i].red;
                    greenSum += axeValues[i] * axeVertexes[i].green;
                    blueSum += axeValues[i] * axeVertexes[i].blue;
                    alphaSum += axeValues[i] * axeVertexes[i].alpha;
                    tintSum += axeValues[i] * axeVertexes[i].tint;
                }

                drawData.pose.red = redSum;
                drawData.pose.green = greenSum;
                drawData.pose.blue = blueSum;
                drawData.pose.alpha = alphaSum;
                drawData.pose.tint = tintSum;
            }

            // The flip flags are not interpolated; they come from the first corner, which is
            // `vtxA` in the explicit cases.
            drawData.pose.clipped = ((PartColor)bones.get(indices[0])).clipped;
            drawData.pose.inverted = ((PartColor)bones.get(indices[0])).inverted;

        }
    }


    @Override
    public void updateDrawData(ModelContext mctx, DeformState drawDataBase, float[] src, float[] dest, int vertCount, int srcIndex, int stride)
    {
        assert(this == drawDataBase.getOwner());
        AffineState drawData = (AffineState)drawDataBase;
        PartColor baseVtx;

        // The bind pose, already mapped into the parent's space by `releaseDrawData`, takes
        // precedence over the raw blended pose.
        if (drawData.bindPose != null)
        {
            baseVtx = drawData.bindPose;
        }
        else
        {
            baseVtx = drawData.pose;
        }


        // Tint is read as a rotation angle in degrees.
        float sin = (float)Math.sin((MathUtil.DEG_TO_RAD * baseVtx.tint));
        float cos = (float)Math.cos((MathUtil.DEG_TO_RAD * baseVtx.tint));

        // Scale comes from the state rather than the pose; `releaseDrawData` sets it from pose
        // blue, multiplied by the parent's scale when there is a parent.
        float scale = drawData.getScaleX();

        float originX = baseVtx.red;
        float originY = baseVtx.green;

        // The matrix is rotation × uniform scale × flips. `clipped` negates the column applied to
        // x and `inverted` the column applied to y. For example, tint 90, scale 2 and no flips
        // give m00 0, m01 −2, m10 2, m11 0, so (1, 0) maps to (0, 2) before the origin is added.
        float m00 = cos * scale * (baseVtx.clipped ? -1 : 1);
        float m01 = -sin * scale * (baseVtx.inverted ? -1 : 1);
        float m10 = sin * scale * (baseVtx.clipped ? -1 : 1);
        float m11 = cos * scale * (baseVtx.inverted ? -1 : 1);


        // With srcIndex 0, as every call in this class passes, the loop visits exactly vertCount
        // points, each starting at a multiple of stride.
        int max = vertCount * stride;
        for (int i=srcIndex ; i < max; i+= stride)
        {
            // Both coordinates are read before either is written, which lets callers pass the same
            // array as src and dest, as `solveBindPose` and `releaseDrawData` do.
            float xSrc = src[i];
            float ySrc = src[i+1];

            float x = (xSrc * m00 + ySrc * m01);
            float y = (xSrc * m10 + ySrc * m11);

            dest[i] = x + originX;
            dest[i+1] = y + originY;
        }
    }










    @Override
    public void readFrom(DataReader reT) throws IOException
    {
        // The reads must stay in this order: base fields, `weights`, `bones`, then opacity data.
        // Reordering them shifts the stream and misreads every later object.
        super.readFrom(reT);
        weights = (Matrix)reT.readObject();
        bones = (ArrayList)reT.readObject();
        super.loadOpacity(reT);

    }








    @Override
    public int getDrawDataCount()
    {
        // `releaseDrawData` reads this count from a parent's owner to choose its probe step, so a
        // parent of this class takes the −10 step.
        return 1;
    }

    @Override
    public void releaseDrawData(ModelContext mctx, DeformState drawDataBase)
    {
        assert(this == drawDataBase.getOwner());
        AffineState drawData = (AffineState)drawDataBase;
        // Visibility starts true and is cleared below only when the parent cannot be found or
        // resolved.
        drawData.setVisible(true);

        // Without a parent, scale X comes directly from pose blue and scale Z copies scale Y.
        if (!isValid())
        {
            drawData.setScaleX(drawData.pose.blue);
            drawData.setScaleZ(drawData.getScaleY());
        }
        else
        {
            BlendFactor bi = getPartB();

            // −2 marks a parent index that has not been looked up yet; the lookup runs once and
            // its result is cached in the state.
            if (drawData.baseIndex == -2)
            {
                drawData.baseIndex = mctx.indexOfDeformer(bi);
            }

            // A negative index after lookup means the parent was not found among the context's
            // deformers, so this state is hidden.
            if (drawData.baseIndex < 0)
            {
                if (DebugConfig.logEnabled)
                {
                    Log2.log("Not supported base :: %s", bi);
                }
                drawData.setVisible(false);
            }

            else
            {
                DrawableBase p = mctx.getDeformer(drawData.baseIndex);

                if (p != null)
                {
                    DeformState parentDrawData = mctx.getDeformerResult(drawData.baseIndex);
                    // The pose origin is still in the parent's input space and is transformed in
                    // place further down.
                    float[] bindPos = BdAffineDeformer.scratchBase;
                    bindPos[0] = drawData.pose.red;
                    bindPos[1] = drawData.pose.green;
                    float[] jumpDir = BdAffineDeformer.scratchDir;
                    float[] approach = BdAffineDeformer.scratchResult;


                    jumpDir[0] = 0;
                    jumpDir[1] = -0.1f;

                    int type = parentDrawData.getOwner().getDrawDataCount();
                    // A parent of type 1, or type 2 in legacy mode, is probed with a long step of
                    // −10; other parents use −0.1. The earlier assignment of −0.1 is overwritten
                    // in every case.
                    if (type == 1 || (type == 2 && mctx.isLegacyDrawMode()) )
                    {
                        jumpDir[1] = -10;
                    }
                    else
                    {
                        jumpDir[1] = -0.1f;
                    }

                    // Finds where the parent sends a small upward step from the origin; `approach`
                    // is that displacement in the parent's output space.
                    solveBindPose(mctx, p, parentDrawData, bindPos, jumpDir, approach);

                    // The angle between the probe direction and its mapped displacement is the
                    // rotation the parent adds at this point.
                    float revAngle = (float)MathUtil.angleBetween(jumpDir, approach);

                    // Maps the origin itself through the parent in place; this must come after
                    // `solveBindPose`, which needs the untransformed `bindPos`.
                    p.updateDrawData(mctx, parentDrawData, bindPos, bindPos, 1, 0, 2);
                    drawData.bindPose.red = bindPos[0];
                    drawData.bindPose.green = bindPos[1];

                    drawData.bindPose.blue = drawData.pose.blue;
                    drawData.bindPose.alpha = drawData.pose.alpha;
                    // `revAngle` is treated as radians and converted before being subtracted. For
                    // example, pose tint 30 with revAngle 0.5236 gives about 0 degrees.
                    drawData.bindPose.tint = (drawData.pose.tint - revAngle * MathUtil.RAD_TO_DEG);

                    // Scales compound down the chain: the parent's X scale times this pose's blue,
                    // and the parent's Z scale times this state's Y scale.
                    drawData.setScaleX(parentDrawData.getScaleX() * drawData.bindPose.blue);
                    drawData.setScaleZ(parentDrawData.getScaleZ() * drawData.getScaleY());


                    drawData.bindPose.clipped = drawData.pose.clipped;
                    drawData.bindPose.inverted = drawData.pose.inverted;

                    // The child is shown only if its parent is visible.
                    drawData.setVisible(parentDrawData.isVisible());
                }
                else
                {
                    drawData.setVisible(false);
                }
            }
        }
    }


    /**
     * Per-context state for one deformer. `pose` is the blended key, `bindPose` is that key mapped
     * through the parent, and `baseIndex` caches the parent lookup.
     */
    public class AffineState extends DeformState
    {
        /**
         * −2 means not yet resolved; after lookup it holds the parent's index or a negative value
         * for not found.
         */
        int baseIndex = -2;
        PartColor pose = null;
        PartColor bindPose = null;

        AffineState(BdAffineDeformer p)
        {
            super(p);
        }
    }

    /**
     * The scratch arrays are allocated once for the class; `solveBindPose` and `releaseDrawData`
     * only write their first two elements, and `initDrawData` only the first flag.
     */
    static
    {
        scratchBase = new float[2];
        scratchDir = new float[2];
        scratchResult = new float[2];
        scratchOrigin = new float[2];
        scratchDelta = new float[2];
        scratchSample = new float[2];
        scratchFlags = new boolean[1];
    }
}
