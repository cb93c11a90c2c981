/*
 * Blends values stored at the corners of a grid, with the cell and the in-cell fractions supplied
 * by a Matrix. Every method first asks mat.resolveDegree for the number of blended axes. It then
 * has mat.computeBasis fill the context's temporary short and float arrays with corner indices and
 * one fraction per axis, and reads them right away. interpolateFloat and interpolateInt reduce one
 * scalar per corner to a single number, while blendArrays mixes whole float arrays of (x, y) pairs
 * into a strided output. Degrees up to 4 are unrolled, and larger degrees use a loop that builds
 * one weight per corner.
 */
package dsp.interp;

import java.util.ArrayList;
import live2d.model.ModelContext;
import app.motion.state.Matrix;

public class Geometry
{

    /**
     * Returns the multilinear blend of 2^degree corner values, so computeBasis must leave at least
     * that many indices in weightIndices and degree fractions in cached. Corner k meets fraction j
     * through bit j of k, so cached[0] blends the index pairs (0,1), (2,3) and so on.
     */
    public static float interpolateFloat(ModelContext context, Matrix mat, boolean[] inRange, float[] values)
    {
        int degree = mat.resolveDegree(context, inRange);
        short[] weightIndices = context.getTempShorts();
        float[] cached = context.getTempFloats();
        mat.computeBasis(weightIndices, cached, degree);

        float result;

        // A degree of zero or less leaves nothing to blend, so the first selected value is
        // returned unchanged.
        if (degree <= 0)
        {
            result = values[weightIndices[0]];
        }
        else if (degree == 1)
        {
            float v0 = values[weightIndices[0]];
            // Linear step: v0 = 2, a second value of 6 and cached[0] = 0.25 give 2 + 4 * 0.25 = 3.
            result = v0 + (values[weightIndices[1]] - v0) * cached[0];
        }
        else if (degree == 2)
        {
            float v0 = values[weightIndices[0]];
            float v1 = values[weightIndices[1]];
            float v2 = values[weightIndices[2]];
            float v3 = values[weightIndices[3]];
            float a = cached[0];
            float b = cached[1];
            float c = 1.0F - b;
            // Bilinear: a mixes each pair along the first axis, then b mixes the two results.
            // Corners 0, 10, 20, 30 with a = b = 0.5 give 5 * 0.5 + 25 * 0.5 = 15.
            result = (v0 + (v1 - v0) * a) * c + (v2 + (v3 - v2) * a) * b;
        }
        else if (degree == 3)
        {
            float v0 = values[weightIndices[0]];
            float v1 = values[weightIndices[1]];
            float v2 = values[weightIndices[2]];
            float v3 = values[weightIndices[3]];
            float v4 = values[weightIndices[4]];
            float v5 = values[weightIndices[5]];
            float v6 = values[weightIndices[6]];
            float v7 = values[weightIndices[7]];
            float a = cached[0];
            float b = cached[1];
            float c = cached[2];
            float d = 1.0F - b;
            float e = 1.0F - c;
            // Trilinear: the bilinear blends of corners 0..3 and 4..7 are mixed by the third
            // fraction, with e weighting the lower half and c the upper half.
            result = ((v0 + (v1 - v0) * a) * d + (v2 + (v3 - v2) * a) * b) * e + (d * (v4 + (v5 - v4) * a) + b * (v6 + (v7 - v6) * a)) * c;
        }
        else if (degree == 4)
        {
            float v0 = values[weightIndices[0]];
            float v1 = values[weightIndices[1]];
            float v2 = values[weightIndices[2]];
            float v3 = values[weightIndices[3]];
            float v4 = values[weightIndices[4]];
            float v5 = values[weightIndices[5]];
            float v6 = values[weightIndices[6]];
            float v7 = values[weightIndices[7]];
            float v8 = values[weightIndices[8]];
            float v9 = values[weightIndices[9]];
            float v10 = values[weightIndices[10]];
            float v11 = values[weightIndices[11]];
            float v12 = values[weightIndices[12]];
            float v13 = values[weightIndices[13]];
            float v14 = values[weightIndices[14]];
            float v15 = values[weightIndices[15]];
            float a = cached[0];
            float b = cached[1];
            float c = cached[2];
            float d = cached[3];
            float e = 1.0F - b;
            float f = 1.0F - c;
            float g = 1.0F - d;
            // Four-axis form of the same nesting: corners 0..7 make the g-weighted half and
            // corners 8..15 the d-weighted half, and each half is reduced as in the degree-3
            // branch.
            result = (f * ((v0 + (v1 - v0) * a) * e + (v2 + (v3 - v2) * a) * b) + c * (e * (v4 + (v5 - v4) * a) + b * (v6 + (v7 - v6) * a))) * g + (f * (e * (v8 + (v9 - v8) * a) + b * (v10 + (v11 - v10) * a)) + c * (e * (v12 + (v13 - v12) * a) + b * (v14 + (v15 - v14) * a))) * d;
        }
        else
        {
            // General case: one multilinear weight per corner, bit j of the corner index selects cached[j] or its complement
            int count = 1 << degree;
            // This branch allocates arrays of 2^degree entries on each call, so degree must stay
            // below 31 for the shift to give a positive size.
            float[] weights = new float[count];
            for (int i = 0; i < count; ++i)
            {
                float w = 1.0F;
                int remain = i;
                for (int j = 0; j < degree; ++j)
                {
                    // With degree 5 and i = 3 (binary 00011), w = cached[0] * cached[1] * (1 -
                    // cached[2]) * (1 - cached[3]) * (1 - cached[4]). Apart from float rounding,
                    // the weights over all corners add up to 1, because their sum factors into a
                    // product of (1 - x) + x terms.
                    w *= (remain % 2 == 0 ? 1.0F - cached[j] : cached[j]);
                    remain /= 2;
                }
                weights[i] = w;
            }

            float[] extractedValues = new float[count];
            for (int i = 0; i < count; ++i)
            {
                extractedValues[i] = values[weightIndices[i]];
            }

            result = 0.0F;
            for (int i = 0; i < count; ++i)
            {
                result += weights[i] * extractedValues[i];
            }
        }

        return result;
    }

    /**
     * Uses the same corner selection as interpolateFloat, but for int values. In the unrolled
     * branches every intermediate lerp is cast to int, so each stage truncates toward zero before
     * the next stage runs.
     */
    public static int interpolateInt(ModelContext context, Matrix mat, boolean[] inRange, int[] values)
    {
        int degree = mat.resolveDegree(context, inRange);
        short[] weightIndices = context.getTempShorts();
        float[] cached = context.getTempFloats();
        mat.computeBasis(weightIndices, cached, degree);

        int result;

        if (degree <= 0)
        {
            result = values[weightIndices[0]];
        }
        else if (degree == 1)
        {
            int v0 = values[weightIndices[0]];
            // Example: v0 = 1, a second value of 4 and cached[0] = 0.5 give 2.5, cast to 2. With
            // -1 and -4 the result is -2.5, cast to -2.
            result = (int)(v0 + (values[weightIndices[1]] - v0) * cached[0]);
        }
        else if (degree == 2)
        {
            int v0 = values[weightIndices[0]];
            int v1 = values[weightIndices[1]];
            int v2 = values[weightIndices[2]];
            int v3 = values[weightIndices[3]];
            float a = cached[0];
            float b = cached[1];
            int lv1 = (int)(v0 + (v1 - v0) * a);
            int lv2 = (int)(v2 + (v3 - v2) * a);
            // lv1 and lv2 are already whole numbers when b is applied. Corners 0, 1, 0, 1 with a =
            // 0.5 give lv1 = lv2 = 0, so the result is 0 for any b.
            result = (int)(lv1 + (lv2 - lv1) * b);
        }
        else if (degree == 3)
        {
            int v0 = values[weightIndices[0]];
            int v1 = values[weightIndices[1]];
            int v2 = values[weightIndices[2]];
            int v3 = values[weightIndices[3]];
            int v4 = values[weightIndices[4]];
            int v5 = values[weightIndices[5]];
            int v6 = values[weightIndices[6]];
            int v7 = values[weightIndices[7]];
            float a = cached[0];
            float b = cached[1];
            float c = cached[2];
            int lv1 = (int)(v0 + (v1 - v0) * a);
            int lv2 = (int)(v2 + (v3 - v2) * a);
            int lv3 = (int)(v4 + (v5 - v4) * a);
            int lv4 = (int)(v6 + (v7 - v6) * a);
            int lv5 = (int)(lv1 + (lv2 - lv1) * b);
            int lv6 = (int)(lv3 + (lv4 - lv3) * b);
            result = (int)(lv5 + (lv6 - lv5) * c);
        }
        else if (degree == 4)
        {
            int v0 = values[weightIndices[0]];
            int v1 = values[weightIndices[1]];
            int v2 = values[weightIndices[2]];
            int v3 = values[weightIndices[3]];
            int v4 = values[weightIndices[4]];
            int v5 = values[weightIndices[5]];
            int v6 = values[weightIndices[6]];
            int v7 = values[weightIndices[7]];
            int v8 = values[weightIndices[8]];
            int v9 = values[weightIndices[9]];
            int v10 = values[weightIndices[10]];
            int v11 = values[weightIndices[11]];
            int v12 = values[weightIndices[12]];
            int v13 = values[weightIndices[13]];
            int v14 = values[weightIndices[14]];
            int v15 = values[weightIndices[15]];
            float a = cached[0];
            float b = cached[1];
            float c = cached[2];
            float d = cached[3];
            int lv1 = (int)(v0 + (v1 - v0) * a);
            int lv2 = (int)(v2 + (v3 - v2) * a);
            int lv3 = (int)(v4 + (v5 - v4) * a);
            int lv4 = (int)(v6 + (v7 - v6) * a);
            int lv5 = (int)(v8 + (v9 - v8) * a);
            int lv6 = (int)(v10 + (v11 - v10) * a);
            int lv7 = (int)(v12 + (v13 - v12) * a);
            int lv8 = (int)(v14 + (v15 - v14) * a);
            int lv9 = (int)(lv1 + (lv2 - lv1) * b);
            int lv10 = (int)(lv3 + (lv4 - lv3) * b);
            int lv11 = (int)(lv5 + (lv6 - lv5) * b);
            int lv12 = (int)(lv7 + (lv8 - lv7) * b);
            int lv13 = (int)(lv9 + (lv10 - lv9) * c);
            int lv14 = (int)(lv11 + (lv12 - lv11) * c);
            // Follows the same ladder as degree 3: eight a-blends, four b-blends, two c-blends and
            // a final d-blend, with a cast at every level.
            result = (int)(lv13 + (lv14 - lv13) * d);
        }
        else
        {
            int count = 1 << degree;
            float[] weights = new float[count];
            for (int i = 0; i < count; ++i)
            {
                float w = 1.0F;
                int remain = i;
                for (int j = 0; j < degree; ++j)
                {
                    w *= (remain % 2 == 0 ? 1.0F - cached[j] : cached[j]);
                    remain /= 2;
                }
                weights[i] = w;
            }

            int[] extractedValues = new int[count];
            for (int i = 0; i < count; ++i)
            {
                extractedValues[i] = values[weightIndices[i]];
            }

            float fv = 0.0F;
            for (int i = 0; i < count; ++i)
            {
                fv += weights[i] * extractedValues[i];
            }
            // The general branch sums float products with no intermediate casts and adds 0.5
            // before the final cast. A sum of 2.6 gives 3 and 2.4 gives 2, while -2.6 becomes -2.1
            // and then -2.
            result = (int)(0.5F + fv);
        }

        return result;
    }

    // Blends interleaved (x, y) pairs of the selected arrays into result, writing each pair at resultOffset and advancing by stride
    public static void blendArrays(ModelContext context, Matrix mat, boolean[] inRange, int count, ArrayList values, float[] result, int resultOffset, int stride)
    {
        // Uses the same temporary arrays as the scalar methods. values holds one float[] per
        // corner and is read as a raw ArrayList, so each element that gets selected must be a
        // float[] or the cast throws.
        int degree = mat.resolveDegree(context, inRange);
        short[] indices = context.getTempShorts();
        float[] basis = context.getTempFloats();
        mat.computeBasis(indices, basis, degree);
        // Each array holds count (x, y) pairs, so every selected array needs at least count * 2
        // floats. result needs room up to index resultOffset + (count - 1) * stride + 1.
        int totalCount = count * 2;

        if (degree <= 0)
        {
            float[] arrArr0 = (float[])(values.get(indices[0]));
            // When the pairs are packed back to back from index 0, the single corner is copied
            // with one arraycopy. Otherwise each pair is written stride apart, starting at
            // resultOffset.
            if (stride == 2 && resultOffset == 0)
            {
                System.arraycopy(arrArr0, 0, result, 0, totalCount);
            }
            else
            {
                int i = 0;
                int idx = resultOffset;
                while (i < totalCount)
                {
                    result[idx] = arrArr0[i++];
                    result[idx + 1] = arrArr0[i++];
                    idx += stride;
                }
            }
        }
        else if (degree == 1)
        {
            float[] arr0 = (float[])(values.get(indices[0]));
            float[] arr1 = (float[])(values.get(indices[1]));
            float a = basis[0];
            float b = 1.0F - a;
            int i = 0;
            int idx = resultOffset;
            while (i < totalCount)
            {
                // arr0[i] is read before arr1[i++] advances i, so both terms use the same element
                // and the next line picks up the y value. With basis[0] = 0.25, x values of 4 and
                // 8 blend to 4 * 0.75 + 8 * 0.25 = 5.
                result[idx] = arr0[i] * b + arr1[i++] * a;
                result[idx + 1] = arr0[i] * b + arr1[i++] * a;
                idx += stride;
            }
        }
        else if (degree == 2)
        {
            float[] arr0 = (float[])(values.get(indices[0]));
            float[] arr1 = (float[])(values.get(indices[1]));
            float[] arr2 = (float[])(values.get(indices[2]));
            float[] arr3 = (float[])(values.get(indices[3]));
            float a = basis[0];
            float b = basis[1];
            float c = 1.0F - a;
            float d = 1.0F - b;
            // The four corner weights are computed once, outside the loop: e for corner 0 uses
            // both complements, f and g each bring in a or b, and h uses both fractions.
            float e = d * c;
            float f = d * a;
            float g = c * b;
            float h = b * a;
            int i = 0;
            int idx = resultOffset;
            while (i < totalCount)
            {
                // Example: a = 0.5 and b = 0 give e = f = 0.5 and g = h = 0, so only arr0 and arr1
                // contribute, and they are averaged.
                result[idx] = arr0[i] * e + arr1[i] * f + arr2[i] * g + arr3[i] * h;
                ++i;
                result[idx + 1] = arr0[i] * e + arr1[i] * f + arr2[i] * g + arr3[i] * h;
                ++i;
                idx += stride;
            }
        }
        else if (degree == 3)
        {
            float[] arr0 = (float[])(values.get(indices[0]));
            float[] arr1 = (float[])(values.get(indices[1]));
            float[] arr2 = (float[])(values.get(indices[2]));
            float[] arr3 = (float[])(values.get(indices[3]));
            float[] arr4 = (float[])(values.get(indices[4]));
            float[] arr5 = (float[])(values.get(indices[5]));
            float[] arr6 = (float[])(values.get(indices[6]));
            float[] arr7 = (float[])(values.get(indices[7]));
            float a = basis[0];
            float b = basis[1];
            float c = basis[2];
            float d = 1.0F - a;
            float e = 1.0F - b;
            float f = 1.0F - c;
            // Eight weights, one per corner: bit 0 of the corner number picks a or d, bit 1 picks
            // b or e, and bit 2 picks c or f. g belongs to corner 0 and n to corner 7.
            float g = f * e * d;
            float h = f * e * a;
            float i = f * b * d;
            float j = f * b * a;
            float k = c * e * d;
            float l = e * c * a;
            float m = d * (c * b);
            float n = b * c * a;
            int o = 0;
            int p = resultOffset;
            while (o < totalCount)
            {
                result[p] = arr0[o] * g + arr1[o] * h + arr2[o] * i + arr3[o] * j + arr4[o] * k + arr5[o] * l + arr6[o] * m + arr7[o] * n;
                ++o;
                result[p + 1] = arr0[o] * g + arr1[o] * h + arr2[o] * i + arr3[o] * j + arr4[o] * k + arr5[o] * l + arr6[o] * m + arr7[o] * n;
                ++o;
                p += stride;
            }
        }
        else if (degree == 4)
        {
            float[] arr0 = (float[])(values.get(indices[0]));
            float[] arr1 = (float[])(values.get(indices[1]));
            float[] arr2 = (float[])(values.get(indices[2]));
            float[] arr3 = (float[])(values.get(indices[3]));
            float[] arr4 = (float[])(values.get(indices[4]));
            float[] arr5 = (float[])(values.get(indices[5]));
            float[] arr6 = (float[])(values.get(indices[6]));
            float[] arr7 = (float[])(values.get(indices[7]));
            float[] arr8 = (float[])(values.get(indices[8]));
            float[] arr9 = (float[])(values.get(indices[9]));
            float[] arr10 = (float[])(values.get(indices[10]));
            float[] arr11 = (float[])(values.get(indices[11]));
            float[] arr12 = (float[])(values.get(indices[12]));
            float[] arr13 = (float[])(values.get(indices[13]));
            float[] arr14 = (float[])(values.get(indices[14]));
            float[] arr15 = (float[])(values.get(indices[15]));
            float a = basis[0];
            float b = basis[1];
            float c = basis[2];
            float d = basis[3];
            float e = 1.0F - a;
            float f = 1.0F - b;
            float g = 1.0F - c;
            float h = 1.0F - d;
            // Sixteen corner weights built the same way, with bit 3 of the corner number choosing
            // d or its complement h. i belongs to corner 0 and xx to corner 15.
            float i = h * g * f * e;
            float j = h * g * f * a;
            float k = h * g * b * e;
            float l = h * g * b * a;
            float m = h * c * f * e;
            float n = h * c * f * a;
            float o = h * c * b * e;
            float p = h * c * b * a;
            float q = d * g * f * e;
            float r = d * g * f * a;
            float s = d * g * b * e;
            float t = g * d * b * a;
            float u = d * c * f * e;
            float v = f * (d * c) * a;
            float w = e * (d * c * b);
            float xx = a * (d * c * b);
            int y = 0;
            int z = resultOffset;
            while (y < totalCount)
            {
                result[z] = arr0[y] * i + arr1[y] * j + arr2[y] * k + arr3[y] * l + arr4[y] * m + arr5[y] * n + arr6[y]
                    * o + arr7[y] * p + arr8[y]
                    * q + arr9[y] * r + arr10[y]
                    * s + arr11[y] * t + arr12[y]
                    * u + arr13[y] * v + arr14[y]
                    * w + arr15[y] * xx;
                ++y;
                result[z + 1] = arr0[y] * i + arr1[y] * j + arr2[y] * k + arr3[y] * l + arr4[y] * m + arr5[y] * n
                    + arr6[y] * o + arr7[y] * p + arr8[y]
                    * q + arr9[y] * r + arr10[y]
                    * s + arr11[y] * t + arr12[y]
                    * u + arr13[y] * v + arr14[y]
                    * w + arr15[y] * xx;
                ++y;
                z += stride;
            }
        }
        else
        {
            // Builds per-corner weights with the same loop as the scalar methods, then gathers the
            // selected arrays once so the pair loop does no list lookups.
            int vCount = 1 << degree;
            float[] weights = new float[vCount];
            for (int vIdx = 0; vIdx < vCount; ++vIdx)
            {
                float w = 1.0F;
                int remain = vIdx;
                for (int j = 0; j < degree; ++j)
                {
                    w *= (remain % 2 == 0 ? 1.0F - basis[j] : basis[j]);
                    remain /= 2;
                }
                weights[vIdx] = w;
            }

            float[][] blArrays = new float[vCount][];
            for (int vIdx = 0; vIdx < vCount; ++vIdx)
            {
                blArrays[vIdx] = (float[])(values.get(indices[vIdx]));
            }

            // Each pass reads element i as x and element i + 1 as y from every corner array, sums
            // them with the corner weights, and then writes the pair.
            for (int i = 0; i < totalCount; i += 2)
            {
                float a = 0.0F;
                float b = 0.0F;
                int ii = i + 1;
                for (int c = 0; c < vCount; ++c)
                {
                    a += weights[c] * blArrays[c][i];
                    b += weights[c] * blArrays[c][ii];
                }
                result[resultOffset] = a;
                result[resultOffset + 1] = b;
                // resultOffset serves as the write cursor, so after this loop it no longer holds
                // the caller's starting index.
                resultOffset += stride;
            }
        }

    }
}
