// Stand-in for EpMedia's EpVideo: the input video that EpEditor.exec works on, with the layers added to it.
package VideoHandle;

public class EpVideo {
    final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public EpVideo addDraw(EpDraw draw) {
        return this;
    }

    public EpVideo addText(EpText text) {
        return this;
    }
}
