/*
 * Decodes a big-endian binary stream into primitives, arrays, lists and model objects. readObject
 * is the entry point: it reads one unsigned type byte, then returns an interned value built from a
 * UTF string, recurses for list elements, or has ObjectFactory create an instance that reads its
 * own content back through this same reader. The format version is only stored and returned here,
 * as state that callers share for the length of one decode.
 */
package app.codec;

import app.intern.BlendEquation;
import app.intern.BlendFactor;
import app.intern.TextureFilter;
import app.intern.TextureWrap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads model data: big-endian numbers, and objects as a type byte followed by their content.
 * Types: 0 null, 2..5 interned ids (parameter, part, deformer, drawable), 15 list, 16 int[],
 * 17 float[]; any other type is a class number built by ObjectFactory and filled by readFrom.
 */
public class DataReader {
    /**
     * DataInputStream reads every multi-byte number in big-endian order.
     */
    final DataInputStream in;
    int formatVersion;

    public DataReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    public int getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(int formatVersion) {
        this.formatVersion = formatVersion;
    }

    public byte readByte() throws IOException {
        return in.readByte();
    }

    public boolean readBoolean() throws IOException {
        // Any nonzero byte counts as true, so 0x01 and 0xFF both decode to true.
        return in.readByte() != 0;
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public float readFloat() throws IOException {
        return in.readFloat();
    }

    public int[] readIntArray() throws IOException {
        // The length comes first as a 4-byte int: a stream holding 2 and then two ints yields a
        // two-element array. A negative length makes the allocation throw.
        int[] a = new int[in.readInt()];
        for (int i = 0; i < a.length; i++) a[i] = in.readInt();
        return a;
    }

    public float[] readFloatArray() throws IOException {
        float[] a = new float[in.readInt()];
        for (int i = 0; i < a.length; i++) a[i] = in.readFloat();
        return a;
    }

    public Object readObject() throws IOException {
        // The unsigned read keeps type bytes above 127 positive, so class numbers up to 255 reach
        // the default branch.
        int type = in.readUnsignedByte();
        switch (type) {
            case 0: return null;
            case 2: return TextureFilter.intern(in.readUTF());
            case 3: return TextureWrap.intern(in.readUTF());
            case 4: return BlendFactor.intern(in.readUTF());
            case 5: return BlendEquation.intern(in.readUTF());
            case 15: {
                int n = in.readInt();
                ArrayList list = new ArrayList(n);
                // Elements are read recursively, so a list may hold nested lists, arrays or
                // objects; n is the element count written before them.
                for (int i = 0; i < n; i++) list.add(readObject());
                return list;
            }
            case 16: return readIntArray();
            case 17: return readFloatArray();
            default: {
                // Types 1 and 6 through 14 also land here, because no case covers them. The new
                // object reads its content from the current stream position, so nested objects
                // continue the same stream.
                Object obj = ObjectFactory.create(type);
                if (!(obj instanceof Loadable)) throw new IOException("unknown object type " + type);
                ((Loadable) obj).readFrom(this);
                return obj;
            }
        }
    }
}
