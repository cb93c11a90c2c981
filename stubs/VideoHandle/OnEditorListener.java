// Stand-in for EpMedia's OnEditorListener: the callback EpEditor reports progress, success and failure to.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
