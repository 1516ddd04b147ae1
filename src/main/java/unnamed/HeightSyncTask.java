package unnamed;

/**
 * A runnable that synchronizes the heights of the percentLabel and
 * the bar container contained in the ProgressBarView
 */
final class HeightSyncTask implements Runnable
{
    
    final ProgressBarView originalObject;

    HeightSyncTask(ProgressBarView originalObject)
    {
        this.originalObject = originalObject;
    }

    @Override
    public final void run()
    {
        // This runs after layout through post(), when getHeight() holds a real value. It stretches
        // the label and the bar to the view's full height.
        originalObject.percentLabel.setMinimumHeight(originalObject.getHeight());
        originalObject.barContainer.setMinimumHeight(originalObject.getHeight());
    }
}
