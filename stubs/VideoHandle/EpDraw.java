// Stand-in for EpMedia's EpDraw: a picture to place on the video (the stand-in editor copies the video unchanged).
package VideoHandle;

public class EpDraw {
    public EpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation) {
    }

    public EpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation, int start, int end) {
    }
}
