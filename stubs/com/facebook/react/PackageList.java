// Stand-in for React Native's autolinking-generated com.facebook.react.PackageList. No library of
// this build is autolinked (the app adds each package it uses by hand), so the list starts empty;
// it is mutable, as callers append to it.
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
