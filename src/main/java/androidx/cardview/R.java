package androidx.cardview;

public final class R {

    public static final class attr {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] a = {16843071, 16843072, 2130968723, 2130968724, 2130968725, 2130968727, 2130968728,
                2130968729, 2130968844, 2130968845, 2130968847, 2130968848, 2130968850};
    }
}
