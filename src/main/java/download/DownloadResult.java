package download;

/** Where a download stands: its progress (0..100) and, once it failed, why. */
public class DownloadResult {

    public final int progress;
    public final Exception error;

    public DownloadResult(int progress, Exception error) {
        this.progress = progress;
        this.error = error;
    }
}
