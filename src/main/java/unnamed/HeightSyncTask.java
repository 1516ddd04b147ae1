package unnamed;

/**
 * A runnable that synchronizes the heights of the percentLabel and
 * the bar container contained in the ProgressBarView
 */
final class HeightSyncTask implements Runnable
{
    
    final ProgressBarView progressBar;

    HeightSyncTask(ProgressBarView progressBar)
    {
        this.progressBar = progressBar;
    }

    @Override
    public final void run()
    {
        // This runs after layout through post(), when getHeight() holds a real value. It stretches
        // the label and the bar to the view's full height.
        progressBar.percentLabel.setMinimumHeight(progressBar.getHeight());
        progressBar.barContainer.setMinimumHeight(progressBar.getHeight());
    }
}
