/*
 * Loads the repository entry for the loader's key and stores it in the loader's result field.
 */
package unnamed;

final class LoaderRunnable implements Runnable {

    final Loader loader;

    LoaderRunnable(Loader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.result = Repository.getInstance().load(loader.key);
    }
}
