/*
 * Contract for objects that fill their own fields from a DataReader stream.
 */
package app.codec;

public
interface Loadable
    extends java.io.Serializable
{
    public
    abstract void readFrom(DataReader reader)
        throws java.io.IOException;

}
