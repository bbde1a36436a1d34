/*
 * Builds a HostApp object in each loaded page and answers its calls. Once per load,
 * onProgressChanged injects a script that defines one HostApp function per public static method of
 * the scope class, and each function sends {method, args} as JSON through prompt(). onJsPrompt
 * parses that text, picks a method by name and argument count, converts the arguments and invokes
 * it with the WebView first. The result goes back to the page as prompt's return value.
 */
package com.belrotec.ui.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Chrome client that gives the page a HostApp object whose functions call the public static
 * methods of a Java class (first parameter the WebView, then the page's arguments); the call
 * travels through prompt() and the return value comes back as text.
 */
public class InjectedChromeClient extends WebChromeClient {
    private final Class<?> scope;
    /**
     * True once the script has run for the current load; reset while progress is at 25 or below.
     */
    private boolean injected;

    public InjectedChromeClient(Class<?> scope) {
        this.scope = scope;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress at 25 or below is taken as a new load starting, so the object is injected again
        // once the new page passes 25.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            StringBuilder js = new StringBuilder("javascript:(function(){window.HostApp={};");
            for (Method m : scope.getMethods()) {
                if (Modifier.isStatic(m.getModifiers())) {
                    // Overloaded methods define the same function name, so the page sees one
                    // function per name, and the Java side chooses the overload by argument count.
                    js.append("HostApp.").append(m.getName()).append("=function(){return prompt(JSON.stringify({method:'")
                            .append(m.getName()).append("',args:Array.prototype.slice.call(arguments)}));};");
                }
            }
            view.loadUrl(js.append("})()").toString());
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            JSONObject call = new JSONObject(message);
            JSONArray args = call.getJSONArray("args");
            for (Method m : scope.getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                // The first public static method with the called name and exactly one parameter
                // more than the arguments is used; for example, toast(WebView, String) matches a
                // call with one argument.
                if (!m.getName().equals(call.getString("method")) || !Modifier.isStatic(m.getModifiers())
                        || types.length != args.length() + 1) {
                    continue;
                }
                Object[] values = new Object[types.length];
                values[0] = view;
                for (int i = 1; i < types.length; i++) {
                    Object arg = args.get(i - 1);
                    // A String parameter takes any JSON value as text, so the number 5 becomes
                    // "5". int, boolean and double go through the JSONArray getters, which also
                    // convert matching strings; any other type receives the raw JSON value.
                    values[i] = types[i] == String.class ? String.valueOf(arg)
                            : types[i] == int.class ? args.getInt(i - 1)
                            : types[i] == boolean.class ? args.getBoolean(i - 1)
                            : types[i] == double.class ? args.getDouble(i - 1) : arg;
                }
                Object ret = m.invoke(null, values);
                // A null or void result comes back as "", anything else as its String.valueOf
                // text.
                result.confirm(ret == null ? "" : String.valueOf(ret));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bad JSON, an unknown method or a failed call cancels the prompt, so the page's call
        // returns null. Returning true means no prompt dialog is shown, and this also holds for
        // the page's own prompt() calls.
        result.cancel();
        return true;
    }
}
