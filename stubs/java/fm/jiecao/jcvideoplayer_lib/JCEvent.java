/*
 * Stand-in for a class of the JiaoZi video player that the served 5.5.4 lacks: an EventBus
 * event carrying one value (the app's main activity sets the music volume from it).
 */
package fm.jiecao.jcvideoplayer_lib;

public class JCEvent<T> {
    private final T data;

    public JCEvent(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
