/*
 * Groups 28 public static final int arrays on an abstract class with no constructors or methods,
 * so they are read only through the class name.
 */
package styleable;

// 各视图样式属性的 ID 数组
public abstract class Styleables {
    /**
     * Eleven arrays, those named with Empty, have no entries; each is still its own array object
     * created when the class initializes.
     */
    public static final int[] styleableEmptyA = new int[]{};
    public static final int[] styleableB = new int[]{16842931};
    public static final int[] styleableC = new int[]{16843071};
    /**
     * In every non-empty array the entries appear in ascending order, and lengths run from one up
     * to seven.
     */
    public static final int[] styleableD = new int[]{2130968656, 2130968663, 2130968830, 2130969217, 2130969804, 2130969975};
    public static final int[] styleableEmptyE = new int[]{};
    public static final int[] styleableF = new int[]{16843033, 2130969765, 2130969958, 2130969959};
    public static final int[] styleableG = new int[]{16843074, 2130969952, 2130969953, 2130969954};
    public static final int[] styleableH = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] styleableEmptyI = new int[]{};
    public static final int[] styleableEmptyJ = new int[]{};
    public static final int[] styleableK = new int[]{2130968630};
    public static final int[] styleableL = new int[]{16843016, 2130968774, 2130968775, 2130968776};
    public static final int[] styleableM = new int[]{16843015, 2130968740, 2130968750, 2130968751};
    public static final int[] styleableEmptyN = new int[]{};
    public static final int[] styleableO = new int[]{16843436, 16843437};
    public static final int[] styleableP = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] styleableEmptyQ = new int[]{};
    public static final int[] styleableEmptyR = new int[]{};
    /**
     * Some values repeat across arrays: styleableS and styleableV both contain 16843126, and
     * styleableP and styleableBB both contain 16842960.
     */
    public static final int[] styleableS = new int[]{16843126, 16843465, 2130969599};
    public static final int[] styleableT = new int[]{2130969601, 2130969608};
    public static final int[] styleableEmptyU = new int[]{};
    public static final int[] styleableV = new int[]{16842930, 16843126, 16843131, 16843362, 2130969640};
    public static final int[] styleableEmptyW = new int[]{};
    public static final int[] styleableEmptyX = new int[]{};
    public static final int[] styleableEmptyY = new int[]{};
    public static final int[] styleableZ = new int[]{16842752, 16842970, 2130969603, 2130969606, 2130969931};
    public static final int[] styleableAA = new int[]{16842964, 2130968665, 2130968666};
    public static final int[] styleableBB = new int[]{16842960, 16842994, 16842995};
}
