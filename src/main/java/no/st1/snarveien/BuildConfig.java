package no.st1.snarveien;

public final class BuildConfig {
}
