package app.ads;

/**
 * Declaration order fixes each constant's ordinal(), so reordering changes those values.
 */
public enum ViewState {
    LOADING, // 加载中
    DEFAULT, // 默认
    RESIZED, // 重构大小
    EXPANDED, // 展开
    HIDDEN // 隐藏
}
