/*
 * Checks once, at class load, whether the VM reports its name as Dalvik.
 */
package live2d.model;

/**
 * プラット振る固有の論理値
 */
public class PlatformFlags {

    public static boolean isDalvik;

    static {
        if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
            isDalvik = true;
        } else {
            isDalvik = false;
        }
    }
}
