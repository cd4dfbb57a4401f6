package unnamed;

/**
 * 提问背景列表中的“自定义背景”项
 */
public class QuestionBgCustomEntity {
}
