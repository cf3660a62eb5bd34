/*
 * A facade of public static methods for kotlin.sequences. Each method passes its arguments
 * unchanged to the same-named static method of one of three helper classes and returns that
 * method's result as is. The helpers are SequencesKt___SequencesKt, which this class also extends,
 * SequencesKt__SequenceBuilderKt and SequencesKt__SequencesKt. No method keeps any state, so calls
 * can come in any order. The nullability annotations on each signature repeat the contract of the
 * target method.
 */
package kotlin.sequences;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.BuilderInference;
import kotlin.SinceKotlin;
import kotlin.internal.LowPriorityInOverloadResolution;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SequencesKt extends SequencesKt___SequencesKt {
    @NotNull
    public static Sequence A(@NotNull Sequence sequence, @NotNull Function1 function) {
        return SequencesKt___SequencesKt.A(sequence, function);
    }

    @NotNull
    public static List C(@NotNull Sequence sequence) {
        return SequencesKt___SequencesKt.C(sequence);
    }

    @NotNull
    public static List D(@NotNull Sequence sequence) {
        return SequencesKt___SequencesKt.D(sequence);
    }

    @SinceKotlin
    @NotNull
    public static Iterator a(@BuilderInference @NotNull Function2 function) {
        return SequencesKt__SequenceBuilderKt.a(function);
    }

    @SinceKotlin
    @NotNull
    public static Sequence b(@BuilderInference @NotNull Function2 function) {
        return SequencesKt__SequenceBuilderKt.b(function);
    }

    @NotNull
    public static Sequence c(@NotNull Iterator iterator) {
        return SequencesKt__SequencesKt.c(iterator);
    }

    @NotNull
    public static Sequence e() {
        return SequencesKt__SequencesKt.e();
    }

    @LowPriorityInOverloadResolution
    @NotNull
    public static Sequence h(@Nullable Object o, @NotNull Function1 function) {
        return SequencesKt__SequencesKt.h(o, function);
    }

    @NotNull
    public static Sequence i(@NotNull Function0 function) {
        return SequencesKt__SequencesKt.i(function);
    }

    @NotNull
    public static Iterable k(@NotNull Sequence sequence) {
        return SequencesKt___SequencesKt.k(sequence);
    }

    public static int l(@NotNull Sequence sequence) {
        return SequencesKt___SequencesKt.l(sequence);
    }

    @NotNull
    public static Sequence m(@NotNull Sequence sequence, int i) {
        return SequencesKt___SequencesKt.m(sequence, i);
    }

    @NotNull
    public static Sequence n(@NotNull Sequence sequence, @NotNull Function1 function) {
        return SequencesKt___SequencesKt.n(sequence, function);
    }

    @NotNull
    public static Sequence o(@NotNull Sequence sequence, @NotNull Function1 function) {
        return SequencesKt___SequencesKt.o(sequence, function);
    }

    @NotNull
    public static Sequence p(@NotNull Sequence sequence) {
        return SequencesKt___SequencesKt.p(sequence);
    }

    @Nullable
    public static Object q(@NotNull Sequence sequence) {
        return SequencesKt___SequencesKt.q(sequence);
    }

    @NotNull
    public static Sequence r(@NotNull Sequence sequence, @NotNull Function1 function) {
        return SequencesKt___SequencesKt.r(sequence, function);
    }

    /**
     * Takes nine parameters, including an int flags value and a trailing Object, all passed
     * through in order. It declares IOException, so Java callers must catch it or declare it.
     */
    public static String u(Sequence sequence, CharSequence first, CharSequence second, CharSequence third, int i, CharSequence fourth, Function1 function, int flags, Object o) throws IOException {
        return SequencesKt___SequencesKt.u(sequence, first, second, third, i, fourth, function, flags, o);
    }

    public static Object v(@NotNull Sequence sequence) {
        return SequencesKt___SequencesKt.v(sequence);
    }

    @NotNull
    public static Sequence w(@NotNull Sequence sequence, @NotNull Function1 function) {
        return SequencesKt___SequencesKt.w(sequence, function);
    }

    @NotNull
    public static Sequence x(@NotNull Sequence sequence, @NotNull Function1 function) {
        return SequencesKt___SequencesKt.x(sequence, function);
    }

    @NotNull
    public static Sequence y(@NotNull Sequence sequence, @NotNull Iterable iterable) {
        return SequencesKt___SequencesKt.y(sequence, iterable);
    }

    @NotNull
    public static Sequence z(@NotNull Sequence sequence, Object o) {
        return SequencesKt___SequencesKt.z(sequence, o);
    }
}
