package eu.quamera.pia.ui.themes;

/**
 * The colours (ARGB ints) of the payment screens for one night mode, registered through PiaSDK.setTheme.
 * Each setter stores one colour under its own name; the screens read them from here.
 */
public class PiaSDKTheme {

    public int a, b, c, f, h, j, k, l, m, n, o, t, w, y, A, B, F, O, R;

    public void a(int color) { a = color; }

    public void b(int color) { b = color; }

    public void c(int color) { c = color; }

    public void f(int color) { f = color; }

    public void h(int color) { h = color; }

    public void j(int color) { j = color; }

    public void k(int color) { k = color; }

    public void l(int color) { l = color; }

    public void m(int color) { m = color; }

    public void n(int color) { n = color; }

    public void o(int color) { o = color; }

    public void t(int color) { t = color; }

    public void w(int color) { w = color; }

    public void y(int color) { y = color; }

    public void A(int color) { A = color; }

    public void B(int color) { B = color; }

    public void F(int color) { F = color; }

    public void O(int color) { O = color; }

    public void R(int color) { R = color; }
}
