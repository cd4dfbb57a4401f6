package unnamed;

/**
 * The asset header row of the task list; the row reads its figures from AssetBalance.
 */
public class TaskAssetTitle {
}
