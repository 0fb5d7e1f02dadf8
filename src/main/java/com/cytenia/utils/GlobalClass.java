/*
 * Application subclass holding only a static int, globalvar, starting at zero and separate from
 * the same-named field in com.cytenia.object.GlobalClass.
 */
package com.cytenia.utils;

import android.app.Application;

public class GlobalClass extends Application {
public static int globalvar = 0;
}
