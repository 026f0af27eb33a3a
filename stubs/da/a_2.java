// Stand-in for the ffmpeg library's exception: a command is still running.
package da;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
