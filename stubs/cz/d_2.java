// Stand-in for the ffmpeg library's response handler (its binary runs only on an Android device).
package cz;

public interface d_2 {
    /**
     * ffmpeg starts.
     */
    void a();

    /**
     * ffmpeg failed; all that it printed.
     */
    void a(String output);

    /**
     * ffmpeg succeeded; all that it printed.
     */
    void b(String output);

    /**
     * One line that ffmpeg printed.
     */
    void c(String line);

    /**
     * ffmpeg ended, after a(String) or b(String).
     */
    void d();
}
