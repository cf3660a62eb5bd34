package androidx.fragment;

public final class R {

    public static final class anim {
    }

    public static final class animator {
        public static final int a = 2130837507;
        public static final int b = 2130837508;
        public static final int c = 2130837509;
        public static final int d = 2130837510;
        public static final int e = 2130837511;
        public static final int f = 2130837512;
    }

    public static final class attr {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class id {
        public static final int a = 2131296519;
        public static final int b = 2131296774;
        public static final int c = 2131296871;
    }

    public static final class integer {
    }

    public static final class layout {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int e = 0;
        public static final int f = 1;
        public static final int g = 2;
        public static final int i = 0;
        public static final int j = 1;
        public static final int[] a = {16843173, 16843551, 16844359, 2130968625, 2130969114};
        public static final int[] b = {2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024};
        public static final int[] c = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969016, 2130969025, 2130969026,
                2130969027, 2130969696};
        public static final int[] d = {16842755, 16842960, 16842961};
        public static final int[] h = {16842755, 16842961};
        public static final int[] k = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        public static final int[] l = {16843173, 16844052};
    }
}
