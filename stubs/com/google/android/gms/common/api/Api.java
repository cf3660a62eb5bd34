// Stand-in for Google Play services' com.google.android.gms.common.api.Api (a named service API with
// the builder of its client and the key it is found by). Play services is not rebuilt.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;
    private final AbstractClientBuilder<?, O> clientBuilder;
    private final ClientKey<?> clientKey;

    public <C> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public static final class ClientKey<C> {
    }

    public abstract static class AbstractClientBuilder<T, O> {
    }
}
