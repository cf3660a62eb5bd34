// Stand-in for React Native's com.facebook.react.fabric.CoreComponentsRegistry (Fabric renderer,
// native; not rebuilt).
package com.facebook.react.fabric;

public class CoreComponentsRegistry {
    private final ComponentFactory componentFactory;

    private CoreComponentsRegistry(ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    public static CoreComponentsRegistry register(ComponentFactory componentFactory) {
        return new CoreComponentsRegistry(componentFactory);
    }
}
