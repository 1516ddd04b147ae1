// Stand-in for the ad SDK's debug switch: off.
package unnamed;

final class DebugFlags {
    static final boolean enabled = false;
}
