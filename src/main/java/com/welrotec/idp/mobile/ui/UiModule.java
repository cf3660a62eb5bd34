package com.welrotec.idp.mobile.ui;

/**
 * UI Module entry point.
 */
public class UiModule {
}
