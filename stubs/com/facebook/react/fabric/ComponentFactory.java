// Stand-in for React Native's com.facebook.react.fabric.ComponentFactory (Fabric renderer, native;
// not rebuilt): a plain object the registries are handed.
package com.facebook.react.fabric;

public class ComponentFactory {
}
