// Stand-in for the Google Analytics v3 usage fields.
package unnamed;

enum UsageField {
    EASY_TRACKER_ACTIVITY_STOP
}
