package unnamed;

/**
 * 发现页列表中的分隔项
 */
public class FoundSpacerEntity {
}
