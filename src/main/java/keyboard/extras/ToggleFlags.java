/*
 * Static two-flag gate that lets two callers take turns. flagFirst starts true, so after setFlag
 * only tryConsumeFirst succeeds, and it clears both flags. The next setFlag then lets only
 * tryConsumeSecond succeed, which restores flagFirst. clearFlag withdraws a pending setFlag
 * without changing whose turn it is.
 */
package keyboard.extras;

/**
 * 简单的本地双重 Flag 实现。
 *
 * 该类不是多线程安全的，调用方应在同一线程中使用，或自行添加同步。
 */
public class ToggleFlags {

    // 使用两个布尔位实现一个简单状态机
    private static boolean flagFirst = true;
    private static boolean flagSecond = false;

    /**
     * 清除第二个标志位
     */
    public static void clearFlag() {
        flagSecond = false;
    }

    /**
     * 设置第二个标志位
     */
    public static void setFlag() {
        flagSecond = true;
    }

    /**
     * 是否设置了第二个标志位
     */
    public static boolean isFlagSet() {
        return flagSecond;
    }

    /**
     * 两个标志位都为 true 时，将两者都清除并返回 true；否则返回 false。
     */
    public static boolean tryConsumeFirst() {
        if (flagSecond && flagFirst) {
            flagSecond = false;
            flagFirst = false;
            return true;
        }
        return false;
    }

    /**
     * 第二个标志位为 true 且第一个为 false 时，清除第二个、设置第一个并返回 true；否则返回 false。
     */
    public static boolean tryConsumeSecond() {
        if (flagSecond && !flagFirst) {
            flagSecond = false;
            flagFirst = true;
            return true;
        }
        return false;
    }
}
