// Stand-in for the Google Analytics v3 usage recorder: notes the fields used; sends nothing.
package unnamed;

import java.util.EnumSet;
import java.util.Set;

final class UsageRecorder {
    private static final UsageRecorder instance = new UsageRecorder();

    private final Set<UsageField> used = EnumSet.noneOf(UsageField.class);

    static UsageRecorder getInstance() {
        return instance;
    }

    synchronized void record(UsageField field) {
        used.add(field);
    }
}
