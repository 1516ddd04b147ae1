/*
 * Runnable that lists the installed packages through PackageLister and stores the results on its
 * DeviceInfo owner. It stores the package count, an unmodifiable set of package names, and a
 * comma-separated string with the last name segment of each package that DeviceInfo.isKnownPackage
 * accepts. The owner's fields are set only after the loop ends.
 */
package unnamed;

import android.content.pm.PackageInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Internal helper for scanning the packages.
 */
final class PackageScanTask implements Runnable {
	final DeviceInfo owner;

    PackageScanTask(final DeviceInfo owner) {
        this.owner = owner;
    }

    /**
     * Scans the installed packages and builds an unmodifiable set of their names.
     */
    @Override
    public final void run() {
        final List<PackageInfo> installedPackages =
            PackageLister.getInstalledPackages(this.owner.context);
        final Set<String> packageNames = new HashSet<String>();
        final StringBuilder knownSuffixes = new StringBuilder();
        for (final PackageInfo packageInfo : installedPackages) {
            packageNames.add(packageInfo.packageName);
            if (DeviceInfo.isKnownPackage(packageInfo.packageName)) {
                // A comma goes only between entries, never before the first.
                if (knownSuffixes.length() > 0) {
                    knownSuffixes.append(",");
                }

                // With no dot, lastIndexOf gives -1 and the whole name is kept; e.g. a.b.c gives
                // c.
                final int lastDot = packageInfo.packageName.lastIndexOf('.');
                knownSuffixes.append(packageInfo.packageName.substring(lastDot + 1));
            }
        }
        this.owner.packageCount = installedPackages.size();

        this.owner.installedPackages = Collections.unmodifiableSet(packageNames);
        this.owner.knownPackageSuffixes = knownSuffixes.toString();
    }
}
