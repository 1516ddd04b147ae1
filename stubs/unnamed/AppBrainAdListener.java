// Stand-in for the AppBrain banner listener.
package unnamed;

public interface AppBrainAdListener {
    void onClick();

    void onAdRequestDone(boolean adAvailable);
}
