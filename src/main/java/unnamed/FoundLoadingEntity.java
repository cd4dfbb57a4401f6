package unnamed;

/**
 * 发现页列表底部的加载项
 */
public class FoundLoadingEntity extends LoadMoreItem {
}
