/*
 * Holds static debug flags, a read-and-clear error code and the draw API version policy. setError
 * stores a code and getError hands it back once. init prints a version banner on its first call
 * only. ModelContext.isLegacyDrawMode reads the policy through getVersionPolicy.
 */
package live2d.model;

/**
 * デバッグ時に用いるフラッグ
 */
public class DebugConfig {
    /**
     * エラーコード
     */
    static int errorCode;
    /**
     * Androidかそれ以外か
     */
    private final static Boolean isAndroidBuild = false;
    /**
     * Jogl かそれ以外か
     */
    private final static Boolean isJoglBuild = false;
    public static boolean enableMasking = true;
    public static boolean enableBlend = true;
    public static boolean enableTextureCache = false;
    public static boolean enableClipping = true;
    public static boolean enableParamCheck = true;
    public static boolean enableErrorPrint = true;
    public static boolean enableDeformers = true;
    public static boolean enableRenderDebug = true;
    public static boolean enableFastPath = false;
    public static boolean enableProfiling = false;
    public static boolean enableLegacyMode = false;
    public static boolean forceUpdate = false, logUnsupported = false, logEnabled = false, flipY = false;
    /**
     * 正常
     */
    public static int ERROR_NONE = 0;
    public static int ERROR_PARAM_RANGE = 1000;
    public static int ERROR_PARAM_INDEX = 1001;
    public static int ERROR_MODEL_FORMAT = 1100;
    public static int ERROR_DRAW_FAILED = 2000;
    public static int ERROR_DEFORMER = 2001;
    public static int ERROR_DRAWABLE = 2002;
    /**
     * Generic error
     */
    public static int ERROR_GENERIC = 4000;
    /**
     * VERSION POLICY
     */
    static VersionPolicy versionPolicy = VersionPolicy.DEFAULT_2_1;
    /**
     * true until init() has printed the version
     */
    static boolean initialized = true;

    /**
     * バージョンポリシーを取得します。
     */
    public static VersionPolicy getVersionPolicy() {
        // Starts as DEFAULT_2_1, so by default the model's own draw API version decides the mode.
        return versionPolicy;
    }


    /**
     * Overwrites any earlier code, so only the most recent error is kept until getError reads it.
     */
    public static void setError(int i) {
        errorCode = i;
    }

    public static int getError() {
        // Resets the stored code to 0, the same value as ERROR_NONE, so each error is reported
        // once and a second call returns 0.
        int tmp = errorCode;
        errorCode = 0;
        return tmp;
    }

    /**
     * 初回の呼び出し時のみバージョンを表示する。
     */
    public static void init() {
        // initialized starts true and is set false right after printing, so later calls print
        // nothing.
        if (initialized) {
            System.out.printf("Live2D version %s ", "2.0.06");
            initialized = false;

            // Both build flags are false constants here, so the plain Java suffix is the one
            // printed.
            if (isAndroidBuild) {
                System.out.printf("for Android\n");
            } else if (isJoglBuild) {
                System.out.printf("for JOGL\n");
            } else {
                System.out.printf("for Java\n");
            }

        }
    }

    /**
     * Enumeration for Draw API version policy
     */
    public enum VersionPolicy {
        /**
         * FORCE_* fixes the mode whatever the model declares; DEFAULT_* only chooses the mode for
         * models that do not declare the other version.
         */
        FORCE_2_0, FORCE_2_1, DEFAULT_2_0, DEFAULT_2_1
    }
}
