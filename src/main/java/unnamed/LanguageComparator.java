package unnamed;

import java.util.Comparator;

import countdown.events.AProperty;

/**
 * Orders the languages of the settings spinner by the label shown for each.
 */
public final class LanguageComparator implements Comparator<Language> {
    final AProperty activity;

    public LanguageComparator(final AProperty activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(final Language a, final Language b) {
        return a.getLabel().compareTo(b.getLabel());
    }
}
