/*
 * Holds the runtime state of a ParameterSet: parallel lists of parts, deformers and drawables with
 * their state objects, plus growable parameter arrays indexed by registration order. init() must
 * run first; it fills the lists from the model's Surface and orders the deformers so each one
 * comes after the deformer it targets. update() then marks changed parameters, runs every
 * deformer, computes every drawable's state and links drawables into per-order lists, clearing the
 * change flags at the end. draw() walks those lists and returns early until update() has run at
 * least once.
 */
package live2d.model;

import live2d.model.DebugConfig.VersionPolicy;
import app.deform.DrawableBase;
import core.drawable.Drawable2;
import core.drawable.DrawableState;
import app.intern.BlendEquation;
import app.intern.BlendFactor;
import app.intern.TextureFilter;
import app.intern.TextureWrap;
import app.ui.Layer;
import app.ui.Layer.LayerInstance;
import app.ui.Surface;
import app.motion.state.ListState;
import app.motion.state.ObjectState;
import app.render.Renderer;
import core.transform.DeformState;
import app.util.Log2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ParameterSet下につけるparameter set class
 */
public class ModelContext {
    /**
     * Defines if the context should print error stack traces
     */
    static boolean logErrors = true;
    /**
     * Parent ParameterSet
     */
    ParameterSet model;

    /**
     * Dirty flag
     */
    boolean dirty = true;

    /**
     * Model initialized count
     */
    int initCount = -1;

    /**
     * parameter count
     */
    int paramCount = 0;

    /**
     * parameter keys
     */
    TextureFilter[] paramKeys = new TextureFilter[32];
    /**
     * parameter values
     */
    float[] paramValues = new float[32];
    /**
     * previous parameter values
     */
    float[] prevParamValues = new float[32];
    /**
     * parameter minimums
     */
    float[] paramMins = new float[32];
    /**
     * parameter maximums
     */
    float[] paramMaxs = new float[32];
    /**
     * saved parameter values
     */
    float[] savedParamValues = new float[32];
    /**
     * Parameter Changed Flag
     */
    boolean[] paramChanged = new boolean[32];

    /**
     * DrawableBase list
     */
    ArrayList deformers = new ArrayList();

    /**
     * Drawable2 list
     */
    ArrayList drawables = new ArrayList();

    /**
     * Layer list
     */
    ArrayList parts = new ArrayList();

    /**
     * DeformState list
     */
    ArrayList deformerResults = new ArrayList();

    /**
     * DrawableState list
     */
    ArrayList drawableStates = new ArrayList();

    /**
     * LayerInstance list
     */
    ArrayList partStates = new ArrayList();

    /**
     * clearLists clears this map only when it is non-null.
     */
    HashMap idMap;
    /**
     * Draw Linked list heads
     */
    short[] drawHeads;
    /**
     * Draw Linked list next links
     */
    short[] drawNext;
    /**
     * Draw Linked list tails
     */
    short[] drawTails;
    /**
     * Temporary buffers
     */
    short[] tempShorts = new short[65];
    /**
     * Temporary buffers
     */
    float[] tempFloats = new float[10];

    /**
     * Constructor
     */
    public ModelContext(ParameterSet model) {
        // Only stores the parent; the lists stay empty until init() reads the parent's Surface.
        this.model = model;
    }

    /**
     * Clears all lists.
     */
    private void clearLists() {
        // The model lists and their state lists are cleared together so that index i still matches
        // across deformers/deformerResults and drawables/drawableStates.
        deformers.clear();
        drawables.clear();
        parts.clear();
        if (idMap != null) {
            idMap.clear();
        }

        deformerResults.clear();
        drawableStates.clear();
        partStates.clear();
    }

    /**
     * Temporary buffers getter
     */
    public short[] getTempShorts() {
        return tempShorts;
    }

    /**
     * Temporary buffers getter
     */
    public float[] getTempFloats() {
        return tempFloats;
    }

    /**
     * Check if using Legacy draw mode
     */
    public Boolean isLegacyDrawMode() {

        // With DEFAULT_2_1, legacy mode is chosen only when the model declares DRAW_2_0, so
        // NOT_SPECIFIED gives false. With DEFAULT_2_0, it is chosen unless the model declares
        // DRAW_2_1, so NOT_SPECIFIED gives true.
        VersionPolicy policy = DebugConfig.getVersionPolicy();
        if (policy == VersionPolicy.DEFAULT_2_1) {

            if (model.getDrawApiVersion() == ParameterSet.DrawApiVersion.DRAW_2_0) {
                return true;
            } else {
                return false;
            }
        } else if (policy == VersionPolicy.DEFAULT_2_0) {
            if (model.getDrawApiVersion() == ParameterSet.DrawApiVersion.DRAW_2_1) {
                return false;
            } else {
                return true;
            }
        } else if (policy == VersionPolicy.FORCE_2_0) {
            return true;
        } else if (policy == VersionPolicy.FORCE_2_1) {
            return false;
        }

        // Reached only when the policy matches none of the four values, for example when it is
        // null.
        return false;
    }

    /***************************************************************************
     * Parameter Sets
     **************************************************************************/

    /**
     * Restore parameter values.
     */
    public void restoreParams() {
        int numParams = paramValues.length;
        // After the parameter arrays grow, savedParamValues can be shorter, so only its length is
        // restored and the newer slots keep their current values.
        int numValues = numParams > savedParamValues.length ? savedParamValues.length : numParams;
        System.arraycopy(savedParamValues, 0, paramValues, 0, numValues);
    }

    /**
     * Save parameter values.
     */
    public void saveParams() {
        int numParams = paramValues.length;
        // Grows the save buffer to match the current capacity so that the whole array, unused
        // slots included, fits in one copy.
        if (numParams > savedParamValues.length) {
            float[] tmp = new float[numParams];
            savedParamValues = tmp;
        }
        System.arraycopy(paramValues, 0, savedParamValues, 0, numParams);
    }

    /**
     * 初期化された回数を返す。
     *
     * @return 初期化回数
     */
    public int getInitCount() {
        return initCount;
    }

    /**
     * Returns if underlying data tree is dirty.
     *
     * @return true if dirty
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * DrawableBase baseに対するインデックスを返す。 存在しない場合は-1
     */
    public int indexOfDeformer(BlendFactor base) {
        // Scans from the end and matches by reference on getPartA, so when two entries match, the
        // higher index is returned.
        for (int i = deformers.size() - 1; i >= 0; i--) {
            if (deformers.get(i) == null) {
                continue;
            }

            if (((DrawableBase) deformers.get(i)).getPartA() == base) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drawable2 meshに対するインデックスを返す。 存在しない場合は-1
     */
    public int indexOfDrawable(BlendEquation mesh) {
        for (int i = drawables.size() - 1; i >= 0; i--) {
            if (drawables.get(i) == null) {
                continue;
            }

            if (((Drawable2) drawables.get(i)).getMesh() == mesh) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parameter名に対するインデックスを返す。 存在しない場合は新しく登録されて
     * さらに0,-1000000,1000000での値で登録される。
     */
    public int indexOfParam(TextureFilter id) {
        // Compares by reference over the whole capacity, so callers pass interned keys
        // (ParameterSet uses TextureFilter.intern) for a name to find its slot.
        for (int i = paramKeys.length - 1; i >= 0; i--) {
            if (paramKeys[i] == id) {
                return i;
            }
        }
        // An unknown key is registered at once with value 0 and range -1e6..1e6, so a lookup by a
        // new name never fails and always returns a valid index.
        float min = -1E06F;
        float max = 1E06F;

        return addParam(id, 0, min, max);
    }

    /**
     * addParam add a new parameter
     *
     * @param paramName     the parameter id
     * @param defalultValue the initial value
     * @param min           the lower limit
     * @param max           the upper limit
     * @return the index of the new parameter
     */
    public int addParam(TextureFilter paramName, float defalultValue, float min, float max) {
        // Doubles capacity when full; for example, adding the 33rd parameter grows every parameter
        // array from 32 to 64 entries. savedParamValues is not resized here; saveParams grows it
        // on demand.
        if (paramCount >= paramKeys.length) {
            int paramSize = paramKeys.length;

            TextureFilter[] old;
            old = paramKeys;
            paramKeys = new TextureFilter[paramSize * 2];
            System.arraycopy(old, 0, paramKeys, 0, paramSize);

            paramValues = resizeFloats(paramValues, paramSize * 2);
            prevParamValues = resizeFloats(prevParamValues, paramSize * 2);

            paramMins = resizeFloats(paramMins, paramSize * 2);
            paramMaxs = resizeFloats(paramMaxs, paramSize * 2);

            boolean[] oldFlags = paramChanged;
            paramChanged = new boolean[paramSize * 2];
            System.arraycopy(oldFlags, 0, paramChanged, 0, paramSize);
        }

        paramKeys[paramCount] = paramName;
        paramValues[paramCount] = defalultValue;
        prevParamValues[paramCount] = defalultValue;
        paramMins[paramCount] = min;
        paramMaxs[paramCount] = max;
        // A new parameter starts flagged as changed, so the next update treats it as changed as
        // well.
        paramChanged[paramCount] = true;

        // Returns the slot just filled, then advances the count for the next registration.
        return paramCount++;
    }

    /**
     * Partのidに対するインデックスを返す。 存在しない場合は-1
     */
    public int indexOfPart(TextureWrap texture) {
        // Same reverse, by-reference search as the other index lookups, here on the Layer's
        // texture key.
        for (int i = parts.size() - 1; i >= 0; i--) {
            if (parts.get(i) == null) {
                continue;
            }

            if (((Layer) parts.get(i)).getTexture() == texture) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Draws the drawables in draw order.
     */
    public void draw(Renderer r) {
        // drawHeads is allocated only in update(), so drawing before the first update logs a
        // message and draws nothing.
        if (drawHeads == null) {
            Log2.log("model.draw() 前に model.update() が呼ばれていない可能性があります");
            return;
        }
        int cc = drawHeads.length;
        r.prepare();

        // Buckets are visited in ascending order value, and each bucket is a singly linked list
        // that starts at drawHeads and continues through drawNext.
        for (int vc = 0; vc < cc; vc++) {
            short di = drawHeads[vc];

            if (di == -1) {
                continue;
            }

            while (true) {
                Drawable2 d = (Drawable2) drawables.get(di);
                DrawableState ds = (DrawableState) drawableStates.get(di);

                if (ds.isRenderable()) {
                    // ds.index is the part index set in init, so each drawable is drawn with its
                    // part's current opacity copied into baseScale.
                    int partIndex = ds.index;
                    LayerInstance ps = (LayerInstance) partStates.get(partIndex);
                    ds.baseScale = ps.getAlpha();
                    d.draw(r, this, ds);
                }

                short next = drawNext[di];
                // update() links each drawable only to a later index, so a link that does not move
                // forward, like -1, ends the chain.
                if (next <= di || next == -1) {
                    break;
                }
                di = next;
            }
        }
    }

    /**
     * Returns a copy of src enlarged to newsize.
     */
    float[] resizeFloats(float[] src, int newsize) {
        // newsize must be at least src.length, otherwise the copy throws.
        float[] tmp = new float[newsize];
        System.arraycopy(src, 0, tmp, 0, src.length);
        return tmp;
    }

    /**
     * Parameterの値を設定する。
     */
    public void setParamValue(int i, float v) {
        // NaN becomes 0 and is then clamped; with range -1..1, an input of 2.5 is stored as 1, and
        // NaN is stored as 0.
        if (Float.isNaN(v)) {
            v = 0;
        }
        if (v < paramMins[i]) {
            v = paramMins[i];
        }

        if (v > paramMaxs[i]) {
            v = paramMaxs[i];
        }

        paramValues[i] = v;
    }

    /**
     * Partのopacityを設定する。
     */
    public void setPartOpacity(int i, float v) {
        ((LayerInstance) partStates.get(i)).setAlpha(v);
    }

    /**
     * Parameterの値を取得する。
     */
    public float getParamValue(int i) {
        return paramValues[i];
    }

    /**
     * Partの値を取得する。
     */
    public float getPartOpacity(int i) {
        return ((LayerInstance) partStates.get(i)).getAlpha();
    }

    /**
     * Parameter changedを取得する。
     */
    public boolean isParamChanged(int i) {
        // update() clears every flag before it returns, so a true value is seen only during update
        // or before it runs, such as after setParamValue changes a value or addParam registers a
        // new parameter.
        return paramChanged[i];
    }

    /**
     * Deformerを取得する。
     */
    public DrawableBase getDeformer(int i) {
        return (DrawableBase) deformers.get(i);
    }

    /**
     * Paramの上限値を取得する。
     */
    public float getParamMax(int i) {
        return paramMaxs[i];
    }

    /**
     * Paramの下限値を取得する。
     */
    public float getParamMin(int i) {
        return paramMins[i];
    }

    /**
     * Deformerの結果を取得する。
     */
    public DeformState getDeformerResult(int i) {
        // deformerResults is filled in step with deformers during the ordering in init, so index i
        // gives that deformer's state.
        return (DeformState) deformerResults.get(i);
    }

    /**
     * Drawableの結果を取得する。
     */
    public DrawableState getDrawableState(int i) {
        return (DrawableState) drawableStates.get(i);
    }

    /**
     * 初期化時にコールされる
     */
    public void init() {
        // Starts at -1, so the first init gives 0.
        initCount++;

        // Clears the lists only when init has already filled them, so parts and states from an
        // earlier init are not added twice.
        if (parts.size() > 0) {
            clearLists();
        }

        // getModelImpl creates an empty Surface if none was set, so init also runs on a model that
        // was never loaded.
        Surface mi = model.getModelImpl();
        ArrayList parts2 = mi.getItems();
        int cc = parts2.size();

        ArrayList allDeformers = new ArrayList();
        ArrayList results = new ArrayList();

        // Each part contributes its frames as deformers, with one DeformState each whose order is
        // the part index, and its tags as drawables whose state records the part index.
        for (int ii = 0; ii < cc; ii++) {
            Layer p2 = (Layer) parts2.get(ii);
            parts.add(p2);
            partStates.add(p2.createView(this));

            ArrayList cs = p2.getFrames();
            int vcc = cs.size();

            for (int vi = 0; vi < vcc; vi++) {
                DrawableBase c = (DrawableBase) cs.get(vi);
                allDeformers.add(c);
            }

            // results is appended in the same order as allDeformers, so index ii pairs a deformer
            // with its DeformState in the ordering loop below.
            for (int vi = 0; vi < vcc; vi++) {
                DeformState dd = ((DrawableBase) cs.get(vi)).createDrawData(this);
                dd.setOrder(ii);
                results.add(dd);
            }

            ArrayList cs2 = p2.getTags();
            int vcc2 = cs2.size();

            for (int vi = 0; vi < vcc2; vi++) {
                Drawable2 d = (Drawable2) cs2.get(vi);
                DrawableState ds = d.createState(this);
                ds.index = ii;

                drawables.add(d);
                drawableStates.add(ds);
            }
        }

        // Add deformers once their target is the base or already added
        BlendFactor base = BlendFactor.getBase();
        // Repeats passes until a full pass adds nothing. A deformer is accepted once its getPartB
        // target is null, the base, or the getPartA of an already accepted deformer. Example: list
        // [A, B], where A targets B and B targets the base. Pass 1 adds B, pass 2 adds A, and pass
        // 3 finds nothing and stops. Deformers whose target never resolves are left out of
        // deformers.
        do {
            boolean found = false;
            cc = allDeformers.size();

            for (int ii = 0; ii < cc; ii++) {
                DrawableBase d = (DrawableBase) allDeformers.get(ii);
                if (d == null) {
                    continue;
                }

                BlendFactor t = d.getPartB();
                if (t == null || t == base || indexOfDeformer(t) >= 0) {
                    deformers.add(d);
                    deformerResults.add((DeformState) results.get(ii));
                    // Nulling the slot instead of removing it keeps ii aligned with results and
                    // stops the deformer from being added again.
                    allDeformers.set(ii, null);
                    found = true;
                }
            }
            if (!found) {
                break;
            }

        } while (true);

        //初期化パラメータ
        ListState shape = mi.getShape();
        // Registers each non-null entry with getBody as key, getY as initial value, getMass as
        // lower limit and getX as upper limit.
        if (shape != null) {
            ArrayList items = shape.getItems();
            if (items != null) {
                int shapeCount = items.size();

                for (int i = 0; i < shapeCount; i++) {
                    ObjectState ds = (ObjectState) items.get(i);

                    if (ds != null) {
                        addParam(ds.getBody(), ds.getY(), ds.getMass(), ds.getX());
                    }
                }
            }
        }

        // The context stays dirty until the next update() completes.
        dirty = true;
    }

    /**
     * モデルパラメータ更新。
     */
    public boolean update() {
        // Compares over the whole capacity; a value changed since the last update is flagged and
        // becomes the new baseline.
        int cc = paramValues.length;
        for (int i = 0; i < cc; i++) {
            if (paramValues[i] != prevParamValues[i]) {
                paramChanged[i] = true;
                prevParamValues[i] = paramValues[i];
            }
        }

        int dcc = deformers.size();
        int vcc = drawables.size();
        int min = Drawable2.getMinValue();
        // The order range min..max is inclusive, so it gives max - min + 1 buckets; for example,
        // -2..3 gives 6.
        int max = Drawable2.getMaxValue() - min + 1;

        // The buffers are reused when large enough, and only the first max entries are reset,
        // which are the only ones used.
        if (drawHeads == null || drawHeads.length < max) {
            short[] dh = new short[max];
            drawHeads = dh;

            short[] dt = new short[max];
            drawTails = dt;
        }

        for (int i = 0; i < max; i++) {
            drawHeads[i] = -1;
            drawTails[i] = -1;
        }

        // One link per drawable; -1 means no successor.
        if (drawNext == null || drawNext.length < vcc) {
            short[] dn = new short[vcc];
            drawNext = dn;
        }

        for (int i = 0; i < vcc; i++) {
            drawNext[i] = -1;
        }

        // Only the first exception of each phase is kept. The loops continue, so one failing
        // deformer or drawable does not stop the rest.
        Exception exp_d = null;
        Exception exp_v = null;

        for (int i = 0; i < dcc; i++) {
            DrawableBase deformer = (DrawableBase) deformers.get(i);
            DeformState result = (DeformState) deformerResults.get(i);
            try {
                // Deformers run in the order init produced, so each target is processed before the
                // deformers that depend on it.
                deformer.initDrawData(this, result);
                deformer.releaseDrawData(this, result);
            } catch (Exception e) {
                if (exp_d == null) {
                    exp_d = e;
                }
            }
        }

        if (exp_d != null && logErrors) {
            exp_d.printStackTrace();
        }

        for (int i = 0; i < vcc; i++) {
            Drawable2 drawable = (Drawable2) drawables.get(i);
            DrawableState drawableState = (DrawableState) drawableStates.get(i);

            try {
                drawable.computeState(this, drawableState);

                // Skip drawables flagged by computeState
                if (drawableState.isFlagged()) {
                    // A flagged drawable is not linked into any bucket, so draw() skips it.
                    continue;
                }

                drawable.resetState(this, drawableState);

                // Shifts the drawable's order value so the lowest order maps to bucket 0.
                int order = drawable.getCount(this, drawableState) - min;

                try {
                    // Appends to the bucket's tail to keep list order: if drawables 2 and 5 share
                    // a bucket, the head is 2, drawNext[2] is 5 and the tail is 5.
                    short tail = drawTails[order];
                    if (tail == -1) {
                        drawHeads[order] = (short) i;
                    } else {
                        drawNext[tail] = (short) i;
                    }

                    drawTails[order] = (short) i;
                } catch (Exception e) {
                    // An order outside the bucket range ends up here; the drawable is printed and
                    // left unlinked, so it is not drawn.
                    System.out.printf("error :: %s / %s \t\t\t\t@@ModelContext\n", e.toString(), drawable.getMesh().toString());
                    int index = drawable.getCount(this, drawableState) - min;
                }

            } catch (Exception e) {
                if (exp_v == null) {
                    exp_v = e;
                    // The first drawable failure also records ERROR_GENERIC, which
                    // DebugConfig.getError reports once.
                    DebugConfig.setError(DebugConfig.ERROR_GENERIC);
                }
            }
        }

        if (exp_v != null && logErrors) {
            exp_v.printStackTrace();
        }

        // Clear param change table
        for (int i = paramChanged.length - 1; i >= 0; i--) {
            paramChanged[i] = false;
        }
        dirty = false;

        // Always returns false.
        return false;
    }

}
