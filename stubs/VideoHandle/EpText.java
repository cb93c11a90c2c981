// Stand-in for EpMedia's EpText: a text to draw on the video (the stand-in editor copies the video unchanged).
package VideoHandle;

public class EpText {
    public enum Color { White, Black }

    public static class Time {
        public Time(int start, int end) {
        }
    }

    public EpText(int textFitX, int textFitY, float size, Color color, String ttf, String text, Time time) {
    }
}
