package live2d.model;

import app.codec.DataReader;
import core.drawable.DrawableState;
import core.drawable.MeshDrawable.MeshState;
import core.error.ModelException;
import app.intern.BlendEquation;
import app.intern.TextureFilter;
import app.intern.TextureWrap;
import app.ui.Surface;

import java.io.InputStream;

/**
 * Model.
 */
public abstract class ParameterSet {
    /**
     * インスタンスカウント
     */
    protected static int instanceCount = 0;

    /**
     * Model data loaded from the binary file
     */
    protected Surface modelImpl = null;

    /**
     * Parameter set for using at the runtime
     */
    protected ModelContext modelContext = null;

    /**
     * Error Flags
     */
    protected int errorFlags = 0;

    /**
     * Draw API version
     */
    DrawApiVersion drawApiVersion = DrawApiVersion.NOT_SPECIFIED;

    /**
     * Constructor
     */
    public ParameterSet() {
        // This counts constructions only; nothing shown decrements it.
        instanceCount++;

        // Created eagerly so the parameter methods can use modelContext without null checks. It
        // stays empty until load() calls init().
        modelContext = new ModelContext(this);

    }

    /**
     * Loads the model binary from the stream into the given model.
     *
     * @param model : the model to fill
     * @param input : the stream of the model binary
     */
    public static void load(ParameterSet model, InputStream input) {
        try {
            DataReader reader = new DataReader(input);

            // Checker
            byte b0 = reader.readByte();
            byte b1 = reader.readByte();
            byte b2 = reader.readByte();
            // The stream must start with the three ASCII bytes 'm', 'o', 'c', and the version byte
            // follows them.
            if (b0 != 'm' || b1 != 'o' || b2 != 'c') {
                throw new ModelException("Model load error , Unknown fomart.");
            }

            // Format version
            byte format = reader.readByte();
            // The reader is given the version before any object is read.
            reader.setFormatVersion(format);

            // Check format version
            if (format > 11) {
                // Formats above 11 are rejected and flagged with bit 2 of errorFlags, so callers
                // can tell this apart from a missing end marker.
                model.errorFlags |= 2;
                String msg;
                msg = String.format("Model load error , Illegal data version error ( available : %d < loaded . %d )@ALive2DModel#loadModel()\n", 11, format);
                throw new ModelException(msg);
            }

            // Load
            Surface modelImpl = (Surface) reader.readObject();

            // Check EOF marker
            if (format >= 8) {
                int eof = reader.readInt();
                // For format 8 and later the object must be followed by exactly this int.
                // Otherwise bit 1 of errorFlags is set and loading fails.
                if (eof != -2004318072) {
                    model.errorFlags |= 1;
                    throw new ModelException("Model load error , EOF not found.");
                }
            }

            // The implementation must be set before init(), which reads it through getModelImpl().
            // Without this, init would build from an empty, lazily created Surface.
            model.setModelImpl(modelImpl);

            // 初期化
            model.getModelContext().init();
        } catch (Exception e) {
            // Every failure, including the ModelExceptions thrown above, is rethrown wrapped with
            // this generic message. errorFlags still keeps which check failed.
            throw new ModelException(e, "Model load error , Unknown error ");
        }
    }

    /**
     * Layers associated with the model object
     */
    public Surface getModelImpl() {
        // Created on demand, so this never returns null. The canvas getters below read the field
        // directly and report 0 instead of creating one.
        if (modelImpl == null) {
            modelImpl = new Surface();
            modelImpl.init();
        }
        return modelImpl;
    }

    /**
     * Returns the horizontal size of the canvas.
     * Returns 0 if model isn't available.
     */
    public float getCanvasWidth() {
        if (modelImpl == null) {
            return 0;
        } else {
            return modelImpl.getWidth();
        }
    }

    /**
     * Returns the vertical size of the canvas.
     * Returns 0 if model isn't available.
     */
    public float getCanvasHeight() {
        if (modelImpl == null) {
            return 0;
        } else {
            return modelImpl.getHeight();
        }
    }

    /**
     * Restores the saved parameter values.
     */
    public void restoreParams() {
        modelContext.restoreParams();
    }

    /**
     * Saves the current parameter values.
     */
    public void saveParams() {
        modelContext.saveParams();
    }

    /**
     * Draw Calleable
     */
    public abstract void draw();

    /**
     * Pre-Draw Calleable
     */
    public void prepareDraw() {
    }

    /**
     * ModelContext getter
     *
     * @return ModelContext for this object
     */
    public ModelContext getModelContext() {
        return modelContext;
    }

    /**
     * Draw API Version getter
     *
     * @return Draw API Version
     */
    public DrawApiVersion getDrawApiVersion() {
        return drawApiVersion;
    }

    /**
     * インデックスを返す。ない場合-1
     */
    public int indexOfPart(TextureWrap partId) {
        return modelContext.indexOfPart(partId);
    }

    /**
     * Layer setter
     *
     * @param modelImpl : the layers to add
     */
    public void setModelImpl(Surface modelImpl) {
        this.modelImpl = modelImpl;
    }

    /**
     * Modify the value of the parameter.
     *
     * @param index         : the index of the parameter
     * @param value         : the new value
     * @param weight        : the weighting on the parameter
     */
    public void blendParam(int index, float value, float weight) {
        float currentValue = modelContext.getParamValue(index);
        // This is a linear blend, clamped afterwards. Current 2, value 6 and weight 0.25 give 2 *
        // 0.75 + 6 * 0.25 = 3. Weight 0 keeps the current value and weight 1 replaces it.
        float newValue = currentValue * (1 - weight) + value * weight;
        modelContext.setParamValue(index, newValue);
    }

    /**
     * Modify the value of the parameter.
     *
     * @param name        : the name of the parameter
     * @param value       : the new value
     */
    public void setParamByName(String name, float value) {
        // An unknown name is first registered by indexOfParam with value 0 and range -1000000 to
        // 1000000, then set.
        modelContext.setParamValue(modelContext.indexOfParam(TextureFilter.intern(name)), value);
    }

    /**
     * Modify the value of the parameter.
     *
     * @param index         : the index of the parameter
     * @param value         : the new value
     * @param weight        : the weighting on the parameter
     */
    public void addParam(int index, float value, float weight) {
        float currentValue = modelContext.getParamValue(index);
        // Example: current 1, value 4 and weight 0.5 give 3, which is then clamped to the
        // parameter range.
        float newValue = currentValue + value * weight;
        modelContext.setParamValue(index, newValue);
    }

    /**
     * Adds the value to the specified parameter with full weight.
     *
     * @param name        : the name of the parameter
     * @param value       : the value to add
     */
    public void setParamByNameFull(String name, float value) {
        // Despite the name, this adds value to the current value with weight 1. The sum is still
        // clamped to the parameter range.
        addParamByName(name, value, 1);
    }

    /**
     * Modify the value of the parameter.
     *
     * @param name          : the name of the parameter
     * @param value         : the new value
     * @param weight        : the weighting on the parameter
     */
    public void blendParamByName(String name, float value, float weight) {
        blendParam(modelContext.indexOfParam(TextureFilter.intern(name)), value, weight);
    }

    /**
     * Modify the value of the parameter.
     *
     * @param index       : the index of the parameter
     * @param value       : the new value
     */
    public void setParam(int index, float value) {
        modelContext.setParamValue(index, value);
    }

    /**
     * Modify the multiplier of the parameter.
     *
     * @param index         : the index of the parameter
     * @param value         : the new value
     * @param weight        : the weighting on the parameter
     */
    public void multiplyParam(int index, float value, float weight) {
        float currentValue = modelContext.getParamValue(index);
        // The factor moves from 1 toward value as weight grows. Value 2 with weight 0.5 multiplies
        // by 1.5, and weight 0 leaves the value unchanged.
        float newValue = currentValue * ((value - 1) * weight + 1);
        modelContext.setParamValue(index, newValue);
    }

    /**
     * Modify the opacity of the part.
     *
     * @param name          : the name of the part
     * @param value         : the new value
     */
    public void setPartOpacityByName(String name, float value) {
        int index = modelContext.indexOfPart(TextureWrap.intern(name));

        // Unknown part names are ignored silently. setPartOpacity by index does no such check.
        if (index >= 0) {
            setPartOpacity(index, value);
        }
    }

    /**
     * Modify the value of the parameter.
     *
     * @param name        : the name of the parameter
     * @param value       : the new value
     * @param weight      : the weighting on the parameter
     */
    public void addParamByName(String name, float value, float weight) {
        addParam(modelContext.indexOfParam(TextureFilter.intern(name)), value, weight);
    }

    /**
     * Returns the value of the specified parameter.
     *
     * @param name: the name of the parameter
     * @return the value of the parameter
     */
    public float getParamValueByName(String name) {
        return modelContext.getParamValue(modelContext.indexOfParam(TextureFilter.intern(name)));
    }

    /**
     * Returns the index of the parameter, registering it if absent.
     *
     * @param name: the name of the parameter
     * @return Index of the parameter
     */
    public int getParamIndexByName(String name) {
        return modelContext.indexOfParam(TextureFilter.intern(name));
    }

    /**
     * Returns the index of the drawable, or -1 if absent.
     */
    public int getDrawableIndexByName(String name) {
        return modelContext.indexOfDrawable(BlendEquation.intern(name));
    }

    /**
     * Modify the opacity of the part.
     *
     * @param index       : the index of the part
     * @param value       : the new value
     */
    public void setPartOpacity(int index, float value) {
        modelContext.setPartOpacity(index, value);
    }

    /**
     * Modify the multiplier of the parameter.
     *
     * @param name          : the name of the parameter
     * @param value         : the new value
     * @param weight        : the weight of the parameter
     */
    public void multiplyParamByName(String name, float value, float weight) {
        multiplyParam(modelContext.indexOfParam(TextureFilter.intern(name)), value, weight);
    }

    /**
     * Returns the value of the specified parameter.
     *
     * @param index: the index of the parameter
     * @return the value of the parameter
     */
    public float getParamValue(int index) {
        return modelContext.getParamValue(index);
    }

    /**
     * Returns the opacity of the specified part.
     *
     * @param index : the index of the part
     * @return the opacity
     */
    public float getPartOpacity(int index) {
        return modelContext.getPartOpacity(index);
    }

    /**
     * Returns the vertices of the specified drawable.
     *
     * @param index : the index of the drawable
     * @return the vertex buffer
     */
    public float[] getDrawableVertices(int index) {
        DrawableState drawableState = modelContext.getDrawableState(index);
        if (drawableState instanceof MeshState) {
            return ((MeshState) drawableState).getActiveBuffer();
        }

        // Only mesh states carry vertices, so any other drawable yields null.
        return null;
    }

    /**
     * Update
     */
    public void update() {
        modelContext.update();
    }

    /**
     * DrawApi versionを示す 2.0 , 2.1
     */
    public enum DrawApiVersion {
        NOT_SPECIFIED, DRAW_2_0, DRAW_2_1
    }

}
