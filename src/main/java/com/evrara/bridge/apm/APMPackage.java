/*
 * Registers the bridge with React Native: createNativeModules builds APMModule, APMConfigModule
 * and APMUIServicesUserModule on the one context it is given, and createViewManagers contributes
 * no views.
 */
package com.evrara.bridge.apm;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.evrara.bridge.apm.configuration.APMConfigModule;
import com.evrara.bridge.apm.service.APMUIServicesUserModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The package a React Native app adds to its package list: it hands the three bridge modules over.
 */
public class APMPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every module gets the context unchanged, even when it is null; APMBridgeTest builds the
        // modules that way and expects their promise methods to reject.
        return Arrays.asList(new APMModule(reactContext), new APMConfigModule(reactContext),
                new APMUIServicesUserModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
