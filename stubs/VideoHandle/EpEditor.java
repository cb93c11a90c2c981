// Stand-in for EpMedia's EpEditor (FFmpeg can't run here): each call writes the output file it is
// given as a copy of its input video, or of the first picture, and reports progress and success.
package VideoHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EpEditor {
    public static class OutputOption {
        final String outPath;
        public int frameRate, bitRate;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        /**
         * Width and height are ignored here, while the library uses them to scale the output
         * video.
         */
        public void setWidth(int width) {
        }

        public void setHeight(int height) {
        }
    }

    public static void exec(EpVideo epVideo, OutputOption outputOption, OnEditorListener listener) {
        copy(epVideo.videoPath, outputOption.outPath, listener);
    }

    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        String[] args = cmd.trim().split("\\s+");
        String in = null;
        // Only the last -i argument is copied and the last token is taken as the output path,
        // where the library runs the whole command through FFmpeg.
        for (int i = 0; i < args.length - 1; i++) if ("-i".equals(args[i])) in = args[i + 1];
        copy(in, args[args.length - 1], listener);
    }

    public static void music(String videoin, String audioin, String output, float videoVolume, float audioVolume, OnEditorListener listener) {
        copy(videoin, output, listener);
    }

    public static void pic2video(String videoin, String output, int w, int h, float rate, OnEditorListener listener) {
        copy(videoin.contains("%") ? String.format(videoin, 1) : videoin, output, listener);
    }

    private static void copy(String in, String out, OnEditorListener listener) {
        if (in == null || in.equals(out)) {
            listener.onFailure();
            return;
        }
        File target = new File(out);
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) os.write(buf, 0, n);
        } catch (Exception e) {
            listener.onFailure();
            return;
        }
        listener.onProgress(1f);
        listener.onSuccess();
    }
}
