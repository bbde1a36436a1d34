/*
 * Builds a dynamic proxy for an interface whose methods each take a JSON string and a callback,
 * and turns each call into a request through an ApiModule built from that method. Modules are
 * cached per Method in one static map shared by all proxies, so a method's annotations are parsed
 * once.
 */
package com.belrotec;

import com.belrotec.module.ApiModule;
import com.belrotec.net.callback.ICallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes an implementation of an annotated API interface: each call (json, callback) is sent as
 * the request that the method's Api/Method/Get/Post annotations describe.
 */
public class ApiManager {

    private static final Map<Method, ApiModule> MODULES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            // Object methods such as toString, equals and hashCode run on the
                            // handler itself and send no request.
                            return method.invoke(this, args);
                        }
                        ApiModule module = MODULES.get(method);
                        if (module == null) {
                            // The check and the put are not atomic, so a first call on two threads
                            // can build a module twice; the later put stays.
                            module = new ApiModule.Builder(method).build();
                            MODULES.put(method, module);
                        }
                        // Every method must take the JSON string and the callback as its first two
                        // arguments.
                        module.request((String) args[0], (ICallback<?>) args[1]);
                        // Null always comes back, so interface methods should be declared void.
                        return null;
                    }
                });
    }
}
